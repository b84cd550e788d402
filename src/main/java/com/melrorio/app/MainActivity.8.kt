package com.melrorio.app

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView

class MainActivity : AppCompatActivity() {

    private enum class TopTab { CUT, BOTTLER, FLAVOUR }
    private enum class Mode { BATCH, REDUCE, BLEND_COMBINE, BLEND_SOLVE }

    private lateinit var resultsCard: MaterialCardView
    private lateinit var resultsGroupDilution: View
    private lateinit var resultsGroupCombine: View
    private lateinit var resultsGroupSolve: View
    private lateinit var resultsGroupBottler: View
    private lateinit var resultsGroupFlavour: View

    private lateinit var resWater: TextView
    private lateinit var resFinalVol: TextView
    private lateinit var resPureAlc: TextView
    private lateinit var resContraction: TextView
    private lateinit var resWarning: TextView
    private lateinit var resRow1Label: TextView
    private lateinit var resRow2Label: TextView

    private lateinit var sourceVolume: EditText
    private lateinit var sourceAbv: EditText
    private lateinit var targetAbv: EditText

    /**
     * Mode is only consulted while topTab is CUT.
     */
    private var mode = Mode.BATCH
    private var topTab = TopTab.CUT

    private var bottlerVolumeMode = false

    private var cutExportData: Map<String, String>? = null

    private var isMassMode     = false   // false=Volumetric, true=Mass
    private var isImperialMode = false   // false=Metric, true=US units (gal/lb)

    private var isProofMode = false

    /**
     * The unit chosen by the mass and imperial flags leads, and the other measure follows in
     * parentheses, shrunk and greyed. Metric volume mode with 1.5 L and 1.2 kg gives "1.50 L (1.20
     * kg)", styled from the space before the parenthesis to the end.
     */
    private fun formatAdditiveVolume(liters: Double, kg: Double): CharSequence {
        val volLabel = if (isMassMode) {
            if (isImperialMode) String.format(java.util.Locale.US, "%.2f lb", SpiritsMath.kgToUsPounds(kg))
            else String.format(java.util.Locale.US, "%.2f kg", kg)
        } else {
            if (isImperialMode) String.format(java.util.Locale.US, "%.2f gal", SpiritsMath.litersToUsGallons(liters))
            else String.format(java.util.Locale.US, "%.2f L", liters)
        }
        val massLabel = if (isMassMode) {
            if (isImperialMode) String.format(java.util.Locale.US, "%.2f gal", SpiritsMath.litersToUsGallons(liters))
            else String.format(java.util.Locale.US, "%.2f L", liters)
        } else {
            if (isImperialMode) String.format(java.util.Locale.US, "%.2f lb", SpiritsMath.kgToUsPounds(kg))
            else String.format(java.util.Locale.US, "%.2f kg", kg)
        }
        val fullText = "$volLabel ($massLabel)"
        val span = SpannableString(fullText)
        span.setSpan(RelativeSizeSpan(0.65f), volLabel.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.ink_light)), volLabel.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Contraction is always shown as a volume, even in mass mode; only the imperial flag changes
     * its unit.
     */
    private fun formatContraction(liters: Double): String =
        if (isMassMode) {
            if (isImperialMode) String.format(java.util.Locale.US, "%.2f gal", SpiritsMath.litersToUsGallons(liters))
            else String.format(java.util.Locale.US, "%.2f L", liters)
        }
        else {
            if (isImperialMode) String.format(java.util.Locale.US, "%.2f gal", SpiritsMath.litersToUsGallons(liters))
            else String.format(java.util.Locale.US, "%.2f L", liters)
        }

    /**
     * Locale.US keeps a dot as the decimal separator, and "%%" prints a literal percent sign, so
     * 40.0 gives "40.0 % ABV".
     */
    private fun formatStrength(abv: Double): String =
        if (isProofMode) {
            String.format(java.util.Locale.US, "%.1f proof", SpiritsMath.abvToUsProof(abv))
        } else {
            String.format(java.util.Locale.US, "%.1f %% ABV", abv)
        }

    private fun recalculate() {
        when (topTab) {
            TopTab.CUT -> when (mode) {
                Mode.BATCH         -> calculateBatch()
                Mode.REDUCE        -> calculateReduce()
                Mode.BLEND_COMBINE -> calculateCombine()
                Mode.BLEND_SOLVE   -> calculateSolve()
            }
            TopTab.BOTTLER -> if (bottlerVolumeMode) calculateBottlerVolume()
                              else calculateBottler()
            TopTab.FLAVOUR -> calculateFlavour()
        }
    }

    // ─── Batch ───────────────────────────────────────────────────────────

    private fun calculateBatch() {
        val finalVol  = readVolume(sourceVolume)
        val baseAbv   = readStrength(sourceAbv)
        val target    = readStrength(targetAbv)
        // Water only lowers strength, so the target must be strictly below the base strength.
        // Missing or non-positive input hides the card instead of showing stale results.
        if (finalVol == null || baseAbv == null || target == null ||
            target >= baseAbv || target <= 0.0 || baseAbv <= 0.0 || finalVol <= 0.0) {
            resultsCard.visibility = View.GONE; updateExportVisibility(); return
        }
        try {
            val r = SpiritsMath.calculateBatch(finalVol, baseAbv, target)
            showBatchResults(r, baseAbv)
        } catch (e: IllegalArgumentException) {
            resultsCard.visibility = View.GONE; updateExportVisibility()
        }
    }

    private fun showBatchResults(r: SpiritsMath.BatchResult, baseAbv: Double) {
        resultsCard.visibility = View.VISIBLE
        resultsGroupDilution.visibility = View.VISIBLE
        resultsGroupCombine.visibility = View.GONE
        resultsGroupSolve.visibility = View.GONE
        resultsGroupBottler.visibility = View.GONE
        resultsGroupFlavour.visibility = View.GONE
        // Batch reuses the dilution rows with swapped labels: the first row shows stock to charge
        // and the second shows water.
        resRow1Label.text = getString(R.string.result_stock_to_charge)
        resRow2Label.text = getString(R.string.result_water_to_add)
        // The second argument is the strength of the liquid shown: 0 for water, 100 for pure
        // alcohol.
        resWater.text       = formatVolume(r.stockToChargeLiters, baseAbv)
        resFinalVol.text    = formatVolume(r.waterToAddLiters, 0.0)
        resPureAlc.text     = formatVolume(r.pureAlcoholLiters, 100.0)
        resContraction.text = formatContraction(r.contractionLiters)
        resWarning.text     = ""

        val finalVol = r.finalVolumeLiters
        val charged = readStrength(targetAbv)

        // The whole map is replaced, so keys from the other cut mode never linger in an export.
        cutExportData = mapOf(
            "Cut_Mode" to "Formulate",
            "Cut_Target_Vol" to formatVolume(finalVol, charged ?: baseAbv).toString(),
            "Cut_Base_Strength" to formatStrength(baseAbv),
            "Cut_Target_Strength" to formatStrength(readStrength(targetAbv) ?: 0.0),
            "Cut_Base_Spirit" to formatVolume(r.stockToChargeLiters, baseAbv).toString(),
            "Cut_Water" to formatVolume(r.waterToAddLiters, 0.0).toString(),
            "Cut_Pure_Alcohol" to formatVolume(r.pureAlcoholLiters, 100.0).toString(),
            "Cut_Contraction" to formatContraction(r.contractionLiters)
        )
        updateExportVisibility()
    }

    // ─── Reduce ──────────────────────────────────────────────────────────

    private fun calculateReduce() {
        // Here the source volume is the starting spirit, whereas batch mode reads the same field
        // as the final volume.
        val baseVol = readVolume(sourceVolume)
        val baseAbv = readStrength(sourceAbv)
        val tgt     = readStrength(targetAbv)
        // The guard matches batch mode: the target must be positive and below the base strength.
        if (baseVol == null || baseAbv == null || tgt == null ||
            tgt >= baseAbv || tgt <= 0.0 || baseAbv <= 0.0 || baseVol <= 0.0) {
            resultsCard.visibility = View.GONE; updateExportVisibility(); return
        }
        try {
            val r = SpiritsMath.calculate(baseVol, baseAbv, tgt)
            showReduceResults(r, tgt)
        } catch (e: IllegalArgumentException) {
            resultsCard.visibility = View.GONE; updateExportVisibility()
        }
    }

    private fun showReduceResults(r: SpiritsMath.Result, targetAbv: Double) {
        resultsCard.visibility = View.VISIBLE
        resultsGroupDilution.visibility = View.VISIBLE
        resultsGroupCombine.visibility = View.GONE
        resultsGroupSolve.visibility = View.GONE
        resultsGroupBottler.visibility = View.GONE
        resultsGroupFlavour.visibility = View.GONE
        resRow1Label.text = getString(R.string.result_water_to_add)
        resRow2Label.text = getString(R.string.result_final_volume)
        // Unlike batch, the first row here shows water and the second shows the final volume at
        // the target strength.
        resWater.text       = formatVolume(r.waterToAddLiters, 0.0)
        resFinalVol.text    = formatVolume(r.finalVolumeLiters, targetAbv)
        resPureAlc.text     = formatVolume(r.pureAlcoholLiters, 100.0)
        resContraction.text = formatContraction(r.contractionLiters)
        resWarning.text     = ""

        // The base inputs are read back from their fields for the export, with 0 if a field no
        // longer parses.
        val baseAbv = readStrength(sourceAbv) ?: 0.0
        val baseVol = readVolume(sourceVolume) ?: 0.0

        cutExportData = mapOf(
            "Cut_Mode" to "Dilute",
            "Cut_Base_Vol" to formatVolume(baseVol, baseAbv).toString(),
            "Cut_Base_Strength" to formatStrength(baseAbv),
            "Cut_Target_Strength" to formatStrength(targetAbv),
            "Cut_Water" to formatVolume(r.waterToAddLiters, 0.0).toString(),
            "Cut_Final_Volume" to formatVolume(r.finalVolumeLiters, targetAbv).toString(),
            "Cut_Pure_Alcohol" to formatVolume(r.pureAlcoholLiters, 100.0).toString(),
            "Cut_Contraction" to formatContraction(r.contractionLiters)
        )
        updateExportVisibility()
    }
}
