package com.melrorio.app

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    /**
     * Only chooses the mode label written to the export data.
     */
    private var enhBaseMode = false

    // Layout Views
    private lateinit var resultsCard: MaterialCardView

    // Result Fields & Groups
    private lateinit var resWarning: TextView
    private lateinit var resultsGroupDilution: View
    private lateinit var resultsGroupCombine: View
    private lateinit var resultsGroupSolve: View
    private lateinit var resultsGroupBottler: View
    private lateinit var resultsGroupFlavour: View

    private lateinit var flavBaseSpirit: TextView
    private lateinit var flavWaterAdd: TextView
    private lateinit var flavAdd1Vol: TextView
    private lateinit var flavAdd2Vol: TextView
    private lateinit var flavAdd3Vol: TextView
    private lateinit var flavPureAlc: TextView
    private lateinit var flavFinalTotal: TextView

    /**
     * Each stays null until its calculation produces a result.
     */
    private var cutExportData: Map<String, String>? = null
    private var bottlerExportData: Map<String, String>? = null
    private var enhancingExportData: Map<String, String>? = null

    // Assigned once while the activity is constructed
    private val defaultCutData: Map<String, String>
    private val defaultBottlerData: Map<String, String>
    private val defaultEnhancingData: Map<String, String>

    private lateinit var btnExportPdf: View
    private lateinit var btnExportTsv: View
    private lateinit var exportContainer: View

    // UI Updaters
    private fun showFlavourResults(result: SpiritsMath.FlavourResult, targetAbv: Double, baseAbv: Double) {
        // Only the flavour group is shown, so earlier results from other groups never mix in.
        resultsCard.visibility = View.VISIBLE
        resultsGroupDilution.visibility = View.GONE
        resultsGroupCombine.visibility = View.GONE
        resultsGroupSolve.visibility = View.GONE
        resultsGroupBottler.visibility = View.GONE
        resultsGroupFlavour.visibility = View.VISIBLE

        // ABV is recomputed from the result rather than reusing targetAbv, so the shown total
        // matches the amounts, e.g. 0.4 L pure alcohol in 1.0 L gives 40.0. A zero final volume
        // falls back to targetAbv to avoid dividing by zero.
        val calculatedFinalAbv = if (result.finalVolumeLiters > 0) (result.pureAlcoholLiters / result.finalVolumeLiters) * 100.0 else targetAbv
        
        flavBaseSpirit.text = formatVolume(result.baseSpiritLiters, baseAbv)
        flavWaterAdd.text = formatVolume(result.waterToAddLiters, 0.0)

        // Fewer than three additives leave the missing slots at 0.0 instead of throwing.
        flavAdd1Vol.text = formatAdditiveVolume(result.additiveVolumesLiters.getOrElse(0) { 0.0 }, result.additiveMassesKg.getOrElse(0) { 0.0 })
        flavAdd2Vol.text = formatAdditiveVolume(result.additiveVolumesLiters.getOrElse(1) { 0.0 }, result.additiveMassesKg.getOrElse(1) { 0.0 })
        flavAdd3Vol.text = formatAdditiveVolume(result.additiveVolumesLiters.getOrElse(2) { 0.0 }, result.additiveMassesKg.getOrElse(2) { 0.0 })

        flavPureAlc.text = formatVolume(result.pureAlcoholLiters, 100.0)
        flavFinalTotal.text = formatVolume(result.finalVolumeLiters, calculatedFinalAbv)
        resWarning.text = ""

        // Save export data
        enhancingExportData = mapOf(
            "Enh_Mode" to if (enhBaseMode) "Base Volume" else "Finished Volume",
            "Enh_Base_Spirit" to formatVolume(result.baseSpiritLiters, baseAbv).toString(),
            "Enh_Water" to formatVolume(result.waterToAddLiters, 0.0).toString(),
            "Enh_${getAdditiveName(0)}" to formatVolume(result.additiveVolumesLiters.getOrElse(0) { 0.0 }, 0.0).toString(),
            "Enh_${getAdditiveName(1)}" to formatVolume(result.additiveVolumesLiters.getOrElse(1) { 0.0 }, 0.0).toString(),
            "Enh_${getAdditiveName(2)}" to formatVolume(result.additiveVolumesLiters.getOrElse(2) { 0.0 }, 0.0).toString(),
            "Enh_Pure_Alcohol" to formatVolume(result.pureAlcoholLiters, 100.0).toString(),
            "Enh_Total_Volume" to formatVolume(result.finalVolumeLiters, calculatedFinalAbv).toString()
        )
        // Must run after enhancingExportData is set, or the export buttons stay hidden after the
        // first result.
        updateExportVisibility()
    }

    private fun wireExportButtons() {
        // "Export PDF" button
        btnExportPdf.setOnClickListener {
            // A section with no saved result uses its default map, so every export always holds
            // all three sections.
            val allData = mutableMapOf<String, Map<String, String>>()
            allData["Cut"] = cutExportData ?: defaultCutData
            allData["Bottler"] = bottlerExportData ?: defaultBottlerData
            allData["Enhancing"] = enhancingExportData ?: defaultEnhancingData
            ExportManager.exportPdf(this, allData)
        }

        // "Export TSV" button
        btnExportTsv.setOnClickListener {
            val allData = mutableMapOf<String, Map<String, String>>()
            allData["Cut"] = cutExportData ?: defaultCutData
            allData["Bottler"] = bottlerExportData ?: defaultBottlerData
            allData["Enhancing"] = enhancingExportData ?: defaultEnhancingData
            ExportManager.exportTsv(this, allData)
        }
    }

    private fun updateExportVisibility() {
        // Only saved results count; the default maps alone never reveal the export buttons.
        val hasData = cutExportData != null || bottlerExportData != null || enhancingExportData != null

        if (hasData) {
            exportContainer.visibility = View.VISIBLE
        } else {
            exportContainer.visibility = View.GONE
        }
    }

    // Update banner
    private lateinit var updateBanner: MaterialCardView
    private val installPermissionLauncher: ActivityResultLauncher<Intent>

    private fun wireUpdateBanner() {
        updateBanner.setOnClickListener {
            // Without install permission, the system settings page for this package opens; the
            // launcher receives the outcome.
            if (Updater.canInstall(this)) {
                Updater.install(this)
            } else {
                val settingsIntent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:$packageName")
                )
                installPermissionLauncher.launch(settingsIntent)
            }
        }
    }

    private fun checkForUpdate() {
        // The check is tied to the activity lifecycle. Any status other than UPDATE_READY hides
        // the banner.
        lifecycleScope.launch {
            val status = Updater.checkForUpdate(this@MainActivity)
            if (status == Updater.UpdateStatus.UPDATE_READY) {
                updateBanner.visibility = View.VISIBLE
            } else {
                updateBanner.visibility = View.GONE
            }
        }
    }

    private enum class Mode {
        BATCH,
        REDUCE,
        BLEND_COMBINE,
        BLEND_SOLVE
    }

    private enum class Product {
        BRANDY,
        WHISKY,
        RUM,
        VODKA
    }

    private enum class TopTab {
        CUT,
        BOTTLER,
        FLAVOUR
    }
}
