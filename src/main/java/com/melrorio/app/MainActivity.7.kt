package com.melrorio.app

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.util.Locale

@Suppress("PrivatePropertyName", "MagicNumber", "LargeClass", "TooManyFunctions")
class MainActivity : AppCompatActivity() {

    // Which top-level area is in view.
    private enum class TopTab { CUT, BOTTLER, FLAVOUR }

    // Calculator modes of the Cut tab.
    private enum class Mode { BATCH, REDUCE, BLEND_COMBINE, BLEND_SOLVE }

    private var isImperialMode = false  // false = metric (L/kg), true = US customary (gal/lb)
    private var isMassMode = false    // false = volume (L/gal), true = mass (kg/lb)
    private var isProofMode = false   // false = ABV, true = US proof

    // Bottler tab mode; true once a finished volume is entered.
    private var bottlerVolumeMode = false

    private var enhBaseMode = false         // enhancing tab: true = base mode, false = finished mode

    // Last pooled ABV computed on Combine, or null when there is none.
    private var lastCombinePooledAbv: Double? = null

    private lateinit var bottlerFinishedVolume: EditText
    private lateinit var bottlerWithWastage: TextView
    private lateinit var combPooledVol: TextView
    private lateinit var enhModeBase: TextView
    private lateinit var enhModeFinished: TextView
    private lateinit var enhModeHint: TextView
    private lateinit var flavBaseSpirit: TextView
    private lateinit var flavFinalTotal: TextView
    private lateinit var flavourBaseAbv: EditText
    private lateinit var flavourFinishedVolume: EditText
    private lateinit var pushBottlerWastageToCutVol: TextView
    private lateinit var pushCombineAbvToEnhStrength: TextView
    private lateinit var pushCombineVolToBottlerVol: TextView
    private lateinit var pushCombineVolToEnhVol: TextView
    private lateinit var pushDiluteFinalToBottlerVol: TextView
    private lateinit var pushDiluteFinalToEnhVol: TextView
    private lateinit var pushFlavBaseToDiluteVol: TextView
    private lateinit var pushFlavHeadlineToBottlerVol: TextView
    private lateinit var resFinalVol: TextView
    private lateinit var sourceVolume: EditText

    private fun wireEnhancingMode() {
        enhModeFinished.setOnClickListener { setEnhancingMode(base = false) }
        enhModeBase.setOnClickListener { setEnhancingMode(base = true) }
    }

    private fun setEnhancingMode(base: Boolean) {
        // Tapping the toggle that is already active skips the repaint and the recalculation.
        if (base == enhBaseMode) return
        enhBaseMode = base
        applyEnhancingMode()
        recalculate()
    }

    private fun applyEnhancingMode() {
        // Exactly one of the two toggles is highlighted at a time.
        paintToggle(enhModeFinished, !enhBaseMode)
        paintToggle(enhModeBase, enhBaseMode)
        enhModeHint.text = if (enhBaseMode) {
            getString(R.string.hint_enh_base)
        } else {
            getString(R.string.hint_enh_finished)
        }
        updateDynamicLabels()
    }

    private fun wirePushButtons() {
        pushDiluteFinalToEnhVol.setOnClickListener { pushToEnhancing(resFinalVol) }
        pushCombineVolToEnhVol.setOnClickListener { pushToEnhancing(combPooledVol) }
        pushCombineAbvToEnhStrength.setOnClickListener { pushAbvToEnhancingBase() }
        pushFlavBaseToDiluteVol.setOnClickListener { pushToDilute(flavBaseSpirit) }
        pushDiluteFinalToBottlerVol.setOnClickListener { pushToBottler(resFinalVol) }
        pushCombineVolToBottlerVol.setOnClickListener { pushToBottler(combPooledVol) }
        pushFlavHeadlineToBottlerVol.setOnClickListener { pushToBottler(flavFinalTotal) }
        pushBottlerWastageToCutVol.setOnClickListener { pushBottlerToFormulate() }
    }

    /** Parses the leading number out of a label string like
     *  "8.37 gal (31.68 L)" or just "4.62 L". Returns null if no number found. */
    private fun parseLeadingNumber(text: CharSequence): Double? {
        val trimmed = text.toString().trim()
        if (trimmed.isEmpty()) return null
        val firstSpace = trimmed.indexOf(' ')
        // The text is trimmed, so a space can't come first. With no space, the whole string is the
        // number, as in "4.62 L" giving 4.62 and "8.37 gal (31.68 L)" giving 8.37.
        val token = if (firstSpace > 0) trimmed.substring(0, firstSpace) else trimmed
        // A token that isn't a plain number gives null, so the push handlers do nothing.
        return token.toDoubleOrNull()
    }

    // Switches the Flavour tab into base mode if it isn't already, fills its
    // finished-volume field with the pushed value and shows the tab.
    private fun pushToEnhancing(source: TextView) {
        // The label is in the current display unit. The target field is read back with the same
        // unit flags, so the value passes through without conversion.
        val v = parseLeadingNumber(source.text) ?: return
        // Zero and negative results are never pushed.
        if (v <= 0.0) return
        // Mode is repainted only when it actually changes, so a push from a tab already in base
        // mode just fills the field.
        if (!enhBaseMode) {
            enhBaseMode = true
            applyEnhancingMode()
        }
        flavourFinishedVolume.setText(formatNumber(v))
        // The cursor goes to the end of the inserted text. A null text gives position 0.
        flavourFinishedVolume.setSelection(flavourFinishedVolume.text?.length ?: 0)
        setTopTab(TopTab.FLAVOUR)
    }

    // Drops the last pooled ABV from Combine into the Flavour tab's base
    // strength field, converted to proof when proof mode is on.
    private fun pushAbvToEnhancingBase() {
        val abvRaw = lastCombinePooledAbv ?: return
        if (abvRaw <= 0.0) return
        // The pooled value is stored as ABV. The field is read back through readStrength, which
        // undoes the proof conversion when proof mode is on, so the round trip keeps the strength;
        // for example, 40 ABV is written as 80 proof.
        val abvForField = if (isProofMode) SpiritsMath.abvToUsProof(abvRaw) else abvRaw
        flavourBaseAbv.setText(formatNumber(abvForField))
        flavourBaseAbv.setSelection(flavourBaseAbv.text?.length ?: 0)
        setTopTab(TopTab.FLAVOUR)
    }

    // Fills the Cut tab's source volume and switches it to Reduce.
    private fun pushToDilute(source: TextView) {
        val v = parseLeadingNumber(source.text) ?: return
        if (v <= 0.0) return
        sourceVolume.setText(formatNumber(v))
        sourceVolume.setSelection(sourceVolume.text?.length ?: 0)
        setTopTab(TopTab.CUT)
        setMode(Mode.REDUCE)
    }

    // Switches Bottler into volume mode and pre-fills its finished-volume
    // field with the parsed leading number.
    private fun pushToBottler(source: TextView) {
        val v = parseLeadingNumber(source.text) ?: return
        if (v <= 0.0) return
        // Bottler is moved into volume mode first, so the pushed figure lands in a visible field.
        if (!bottlerVolumeMode) {
            bottlerVolumeMode = true
            applyBottlerMode()
        }
        bottlerFinishedVolume.setText(formatNumber(v))
        bottlerFinishedVolume.setSelection(bottlerFinishedVolume.text?.length ?: 0)
        setTopTab(TopTab.BOTTLER)
    }

    // Carries Bottler's total with wastage into the Cut tab's source volume
    // and switches it to Batch.
    private fun pushBottlerToFormulate() {
        val v = parseLeadingNumber(bottlerWithWastage.text) ?: return
        if (v <= 0.0) return
        sourceVolume.setText(formatNumber(v))
        sourceVolume.setSelection(sourceVolume.text?.length ?: 0)
        setTopTab(TopTab.CUT)
        setMode(Mode.BATCH)
    }

    ///////////////////////////////////////
    // VOLUME PARSING AND FORMATTING
    ///////////////////////////////////////
    private fun readVolume(field: EditText): Double? {
        // A blank or non-numeric field gives null, which means no input.
        val raw = field.text?.toString().orEmpty().toDoubleOrNull() ?: return null
        return if (isMassMode) {
            // Pounds are turned into kilograms before the density step.
            val valueKg = if (isImperialMode) SpiritsMath.usPoundsToKg(raw) else raw
            // Converting mass to volume depends on strength, so the ABV that belongs to this field
            // is needed.
            SpiritsMath.kgToLitres(valueKg, abvForVolumeField(field))
        } else if (isImperialMode) {
            SpiritsMath.usGallonsToLiters(raw)
        } else {
            raw
        }
    }

    private fun readStrength(field: EditText): Double? {
        val raw = field.text?.toString().orEmpty().toDoubleOrNull() ?: return null
        return if (isProofMode) SpiritsMath.usProofToAbv(raw) else raw
    }

    private fun formatVolumePrimary(liters: Double, abv: Double): String {
        return if (isMassMode) {
            val kg = SpiritsMath.litresToKg(liters, abv)
            // Locale.US keeps a dot decimal separator, so parseLeadingNumber can read these labels
            // back when they are pushed between tabs.
            if (isImperialMode) "%.2f lb".format(Locale.US, SpiritsMath.kgToUsPounds(kg))
            else "%.2f kg".format(Locale.US, kg)
        } else if (isImperialMode) {
            "%.2f gal".format(Locale.US, SpiritsMath.litersToUsGallons(liters))
        } else {
            "%.2f L".format(Locale.US, liters)
        }
    }

    private fun formatVolume(liters: Double, abv: Double): CharSequence {
        val primary = formatVolumePrimary(liters, abv)
        val other = if (isMassMode) {
            if (isImperialMode) "%.2f gal".format(Locale.US, SpiritsMath.litersToUsGallons(liters))
            else "%.2f L".format(Locale.US, liters)
        } else {
            // The secondary value shows the other measure: mass when the primary is volume, volume
            // when the primary is mass. It stays in the same metric or US family as the primary.
            val kg = SpiritsMath.litresToKg(liters, abv)
            if (isImperialMode) "%.2f lb".format(Locale.US, SpiritsMath.kgToUsPounds(kg))
            else "%.2f kg".format(Locale.US, kg)
        }
        val full = "$primary ($other)"
        val span = SpannableString(full)
        val parenColor = ContextCompat.getColor(this, R.color.ink_light)
        // The span starts at primary.length, so the space and the bracketed part are shrunk to 65%
        // and coloured, while the primary value keeps full size.
        span.setSpan(RelativeSizeSpan(0.65f), primary.length, full.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(parenColor), primary.length, full.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
