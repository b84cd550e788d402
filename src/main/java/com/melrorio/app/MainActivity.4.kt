package com.melrorio.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.util.Locale

class MainActivity : AppCompatActivity() {

    private enum class Mode { BATCH, REDUCE, BLEND_COMBINE, BLEND_SOLVE }

    private lateinit var unitAbv: TextView
    private lateinit var unitProof: TextView
    private lateinit var unitMetric: TextView
    private lateinit var unitImperial: TextView
    private lateinit var unitVol: TextView
    private lateinit var unitMass: TextView

    private lateinit var sourceVolume: EditText
    private lateinit var sourceAbv: EditText
    private lateinit var targetAbv: EditText
    private lateinit var compAVolume: EditText
    private lateinit var compAStrength: EditText
    private lateinit var compBVolume: EditText
    private lateinit var compBStrength: EditText
    private lateinit var solveAStrength: EditText
    private lateinit var solveBStrength: EditText
    private lateinit var solveBatchSize: EditText
    private lateinit var bottlerFinishedVolume: EditText
    private lateinit var flavourFinishedVolume: EditText
    private lateinit var flavourTargetAbv: EditText
    private lateinit var flavourBaseAbv: EditText
    private lateinit var flavourAddAbv: Array<EditText>

    private var isProofMode = false      // false = ABV, true = Proof
    private var isImperialMode = false   // false = L, true = US gal
    private var isMassMode = false       // false = Volume, true = Mass
    private var suppressSync = false     // set while strength fields are rescaled programmatically
    private var enhBaseMode = false

    private lateinit var contractionRowDilution: View
    private lateinit var contractionRowCombine: View
    private var mode: Mode = Mode.BATCH


    // --- strength toggle (ABV <-> Proof) ----------------------------------

    /**
     * Switches the strength fields between ABV and proof, rescaling the
     * numbers already entered in them.
     */
    private fun setStrengthMode(proof: Boolean) {
        if (proof == isProofMode) return
        // Proof is twice ABV, so 40 ABV becomes 80 proof and back again.
        val factor = if (proof) 2.0 else 0.5
        // Listeners skip changes while this flag is set, so the rescaled numbers are not treated
        // as user edits. The finally block clears it even if a field throws.
        suppressSync = true
        try {
            scaleField(sourceAbv, factor)
            scaleField(targetAbv, factor)
            scaleField(compAStrength, factor)
            scaleField(compBStrength, factor)
            scaleField(solveAStrength, factor)
            scaleField(solveBStrength, factor)
            scaleField(flavourTargetAbv, factor)
            scaleField(flavourBaseAbv, factor)
            scaleField(flavourAddAbv[0], factor)
            scaleField(flavourAddAbv[1], factor)
            scaleField(flavourAddAbv[2], factor)
        } finally { suppressSync = false }
        isProofMode = proof
        updateToggleVisuals()
        updateUnitLabels()
        recalculate()
    }

    // --- measurement toggle (L <-> US gal) --------------------------------

    private fun setMeasurementMode(imperial: Boolean) {
        if (imperial == isImperialMode) return
        // The factor depends on isMassMode. In mass mode the fields hold kg or lb, not L or gal.
        val factor =
            if (isMassMode) {
                // kg <-> lb
                if (imperial) 2.2046226218487757 else 0.45359237
            } else {
                // L <-> US gal
                if (imperial) 0.26417205235814845 else 3.785411784
            }
        // Each toggle writes back the value rounded to two decimals, so repeated toggling can
        // drift. 10 L becomes 2.64 gal, and 2.64 gal becomes 9.99 L.
        scaleField(sourceVolume, factor)
        scaleField(compAVolume, factor)
        scaleField(compBVolume, factor)
        scaleField(solveBatchSize, factor)
        scaleField(bottlerFinishedVolume, factor)
        scaleField(flavourFinishedVolume, factor)
        isImperialMode = imperial
        updateToggleVisuals()
        updateUnitLabels()
        recalculate()
    }

    // --- volume <-> mass toggle --------------------------------------------

    private fun setMassMode(mass: Boolean) {
        if (mass == isMassMode) return
        val volumeFields = listOf(
            sourceVolume, compAVolume, compBVolume,
            solveBatchSize, bottlerFinishedVolume, flavourFinishedVolume
        )
        // Mass depends on strength, so each field is converted at its own ABV. A flat factor would
        // not work here.
        for (f in volumeFields) {
            val v = f.text?.toString().orEmpty()
            if (v.isBlank()) continue
            // Blank or non-numeric fields are left exactly as typed.
            val raw = v.toDoubleOrNull() ?: continue
            val abv = abvForVolumeField(f)
            val result =
                if (mass) {
                    // Density conversions work in litres and kilograms. Imperial values go through
                    // those units first and are converted back afterwards.
                    val litres = if (isImperialMode) SpiritsMath.usGallonsToLiters(raw) else raw
                    val kg = SpiritsMath.litresToKg(litres, abv)
                    if (isImperialMode) SpiritsMath.kgToUsPounds(kg) else kg
                } else {
                    val litres =
                        if (isImperialMode) SpiritsMath.usPoundsToKg(raw).let {
                            // pounds -> kg -> litres at its ABV
                            SpiritsMath.kgToLitres(it, abv)
                        } else {
                            SpiritsMath.kgToLitres(raw, abv)
                        }
                    if (isImperialMode) SpiritsMath.litersToUsGallons(litres) else litres
                }
            f.setText(formatNumber(result))
            f.setSelection(f.text?.length ?: 0)
        }
        // The flag changes only after every field is converted. The labels, visibility and
        // recalculation below all read the new mode.
        isMassMode = mass
        updateToggleVisuals()
        updateUnitLabels()
        applyMassVisibility()
        updateDynamicLabels()
        recalculate()
    }

    /** Hides the dilution and combine contraction rows in mass mode. */
    private fun applyMassVisibility() {
        val v = if (isMassMode) View.GONE else View.VISIBLE
        contractionRowDilution.visibility = v
        contractionRowCombine.visibility = v
    }

    /** Strength that belongs to a volume field, 40 when none is set or known. */
    private fun abvForVolumeField(f: EditText): Double {
        return when (f) {
            // In REDUCE the source volume is at the source strength. In every other mode it is
            // read at the target strength.
            sourceVolume -> if (mode == Mode.REDUCE)
                readStrength(sourceAbv) ?: 40.0
            else
                readStrength(targetAbv) ?: 40.0
            compAVolume -> readStrength(compAStrength) ?: 40.0
            compBVolume -> readStrength(compBStrength) ?: 40.0
            solveBatchSize -> readStrength(targetAbv) ?: 40.0
            bottlerFinishedVolume -> 40.0
            flavourFinishedVolume -> if (enhBaseMode)
                readStrength(flavourBaseAbv) ?: 40.0
            else
                readStrength(flavourTargetAbv) ?: 40.0
            else -> 40.0
        }
    }

    private fun scaleField(field: EditText, factor: Double) {
        // A blank or unparsable field is left unchanged rather than cleared.
        val text = field.text?.toString() ?: return
        if (text.isBlank()) return
        val value = text.toDoubleOrNull() ?: return
        field.setText(formatNumber(value * factor))
        // setText puts the cursor back at the start, so it is moved to the end of the new text.
        field.setSelection(field.text?.length ?: 0)
    }

    /** Whole numbers without decimals, others rounded to at most two decimals. */
    private fun formatNumber(value: Double): String {
        val longVal = value.toLong()
        return if (value == longVal.toDouble()) longVal.toString()
        else String.format(Locale.US, "%.2f", value).trimEnd('0').trimEnd('.')
    }

    private fun updateToggleVisuals() {
        paintToggle(unitAbv, !isProofMode)
        paintToggle(unitProof, isProofMode)
        paintToggle(unitMetric, !isImperialMode)
        paintToggle(unitImperial, isImperialMode)
        paintToggle(unitVol, !isMassMode)
        paintToggle(unitMass, isMassMode)
    }

    private fun paintToggle(view: TextView, active: Boolean) {
        if (active) {
            view.setBackgroundResource(R.drawable.pill_active)
            view.setTextColor(ContextCompat.getColor(this, R.color.on_accent))
        } else {
            // Resource 0 removes the background, which clears the active pill.
            view.setBackgroundResource(0)
            view.setTextColor(ContextCompat.getColor(this, R.color.ink_muted))
        }
    }

}
