package com.melrorio.app

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import java.util.Calendar

class MainActivity : AppCompatActivity() {

    /** The product the calculations are set for. */
    private enum class Product { BRANDY, WHISKY, RUM, VODKA }

    private lateinit var wordmarkText: TextView
    private lateinit var footerText: TextView

    private lateinit var sourceVolume: EditText
    private lateinit var sourceAbv: EditText
    private lateinit var unitAbv: TextView
    private lateinit var unitProof: TextView
    private lateinit var unitMetric: TextView
    private lateinit var unitImperial: TextView
    private lateinit var unitVol: TextView
    private lateinit var unitMass: TextView
    private lateinit var productBrandy: TextView
    private lateinit var productWhisky: TextView
    private lateinit var productRum: TextView
    private lateinit var productVodka: TextView

    private lateinit var targetAbv: EditText

    private lateinit var compAVolume: EditText
    private lateinit var compAStrength: EditText
    private lateinit var compBVolume: EditText
    private lateinit var compBStrength: EditText

    private lateinit var solveAStrength: EditText
    private lateinit var solveBStrength: EditText
    private lateinit var solveBatchSize: EditText

    private lateinit var bottlerBottleSize: EditText
    private lateinit var bottlerPackSize: EditText
    private lateinit var bottlerCases: EditText
    private lateinit var bottlerFinishedVolume: EditText
    private lateinit var bottlerWastage: EditText

    private lateinit var flavourFinishedVolume: EditText
    private lateinit var flavourTargetAbv: EditText
    private lateinit var flavourBaseAbv: EditText
    private lateinit var flavourAddName: Array<EditText>
    private lateinit var flavourAddDose: Array<EditText>
    private lateinit var flavourAddAbv: Array<EditText>
    private lateinit var flavourAddDensity: Array<EditText>

    /** Currently selected product. */
    private var selectedProduct = Product.BRANDY

    /** Re-entrancy guard while syncing text across linked fields. */
    private var suppressSync = false

    private fun buildWordmark() {
        // The leading letter and the rest of the wordmark are set in two different faces.
        val cinzelDecorative = ResourcesCompat.getFont(this, R.font.cinzel_decorative_bold)
        val bodoniModa = ResourcesCompat.getFont(this, R.font.bodoni_moda)

        val leading = getString(R.string.wordmark_n)
        val rest = getString(R.string.wordmark_rest)
        val text = SpannableString(leading + rest)
        // Spans split at the leading string's length. A one-character leading string gives [0,1)
        // and [1,length).
        val splitAt = leading.length
        // getFont may return null. The matching span is then skipped and that part of the wordmark
        // keeps the TextView's default face.
        cinzelDecorative?.let { text.setSpan(FontSpan(it), 0, splitAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        bodoniModa?.let { text.setSpan(FontSpan(it), splitAt, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

        // Shrinks the leading letter slightly.
        text.setSpan(
            RelativeSizeSpan(0.92f),
            0, splitAt,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        wordmarkText.text = text
    }

    private fun populateFooter() {
        // Read from the device clock each time this runs, so it follows the system date.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        footerText.text = getString(R.string.footer_format, "1.31", year)
    }

    /**
     * Recalculates whenever any input field changes.
     */
    private fun wireInputs() {
        val recalc = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = recalculate()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        // One watcher is shared by every field, so each edit triggers a full recalculate(). Text
        // copied by the shared-strength sync also fires it, once per field changed. The flavour
        // arrays must hold at least three entries, or indexing them throws.
        listOf(
            sourceVolume, sourceAbv, targetAbv,
            compAVolume, compAStrength,
            compBVolume, compBStrength,
            solveAStrength, solveBStrength, solveBatchSize,
            bottlerBottleSize, bottlerPackSize, bottlerCases, bottlerFinishedVolume, bottlerWastage,
            flavourFinishedVolume, flavourTargetAbv, flavourBaseAbv,
            flavourAddName[0], flavourAddDose[0], flavourAddAbv[0], flavourAddDensity[0],
            flavourAddName[1], flavourAddDose[1], flavourAddAbv[1], flavourAddDensity[1],
            flavourAddName[2], flavourAddDose[2], flavourAddAbv[2], flavourAddDensity[2]
        ).forEach { it.addTextChangedListener(recalc) }
    }

    /**
     * Keeps the two base-strength fields and the two target-strength fields in step, so editing
     * either field of a pair updates the other.
     */
    private fun wireSharedStrengths() {
        val base = listOf(sourceAbv, flavourBaseAbv)
        val target = listOf(targetAbv, flavourTargetAbv)

        // Each field gets its own watcher, but all watchers share the same group list and the
        // single suppressSync flag.
        base.forEach { it.addTextChangedListener(makeSharedWatcher(base)) }
        target.forEach { it.addTextChangedListener(makeSharedWatcher(target)) }
    }

    private fun makeSharedWatcher(group: List<EditText>): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The guard stops the setText calls below from re-entering this watcher and
                // propagating again. Null input is ignored.
                if (suppressSync || s == null) return
                val text = s.toString()
                suppressSync = true
                try {
                    for (field in group) {
                        // The group includes the field being edited. The equality check skips it
                        // and any field already in step, so each field is written at most once.
                        if (field.text?.toString() != text) {
                            field.setText(text)
                            // setText leaves the cursor at the start, so it is moved to the end of
                            // the copied text.
                            field.setSelection(field.text?.length ?: 0)
                        }
                    }
                } finally {
                    // Cleared in finally so an exception from setText cannot leave syncing
                    // switched off for good.
                    suppressSync = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    }

    private fun wireUnitToggles() {
        unitAbv.setOnClickListener { setStrengthMode(proof = false) }
        unitProof.setOnClickListener { setStrengthMode(proof = true) }
        unitMetric.setOnClickListener { setMeasurementMode(imperial = false) }
        unitImperial.setOnClickListener { setMeasurementMode(imperial = true) }
        unitVol.setOnClickListener { setMassMode(mass = false) }
        unitMass.setOnClickListener { setMassMode(mass = true) }
    }

    private fun wireProductPills() {
        productBrandy.setOnClickListener { setProduct(Product.BRANDY) }
        productWhisky.setOnClickListener { setProduct(Product.WHISKY) }
        productRum.setOnClickListener { setProduct(Product.RUM) }
        productVodka.setOnClickListener { setProduct(Product.VODKA) }
    }

    private fun setProduct(product: Product) {
        // Reselecting the current product does nothing, which avoids a repaint and recalculation.
        if (product == selectedProduct) return
        // Must be assigned before recalculate() so the results use the new product.
        selectedProduct = product

        // Exactly one pill is painted as selected.
        paintToggle(productBrandy, product == Product.BRANDY)
        paintToggle(productWhisky, product == Product.WHISKY)
        paintToggle(productRum, product == Product.RUM)
        paintToggle(productVodka, product == Product.VODKA)

        recalculate()
    }

}
