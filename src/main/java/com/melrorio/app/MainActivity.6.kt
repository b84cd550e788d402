package com.melrorio.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melrorio.app.SpiritsMath.DoseUnit

class MainActivity : AppCompatActivity() {

    /**
     * Both blend modes sit under the single Blend tab and differ only by the sub-tab.
     */
    private enum class Mode { BATCH, REDUCE, BLEND_COMBINE, BLEND_SOLVE }

    // ── Views ────────────────────────────────────────────────────────────────
    private lateinit var subBatch: TextView
    private lateinit var subReduce: TextView
    private lateinit var subBlend: TextView
    private lateinit var blendSubTabs: View
    private lateinit var subCombine: TextView
    private lateinit var subSolve: TextView
    private lateinit var modeHint: TextView
    private lateinit var groupSingle: View
    private lateinit var groupCombine: View
    private lateinit var groupSolve: View
    private lateinit var groupTarget: View
    private lateinit var pushDiluteFinalToBottlerVol: TextView
    private lateinit var pushDiluteFinalToEnhVol: TextView
    private lateinit var targetHint: TextView
    private lateinit var labelSourceStrength: TextView

    private lateinit var bottlerModeCases: TextView
    private lateinit var bottlerModeVolume: TextView
    private lateinit var bottlerCasesGroup: View
    private lateinit var bottlerVolumeGroup: View
    private lateinit var bottlerBottleSize: EditText
    private lateinit var bottlerPackSize: EditText

    private var mode = Mode.BATCH

    // ── Mode rendering ───────────────────────────────────────────────────────
    private fun applyMode() {
        paintToggle(subBatch, mode == Mode.BATCH)
        paintToggle(subReduce, mode == Mode.REDUCE)
        paintToggle(subBlend, mode == Mode.BLEND_COMBINE || mode == Mode.BLEND_SOLVE)
        blendSubTabs.visibility =
            if (mode == Mode.BLEND_COMBINE || mode == Mode.BLEND_SOLVE) View.VISIBLE else View.GONE
        paintToggle(subCombine, mode == Mode.BLEND_COMBINE)
        paintToggle(subSolve, mode == Mode.BLEND_SOLVE)

        groupSingle.visibility = if (mode == Mode.BATCH || mode == Mode.REDUCE) View.VISIBLE else View.GONE
        groupCombine.visibility = if (mode == Mode.BLEND_COMBINE) View.VISIBLE else View.GONE
        groupSolve.visibility = if (mode == Mode.BLEND_SOLVE) View.VISIBLE else View.GONE
        // The target inputs are hidden only in combine mode.
        groupTarget.visibility = if (mode == Mode.BLEND_COMBINE) View.GONE else View.VISIBLE

        pushDiluteFinalToEnhVol.visibility = if (mode == Mode.REDUCE) View.VISIBLE else View.GONE
        pushDiluteFinalToBottlerVol.visibility = if (mode == Mode.REDUCE) View.VISIBLE else View.GONE

        when (mode) {
            Mode.BATCH -> {
                labelSourceStrength.setText(R.string.label_stock_strength)
                modeHint.setText(R.string.hint_mode_formulate)
                modeHint.visibility = View.VISIBLE
            }
            Mode.REDUCE -> {
                labelSourceStrength.setText(R.string.label_stock_strength)
                modeHint.setText(R.string.hint_mode_dilute)
                modeHint.visibility = View.VISIBLE
            }
            Mode.BLEND_COMBINE -> modeHint.visibility = View.GONE
            Mode.BLEND_SOLVE -> modeHint.visibility = View.GONE
        }
        // Only solve mode leaves targetHint's visibility as it is; every other mode hides it.
        if (mode != Mode.BLEND_SOLVE) targetHint.visibility = View.GONE

        // Runs after the visibility changes so the labels match the new mode.
        updateDynamicLabels()
    }

    // ── Bottler mode (cases / volume) ────────────────────────────────────────
    private lateinit var bottlerPresetGlobal: TextView
    private lateinit var bottlerPresetEu: TextView
    private lateinit var bottlerPresetUs: TextView
    private lateinit var bottlerPresetRsa: TextView
    private lateinit var bottlerUnitMl: TextView
    private lateinit var bottlerUnitCl: TextView

    private var bottlerInCl = false
    private var bottlerVolumeMode = false

    private fun wireBottlerMode() {
        bottlerModeCases.setOnClickListener { setBottlerMode(volume = false) }
        bottlerModeVolume.setOnClickListener { setBottlerMode(volume = true) }
    }

    private fun setBottlerMode(volume: Boolean) {
        // Returns early on a repeat tap, which skips a redundant repaint and recalculation.
        if (volume == bottlerVolumeMode) return
        bottlerVolumeMode = volume
        applyBottlerMode()
        recalculate()
    }

    private fun applyBottlerMode() {
        paintToggle(bottlerModeCases, !bottlerVolumeMode)
        paintToggle(bottlerModeVolume, bottlerVolumeMode)
        bottlerCasesGroup.visibility = if (bottlerVolumeMode) View.GONE else View.VISIBLE
        bottlerVolumeGroup.visibility = if (bottlerVolumeMode) View.VISIBLE else View.GONE
        updateDynamicLabels()
    }

    private fun wireBottlerPresets() {
        bottlerPresetGlobal.setOnClickListener { applyBottlerPreset(750.0, "12", bottlerPresetGlobal) }
        bottlerPresetEu.setOnClickListener { applyBottlerPreset(700.0, "6", bottlerPresetEu) }
        bottlerPresetUs.setOnClickListener { applyBottlerPreset(750.0, "12", bottlerPresetUs) }
        bottlerPresetRsa.setOnClickListener { applyBottlerPreset(750.0, "12", bottlerPresetRsa) }
    }

    private fun applyBottlerPreset(bottleMl: Double, packSize: String, selected: TextView) {
        listOf(bottlerPresetGlobal, bottlerPresetEu, bottlerPresetUs, bottlerPresetRsa).forEach {
            // Compares by identity, so only the tapped preset pill is lit and the other three are
            // cleared.
            paintToggle(it, it === selected)
        }
        // Preset sizes are always given in ml and shown in the current unit, so 700 ml appears as
        // 70 when the cl unit is active.
        val displayed = if (bottlerInCl) bottleMl / 10.0 else bottleMl
        bottlerBottleSize.setText(formatNumber(displayed))
        bottlerPackSize.setText(packSize)
        recalculate()
    }

    private fun wireBottlerUnitToggle() {
        bottlerUnitMl.setOnClickListener { setBottlerUnit(inCl = false) }
        bottlerUnitCl.setOnClickListener { setBottlerUnit(inCl = true) }
    }

    private fun setBottlerUnit(inCl: Boolean) {
        // Returns early when the unit is unchanged, so the value is never divided or multiplied by
        // ten twice.
        if (inCl == bottlerInCl) return
        val current = bottlerBottleSize.text?.toString().orEmpty().toDoubleOrNull()
        // Text that does not parse as a number, including an empty field, is left as typed and
        // only the unit changes.
        if (current != null) {
            // Converts while bottlerInCl still holds the old unit, so the flag must flip only
            // after this step. Example: 750 ml becomes 75 cl, and 70 cl becomes 700 ml.
            val converted = if (inCl) current / 10.0 else current * 10.0
            bottlerBottleSize.setText(formatNumber(converted))
            // Moves the cursor to the end of the rewritten text.
            bottlerBottleSize.setSelection(bottlerBottleSize.text?.length ?: 0)
        }
        bottlerInCl = inCl
        paintToggle(bottlerUnitMl, !inCl)
        paintToggle(bottlerUnitCl, inCl)
        updateUnitLabels()
    }

    // ── Flavour unit pills (ml · g · drops) ──────────────────────────────────
    private lateinit var flavourAddUnitMl: Array<TextView>
    private lateinit var flavourAddUnitG: Array<TextView>
    private lateinit var flavourAddUnitDrops: Array<TextView>
    // Per-slot dose unit for the flavour add rates.
    private val flavourAddUnit = arrayOf(DoseUnit.ML_PER_L, DoseUnit.ML_PER_L, DoseUnit.ML_PER_L)

    private fun wireFlavourUnitPills() {
        // Each pass gets a fresh i, so every listener keeps its own slot index.
        for (i in 0 until 3) {
            flavourAddUnitMl[i].setOnClickListener { setFlavourUnit(i, DoseUnit.ML_PER_L) }
            flavourAddUnitG[i].setOnClickListener { setFlavourUnit(i, DoseUnit.G_PER_L) }
            flavourAddUnitDrops[i].setOnClickListener { setFlavourUnit(i, DoseUnit.DROPS_PER_L) }
        }
    }

    private fun setFlavourUnit(slot: Int, unit: DoseUnit) {
        // Returns early when the slot already uses this unit, which avoids a needless
        // recalculation.
        if (flavourAddUnit[slot] == unit) return
        flavourAddUnit[slot] = unit
        paintToggle(flavourAddUnitMl[slot], unit == DoseUnit.ML_PER_L)
        paintToggle(flavourAddUnitG[slot], unit == DoseUnit.G_PER_L)
        paintToggle(flavourAddUnitDrops[slot], unit == DoseUnit.DROPS_PER_L)
        recalculate()
    }

}
