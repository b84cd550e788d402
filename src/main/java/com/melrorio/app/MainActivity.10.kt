package com.melrorio.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView

class MainActivity : AppCompatActivity() {

    private lateinit var bottlerBottleSize: EditText
    private lateinit var bottlerCases: EditText
    private lateinit var bottlerCasesResultsGroup: View
    private var bottlerExportData: Map<String, String>? = null
    private lateinit var bottlerFinishedVolume: EditText
    private var bottlerInCl = false
    private lateinit var bottlerOrderVolume: TextView
    private lateinit var bottlerPackSize: EditText
    private lateinit var bottlerResidual: TextView
    private lateinit var bottlerTotalBottled: TextView
    private lateinit var bottlerVolumeResultsGroup: View
    private lateinit var bottlerWastage: EditText
    private lateinit var bottlerWholeBottles: TextView
    private lateinit var bottlerWholeCases: TextView
    private lateinit var bottlerWithWastage: TextView
    private var enhBaseMode = false
    private lateinit var flavourAddAbv: Array<EditText>
    private lateinit var flavourAddDensity: Array<EditText>
    private lateinit var flavourAddDose: Array<EditText>
    private lateinit var flavourAddName: Array<EditText>
    private lateinit var flavourBaseAbv: EditText
    private lateinit var flavourFinishedVolume: EditText
    private lateinit var flavourTargetAbv: EditText
    private lateinit var resWarning: TextView
    private lateinit var resultsCard: MaterialCardView
    private lateinit var resultsGroupBottler: View
    private lateinit var resultsGroupCombine: View
    private lateinit var resultsGroupDilution: View
    private lateinit var resultsGroupFlavour: View
    private lateinit var resultsGroupSolve: View
    private val flavourAddUnit = arrayOf(
        SpiritsMath.DoseUnit.ML_PER_L,
        SpiritsMath.DoseUnit.ML_PER_L,
        SpiritsMath.DoseUnit.ML_PER_L
    )

    private fun calculateBottler() {
        val bottleSize = bottlerBottleSize.text?.toString()?.toDoubleOrNull()
        val packSize = bottlerPackSize.text?.toString()?.toIntOrNull()
        val cases = bottlerCases.text?.toString()?.toIntOrNull()
        // A blank or unparsable wastage counts as 0%, so only bottle size, pack size and cases are
        // required.
        val wastagePct = bottlerWastage.text?.toString()?.toDoubleOrNull() ?: 0.0

        // Missing input hides the card and re-runs the export visibility check against the hidden
        // card.
        if (bottleSize == null || packSize == null || cases == null) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        // Centilitre input is scaled to millilitres, so 75 cl becomes 750 ml before any check or
        // sum.
        val bottleSizeMl = if (bottlerInCl) bottleSize * 10.0 else bottleSize
        if (bottleSizeMl <= 0 || packSize <= 0 || cases <= 0) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        // Litres for the whole order: 700 ml x 6 per case x 10 cases = 0.7 x 6 x 10 = 42 L.
        val orderVol = (bottleSizeMl / 1000.0) * packSize * cases
        // Wastage is a percentage on top, so 5% turns 42 L into 42 x 1.05 = 44.1 L.
        val withWastage = orderVol * (1.0 + wastagePct / 100.0)
        showBottlerResults(orderVol, withWastage)
    }

    private fun showBottlerResults(orderVolume: Double, orderVolumeWithWastage: Double) {
        // Only one calculator's results group is visible at a time, so every other group is hidden
        // here.
        resultsCard.visibility = View.VISIBLE
        // Hide all groups, show bottler
        resultsGroupDilution.visibility = View.GONE
        resultsGroupCombine.visibility = View.GONE
        resultsGroupSolve.visibility = View.GONE
        resultsGroupBottler.visibility = View.VISIBLE
        resultsGroupFlavour.visibility = View.GONE
        // Show cases panel, hide volume panel
        bottlerCasesResultsGroup.visibility = View.VISIBLE
        bottlerVolumeResultsGroup.visibility = View.GONE
        
        bottlerOrderVolume.text = formatVolume(orderVolume, 0.0)
        bottlerWithWastage.text = formatVolume(orderVolumeWithWastage, 0.0)
        resWarning.text = ""

        // Export values are the same formatted strings shown on screen, and Bottler_Mode tells the
        // two bottler layouts apart.
        bottlerExportData = mapOf(
            "Bottler_Mode" to "Cases",
            "Bottler_Order_Vol" to formatVolume(orderVolume, 0.0).toString(),
            "Bottler_With_Wastage" to formatVolume(orderVolumeWithWastage, 0.0).toString()
        )
        updateExportVisibility()
    }

    private fun calculateBottlerVolume() {
        val bottleSize = bottlerBottleSize.text?.toString()?.toDoubleOrNull()
        val packSize = bottlerPackSize.text?.toString()?.toIntOrNull()
        val wastagePct = bottlerWastage.text?.toString()?.toDoubleOrNull() ?: 0.0
        val finishedVol = readVolume(bottlerFinishedVolume)

        if (bottleSize == null || packSize == null || finishedVol == null) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        val bottleSizeMl = if (bottlerInCl) bottleSize * 10.0 else bottleSize
        val caseVol = (bottleSizeMl / 1000.0) * packSize
        // Rejecting a non-positive case volume keeps the floor division below from dividing by
        // zero or flipping sign.
        if (bottleSizeMl <= 0 || packSize <= 0 || caseVol <= 0 || finishedVol <= 0) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        // Only full cases count; the remainder becomes residual. With finishedVol 100 and caseVol
        // 4.2 (700 ml x 6), 100 / 4.2 = 23.8 floors to 23 cases, 138 bottles, 96.6 bottled and 3.4
        // residual.
        val wholeCases = kotlin.math.floor(finishedVol / caseVol).toInt()
        val wholeBottles = wholeCases * packSize
        val wholeVol = wholeCases * caseVol
        val residual = finishedVol - wholeVol

        showBottlerVolumeResults(wholeCases, wholeBottles, wholeVol, residual, 0.0)
    }

    private fun showBottlerVolumeResults(wholeCases: Int, wholeBottles: Int, totalBottled: Double, residual: Double, abv: Double) {
        resultsCard.visibility = View.VISIBLE
        // Hide all groups, show bottler
        resultsGroupDilution.visibility = View.GONE
        resultsGroupCombine.visibility = View.GONE
        resultsGroupSolve.visibility = View.GONE
        resultsGroupBottler.visibility = View.VISIBLE
        resultsGroupFlavour.visibility = View.GONE
        // Show volume panel, hide cases panel
        bottlerCasesResultsGroup.visibility = View.GONE
        bottlerVolumeResultsGroup.visibility = View.VISIBLE

        bottlerWholeCases.text = wholeCases.toString()
        bottlerWholeBottles.text = wholeBottles.toString()
        bottlerResidual.text = formatVolume(residual, abv)
        bottlerTotalBottled.text = formatVolume(totalBottled, abv)
        resWarning.text = ""

        bottlerExportData = mapOf(
            "Bottler_Mode" to "Volume",
            "Bottler_Whole_Cases" to wholeCases.toString(),
            "Bottler_Bottles" to wholeBottles.toString(),
            "Bottler_Residual" to formatVolume(residual, abv).toString(),
            "Bottler_Total_Bottled" to formatVolume(totalBottled, abv).toString()
        )
        updateExportVisibility()
    }

    // ---------- Flavour ----------

    private fun calculateFlavour() {
        val finishedVol = readVolume(flavourFinishedVolume)
        val targetAbv = readStrength(flavourTargetAbv)
        val baseAbv = readStrength(flavourBaseAbv)
        // Zero or negative volume or strengths hide the results instead of reaching SpiritsMath.
        if (finishedVol == null || targetAbv == null || baseAbv == null || finishedVol <= 0 || targetAbv <= 0 || baseAbv <= 0) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        // Always builds three additive rows. A blank dose or strength becomes 0.0 and a blank
        // density becomes 1.0.
        val additivesInput = (0 until 3).map { i ->
            SpiritsMath.AdditiveInput(
                flavourAddName[i].text?.toString() ?: "",
                flavourAddDose[i].text?.toString()?.toDoubleOrNull() ?: 0.0,
                flavourAddUnit[i],
                readStrength(flavourAddAbv[i]) ?: 0.0,
                flavourAddDensity[i].text?.toString()?.toDoubleOrNull() ?: 1.0
            )
        }

        // Only IllegalArgumentException from SpiritsMath hides the results; any other exception
        // propagates.
        try {
            val result = if (enhBaseMode) SpiritsMath.calculateFlavourFromBase(finishedVol, targetAbv, baseAbv, additivesInput)
                         else SpiritsMath.calculateFlavour(finishedVol, targetAbv, baseAbv, additivesInput)
            showFlavourResults(result, targetAbv, baseAbv)
        } catch (ex: IllegalArgumentException) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
        }
    }

    /**
     * The index is zero-based. The trimmed typed name has its spaces replaced with underscores,
     * and a blank name falls back to a one-based label such as "Additive 1".
     */
    private fun getAdditiveName(index: Int): String {
        val typed = flavourAddName[index].text?.toString()?.trim() ?: ""
        return if (typed.isNotBlank()) typed.replace(" ", "_") else "Additive ${index + 1}"
    }

}
