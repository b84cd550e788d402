package com.melrorio.app

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView

/**
 * Every view this screen uses is held in a lateinit field and filled by bindViews. Reading any of
 * these fields before bindViews has run throws UninitializedPropertyAccessException, so bindViews
 * has to run before any code that reads a view.
 */
class MainActivity : AppCompatActivity() {

    // ===== Tabs =====
    private lateinit var tabCut: TextView
    private lateinit var tabBottler: TextView
    private lateinit var tabFlavour: TextView

    // ===== Blend =====
    private lateinit var cutCard: MaterialCardView
    private lateinit var blendSubTabs: View
    private lateinit var subBatch: TextView
    private lateinit var subReduce: TextView
    private lateinit var subBlend: TextView
    private lateinit var subCombine: TextView
    private lateinit var subSolve: TextView

    private lateinit var groupSingle: View
    private lateinit var groupCombine: View
    private lateinit var groupSolve: View
    private lateinit var groupTarget: View

    private lateinit var labelVolume: TextView
    private lateinit var labelSourceStrength: TextView
    private lateinit var targetHint: TextView
    private lateinit var modeHint: TextView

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

    // ===== Bottler =====

    private lateinit var bottlerCard: MaterialCardView
    private lateinit var bottlerModeCases: TextView
    private lateinit var bottlerModeVolume: TextView

    // ===== Export =====
    private lateinit var exportContainer: View
    private lateinit var btnExportPdf: View
    private lateinit var btnExportTsv: View

    // ===== App-wide unit toggles =====
    private lateinit var unitAbv: TextView
    private lateinit var unitMetric: TextView
    private lateinit var unitImperial: TextView
    private lateinit var unitMass: TextView

    // ===== App-wide product toggle and input unit labels =====
    private lateinit var productBrandy: TextView
    private lateinit var productWhisky: TextView
    private lateinit var productRum: TextView
    private lateinit var productVodka: TextView
    private lateinit var unitCompAVolume: TextView
    private lateinit var unitCompAStrength: TextView
    private lateinit var unitCompBVolume: TextView
    private lateinit var unitCompBStrength: TextView

    // ===== Age gate =====
    private lateinit var ageGateOverlay: View
    private lateinit var ageGateCheckbox: CheckBox
    private lateinit var ageGateEnterButton: TextView
    private lateinit var ageGateExitButton: TextView

    // ---- Bottler inputs ----
    private lateinit var bottlerPresetGlobal: TextView
    private lateinit var bottlerPresetEu: TextView
    private lateinit var bottlerPresetUs: TextView
    private lateinit var bottlerPresetRsa: TextView
    private lateinit var bottlerUnitMl: TextView
    private lateinit var bottlerUnitCl: TextView
    private lateinit var bottlerBottleSize: EditText
    private lateinit var bottlerUnitBottleSize: TextView
    private lateinit var bottlerPackSize: EditText
    private lateinit var bottlerCasesGroup: View
    private lateinit var bottlerCases: EditText
    private lateinit var bottlerVolumeGroup: View
    private lateinit var labelBottlerFinishedVolume: TextView
    private lateinit var bottlerFinishedVolume: EditText
    private lateinit var bottlerUnitFinishedVolume: TextView
    private lateinit var bottlerWastage: EditText

    // ---- Flavoured Spirit ----
    private lateinit var flavourCard: MaterialCardView
    private lateinit var enhModeFinished: TextView
    private lateinit var enhModeBase: TextView
    private lateinit var enhModeHint: TextView
    private lateinit var enhFirstLabel: TextView
    private lateinit var flavBaseSpirit: TextView
    private lateinit var flavourFinishedVolume: EditText
    private lateinit var flavourTargetAbv: EditText
    private lateinit var flavourBaseAbv: EditText
    private lateinit var flavourUnitVolume: TextView
    private lateinit var flavourUnitTargetStrength: TextView
    private lateinit var flavourUnitBaseStrength: TextView
    /**
     * The seven flavourAdd arrays run in parallel. Index 0, 1 and 2 hold the views for additions
     * 1, 2 and 3, so code working on one addition must use the same index in every array.
     */
    private lateinit var flavourAddName: Array<EditText>
    private lateinit var flavourAddDose: Array<EditText>
    private lateinit var flavourAddAbv: Array<EditText>
    private lateinit var flavourAddDensity: Array<EditText>
    private lateinit var flavourAddUnitMl: Array<TextView>
    private lateinit var flavourAddUnitG: Array<TextView>
    private lateinit var flavourAddUnitDrops: Array<TextView>
    private lateinit var flavWaterAdd: TextView
    /**
     * The per-addition result views are separate numbered fields rather than arrays. Their
     * numbering starts at 1, so flavAdd1Vol goes with index 0 of the flavourAdd arrays,
     * flavAdd2Vol with index 1 and flavAdd3Vol with index 2.
     */
    private lateinit var flavAdd1VolLabel: TextView
    private lateinit var flavAdd1Vol: TextView
    private lateinit var flavAdd2VolLabel: TextView
    private lateinit var flavAdd2Vol: TextView
    private lateinit var flavAdd3VolLabel: TextView
    private lateinit var flavAdd3Vol: TextView
    private lateinit var flavFinalTotal: TextView
    private lateinit var flavPureAlc: TextView

    // ===== Results =====
    private lateinit var resultsCard: MaterialCardView
    private lateinit var resultsGroupDilution: View
    private lateinit var resultsGroupCombine: View
    private lateinit var resultsGroupSolve: View
    private lateinit var resultsGroupBottler: View
    private lateinit var resultsGroupFlavour: View
    private lateinit var contractionRowDilution: View
    private lateinit var contractionRowCombine: View
    private lateinit var bottlerCasesResultsGroup: View
    private lateinit var bottlerVolumeResultsGroup: View
    private lateinit var resRow1Label: TextView
    private lateinit var resRow2Label: TextView
    private lateinit var resWater: TextView
    private lateinit var resFinalVol: TextView
    private lateinit var resPureAlc: TextView
    private lateinit var resContraction: TextView
    private lateinit var resWarning: TextView
    private lateinit var combPooledVol: TextView
    private lateinit var combPooledAbv: TextView
    private lateinit var combPureAlc: TextView
    private lateinit var combContraction: TextView
    private lateinit var labelSolveBatchSize: TextView
    private lateinit var solveSampleA: TextView
    private lateinit var solveSampleB: TextView
    private lateinit var solvePureAlc: TextView
    private lateinit var solveFinalTotal: TextView

    private lateinit var bottlerOrderVolume: TextView
    private lateinit var bottlerWithWastage: TextView
    private lateinit var bottlerWholeCases: TextView
    private lateinit var bottlerWholeBottles: TextView
    private lateinit var bottlerResidual: TextView
    private lateinit var bottlerTotalBottled: TextView

    // ---- Push buttons that copy a result into another tab's input ----
    private lateinit var pushDiluteFinalToEnhVol: TextView
    private lateinit var pushDiluteFinalToBottlerVol: TextView
    private lateinit var pushCombineVolToEnhVol: TextView
    private lateinit var pushCombineVolToBottlerVol: TextView
    private lateinit var pushCombineAbvToEnhStrength: TextView
    private lateinit var pushBottlerWastageToCutVol: TextView
    private lateinit var pushFlavBaseToDiluteVol: TextView
    private lateinit var pushFlavHeadlineToBottlerVol: TextView

    private lateinit var footerText: TextView

    // Looks up every layout view by id and stores it in its field.
    private fun bindViews() {
        // findViewById only searches the layout that is already set as the content view, so this
        // method must run after setContentView. The declared type of each field sets the generic
        // type of its lookup. If the view behind an id is of a different class, the cast fails on
        // that assignment with a ClassCastException. An id that is missing from the layout gives
        // null, and the non-null field rejects it at the assignment, so a layout mismatch shows up
        // here and not at first use.
        sourceVolume = findViewById(R.id.sourceVolume)
        sourceAbv = findViewById(R.id.sourceAbv)
        targetAbv = findViewById(R.id.targetAbv)
        compAVolume = findViewById(R.id.compAVolume)
        compAStrength = findViewById(R.id.compAStrength)
        compBVolume = findViewById(R.id.compBVolume)
        compBStrength = findViewById(R.id.compBStrength)
        solveAStrength = findViewById(R.id.solveAStrength)
        solveBStrength = findViewById(R.id.solveBStrength)
        solveBatchSize = findViewById(R.id.solveBatchSize)
        cutCard = findViewById(R.id.cutCard)
        groupSingle = findViewById(R.id.groupSingle)
        groupCombine = findViewById(R.id.groupCombine)
        groupSolve = findViewById(R.id.groupSolve)
        groupTarget = findViewById(R.id.groupTarget)
        blendSubTabs = findViewById(R.id.blendSubTabs)
        targetHint = findViewById(R.id.targetHint)
        modeHint = findViewById(R.id.modeHint)
        labelVolume = findViewById(R.id.labelVolume)
        labelSourceStrength = findViewById(R.id.labelSourceStrength)
        subBatch = findViewById(R.id.subBatch)
        subReduce = findViewById(R.id.subReduce)
        subBlend = findViewById(R.id.subBlend)
        subCombine = findViewById(R.id.subCombine)
        subSolve = findViewById(R.id.subSolve)
        bottlerCard = findViewById(R.id.bottlerCard)
        bottlerModeCases = findViewById(R.id.bottlerModeCases)
        bottlerModeVolume = findViewById(R.id.bottlerModeVolume)
        bottlerPresetGlobal = findViewById(R.id.bottlerPresetGlobal)
        bottlerPresetEu = findViewById(R.id.bottlerPresetEu)
        bottlerPresetUs = findViewById(R.id.bottlerPresetUs)
        bottlerPresetRsa = findViewById(R.id.bottlerPresetRsa)
        bottlerUnitMl = findViewById(R.id.bottlerUnitMl)
        bottlerUnitCl = findViewById(R.id.bottlerUnitCl)
        bottlerBottleSize = findViewById(R.id.bottlerBottleSize)
        bottlerUnitBottleSize = findViewById(R.id.bottlerUnitBottleSize)
        bottlerPackSize = findViewById(R.id.bottlerPackSize)
        bottlerCasesGroup = findViewById(R.id.bottlerCasesGroup)
        bottlerCases = findViewById(R.id.bottlerCases)
        bottlerVolumeGroup = findViewById(R.id.bottlerVolumeGroup)
        labelBottlerFinishedVolume = findViewById(R.id.labelBottlerFinishedVolume)
        bottlerFinishedVolume = findViewById(R.id.bottlerFinishedVolume)
        bottlerUnitFinishedVolume = findViewById(R.id.bottlerUnitFinishedVolume)
        bottlerWastage = findViewById(R.id.bottlerWastage)
        flavourCard = findViewById(R.id.flavourCard)
        enhModeFinished = findViewById(R.id.enhModeFinished)
        enhModeBase = findViewById(R.id.enhModeBase)
        enhModeHint = findViewById(R.id.enhModeHint)
        enhFirstLabel = findViewById(R.id.enhFirstLabel)
        flavourFinishedVolume = findViewById(R.id.flavourFinishedVolume)
        flavourTargetAbv = findViewById(R.id.flavourTargetAbv)
        flavourBaseAbv = findViewById(R.id.flavourBaseAbv)
        flavourUnitVolume = findViewById(R.id.flavourUnitVolume)
        flavourUnitTargetStrength = findViewById(R.id.flavourUnitTargetStrength)
        flavourUnitBaseStrength = findViewById(R.id.flavourUnitBaseStrength)
        // Each arrayOf holds exactly three lookups, in the order addition 1, 2, 3. Adding another
        // addition means extending all seven arrays together so their indices stay aligned.
        flavourAddName = arrayOf(findViewById(R.id.flavourAdd1Name), findViewById(R.id.flavourAdd2Name), findViewById(R.id.flavourAdd3Name))
        flavourAddDose = arrayOf(findViewById(R.id.flavourAdd1Dose), findViewById(R.id.flavourAdd2Dose), findViewById(R.id.flavourAdd3Dose))
        flavourAddAbv = arrayOf(findViewById(R.id.flavourAdd1Abv), findViewById(R.id.flavourAdd2Abv), findViewById(R.id.flavourAdd3Abv))
        flavourAddDensity = arrayOf(findViewById(R.id.flavourAdd1Density), findViewById(R.id.flavourAdd2Density), findViewById(R.id.flavourAdd3Density))
        flavourAddUnitMl = arrayOf(findViewById(R.id.flavourAdd1UnitMl), findViewById(R.id.flavourAdd2UnitMl), findViewById(R.id.flavourAdd3UnitMl))
        flavourAddUnitG = arrayOf(findViewById(R.id.flavourAdd1UnitG), findViewById(R.id.flavourAdd2UnitG), findViewById(R.id.flavourAdd3UnitG))
        flavourAddUnitDrops = arrayOf(findViewById(R.id.flavourAdd1UnitDrops), findViewById(R.id.flavourAdd2UnitDrops), findViewById(R.id.flavourAdd3UnitDrops))
        resultsCard = findViewById(R.id.resultsCard)
        resultsGroupDilution = findViewById(R.id.resultsGroupDilution)
        resultsGroupCombine = findViewById(R.id.resultsGroupCombine)
        resultsGroupSolve = findViewById(R.id.resultsGroupSolve)
        resultsGroupBottler = findViewById(R.id.resultsGroupBottler)
        resultsGroupFlavour = findViewById(R.id.resultsGroupFlavour)
        contractionRowDilution = findViewById(R.id.contractionRowDilution)
        contractionRowCombine = findViewById(R.id.contractionRowCombine)
        bottlerCasesResultsGroup = findViewById(R.id.bottlerCasesResultsGroup)
        bottlerVolumeResultsGroup = findViewById(R.id.bottlerVolumeResultsGroup)
        resRow1Label = findViewById(R.id.resRow1Label)
        resRow2Label = findViewById(R.id.resRow2Label)
        resWater = findViewById(R.id.resWater)
        resFinalVol = findViewById(R.id.resFinalVol)
        resPureAlc = findViewById(R.id.resPureAlc)
        resContraction = findViewById(R.id.resContraction)
        combPooledVol = findViewById(R.id.combPooledVol)
        combPooledAbv = findViewById(R.id.combPooledAbv)
        combPureAlc = findViewById(R.id.combPureAlc)
        combContraction = findViewById(R.id.combContraction)
        labelSolveBatchSize = findViewById(R.id.labelSolveBatchSize)
        solveSampleA = findViewById(R.id.solveSampleA)
        solveSampleB = findViewById(R.id.solveSampleB)
        solvePureAlc = findViewById(R.id.solvePureAlc)
        solveFinalTotal = findViewById(R.id.solveFinalTotal)
        bottlerOrderVolume = findViewById(R.id.bottlerOrderVolume)
        bottlerWithWastage = findViewById(R.id.bottlerWithWastage)
        bottlerWholeCases = findViewById(R.id.bottlerWholeCases)
        bottlerWholeBottles = findViewById(R.id.bottlerWholeBottles)
        bottlerResidual = findViewById(R.id.bottlerResidual)
        bottlerTotalBottled = findViewById(R.id.bottlerTotalBottled)
        flavBaseSpirit = findViewById(R.id.flavBaseSpirit)
        flavWaterAdd = findViewById(R.id.flavWaterAdd)
        flavAdd1VolLabel = findViewById(R.id.flavAdd1VolLabel)
        flavAdd1Vol = findViewById(R.id.flavAdd1Vol)
        flavAdd2VolLabel = findViewById(R.id.flavAdd2VolLabel)
        flavAdd2Vol = findViewById(R.id.flavAdd2Vol)
        flavAdd3VolLabel = findViewById(R.id.flavAdd3VolLabel)
        flavAdd3Vol = findViewById(R.id.flavAdd3Vol)
        flavPureAlc = findViewById(R.id.flavPureAlc)
        flavFinalTotal = findViewById(R.id.flavFinalTotal)
        pushDiluteFinalToEnhVol = findViewById(R.id.pushDiluteFinalToEnhVol)
        pushDiluteFinalToBottlerVol = findViewById(R.id.pushDiluteFinalToBottlerVol)
        pushCombineVolToEnhVol = findViewById(R.id.pushCombineVolToEnhVol)
        pushCombineVolToBottlerVol = findViewById(R.id.pushCombineVolToBottlerVol)
        pushCombineAbvToEnhStrength = findViewById(R.id.pushCombineAbvToEnhStrength)
        pushBottlerWastageToCutVol = findViewById(R.id.pushBottlerWastageToCutVol)
        pushFlavBaseToDiluteVol = findViewById(R.id.pushFlavBaseToDiluteVol)
        pushFlavHeadlineToBottlerVol = findViewById(R.id.pushFlavHeadlineToBottlerVol)
        resWarning = findViewById(R.id.resWarning)
        footerText = findViewById(R.id.footerText)
        wordmarkText = findViewById(R.id.wordmarkText)
        updateBanner = findViewById(R.id.updateBanner)
        exportContainer = findViewById(R.id.exportContainer)
        btnExportPdf = findViewById(R.id.btnExportPdf)
        btnExportTsv = findViewById(R.id.btnExportTsv)
        unitAbv = findViewById(R.id.unitAbv)
        unitProof = findViewById(R.id.unitProof)
        unitMetric = findViewById(R.id.unitMetric)
        unitImperial = findViewById(R.id.unitImperial)
        unitVol = findViewById(R.id.unitVol)
        unitMass = findViewById(R.id.unitMass)
        productBrandy = findViewById(R.id.productBrandy)
        productWhisky = findViewById(R.id.productWhisky)
        productRum = findViewById(R.id.productRum)
        productVodka = findViewById(R.id.productVodka)
        unitVolume = findViewById(R.id.unitVolume)
        unitSourceStrength = findViewById(R.id.unitSourceStrength)
        unitTargetStrength = findViewById(R.id.unitTargetStrength)
        unitCompAVolume = findViewById(R.id.unitCompAVolume)
        unitCompAStrength = findViewById(R.id.unitCompAStrength)
        unitCompBVolume = findViewById(R.id.unitCompBVolume)
        unitCompBStrength = findViewById(R.id.unitCompBStrength)
        unitSolveAStrength = findViewById(R.id.unitSolveAStrength)
        unitSolveBStrength = findViewById(R.id.unitSolveBStrength)
        unitSolveBatchSize = findViewById(R.id.unitSolveBatchSize)
        // The lookups do not depend on each other, so their order in this method does not matter.
        // The whole method only has to finish before any field is read.
        tabCut = findViewById(R.id.tabCut)
        tabBottler = findViewById(R.id.tabBottler)
        tabFlavour = findViewById(R.id.tabFlavour)
        ageGateOverlay = findViewById(R.id.ageGateOverlay)
        ageGateCheckbox = findViewById(R.id.ageGateCheckbox)
        ageGateEnterButton = findViewById(R.id.ageGateEnterButton)
        ageGateExitButton = findViewById(R.id.ageGateExitButton)
    }

}
