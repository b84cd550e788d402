package com.melrorio.app

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView

class MainActivity : AppCompatActivity() {

    private enum class Mode { BATCH, REDUCE, BLEND_COMBINE, BLEND_SOLVE }
    private enum class TopTab { CUT, BOTTLER, FLAVOUR }

    // Top-level tabs and their cards.
    private lateinit var tabCut: TextView
    private lateinit var tabBottler: TextView
    private lateinit var tabFlavour: TextView
    private lateinit var cutCard: MaterialCardView
    private lateinit var bottlerCard: MaterialCardView
    private lateinit var flavourCard: MaterialCardView

    // Enhancing-strength mode toggle and the field it relabels.
    private lateinit var enhModeFinished: TextView
    private lateinit var enhModeBase: TextView
    private lateinit var enhFirstLabel: TextView
    private lateinit var subBatch: TextView
    private lateinit var subReduce: TextView
    private lateinit var subBlend: TextView
    private lateinit var subCombine: TextView
    private lateinit var subSolve: TextView

    // Cut labels.
    private lateinit var labelVolume: TextView
    private lateinit var unitSourceStrength: TextView
    private lateinit var unitTargetStrength: TextView
    private lateinit var unitVolume: TextView

    // Blend labels.
    private lateinit var unitCompAStrength: TextView
    private lateinit var unitCompBStrength: TextView
    private lateinit var unitCompAVolume: TextView
    private lateinit var unitCompBVolume: TextView

    // Solve labels.
    private lateinit var labelSolveBatchSize: TextView
    private lateinit var unitSolveAStrength: TextView
    private lateinit var unitSolveBStrength: TextView
    private lateinit var unitSolveBatchSize: TextView

    // Bottler labels.
    private lateinit var labelBottlerFinishedVolume: TextView
    private lateinit var bottlerModeVolume: TextView
    private lateinit var bottlerUnitBottleSize: TextView
    private lateinit var bottlerUnitFinishedVolume: TextView

    // Flavour labels.
    private lateinit var flavourUnitTargetStrength: TextView
    private lateinit var flavourUnitBaseStrength: TextView
    private lateinit var flavourUnitVolume: TextView

/**
 * false = metric (litres / kg), true = imperial (gallons / lb); the mass switch picks between the
 * two pairs.
 */
private var isImperialMode = false
    private var isProofMode = false   // false = ABV %, true = Proof
    private var isMassMode = false    // true = mass (kg/lb), false = volume (litres/gallons)
    private var enhBaseMode = false   // false = "finished", true = "base"
    private var bottlerInCl = false   // bottler bottle size: false = mL, true = cL
    /**
     * The app opens on the Cut tab in Batch mode unless these are changed elsewhere.
     */
    private var topTab = TopTab.CUT
    private var mode = Mode.BATCH

    // Unit labels follow the ABV / Proof, mass / volume and imperial / metric switches.
    private fun updateUnitLabels() {
        // One strength unit covers every ABV field on all three tabs, so Proof mode never mixes
        // units between fields.
        val abvUnit = if (isProofMode) getString(R.string.unit_proof) else getString(R.string.unit_abv)
        // Mass mode switches the quantity units to kg/lb; the bottler's bottle size has its own
        // unit (mL/cL) driven by its cL switch, not the mass switch.
        val volUnit = if (isMassMode) {
            getString(if (isImperialMode) R.string.unit_lb else R.string.unit_kg)
        } else {
            getString(if (isImperialMode) R.string.unit_gallons else R.string.unit_liters)
        }
        // The bottle unit ignores both the imperial and the mass switches; only bottlerInCl picks
        // mL or cL.
        val bottleUnit = if (bottlerInCl) getString(R.string.bottler_unit_cl)
                         else getString(R.string.bottler_unit_ml)

        unitSourceStrength.text = abvUnit   // Cut
        unitTargetStrength.text = abvUnit
        unitCompAStrength.text = abvUnit    // Blend
        unitCompBStrength.text = abvUnit
        unitSolveAStrength.text = abvUnit   // Solve
        unitSolveBStrength.text = abvUnit   // Solve

        unitVolume.text = volUnit  // Cut
        unitCompAVolume.text = volUnit
        unitCompBVolume.text = volUnit
        // The Solve batch size follows the same mass / volume and imperial switches as the Cut and
        // Blend quantities.
        unitSolveBatchSize.text = volUnit   // Solve
        bottlerUnitBottleSize.text = bottleUnit   // Bottler: bottle size (mL/cL)
        bottlerUnitFinishedVolume.text = volUnit  // Bottler: finished blend volume

        flavourUnitTargetStrength.text = abvUnit  // Flavour target ABV
        flavourUnitBaseStrength.text = abvUnit    // Flavour base ABV
        flavourUnitVolume.text = volUnit          // Flavour final volume
    }

    // Quantity labels whose text depends on the mode and on the mass / volume choice:
    //   · Cut: "Finished volume" (batch) vs "Stock volume" (reduce); blend modes keep theirs.
    //   · Solve, enhancing strength and bottler labels switch between their mass and volume texts.
    private fun updateDynamicLabels() {
        // BLEND_COMBINE and BLEND_SOLVE fall to the empty branch, so labelVolume keeps whatever
        // text BATCH or REDUCE last gave it.
        when (mode) {
            Mode.BATCH -> labelVolume.text = getString(
                if (isMassMode) R.string.label_finished_volume_mass else R.string.label_finished_volume
            )
            Mode.REDUCE -> labelVolume.text = getString(
                if (isMassMode) R.string.label_stock_volume_mass else R.string.label_stock_volume
            )
            else -> {}
        }
        // Solve: batch size label, mass or volume wording.
        labelSolveBatchSize.text = getString(
            if (isMassMode) R.string.label_batch_size_mass else R.string.label_batch_size
        )

        // Enhancing-strength mode: relabel the toggle segments and the active (first) field. The field
        // becomes the BASE volume when "base" is selected, else the FINISHED volume; the unit (litres /
        // gallons / kg / lb) is set by updateUnitLabels().
        enhModeFinished.text = getString(
            if (isMassMode) R.string.enh_mode_finished_mass else R.string.enh_mode_finished
        )
        enhModeBase.text = getString(
            if (isMassMode) R.string.enh_mode_base_mass else R.string.enh_mode_base
        )
        if (enhBaseMode) {
            enhFirstLabel.text = getString(
                if (isMassMode) R.string.label_base_volume_enh_mass else R.string.label_base_volume_enh
            )
        } else {
            // The finished choice reuses the Cut batch strings, so editing label_finished_volume
            // also changes this label.
            enhFirstLabel.text = getString(
                if (isMassMode) R.string.label_finished_volume_mass else R.string.label_finished_volume
            )
        }

        // Bottler: the finished blend label and the blend mode toggle relabel with mass.
        labelBottlerFinishedVolume.text = getString(
            if (isMassMode) R.string.bottler_label_finished_mass else R.string.bottler_label_finished_volume
        )
        bottlerModeVolume.text = getString(
            if (isMassMode) R.string.bottler_mode_mass else R.string.bottler_mode_volume
        )
    }

    /**
     * Every tab click goes through setTopTab(), so state, visuals and results stay in step.
     */
    private fun wireTopTabs() {
        tabCut.setOnClickListener { setTopTab(TopTab.CUT) }
        tabBottler.setOnClickListener { setTopTab(TopTab.BOTTLER) }
        tabFlavour.setOnClickListener { setTopTab(TopTab.FLAVOUR) }
    }

    /**
     * The field is assigned before applyTopTab() and recalculate() run, so both read the new tab.
     * A tap on the tab already shown still repaints and recalculates.
     */
    private fun setTopTab(tab: TopTab) {
        topTab = tab
        applyTopTab()
        recalculate()
    }

    private fun applyTopTab() {
        paintToggle(tabCut, topTab == TopTab.CUT)
        paintToggle(tabBottler, topTab == TopTab.BOTTLER)
        paintToggle(tabFlavour, topTab == TopTab.FLAVOUR)
        // Exactly one card is visible at a time. GONE rather than INVISIBLE, so hidden cards take
        // no layout space.
        cutCard.visibility = if (topTab == TopTab.CUT) View.VISIBLE else View.GONE
        bottlerCard.visibility = if (topTab == TopTab.BOTTLER) View.VISIBLE else View.GONE
        flavourCard.visibility = if (topTab == TopTab.FLAVOUR) View.VISIBLE else View.GONE
    }

    private fun wireSubTabs() {
        subBatch.setOnClickListener { setMode(Mode.BATCH) }
        subReduce.setOnClickListener { setMode(Mode.REDUCE) }
        // The Blend tab always enters on Combine, even when Solve was the last blend mode used.
        subBlend.setOnClickListener { setMode(Mode.BLEND_COMBINE) }   // Combine active on entry
        subCombine.setOnClickListener { setMode(Mode.BLEND_COMBINE) }
        subSolve.setOnClickListener { setMode(Mode.BLEND_SOLVE) }
    }

    /**
     * The same order as setTopTab(): store the mode first, then apply it, then recalculate, so
     * neither step reads the old mode.
     */
    private fun setMode(newMode: Mode) {
        mode = newMode
        applyMode()
        recalculate()
    }
}
