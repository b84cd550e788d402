package com.melrorio.app

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.FrameLayout
import com.melrorio.app.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnCutBatchInAbvMetricVolumeWithWordmarkAndFooter() {
        val app = launch(fresh = true).get()
        assertTrue(app.shown(R.id.ageGateOverlay))
        assertTrue(app.shown(R.id.cutCard))
        assertFalse(app.shown(R.id.bottlerCard))
        assertFalse(app.shown(R.id.flavourCard))
        listOf(R.id.tabCut, R.id.subBatch, R.id.unitAbv, R.id.unitMetric, R.id.unitVol).forEach { assertTrue(app.lit(it)) }
        listOf(R.id.subReduce, R.id.unitProof, R.id.unitImperial, R.id.unitMass).forEach { assertFalse(app.lit(it)) }
        assertEquals("Finished volume", app.text(R.id.labelVolume))
        assertEquals("L", app.text(R.id.unitVolume))

        val wordmark = app.findViewById<android.widget.TextView>(R.id.wordmarkText).text as Spanned
        val spans = wordmark.getSpans(0, wordmark.length, FontSpan::class.java)
        assertEquals(2, spans.size)
        assertEquals(listOf(0, 1), spans.map { wordmark.getSpanStart(it) }.sorted())
        val faces = spans.map { TextPaint().apply { it.updateDrawState(this) }.typeface }
        faces.forEach { assertNotSame(Typeface.DEFAULT, it) }

        val footer = app.text(R.id.footerText)
        assertTrue(footer, footer.contains("1.31") && footer.contains(Calendar.getInstance().get(Calendar.YEAR).toString()))
    }

    @Test
    fun ageGateNeedsTheBoxIsRememberedAndSkippedNextTime() {
        val app = launch(fresh = true).get()
        app.tap(R.id.ageGateEnterButton)
        assertEquals(app.getString(R.string.age_gate_warning), ShadowToast.getTextOfLatestToast())
        assertTrue(app.shown(R.id.ageGateOverlay))

        app.findViewById<CheckBox>(R.id.ageGateCheckbox).isChecked = true
        app.tap(R.id.ageGateEnterButton)
        assertFalse(app.shown(R.id.ageGateOverlay))
        val prefs = app.getSharedPreferences("neatly_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("isAgeVerified", false))

        val next = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(next.shown(R.id.ageGateOverlay))
    }

    @Test
    fun ageGateExitFinishesTheTask() {
        val app = launch(fresh = true).get()
        app.tap(R.id.ageGateExitButton)
        assertTrue(app.isFinishing)
    }

    @Test
    fun batchGivesStockWaterAlcoholAndContraction() {
        val app = launch().get()
        app.enterCut("100", "60", "40")
        assertTrue(app.shown(R.id.resultsCard))
        assertEquals("Stock to charge", app.text(R.id.resRow1Label))
        assertEquals("66.67 L", app.primary(R.id.resWater))
        assertEquals("34.18 L", app.primary(R.id.resFinalVol))
        assertEquals("40.00 L", app.primary(R.id.resPureAlc))
        assertEquals("0.85 L", app.text(R.id.resContraction))
        assertTrue(app.shown(R.id.exportContainer))

        app.type(R.id.targetAbv, "65")
        assertFalse(app.shown(R.id.resultsCard))
    }

    @Test
    fun reduceGivesWaterFinalVolumeAlcoholAndContraction() {
        val app = launch().get()
        app.tap(R.id.subReduce)
        assertEquals("Stock volume", app.text(R.id.labelVolume))
        assertTrue(app.shown(R.id.pushDiluteFinalToEnhVol))
        app.enterCut("10", "60", "40")
        assertEquals("Water to add", app.text(R.id.resRow1Label))
        assertEquals("5.13 L", app.primary(R.id.resWater))
        assertEquals("15.00 L", app.primary(R.id.resFinalVol))
        assertEquals("6.00 L", app.primary(R.id.resPureAlc))
        assertEquals("0.13 L", app.text(R.id.resContraction))

        app.type(R.id.sourceVolume, "")
        assertFalse(app.shown(R.id.resultsCard))
    }

    @Test
    fun combinePoolsTwoSpirits() {
        val app = launch().get()
        app.tap(R.id.subBlend)
        assertTrue(app.lit(R.id.subCombine))
        assertFalse(app.shown(R.id.groupTarget))
        app.type(R.id.compAVolume, "10")
        app.type(R.id.compAStrength, "60")
        app.type(R.id.compBVolume, "10")
        app.type(R.id.compBStrength, "40")
        assertTrue(app.shown(R.id.resultsGroupCombine))
        assertFalse(app.shown(R.id.resultsGroupDilution))
        assertEquals("19.87 L", app.primary(R.id.combPooledVol))
        assertEquals("50.3 % ABV", app.text(R.id.combPooledAbv))
        assertEquals("10.00 L", app.primary(R.id.combPureAlc))
        assertEquals("0.13 L", app.text(R.id.combContraction))

        app.type(R.id.compBStrength, "0")
        assertFalse(app.shown(R.id.resultsCard))
    }

    @Test
    fun solveSplitsTheBatchShowsTheRangeAndWarnsOutsideIt() {
        val app = launch().get()
        app.tap(R.id.subBlend, R.id.subSolve)
        app.type(R.id.solveAStrength, "40")
        app.type(R.id.solveBStrength, "60")
        assertEquals("Target must lie between 40.0 % ABV and 60.0 % ABV.", app.text(R.id.targetHint))
        assertTrue(app.shown(R.id.targetHint))
        app.type(R.id.targetAbv, "45")
        app.type(R.id.solveBatchSize, "100")
        assertTrue(app.shown(R.id.resultsGroupSolve))
        assertEquals("75.00 L", app.primary(R.id.solveSampleA))
        assertEquals("25.00 L", app.primary(R.id.solveSampleB))
        assertEquals("45.00 L", app.primary(R.id.solvePureAlc))
        assertEquals("100.00 L", app.primary(R.id.solveFinalTotal))

        app.type(R.id.targetAbv, "70")
        assertTrue(app.shown(R.id.resultsCard))
        assertFalse(app.shown(R.id.resultsGroupSolve))
        assertEquals(app.getString(R.string.msg_solve_out_of_range), app.text(R.id.resWarning))
    }

    @Test
    fun bottlerCasesGiveTheOrderVolumeWithWastageInMlOrCl() {
        val app = launch().get()
        app.tap(R.id.tabBottler)
        assertTrue(app.shown(R.id.bottlerCard))
        assertFalse(app.shown(R.id.cutCard))
        app.type(R.id.bottlerBottleSize, "700")
        app.type(R.id.bottlerPackSize, "6")
        app.type(R.id.bottlerCases, "10")
        app.type(R.id.bottlerWastage, "5")
        assertTrue(app.shown(R.id.bottlerCasesResultsGroup))
        assertEquals("42.00 L", app.primary(R.id.bottlerOrderVolume))
        assertEquals("44.10 L", app.primary(R.id.bottlerWithWastage))

        app.tap(R.id.bottlerUnitCl)
        assertEquals("70", app.text(R.id.bottlerBottleSize))
        assertEquals("cl", app.text(R.id.bottlerUnitBottleSize))
        assertEquals("42.00 L", app.primary(R.id.bottlerOrderVolume))

        app.type(R.id.bottlerCases, "")
        assertFalse(app.shown(R.id.resultsCard))
    }

    @Test
    fun bottlerVolumeGivesWholeCasesBottlesAndResidualFromPresets() {
        val app = launch().get()
        app.tap(R.id.tabBottler, R.id.bottlerModeVolume, R.id.bottlerPresetEu)
        assertTrue(app.shown(R.id.bottlerVolumeGroup))
        assertFalse(app.shown(R.id.bottlerCasesGroup))
        assertEquals("700", app.text(R.id.bottlerBottleSize))
        assertEquals("6", app.text(R.id.bottlerPackSize))
        assertTrue(app.lit(R.id.bottlerPresetEu))
        app.type(R.id.bottlerFinishedVolume, "100")
        assertEquals("23", app.text(R.id.bottlerWholeCases))
        assertEquals("138", app.text(R.id.bottlerWholeBottles))
        assertEquals("96.60 L", app.primary(R.id.bottlerTotalBottled))
        assertEquals("3.40 L", app.primary(R.id.bottlerResidual))
        // In mass the results add up to the mass typed: 100 L at 40 % is 94.8 kg.
        app.tap(R.id.unitMass)
        assertEquals("94.8", app.text(R.id.bottlerFinishedVolume))
        assertEquals("91.58 kg", app.primary(R.id.bottlerTotalBottled))
        assertEquals("3.22 kg", app.primary(R.id.bottlerResidual))
        app.tap(R.id.unitVol)

        app.tap(R.id.bottlerPresetGlobal)
        assertEquals("750", app.text(R.id.bottlerBottleSize))
        assertEquals("12", app.text(R.id.bottlerPackSize))
        assertFalse(app.lit(R.id.bottlerPresetEu))
        assertEquals("11", app.text(R.id.bottlerWholeCases))
    }

    @Test
    fun flavourFromFinishedVolumeGivesBaseWaterAndEachAdditive() {
        val app = launch().get()
        app.tap(R.id.tabFlavour)
        assertEquals("Finished volume", app.text(R.id.enhFirstLabel))
        app.type(R.id.flavourFinishedVolume, "100")
        app.type(R.id.flavourTargetAbv, "40")
        app.type(R.id.flavourBaseAbv, "60")
        app.type(R.id.flavourAdd1Dose, "10")
        app.type(R.id.flavourAdd1Abv, "20")
        app.tap(R.id.flavourAdd2UnitG)
        assertTrue(app.lit(R.id.flavourAdd2UnitG))
        app.type(R.id.flavourAdd2Dose, "50")
        app.type(R.id.flavourAdd2Density, "1.5")
        assertEquals("66.33 L", app.primary(R.id.flavBaseSpirit))
        assertEquals("29.33 L", app.primary(R.id.flavWaterAdd))
        assertEquals("1.00 L (1.00 kg)", app.text(R.id.flavAdd1Vol))
        assertEquals("3.33 L (5.00 kg)", app.text(R.id.flavAdd2Vol))
        assertEquals("0.00 L (0.00 kg)", app.text(R.id.flavAdd3Vol))
        assertEquals("40.00 L", app.primary(R.id.flavPureAlc))
        assertEquals("100.00 L", app.primary(R.id.flavFinalTotal))

        app.type(R.id.flavourTargetAbv, "70")
        assertFalse(app.shown(R.id.resultsCard))
    }

    @Test
    fun flavourFromBaseVolumeWorksForward() {
        val app = launch().get()
        app.tap(R.id.tabFlavour, R.id.enhModeBase)
        assertEquals("Base spirit volume", app.text(R.id.enhFirstLabel))
        assertEquals(app.getString(R.string.hint_enh_base), app.text(R.id.enhModeHint))
        app.type(R.id.flavourFinishedVolume, "60")
        app.type(R.id.flavourTargetAbv, "40")
        app.type(R.id.flavourBaseAbv, "60")
        app.type(R.id.flavourAdd1Dose, "10")
        app.type(R.id.flavourAdd1Abv, "20")
        assertEquals("60.00 L", app.primary(R.id.flavBaseSpirit))
        assertEquals("0.90 L", app.primary(R.id.flavAdd1Vol))
        assertEquals("29.55 L", app.primary(R.id.flavWaterAdd))
        assertEquals("90.45 L", app.primary(R.id.flavFinalTotal))
    }

    @Test
    fun unitTogglesRescaleInputsRelabelAndResultsFollow() {
        val app = launch().get()
        app.enterCut("100", "60", "40")

        app.tap(R.id.unitProof)
        assertEquals("120", app.text(R.id.sourceAbv))
        assertEquals("80", app.text(R.id.targetAbv))
        assertEquals("Proof", app.text(R.id.unitSourceStrength))
        assertEquals("66.67 L", app.primary(R.id.resWater))
        app.tap(R.id.unitAbv)
        assertEquals("60", app.text(R.id.sourceAbv))

        app.tap(R.id.unitMass)
        assertEquals("94.8", app.text(R.id.sourceVolume))
        assertEquals("kg", app.text(R.id.unitVolume))
        assertEquals("Finished mass", app.text(R.id.labelVolume))
        assertFalse(app.shown(R.id.contractionRowDilution))
        assertEquals("60.63 kg", app.primary(R.id.resWater))
        app.tap(R.id.unitVol)
        assertEquals("100", app.text(R.id.sourceVolume))

        app.tap(R.id.unitImperial)
        assertEquals("26.42", app.text(R.id.sourceVolume))
        assertEquals("gal", app.text(R.id.unitVolume))
        assertEquals("17.61 gal", app.primary(R.id.resWater))
    }

    @Test
    fun baseAndTargetStrengthsAreSharedBetweenCutAndFlavour() {
        val app = launch().get()
        app.type(R.id.sourceAbv, "55")
        assertEquals("55", app.text(R.id.flavourBaseAbv))
        app.type(R.id.flavourTargetAbv, "35")
        assertEquals("35", app.text(R.id.targetAbv))
    }

    @Test
    fun oneProductPillIsLit() {
        val app = launch().get()
        assertTrue(app.lit(R.id.productBrandy))
        app.tap(R.id.productWhisky)
        assertEquals(listOf(false, true, false, false),
            listOf(R.id.productBrandy, R.id.productWhisky, R.id.productRum, R.id.productVodka).map { app.lit(it) })
    }

    @Test
    fun pushButtonsCarryCutResultsToFlavourAndBottler() {
        val app = launch().get()
        app.tap(R.id.subReduce)
        app.enterCut("10", "60", "40")
        app.tap(R.id.pushDiluteFinalToEnhVol)
        assertTrue(app.shown(R.id.flavourCard))
        assertTrue(app.lit(R.id.enhModeBase))
        assertEquals("15", app.text(R.id.flavourFinishedVolume))

        app.tap(R.id.tabCut, R.id.pushDiluteFinalToBottlerVol)
        assertTrue(app.shown(R.id.bottlerCard))
        assertTrue(app.shown(R.id.bottlerVolumeGroup))
        assertEquals("15", app.text(R.id.bottlerFinishedVolume))

        app.tap(R.id.tabCut, R.id.subBlend)
        app.type(R.id.compAVolume, "10")
        app.type(R.id.compAStrength, "60")
        app.type(R.id.compBVolume, "10")
        app.type(R.id.compBStrength, "40")
        app.tap(R.id.pushCombineVolToBottlerVol)
        assertTrue(app.shown(R.id.bottlerCard))
        assertEquals("19.87", app.text(R.id.bottlerFinishedVolume))
        app.tap(R.id.tabCut, R.id.pushCombineVolToEnhVol)
        assertTrue(app.shown(R.id.flavourCard))
        assertEquals("19.87", app.text(R.id.flavourFinishedVolume))
        app.tap(R.id.tabCut, R.id.pushCombineAbvToEnhStrength)
        assertTrue(app.shown(R.id.flavourCard))
        assertEquals("50.33", app.text(R.id.flavourBaseAbv))
    }

    @Test
    fun pushButtonsCarryBottlerAndFlavourResultsToCutAndBottler() {
        val app = launch().get()
        app.tap(R.id.tabBottler)
        app.type(R.id.bottlerBottleSize, "700")
        app.type(R.id.bottlerPackSize, "6")
        app.type(R.id.bottlerCases, "10")
        app.type(R.id.bottlerWastage, "5")
        app.tap(R.id.subReduce, R.id.pushBottlerWastageToCutVol)
        assertTrue(app.shown(R.id.cutCard))
        assertTrue(app.lit(R.id.subBatch))
        assertEquals("44.1", app.text(R.id.sourceVolume))

        app.tap(R.id.tabFlavour)
        app.type(R.id.flavourFinishedVolume, "100")
        app.type(R.id.flavourTargetAbv, "40")
        app.type(R.id.flavourBaseAbv, "60")
        app.tap(R.id.pushFlavBaseToDiluteVol)
        assertTrue(app.shown(R.id.cutCard))
        assertTrue(app.lit(R.id.subReduce))
        assertEquals("66.67", app.text(R.id.sourceVolume))
        app.tap(R.id.tabFlavour, R.id.pushFlavHeadlineToBottlerVol)
        assertTrue(app.shown(R.id.bottlerCard))
        assertTrue(app.shown(R.id.bottlerVolumeGroup))
        assertEquals("100", app.text(R.id.bottlerFinishedVolume))
    }

    @Test
    fun bindingBindsTheAppLayoutAndNamesAMissingView() {
        val context = RuntimeEnvironment.getApplication().also { it.setTheme(R.style.Theme_Neatly) }
        val binding = ActivityMainBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.root, binding.cutCard.rootView)
        assertEquals(R.id.wordmarkText, binding.wordmarkText.id)

        val error = runCatching { ActivityMainBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        assertEquals("Missing required view with ID: com.melrorio.app:id/ageGateCheckbox", error?.message)
    }
}
