package com.melrorio.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView

class MainActivity : AppCompatActivity() {

    private enum class Mode { BATCH, REDUCE, BLEND_COMBINE, BLEND_SOLVE }
    /** Top-level feature tab. */
    private enum class TopTab { CUT, BOTTLER, FLAVOUR }

    // Views
    private lateinit var compAVolume: EditText
    private lateinit var compAStrength: EditText
    private lateinit var compBVolume: EditText
    private lateinit var compBStrength: EditText
    private lateinit var solveAStrength: EditText
    private lateinit var solveBStrength: EditText
    private lateinit var targetHint: TextView
    private lateinit var targetAbv: EditText
    private lateinit var solveBatchSize: EditText
    private lateinit var resultsCard: MaterialCardView
    private lateinit var resultsGroupDilution: View
    private lateinit var resultsGroupCombine: View
    private lateinit var resultsGroupSolve: View
    private lateinit var resultsGroupBottler: View
    private lateinit var resultsGroupFlavour: View
    private lateinit var combPooledVol: TextView
    private lateinit var combPooledAbv: TextView
    private lateinit var combPureAlc: TextView
    private lateinit var combContraction: TextView
    private lateinit var solveSampleA: TextView
    private lateinit var solveSampleB: TextView
    private lateinit var solvePureAlc: TextView
    private lateinit var solveFinalTotal: TextView
    private lateinit var resWarning: TextView

    // State
    private var topTab: TopTab = TopTab.CUT
    private var mode: Mode = Mode.BATCH
    private var cutExportData: Map<String, String>? = null
    private var lastCombinePooledAbv: Double? = null

    private fun calculateCombine() {
        val volA = readVolume(compAVolume)
        val abvA = readStrength(compAStrength)
        val volB = readVolume(compBVolume)
        val abvB = readStrength(compBStrength)

        // Any missing, zero or negative volume or strength hides the card instead of showing
        // partial results.
        if (volA == null || abvA == null || volB == null || abvB == null ||
            volA <= 0.0 || volB <= 0.0 || abvA <= 0.0 || abvB <= 0.0) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        // Input that passes the checks above can still be rejected by SpiritsMath; the card is
        // hidden in that case.
        try {
            val result = SpiritsMath.blendCombine(volA, abvA, volB, abvB)
            showCombineResults(result)
        } catch (e: IllegalArgumentException) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
        }
    }

    /**
     * Exactly one results group is visible at a time; the warning is cleared because this result
     * is valid.
     */
    private fun showCombineResults(result: SpiritsMath.BlendResult) {
        resultsCard.visibility = View.VISIBLE
        resultsGroupDilution.visibility = View.GONE
        resultsGroupCombine.visibility = View.VISIBLE
        resultsGroupSolve.visibility = View.GONE
        resultsGroupBottler.visibility = View.GONE
        resultsGroupFlavour.visibility = View.GONE

        lastCombinePooledAbv = result.pooledAbv

        combPooledVol.text = formatVolume(result.pooledVolumeLiters, result.pooledAbv)
        combPooledAbv.text = formatStrength(result.pooledAbv)
        // Pure alcohol is formatted at 100.0 strength, the same as in the export map below.
        combPureAlc.text = formatVolume(result.pureAlcoholLiters, 100.0)
        combContraction.text = formatContraction(result.contractionLiters)
        resWarning.text = ""

        // Component values are read again from the fields for export; a field that no longer
        // parses is exported as 0.0.
        val aVol = formatVolume(
            readVolume(compAVolume) ?: 0.0,
            readStrength(compAStrength) ?: 0.0
        ).toString()
        val aStr = formatStrength(readStrength(compAStrength) ?: 0.0)
        val bVol = formatVolume(
            readVolume(compBVolume) ?: 0.0,
            readStrength(compBStrength) ?: 0.0
        ).toString()
        val bStr = formatStrength(readStrength(compBStrength) ?: 0.0)

        // Replaces any earlier export so it only ever describes the result now on screen.
        cutExportData = mapOf(
            "Cut_Mode" to "Compounding",
            "Cut_A_Vol" to aVol,
            "Cut_A_Strength" to aStr,
            "Cut_B_Vol" to bVol,
            "Cut_B_Strength" to bStr,
            "Cut_Final_Volume" to formatVolume(result.pooledVolumeLiters, result.pooledAbv).toString(),
            "Cut_Final_Strength" to formatStrength(result.pooledAbv),
            "Cut_Pure_Alcohol" to formatVolume(result.pureAlcoholLiters, 100.0).toString(),
            "Cut_Contraction" to formatContraction(result.contractionLiters)
        )
        updateExportVisibility()
    }

    private fun calculateSolve() {
        val abvA = readStrength(solveAStrength)
        val abvB = readStrength(solveBStrength)
        val target = readStrength(targetAbv)
        val batch = readVolume(solveBatchSize)

        // Runs before the null check so the range hint tracks partial input even when no result
        // can be computed.
        updateSolveHint(abvA, abvB)

        if (abvA == null || abvB == null || target == null || batch == null) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        val lo = minOf(abvA, abvB)
        val hi = maxOf(abvA, abvB)
        // Both bounds are exclusive, so a target equal to either strength is rejected; when both
        // strengths are equal, every target lands here.
        if (target <= lo || target >= hi) {
            // Target outside the reachable range: show only the warning
            resultsCard.visibility = View.VISIBLE
            resultsGroupDilution.visibility = View.GONE
            resultsGroupCombine.visibility = View.GONE
            resultsGroupSolve.visibility = View.GONE
            resultsGroupBottler.visibility = View.GONE
            resultsGroupFlavour.visibility = View.GONE
            resWarning.text = getString(R.string.msg_solve_out_of_range)
            updateExportVisibility()
            return
        }
        // Checked after the range test, so an out-of-range target still shows its warning while
        // the batch size is empty or zero.
        if (batch <= 0.0) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        try {
            val result = SpiritsMath.blendSolve(abvA, abvB, target, batch)
            showSolveResults(result, abvA, abvB, target)
        } catch (e: IllegalArgumentException) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
        }
    }

    private fun updateSolveHint(abvA: Double?, abvB: Double?) {
        // The hint belongs only to the Cut tab's solve mode; any other tab or mode hides it.
        if (topTab != TopTab.CUT || mode != Mode.BLEND_SOLVE) {
            targetHint.visibility = View.GONE
            return
        }
        if (abvA == null || abvB == null) {
            targetHint.visibility = View.GONE
            return
        }
        val lo = minOf(abvA, abvB)
        val hi = maxOf(abvA, abvB)
        // Equal strengths leave no usable range, so the hint stays hidden instead of showing a
        // range with no width.
        if (lo <= 0.0 || hi <= lo) {
            targetHint.visibility = View.GONE
            return
        }
        targetHint.text = getString(
            R.string.msg_solve_range_format,
            formatStrength(lo),
            formatStrength(hi)
        )
        targetHint.visibility = View.VISIBLE
    }

    /**
     * Each strength is passed along with its volume so every volume is formatted at the strength
     * it belongs to.
     */
    private fun showSolveResults(result: SpiritsMath.SolveResult, abvA: Double, abvB: Double, targetAbv: Double) {
        resultsCard.visibility = View.VISIBLE
        resultsGroupDilution.visibility = View.GONE
        resultsGroupCombine.visibility = View.GONE
        resultsGroupSolve.visibility = View.VISIBLE
        resultsGroupBottler.visibility = View.GONE
        resultsGroupFlavour.visibility = View.GONE

        solveSampleA.text = formatVolume(result.sampleVolumeA, abvA)
        solveSampleB.text = formatVolume(result.sampleVolumeB, abvB)
        solvePureAlc.text = formatVolume(result.pureAlcoholLiters, 100.0)
        // The total is formatted at the target strength, since that is the strength of the
        // finished batch.
        solveFinalTotal.text = formatVolume(result.batchSizeLiters, targetAbv)
        resWarning.text = ""

        cutExportData = mapOf(
            "Cut_Mode" to "Solve",
            "Cut_A_Strength" to formatStrength(abvA),
            "Cut_B_Strength" to formatStrength(abvB),
            "Cut_Target_Strength" to formatStrength(targetAbv),
            "Cut_Total_Vol" to formatVolume(result.batchSizeLiters, targetAbv).toString(),
            "Cut_Comp_A" to formatVolume(result.sampleVolumeA, abvA).toString(),
            "Cut_Comp_B" to formatVolume(result.sampleVolumeB, abvB).toString(),
            "Cut_Pure_Alcohol" to formatVolume(result.pureAlcoholLiters, 100.0).toString()
        )
        updateExportVisibility()
    }

}
