/*
 * Runs a single-screen spirits calculator with three top-level tabs: Cut, Bottler and Flavour.
 * onCreate binds every layout view, attaches listeners, and then paints the starting state. After
 * that, each text edit and each toggle goes through recalculate(), which picks one calculateX
 * method from topTab, mode and bottlerVolumeMode. Those methods read inputs with readVolume and
 * readStrength, which turn the displayed units (gallons, kg, lb, proof) into litres and ABV before
 * calling SpiritsMath. The matching showX method then formats the result back into the current
 * units and stores a string map for export. The unit flags are shared by parsing and formatting,
 * so every toggle rescales the entered numbers first, then flips its flag, then refreshes labels
 * and recalculates.
 */
package com.melrorio.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.melrorio.app.SpiritsMath.DoseUnit
import java.util.Calendar
import java.util.Locale
import kotlin.math.floor
import kotlinx.coroutines.launch

/**
 * The activity owns every view reference, every mode flag and the per-section export maps. Nothing
 * is persisted except the age confirmation.
 */
@Suppress("PrivatePropertyName", "MagicNumber", "LargeClass", "TooManyFunctions")
class MainActivity : AppCompatActivity() {

    // ---- UI references ----------------------------------------------------
    private lateinit var exportContainer: View
    private lateinit var btnExportTsv: View
    private lateinit var btnExportPdf: View

    private lateinit var footerText: TextView
    private lateinit var wordmarkText: TextView
    private lateinit var updateBanner: MaterialCardView

    /**
     * Decides which card applyTopTab shows and which family of calculations recalculate runs. It
     * starts on CUT.
     */
    private var topTab: TopTab = TopTab.CUT
    private lateinit var tabCut: TextView
    private lateinit var tabBottler: TextView
    private lateinit var tabFlavour: TextView

    // Last pooled ABV computed on Combine, or null when there is none.
    private var lastCombinePooledAbv: Double? = null

    /**
     * When true, strength fields hold US proof. readStrength converts them to ABV and
     * formatStrength writes proof back out.
     */
    private var isProofMode = false
    /**
     * When true, quantities are US gallons, or pounds when isMassMode is also on.
     */
    private var isImperialMode = false
    /**
     * When true, quantity fields hold a mass. readVolume needs an ABV from abvForVolumeField to
     * turn that mass into litres.
     */
    private var isMassMode = false

    // ---- Unit toggles -----------------------------------------------------
    private lateinit var unitAbv: TextView
    private lateinit var unitProof: TextView
    private lateinit var unitMetric: TextView
    private lateinit var unitImperial: TextView
    private lateinit var unitVol: TextView
    private lateinit var unitMass: TextView

    // ---- Data Vaults for Exports ----
    private val defaultCutData = mapOf(
        "Cut_Mode" to "None",
        "Cut_Target_Vol" to "0.00 L",
        "Cut_Base_Vol" to "0.00 L",
        "Cut_Base_Strength" to "0.0 % ABV",
        "Cut_Target_Strength" to "0.0 % ABV",
        "Cut_Base_Spirit" to "0.00 L",
        "Cut_Water" to "0.00 L",
        "Cut_Pure_Alcohol" to "0.00 L",
        "Cut_Contraction" to "0.00 L"
    )

    /**
     * As with the Cut placeholders, these rows are exported for a section that has not yet
     * produced a result of its own.
     */
    private val defaultBottlerData = mapOf(
        "Bottler_Mode" to "None",
        "Bottler_Order_Vol" to "0.00 L",
        "Bottler_Base_Spirit" to "0.00 L",
        "Bottler_Water" to "0.00 L",
        "Bottler_Contraction" to "0.00 L"
    )

    private val defaultEnhancingData = mapOf(
        "Enh_Mode" to "None",
        "Enh_Base_Spirit" to "0.00 L",
        "Enh_Water" to "0.00 L",
        "Enh_Additive_1" to "0.00 L",
        "Enh_Additive_2" to "0.00 L",
        "Enh_Additive_3" to "0.00 L",
        "Enh_Pure_Alcohol" to "0.00 L",
        "Enh_Total_Volume" to "0.00 L"
    )

    /**
     * Each map stays null until its section first shows a result, and each showX replaces it
     * whole. Later invalid input hides the results card but leaves the last map in place, so
     * exports carry the most recent successful result.
     */
    private var cutExportData: Map<String, String>? = null
    private var bottlerExportData: Map<String, String>? = null
    private var enhancingExportData: Map<String, String>? = null

    // ---- App update -------------------------------------------------------
    // Once the user returns from the install-permission screen, install if allowed.
    private val installPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs when the user comes back from the settings screen. If permission is still
            // missing, nothing happens and the banner stays as it was.
            if (Updater.canInstall(this)) Updater.install(this)
        }

    // ---- Lifecycle --------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Must come first, because every later call reads lateinit view fields; touching one
        // before it is assigned throws UninitializedPropertyAccessException.
        bindViews()
        buildWordmark()
        populateFooter()

        // wireInputs adds the recalculating watcher before wireSharedStrengths adds the sync
        // watcher. An edit to a linked strength therefore recalculates, and then its copy into the
        // partner field triggers the partner's own recalculate.
        wireInputs()
        wireSharedStrengths()
        wireUnitToggles()
        wireProductPills()

        wireTopTabs()
        wireSubTabs()
        wireBottlerMode()
        wireBottlerPresets()
        wireBottlerUnitToggle()
        wireFlavourUnitPills()
        wireEnhancingMode()

        wirePushButtons()
        wireUpdateBanner()
        wireExportButtons()

        // The overlay is set up after wiring, so the calculator underneath is fully live even
        // while the gate covers it.
        checkAgeGate()

        // Context-aware initialization
        updateToggleVisuals()
        updateUnitLabels()
        applyMassVisibility()
        applyEnhancingMode()
        applyBottlerMode()
        applyMode()
        applyTopTab()
        updateDynamicLabels()
    }

    override fun onResume() {
        super.onResume()
        // Checks again on each resume, but skips the check once the banner is showing, so a found
        // update is not looked up repeatedly.
        if (updateBanner.visibility != View.VISIBLE) checkForUpdate()
    }

    // ---- UI setup ---------------------------------------------------------

    private fun checkAgeGate() {
        // The confirmation is a single boolean in private preferences. Nothing in this activity
        // sets it back to false, so once it is stored the gate is skipped on every later launch.
        val prefs = getSharedPreferences("neatly_prefs", MODE_PRIVATE)
        val isVerified = prefs.getBoolean("isAgeVerified", false)

        if (isVerified) {
            ageGateOverlay.visibility = View.GONE
        } else {
            ageGateOverlay.visibility = View.VISIBLE

            // The listeners are attached only on the unverified path; a verified user never gets
            // handlers on the hidden overlay.
            ageGateEnterButton.setOnClickListener {
                if (ageGateCheckbox.isChecked) {
                    // apply() writes the preference in the background, while the overlay is hidden
                    // at once without waiting for the write.
                    prefs.edit().putBoolean("isAgeVerified", true).apply()
                    ageGateOverlay.visibility = View.GONE
                } else {
                    Toast.makeText(this, R.string.age_gate_warning, Toast.LENGTH_SHORT).show()
                }
            }

            ageGateExitButton.setOnClickListener {
                // Finishes this activity and any activities below it in the same task, so
                // declining the gate leaves the app.
                finishAffinity()
            }
        }
    }

    // ---- Age Gate fields --------------------------------------------------
    private lateinit var ageGateOverlay: View
    private lateinit var ageGateCheckbox: CheckBox
    private lateinit var ageGateEnterButton: TextView
    private lateinit var ageGateExitButton: TextView

    // ---- CUT tab --------------------------------------------------------
    private lateinit var cutCard: MaterialCardView
    private lateinit var modeHint: TextView
    private lateinit var sourceVolume: EditText
    private lateinit var sourceAbv: EditText
    private lateinit var targetAbv: EditText
    private lateinit var targetHint: TextView
    private lateinit var unitVolume: TextView
    private lateinit var unitSourceStrength: TextView
    private lateinit var unitTargetStrength: TextView

    /**
     * The Cut sub-mode. BLEND_COMBINE and BLEND_SOLVE both light the Blend pill and show the blend
     * sub-tabs; they differ only in which group and calculation is used.
     */
    private var mode: Mode = Mode.BATCH

    private enum class Mode { BATCH, REDUCE, BLEND_COMBINE, BLEND_SOLVE }

    private lateinit var subBatch: TextView
    private lateinit var subReduce: TextView
    private lateinit var subBlend: TextView
    private lateinit var subCombine: TextView
    private lateinit var subSolve: TextView
    /**
     * Visible only in the two blend modes, where it holds the Combine and Solve pills.
     */
    private lateinit var blendSubTabs: View

    /**
     * The input groups that applyMode swaps. groupTarget is shared by Batch, Reduce and Solve,
     * which all read targetAbv.
     */
    private lateinit var groupSingle: View
    private lateinit var groupCombine: View
    private lateinit var groupSolve: View
    private lateinit var groupTarget: View

    /**
     * Each showX method makes exactly one of these result groups visible and hides the rest.
     */
    private lateinit var resultsGroupDilution: View
    private lateinit var resultsGroupCombine: View
    private lateinit var resultsGroupSolve: View

    // ---- Bottler tab ------------------------------------------------------
    private lateinit var bottlerCard: MaterialCardView

    // Which top-level area is in view.
    private enum class TopTab { CUT, BOTTLER, FLAVOUR }

    private lateinit var bottlerFinishedVolume: EditText
    private lateinit var bottlerUnitFinishedVolume: TextView
    private lateinit var bottlerUnitBottleSize: TextView
    private lateinit var bottlerUnitMl: TextView
    private lateinit var bottlerUnitCl: TextView
    private lateinit var bottlerPresetUs: TextView
    private lateinit var bottlerPresetEu: TextView
    private lateinit var bottlerPresetRsa: TextView
    private lateinit var bottlerPresetGlobal: TextView
    private lateinit var resultsGroupBottler: View

    // ---- Flavour / Enhancing tab ----------------------------------------
    private lateinit var flavourCard: MaterialCardView
    private lateinit var flavourFinishedVolume: EditText
    private lateinit var flavourBaseAbv: EditText
    private lateinit var flavourTargetAbv: EditText
    private lateinit var flavourUnitVolume: TextView
    private lateinit var flavourUnitBaseStrength: TextView
    private lateinit var flavourUnitTargetStrength: TextView
    /**
     * The additive arrays are indexed 0 to 2, one index per additive row. bindViews fills each one
     * in row order, so index i means the same additive in every array.
     */
    private lateinit var flavourAddName: Array<EditText>
    private lateinit var flavourAddAbv: Array<EditText>
    private lateinit var flavourAddDose: Array<EditText>
    private lateinit var flavourAddDensity: Array<EditText>
    private lateinit var flavourAddUnitMl: Array<TextView>
    private lateinit var flavourAddUnitG: Array<TextView>
    private lateinit var flavourAddUnitDrops: Array<TextView>
    /**
     * Holds the dose unit for each additive slot; every slot starts at ml per litre.
     * setFlavourUnit replaces one entry and calculateFlavour passes it to SpiritsMath with the
     * dose.
     */
    private val flavourAddUnit = arrayOf(
        DoseUnit.ML_PER_L,
        DoseUnit.ML_PER_L,
        DoseUnit.ML_PER_L
    )
    private lateinit var enhModeBase: TextView
    private lateinit var enhModeFinished: TextView
    private lateinit var enhModeHint: TextView
    private lateinit var enhFirstLabel: TextView
    private lateinit var flavBaseSpirit: TextView
    private lateinit var flavWaterAdd: TextView
    private lateinit var flavAdd1Vol: TextView
    private lateinit var flavAdd1VolLabel: TextView
    private lateinit var flavAdd2Vol: TextView
    private lateinit var flavAdd2VolLabel: TextView
    private lateinit var flavAdd3Vol: TextView
    private lateinit var flavAdd3VolLabel: TextView
    private lateinit var flavPureAlc: TextView
    private lateinit var flavFinalTotal: TextView

    /** The product the calculations are set for. */
    private enum class Product { BRANDY, WHISKY, RUM, VODKA }

    /** Currently selected product. */
    private var selectedProduct: Product = Product.BRANDY
    private lateinit var productBrandy: TextView
    private lateinit var productWhisky: TextView
    private lateinit var productRum: TextView
    private lateinit var productVodka: TextView

    // ---- Bottler target mode: Cases / Volume ----------------------------
    private lateinit var bottlerModeCases: TextView
    private lateinit var bottlerModeVolume: TextView
    private lateinit var bottlerCasesGroup: View
    private lateinit var bottlerVolumeGroup: View
    private lateinit var bottlerCasesResultsGroup: View
    private lateinit var bottlerVolumeResultsGroup: View
    private lateinit var bottlerPackSize: EditText
    private lateinit var bottlerCases: EditText
    private lateinit var bottlerBottleSize: EditText
    private lateinit var bottlerWastage: EditText
    private lateinit var bottlerTotalBottled: TextView
    private lateinit var bottlerWholeBottles: TextView
    private lateinit var bottlerResidual: TextView
    private lateinit var bottlerOrderVolume: TextView
    private lateinit var bottlerWholeCases: TextView
    private lateinit var bottlerWithWastage: TextView
    private lateinit var resultsGroupFlavour: View

    /**
     * False is cases mode, where cases and bottles give an order volume. True is volume mode,
     * where a finished volume gives whole cases and the residual.
     */
    private var bottlerVolumeMode: Boolean = false

    // ---- Results card ---------------------------------------------------
    private lateinit var resultsCard: MaterialCardView
    private lateinit var resRow1Label: TextView
    private lateinit var resRow2Label: TextView
    private lateinit var resFinalVol: TextView
    private lateinit var resWater: TextView
    private lateinit var resPureAlc: TextView
    private lateinit var resContraction: TextView
    private lateinit var resWarning: TextView
    private lateinit var contractionRowDilution: View
    private lateinit var contractionRowCombine: View
    /**
     * When true, the bottle-size field is in centilitres. Calculations multiply it by 10 to get
     * millilitres.
     */
    private var bottlerInCl: Boolean = false
    /**
     * When true, the first Flavour field is the base spirit volume rather than the finished
     * volume. This selects calculateFlavourFromBase and changes which strength abvForVolumeField
     * pairs with that field.
     */
    private var enhBaseMode: Boolean = false

    // ---- COMBINE tab fields ---------------------------------------------
    private lateinit var compAVolume: EditText
    private lateinit var compAStrength: EditText
    private lateinit var compBVolume: EditText
    private lateinit var compBStrength: EditText
    private lateinit var unitCompAVolume: TextView
    private lateinit var unitCompAStrength: TextView
    private lateinit var unitCompBVolume: TextView
    private lateinit var unitCompBStrength: TextView

    // ---- SOLVE tab fields -----------------------------------------------
    private lateinit var labelSourceStrength: TextView
    private lateinit var solveBatchSize: EditText
    private lateinit var solveAStrength: EditText
    private lateinit var solveBStrength: EditText
    private lateinit var unitSolveBatchSize: TextView
    private lateinit var unitSolveAStrength: TextView
    private lateinit var unitSolveBStrength: TextView
    private lateinit var labelSolveBatchSize: TextView
    private lateinit var solveSampleA: TextView
    private lateinit var solveSampleB: TextView
    private lateinit var solvePureAlc: TextView
    private lateinit var solveFinalTotal: TextView

    // ---- Result fields for combine mode ---------------------------------
    private lateinit var labelVolume: TextView
    private lateinit var combPooledVol: TextView
    private lateinit var combPooledAbv: TextView
    private lateinit var combPureAlc: TextView
    private lateinit var combContraction: TextView

    private lateinit var labelBottlerFinishedVolume: TextView

    // ---- Push buttons ---------------------------------------------------
    private lateinit var pushDiluteFinalToBottlerVol: TextView
    private lateinit var pushDiluteFinalToEnhVol: TextView
    private lateinit var pushCombineVolToBottlerVol: TextView
    private lateinit var pushCombineVolToEnhVol: TextView
    private lateinit var pushCombineAbvToEnhStrength: TextView
    private lateinit var pushBottlerWastageToCutVol: TextView
    private lateinit var pushFlavBaseToDiluteVol: TextView
    private lateinit var pushFlavHeadlineToBottlerVol: TextView

    // ---- UI ---------------------------------------------------------------

    /** Re-entrancy guard while syncing text across linked fields. */
    private var suppressSync = false

    // Looks up every layout view by id and stores it in its field.
    private fun bindViews() {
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
        // The three-element arrays keep slot order 1, 2, 3, which wireInputs, setStrengthMode and
        // calculateFlavour rely on when they index by slot.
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
        tabCut = findViewById(R.id.tabCut)
        tabBottler = findViewById(R.id.tabBottler)
        tabFlavour = findViewById(R.id.tabFlavour)
        ageGateOverlay = findViewById(R.id.ageGateOverlay)
        ageGateCheckbox = findViewById(R.id.ageGateCheckbox)
        ageGateEnterButton = findViewById(R.id.ageGateEnterButton)
        ageGateExitButton = findViewById(R.id.ageGateExitButton)
    }

    private fun buildWordmark() {
        // The leading letter and the rest of the wordmark are set in two different faces.
        val cinzelDecorative = ResourcesCompat.getFont(this, R.font.cinzel_decorative_bold)
        val bodoniModa = ResourcesCompat.getFont(this, R.font.bodoni_moda)

        // splitAt is the length of the leading string, so the two face spans cover [0, splitAt)
        // and [splitAt, end) with no gap or overlap, whatever the two resource strings hold.
        val leading = getString(R.string.wordmark_n)
        val rest = getString(R.string.wordmark_rest)
        val text = SpannableString(leading + rest)
        val splitAt = leading.length
        // getFont can return null. Each face span is applied only when its font loaded; otherwise
        // that part keeps the TextView's own typeface.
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
        // The year comes from the device clock when the activity is created. It is passed with a
        // fixed version text into the footer format string.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        footerText.text = getString(R.string.footer_format, "1.31", year)
    }

    /**
     * Recalculates whenever any input field changes.
     */
    private fun wireInputs() {
        // A single watcher instance is shared by every input field. Only afterTextChanged acts, so
        // each text change costs one full recalculate for the active tab.
        val recalc = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = recalculate()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        // The additive name fields are included so that renaming an additive rebuilds the
        // Enhancing export keys built from those names.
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
        // The Cut source strength is paired with the Flavour base strength, and the Cut target
        // with the Flavour target, so a value typed on one tab appears on the other.
        val base = listOf(sourceAbv, flavourBaseAbv)
        val target = listOf(targetAbv, flavourTargetAbv)

        // Each field gets its own watcher instance, but all of them share the single suppressSync
        // flag, which stops the copy loop across both pairs.
        base.forEach { it.addTextChangedListener(makeSharedWatcher(base)) }
        target.forEach { it.addTextChangedListener(makeSharedWatcher(target)) }
    }

    private fun makeSharedWatcher(group: List<EditText>): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // setText on a partner fires that partner's watcher. The flag makes that nested
                // call return at once, so only the edited field drives the copy.
                if (suppressSync || s == null) return
                val text = s.toString()
                suppressSync = true
                try {
                    for (field in group) {
                        // Only fields whose text differs are rewritten. The field being edited
                        // matches, so its cursor and selection are left alone.
                        if (field.text?.toString() != text) {
                            field.setText(text)
                            // setText moves the cursor to the start; this puts it back at the end
                            // of the copied text.
                            field.setSelection(field.text?.length ?: 0)
                        }
                    }
                } finally {
                    // Cleared in finally so the flag cannot stay on if setText throws, which would
                    // stop every later sync.
                    suppressSync = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    }

    /**
     * Each pair of pills calls one setter with a fixed value; the setter ignores taps on the unit
     * that is already active.
     */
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
        // A tap on the current product returns here, with no repaint and no recalculate.
        if (product == selectedProduct) return
        selectedProduct = product

        paintToggle(productBrandy, product == Product.BRANDY)
        paintToggle(productWhisky, product == Product.WHISKY)
        paintToggle(productRum, product == Product.RUM)
        paintToggle(productVodka, product == Product.VODKA)

        recalculate()
    }

    // --- strength toggle (ABV <-> Proof) ----------------------------------

    /**
     * Switches the strength fields between ABV and proof, rescaling the
     * numbers already entered in them.
     */
    private fun setStrengthMode(proof: Boolean) {
        // The early return stops a repeated tap from scaling the values a second time. The field
        // factor is 2.0 going to proof and 0.5 going back, so 40 becomes 80 and then returns to
        // 40.
        if (proof == isProofMode) return
        val factor = if (proof) 2.0 else 0.5
        // Without the flag, scaling sourceAbv from 40 to 80 would copy 80 into flavourBaseAbv
        // through the sync watcher, and that field's own scaleField would then turn it into 160.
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
        // The flag flips only after every field is rescaled, so the final recalculate reads the
        // new numbers in the new unit.
        isProofMode = proof
        updateToggleVisuals()
        updateUnitLabels()
        recalculate()
    }

    // --- measurement toggle (L <-> US gal) --------------------------------

    private fun setMeasurementMode(imperial: Boolean) {
        // The factor depends on mass mode: kg and pounds when on, litres and gallons when off.
        // Going to imperial divides by the per-unit constant and going back multiplies, so 10
        // litres becomes 10 / LITERS_PER_US_GALLON gallons.
        if (imperial == isImperialMode) return
        val factor =
            if (isMassMode) {
                // kg <-> lb
                if (imperial) 1.0 / SpiritsMath.KG_PER_US_POUND else SpiritsMath.KG_PER_US_POUND
            } else {
                // L <-> US gal
                if (imperial) 1.0 / SpiritsMath.LITERS_PER_US_GALLON else SpiritsMath.LITERS_PER_US_GALLON
            }
        // Only the six quantity fields are scaled. Bottle size stays in mL or cL, and strengths,
        // pack size, cases and wastage do not change.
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
        // Unlike the imperial switch, a mass switch cannot use one factor, because the litre-to-kg
        // conversion depends on each field's strength.
        if (mass == isMassMode) return
        val volumeFields = listOf(
            sourceVolume, compAVolume, compBVolume,
            solveBatchSize, bottlerFinishedVolume, flavourFinishedVolume
        )
        // Blank or non-numeric fields are skipped. Each remaining field is converted at the ABV
        // that abvForVolumeField pairs with it, while isImperialMode still decides gallons or
        // pounds.
        for (f in volumeFields) {
            val v = f.text?.toString().orEmpty()
            if (v.isBlank()) continue
            val raw = v.toDoubleOrNull() ?: continue
            val abv = abvForVolumeField(f)
            val result =
                if (mass) {
                    // Going to mass in imperial runs gallons, then litres, then kg, then pounds;
                    // in metric it runs litres to kg only.
                    val litres = if (isImperialMode) SpiritsMath.usGallonsToLiters(raw) else raw
                    val kg = SpiritsMath.litresToKg(litres, abv)
                    if (isImperialMode) SpiritsMath.kgToUsPounds(kg) else kg
                } else {
                    // The reverse path is pounds to kg (imperial only), then kg to litres at the
                    // field's ABV, then litres to gallons when imperial.
                    val litres =
                        if (isImperialMode) SpiritsMath.usPoundsToKg(raw).let {
                            // pounds -> kg -> litres at its ABV
                            SpiritsMath.kgToLitres(it, abv)
                        } else {
                            SpiritsMath.kgToLitres(raw, abv)
                        }
                    if (isImperialMode) SpiritsMath.litersToUsGallons(litres) else litres
                }
            // The value is written back rounded by formatNumber, and later conversions start from
            // that rounded text.
            f.setText(formatNumber(result))
            f.setSelection(f.text?.length ?: 0)
        }
        // The setText calls above fired recalculate while the old flag was still set. The
        // recalculate at the end of this method runs with the new one.
        isMassMode = mass
        updateToggleVisuals()
        updateUnitLabels()
        applyMassVisibility()
        updateDynamicLabels()
        recalculate()
    }

    /** Hides the dilution and combine contraction rows in mass mode. */
    private fun applyMassVisibility() {
        // Contraction rows are hidden in mass mode, in both the dilution and the combine results.
        val v = if (isMassMode) View.GONE else View.VISIBLE
        contractionRowDilution.visibility = v
        contractionRowCombine.visibility = v
    }

    /** Strength that belongs to a volume field, 40 when none is set or known. */
    private fun abvForVolumeField(f: EditText): Double {
        // In Reduce, sourceVolume is stock at the stock strength. In Batch and the blend modes it
        // is paired with the target strength. Each fallback is 40 when the paired strength field
        // is blank or not a number, and readStrength has already turned proof into ABV.
        return when (f) {
            sourceVolume -> if (mode == Mode.REDUCE)
                readStrength(sourceAbv) ?: 40.0
            else
                readStrength(targetAbv) ?: 40.0
            compAVolume -> readStrength(compAStrength) ?: 40.0
            compBVolume -> readStrength(compBStrength) ?: 40.0
            solveBatchSize -> readStrength(targetAbv) ?: 40.0
            // The bottler's finished volume has no strength field of its own, so its mass
            // conversion uses a fixed 40.
            bottlerFinishedVolume -> 40.0
            flavourFinishedVolume -> if (enhBaseMode)
                readStrength(flavourBaseAbv) ?: 40.0
            else
                readStrength(flavourTargetAbv) ?: 40.0
            else -> 40.0
        }
    }

    /**
     * Null, blank or non-numeric text is left untouched, so half-typed input such as "." or "-"
     * survives a unit switch.
     */
    private fun scaleField(field: EditText, factor: Double) {
        val text = field.text?.toString() ?: return
        if (text.isBlank()) return
        val value = text.toDoubleOrNull() ?: return
        field.setText(formatNumber(value * factor))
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

    /**
     * An active pill gets the pill drawable and accent text colour. An inactive pill has its
     * background removed (resource 0) and muted text.
     */
    private fun paintToggle(view: TextView, active: Boolean) {
        if (active) {
            view.setBackgroundResource(R.drawable.pill_active)
            view.setTextColor(ContextCompat.getColor(this, R.color.on_accent))
        } else {
            view.setBackgroundResource(0)
            view.setTextColor(ContextCompat.getColor(this, R.color.ink_muted))
        }
    }

    // Unit labels follow the ABV / Proof, mass / volume and imperial / metric switches.
    private fun updateUnitLabels() {
        val abvUnit = if (isProofMode) getString(R.string.unit_proof) else getString(R.string.unit_abv)
        // Mass mode switches the quantity units to kg/lb; the bottler's bottle size has its own
        // unit (mL/cL) driven by its cL switch, not the mass switch.
        val volUnit = if (isMassMode) {
            getString(if (isImperialMode) R.string.unit_lb else R.string.unit_kg)
        } else {
            getString(if (isImperialMode) R.string.unit_gallons else R.string.unit_liters)
        }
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
     * All three tab pills call setTopTab, which has no early return, so a tap on the current tab
     * still recalculates.
     */
    private fun wireTopTabs() {
        tabCut.setOnClickListener { setTopTab(TopTab.CUT) }
        tabBottler.setOnClickListener { setTopTab(TopTab.BOTTLER) }
        tabFlavour.setOnClickListener { setTopTab(TopTab.FLAVOUR) }
    }

    private fun setTopTab(tab: TopTab) {
        topTab = tab
        applyTopTab()
        recalculate()
    }

    private fun applyTopTab() {
        paintToggle(tabCut, topTab == TopTab.CUT)
        paintToggle(tabBottler, topTab == TopTab.BOTTLER)
        paintToggle(tabFlavour, topTab == TopTab.FLAVOUR)
        // Exactly one of the three cards is visible at a time, matching topTab.
        cutCard.visibility = if (topTab == TopTab.CUT) View.VISIBLE else View.GONE
        bottlerCard.visibility = if (topTab == TopTab.BOTTLER) View.VISIBLE else View.GONE
        flavourCard.visibility = if (topTab == TopTab.FLAVOUR) View.VISIBLE else View.GONE
    }

    private fun wireSubTabs() {
        subBatch.setOnClickListener { setMode(Mode.BATCH) }
        subReduce.setOnClickListener { setMode(Mode.REDUCE) }
        // Entering Blend from the top sub-tabs always lands on Combine, whichever blend sub-mode
        // was used last.
        subBlend.setOnClickListener { setMode(Mode.BLEND_COMBINE) }   // Combine active on entry
        subCombine.setOnClickListener { setMode(Mode.BLEND_COMBINE) }
        subSolve.setOnClickListener { setMode(Mode.BLEND_SOLVE) }
    }

    /**
     * There is no equality guard, so every sub-tab tap reapplies the layout and recalculates.
     */
    private fun setMode(newMode: Mode) {
        mode = newMode
        applyMode()
        recalculate()
    }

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
        // Combine is the only mode with no target strength, since its strength comes from the
        // pool.
        groupTarget.visibility = if (mode == Mode.BLEND_COMBINE) View.GONE else View.VISIBLE

        // These push buttons read resFinalVol, which holds the final volume only in Reduce; in
        // Batch, showBatchResults puts the water volume there.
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
        // Outside Solve the range hint is forced off; in Solve, updateSolveHint decides on each
        // recalculation.
        if (mode != Mode.BLEND_SOLVE) targetHint.visibility = View.GONE

        // The volume label text depends on the mode, so it is refreshed on every mode change.
        updateDynamicLabels()
    }

    // ── Bottler mode (cases / volume) ────────────────────────────────────────

    private fun wireBottlerMode() {
        bottlerModeCases.setOnClickListener { setBottlerMode(volume = false) }
        bottlerModeVolume.setOnClickListener { setBottlerMode(volume = true) }
    }

    private fun setBottlerMode(volume: Boolean) {
        // A tap on the already-active bottler mode returns here without recalculating.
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
        // The label on the volume-mode pill depends on mass mode, so it is refreshed here as well.
        updateDynamicLabels()
    }

    private fun wireBottlerPresets() {
        // Each preset sets a bottle size in millilitres and a pack count. Three presets give 750
        // mL in packs of 12, and the EU preset gives 700 mL in packs of 6.
        bottlerPresetGlobal.setOnClickListener { applyBottlerPreset(750.0, "12", bottlerPresetGlobal) }
        bottlerPresetEu.setOnClickListener { applyBottlerPreset(700.0, "6", bottlerPresetEu) }
        bottlerPresetUs.setOnClickListener { applyBottlerPreset(750.0, "12", bottlerPresetUs) }
        bottlerPresetRsa.setOnClickListener { applyBottlerPreset(750.0, "12", bottlerPresetRsa) }
    }

    private fun applyBottlerPreset(bottleMl: Double, packSize: String, selected: TextView) {
        // The chosen preset is found by identity (===), so exactly one preset pill is lit. Typing
        // a size by hand does not clear that highlight.
        listOf(bottlerPresetGlobal, bottlerPresetEu, bottlerPresetUs, bottlerPresetRsa).forEach {
            paintToggle(it, it === selected)
        }
        // Presets are given in mL and divided by 10 when the field is in cL, so 750 becomes 75.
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
        if (inCl == bottlerInCl) return
        // If the size is blank or invalid, no number is converted, but the unit still switches.
        val current = bottlerBottleSize.text?.toString().orEmpty().toDoubleOrNull()
        if (current != null) {
            // 750 mL becomes 75 cL, and 75 cL becomes 750 mL when switched back.
            val converted = if (inCl) current / 10.0 else current * 10.0
            bottlerBottleSize.setText(formatNumber(converted))
            bottlerBottleSize.setSelection(bottlerBottleSize.text?.length ?: 0)
        }
        bottlerInCl = inCl
        paintToggle(bottlerUnitMl, !inCl)
        paintToggle(bottlerUnitCl, inCl)
        updateUnitLabels()
        // The rewritten size was recalculated while the old unit still held, so run it again.
        recalculate()
    }

    // ── Flavour unit pills (ml · g · drops) ──────────────────────────────────

    private fun wireFlavourUnitPills() {
        // Each loop pass has its own i, so every pill's lambda changes only its own slot.
        for (i in 0 until 3) {
            flavourAddUnitMl[i].setOnClickListener { setFlavourUnit(i, DoseUnit.ML_PER_L) }
            flavourAddUnitG[i].setOnClickListener { setFlavourUnit(i, DoseUnit.G_PER_L) }
            flavourAddUnitDrops[i].setOnClickListener { setFlavourUnit(i, DoseUnit.DROPS_PER_L) }
        }
    }

    private fun setFlavourUnit(slot: Int, unit: DoseUnit) {
        // A tap on a slot's current unit does nothing; otherwise only that slot's three pills are
        // repainted.
        if (flavourAddUnit[slot] == unit) return
        flavourAddUnit[slot] = unit
        paintToggle(flavourAddUnitMl[slot], unit == DoseUnit.ML_PER_L)
        paintToggle(flavourAddUnitG[slot], unit == DoseUnit.G_PER_L)
        paintToggle(flavourAddUnitDrops[slot], unit == DoseUnit.DROPS_PER_L)
        recalculate()
    }

    private fun wireEnhancingMode() {
        enhModeFinished.setOnClickListener { setEnhancingMode(base = false) }
        enhModeBase.setOnClickListener { setEnhancingMode(base = true) }
    }

    private fun setEnhancingMode(base: Boolean) {
        if (base == enhBaseMode) return
        enhBaseMode = base
        applyEnhancingMode()
        recalculate()
    }

    private fun applyEnhancingMode() {
        paintToggle(enhModeFinished, !enhBaseMode)
        paintToggle(enhModeBase, enhBaseMode)
        // The hint text follows the mode, and updateDynamicLabels then relabels the first Flavour
        // field to match.
        enhModeHint.text = if (enhBaseMode) {
            getString(R.string.hint_enh_base)
        } else {
            getString(R.string.hint_enh_finished)
        }
        updateDynamicLabels()
    }

    private fun wirePushButtons() {
        // Push buttons copy displayed results between tabs: Cut results go to Flavour or Bottler,
        // the Flavour base goes to Cut, the Flavour total goes to Bottler, and the Bottler's total
        // with wastage goes to Cut.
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
        // Only the text before the first space is parsed, so "8.37 gal (31.68 L)" gives 8.37. That
        // number is in the current display unit, which is the unit the destination field reads, so
        // no conversion is needed.
        val token = if (firstSpace > 0) trimmed.substring(0, firstSpace) else trimmed
        return token.toDoubleOrNull()
    }

    // Switches the Flavour tab into base mode if it isn't already, fills its
    // finished-volume field with the pushed value and shows the tab.
    private fun pushToEnhancing(source: TextView) {
        // Unparseable or non-positive results, such as "0.00 L" before a calculation, are ignored
        // and no tab changes.
        val v = parseLeadingNumber(source.text) ?: return
        if (v <= 0.0) return
        if (!enhBaseMode) {
            enhBaseMode = true
            applyEnhancingMode()
        }
        // setText recalculates while the old tab is still selected; setTopTab then recalculates
        // again for Flavour.
        flavourFinishedVolume.setText(formatNumber(v))
        flavourFinishedVolume.setSelection(flavourFinishedVolume.text?.length ?: 0)
        setTopTab(TopTab.FLAVOUR)
    }

    // Drops the last pooled ABV from Combine into the Flavour tab's base
    // strength field, converted to proof when proof mode is on.
    private fun pushAbvToEnhancingBase() {
        val abvRaw = lastCombinePooledAbv ?: return
        if (abvRaw <= 0.0) return
        // The stored pooled strength is in ABV, but the field expects the displayed unit, so it is
        // converted when proof mode is on.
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
        // setTopTab and setMode both recalculate. The final run, after the mode is set, is the
        // Reduce calculation.
        setTopTab(TopTab.CUT)
        setMode(Mode.REDUCE)
    }

    // Switches Bottler into volume mode and pre-fills its finished-volume
    // field with the parsed leading number.
    private fun pushToBottler(source: TextView) {
        val v = parseLeadingNumber(source.text) ?: return
        if (v <= 0.0) return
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
        // Reads the with-wastage row of the cases panel. That row keeps its last text even while
        // the volume panel is showing.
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
        // Returns litres, or null for blank or non-numeric text. In mass mode, pounds become kg,
        // and kg become litres at the strength abvForVolumeField pairs with this field; in volume
        // mode, gallons become litres.
        val raw = field.text?.toString().orEmpty().toDoubleOrNull() ?: return null
        return if (isMassMode) {
            val valueKg = if (isImperialMode) SpiritsMath.usPoundsToKg(raw) else raw
            SpiritsMath.kgToLitres(valueKg, abvForVolumeField(field))
        } else if (isImperialMode) {
            SpiritsMath.usGallonsToLiters(raw)
        } else {
            raw
        }
    }

    private fun readStrength(field: EditText): Double? {
        val raw = field.text?.toString().orEmpty().toDoubleOrNull() ?: return null
        // Returns ABV; proof input is converted, and blank or non-numeric text gives null.
        return if (isProofMode) SpiritsMath.usProofToAbv(raw) else raw
    }

    /**
     * Two decimals in the current display unit. abv matters only in mass mode, where it sets the
     * kg for the given litres.
     */
    private fun formatVolumePrimary(liters: Double, abv: Double): String {
        return if (isMassMode) {
            val kg = SpiritsMath.litresToKg(liters, abv)
            if (isImperialMode) "%.2f lb".format(Locale.US, SpiritsMath.kgToUsPounds(kg))
            else "%.2f kg".format(Locale.US, kg)
        } else if (isImperialMode) {
            "%.2f gal".format(Locale.US, SpiritsMath.litersToUsGallons(liters))
        } else {
            "%.2f L".format(Locale.US, liters)
        }
    }

    /**
     * Shows the primary unit and then the other measure in parentheses, for example "4.62 L (x
     * kg)" in metric volume mode. The spans start at primary.length, so the space and brackets are
     * also smaller and lighter. parseLeadingNumber depends on the primary value coming first.
     */
    private fun formatVolume(liters: Double, abv: Double): CharSequence {
        val primary = formatVolumePrimary(liters, abv)
        val other = if (isMassMode) {
            if (isImperialMode) "%.2f gal".format(Locale.US, SpiritsMath.litersToUsGallons(liters))
            else "%.2f L".format(Locale.US, liters)
        } else {
            val kg = SpiritsMath.litresToKg(liters, abv)
            if (isImperialMode) "%.2f lb".format(Locale.US, SpiritsMath.kgToUsPounds(kg))
            else "%.2f kg".format(Locale.US, kg)
        }
        val full = "$primary ($other)"
        val span = SpannableString(full)
        val parenColor = ContextCompat.getColor(this, R.color.ink_light)
        span.setSpan(RelativeSizeSpan(0.65f), primary.length, full.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(parenColor), primary.length, full.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Additives come with their own mass from SpiritsMath, so the kg figure is taken as given
     * instead of being derived from an ABV; mass mode only decides which figure is shown first.
     */
    private fun formatAdditiveVolume(liters: Double, kg: Double): CharSequence {
        val primary = if (isMassMode) {
            if (isImperialMode) String.format(Locale.US, "%.2f lb", SpiritsMath.kgToUsPounds(kg))
            else String.format(Locale.US, "%.2f kg", kg)
        } else {
            if (isImperialMode) String.format(Locale.US, "%.2f gal", SpiritsMath.litersToUsGallons(liters))
            else String.format(Locale.US, "%.2f L", liters)
        }
        val other = if (isMassMode) {
            if (isImperialMode) String.format(Locale.US, "%.2f gal", SpiritsMath.litersToUsGallons(liters))
            else String.format(Locale.US, "%.2f L", liters)
        } else {
            if (isImperialMode) String.format(Locale.US, "%.2f lb", SpiritsMath.kgToUsPounds(kg))
            else String.format(Locale.US, "%.2f kg", kg)
        }
        val fullText = "$primary ($other)"
        val span = SpannableString(fullText)
        span.setSpan(RelativeSizeSpan(0.65f), primary.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.ink_light)), primary.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Contraction is always shown as a volume, litres or gallons, even in mass mode, and it has no
     * bracketed companion.
     */
    private fun formatContraction(liters: Double): String =
        if (isMassMode) {
            if (isImperialMode) String.format(Locale.US, "%.2f gal", SpiritsMath.litersToUsGallons(liters))
            else String.format(Locale.US, "%.2f L", liters)
        }
        else {
            if (isImperialMode) String.format(Locale.US, "%.2f gal", SpiritsMath.litersToUsGallons(liters))
            else String.format(Locale.US, "%.2f L", liters)
        }

    /**
     * One decimal place. "%%" prints a literal percent sign, so 40 ABV shows as "40.0 % ABV".
     */
    private fun formatStrength(abv: Double): String =
        if (isProofMode) {
            String.format(Locale.US, "%.1f proof", SpiritsMath.abvToUsProof(abv))
        } else {
            String.format(Locale.US, "%.1f %% ABV", abv)
        }

    /**
     * The single entry point that every watcher, toggle and push calls. It runs only the
     * calculation for the visible tab and sub-mode, leaving the other sections' export maps
     * unchanged.
     */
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
        // In Batch, sourceVolume is the finished volume wanted. The target must be positive and
        // below the stock strength; otherwise the results card hides and the earlier export map is
        // kept.
        val finalVol  = readVolume(sourceVolume)
        val baseAbv   = readStrength(sourceAbv)
        val target    = readStrength(targetAbv)
        if (finalVol == null || baseAbv == null || target == null ||
            target >= baseAbv || target <= 0.0 || baseAbv <= 0.0 || finalVol <= 0.0) {
            resultsCard.visibility = View.GONE; updateExportVisibility(); return
        }
        // Any IllegalArgumentException from SpiritsMath is treated like invalid input: the results
        // are hidden rather than the app crashing.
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
        // Batch relabels the shared rows: resWater shows the stock to charge and resFinalVol shows
        // the water to add, the reverse of what their names suggest.
        resRow1Label.text = getString(R.string.result_stock_to_charge)
        resRow2Label.text = getString(R.string.result_water_to_add)
        resWater.text       = formatVolume(r.stockToChargeLiters, baseAbv)
        // Water is formatted at ABV 0 and pure alcohol at 100, so their mass companions are
        // computed at those strengths.
        resFinalVol.text    = formatVolume(r.waterToAddLiters, 0.0)
        resPureAlc.text     = formatVolume(r.pureAlcoholLiters, 100.0)
        resContraction.text = formatContraction(r.contractionLiters)
        resWarning.text     = ""

        val targetStrength = readStrength(targetAbv)

        // Each mode writes its own set of keys; the Batch map has no Cut_Base_Vol. The export
        // receives whichever keys the last Cut mode produced.
        cutExportData = mapOf(
            "Cut_Mode" to "Formulate",
            "Cut_Target_Vol" to formatVolume(r.finalVolumeLiters, targetStrength ?: baseAbv).toString(),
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
        // In Reduce, sourceVolume is the stock volume at the stock strength, and the same strength
        // checks as Batch apply.
        val baseVol = readVolume(sourceVolume)
        val baseAbv = readStrength(sourceAbv)
        val tgt     = readStrength(targetAbv)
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
        resWater.text       = formatVolume(r.waterToAddLiters, 0.0)
        resFinalVol.text    = formatVolume(r.finalVolumeLiters, targetAbv)
        resPureAlc.text     = formatVolume(r.pureAlcoholLiters, 100.0)
        resContraction.text = formatContraction(r.contractionLiters)
        resWarning.text     = ""

        // The inputs are read again for export; validation has already passed, so the ?: 0.0
        // fallbacks are not expected to apply.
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

    private fun calculateCombine() {
        val volA = readVolume(compAVolume)
        val abvA = readStrength(compAStrength)
        val volB = readVolume(compBVolume)
        val abvB = readStrength(compBStrength)

        // Both components need a positive volume and strength. Either may be the stronger one; no
        // order between A and B is required.
        if (volA == null || abvA == null || volB == null || abvB == null ||
            volA <= 0.0 || volB <= 0.0 || abvA <= 0.0 || abvB <= 0.0) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        try {
            val result = SpiritsMath.blendCombine(volA, abvA, volB, abvB)
            showCombineResults(result)
        } catch (e: IllegalArgumentException) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
        }
    }

    private fun showCombineResults(result: SpiritsMath.BlendResult) {
        resultsCard.visibility = View.VISIBLE
        resultsGroupDilution.visibility = View.GONE
        resultsGroupCombine.visibility = View.VISIBLE
        resultsGroupSolve.visibility = View.GONE
        resultsGroupBottler.visibility = View.GONE
        resultsGroupFlavour.visibility = View.GONE

        // Saved before formatting so that the push-to-Flavour button can use the unrounded pooled
        // ABV.
        lastCombinePooledAbv = result.pooledAbv

        combPooledVol.text = formatVolume(result.pooledVolumeLiters, result.pooledAbv)
        combPooledAbv.text = formatStrength(result.pooledAbv)
        combPureAlc.text = formatVolume(result.pureAlcoholLiters, 100.0)
        combContraction.text = formatContraction(result.contractionLiters)
        resWarning.text = ""

        // Component volumes are formatted at their own strengths, so in mass mode each bracketed
        // mass matches its component.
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

        // Runs before validation, so the reachable range shows as soon as both strengths are
        // entered, even without a target or batch size.
        updateSolveHint(abvA, abvB)

        if (abvA == null || abvB == null || target == null || batch == null) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        val lo = minOf(abvA, abvB)
        val hi = maxOf(abvA, abvB)
        // The target must lie strictly between the two strengths. With 60 and 40, a target of 50
        // proceeds, while 40 or 65 shows the warning; equal strengths always fail this check.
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
        // This check comes after the range check, so a target outside the range warns even when
        // the batch size is zero or negative.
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
        // The hint stays hidden for equal strengths or a non-positive lower strength, where no
        // range between them exists.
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
        // The batch total is formatted at the target strength, since that is the strength of the
        // finished blend.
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

    private fun calculateBottler() {
        // Bottle size and wastage are read as raw numbers, not through readVolume, so the imperial
        // and mass switches do not affect them. Pack size and cases must be whole numbers: "12.5"
        // parses to null and hides the results.
        val bottleSize = bottlerBottleSize.text?.toString()?.toDoubleOrNull()
        val packSize = bottlerPackSize.text?.toString()?.toIntOrNull()
        val cases = bottlerCases.text?.toString()?.toIntOrNull()
        // A blank wastage field counts as 0 percent.
        val wastagePct = bottlerWastage.text?.toString()?.toDoubleOrNull() ?: 0.0

        if (bottleSize == null || packSize == null || cases == null) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        val bottleSizeMl = if (bottlerInCl) bottleSize * 10.0 else bottleSize
        if (bottleSizeMl <= 0 || packSize <= 0 || cases <= 0) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        // Bottle mL over 1000 gives litres. For example, 750 mL × 12 per case × 10 cases = 90 L,
        // and 2 % wastage makes 91.8 L.
        val orderVol = (bottleSizeMl / 1000.0) * packSize * cases
        val withWastage = orderVol * (1.0 + wastagePct / 100.0)
        showBottlerResults(orderVol, withWastage)
    }

    private fun showBottlerResults(orderVolume: Double, orderVolumeWithWastage: Double) {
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
        
        // Order volumes are formatted at ABV 0, because cases mode has no strength to pair with
        // them.
        bottlerOrderVolume.text = formatVolume(orderVolume, 0.0)
        bottlerWithWastage.text = formatVolume(orderVolumeWithWastage, 0.0)
        resWarning.text = ""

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

        // Wastage is read here as well, but this mode's result uses only the finished volume and
        // case size.
        if (bottleSize == null || packSize == null || finishedVol == null) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        val bottleSizeMl = if (bottlerInCl) bottleSize * 10.0 else bottleSize
        val caseVol = (bottleSizeMl / 1000.0) * packSize
        if (bottleSizeMl <= 0 || packSize <= 0 || caseVol <= 0 || finishedVol <= 0) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        // Only whole cases count. For example, 750 mL × 6 = 4.5 L per case; 100 L gives floor(100
        // / 4.5) = 22 cases, 132 bottles, 99 L bottled and 1 L residual.
        val wholeCases = floor(finishedVol / caseVol).toInt()
        val wholeBottles = wholeCases * packSize
        val wholeVol = wholeCases * caseVol
        val residual = finishedVol - wholeVol

        // The strength used for mass display is the fixed 40 that abvForVolumeField gives for this
        // field.
        showBottlerVolumeResults(wholeCases, wholeBottles, wholeVol, residual, abvForVolumeField(bottlerFinishedVolume))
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
        // All three main inputs must be positive. The meaning of finishedVol, finished or base
        // volume, depends on enhBaseMode.
        val finishedVol = readVolume(flavourFinishedVolume)
        val targetAbv = readStrength(flavourTargetAbv)
        val baseAbv = readStrength(flavourBaseAbv)
        if (finishedVol == null || targetAbv == null || baseAbv == null || finishedVol <= 0 || targetAbv <= 0 || baseAbv <= 0) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
            return
        }

        // All three slots are always sent. A blank dose or ABV counts as 0, a blank density as 1.0
        // and a blank name as an empty string.
        val additivesInput = (0 until 3).map { i ->
            SpiritsMath.AdditiveInput(
                flavourAddName[i].text?.toString() ?: "",
                flavourAddDose[i].text?.toString()?.toDoubleOrNull() ?: 0.0,
                flavourAddUnit[i],
                readStrength(flavourAddAbv[i]) ?: 0.0,
                flavourAddDensity[i].text?.toString()?.toDoubleOrNull() ?: 1.0
            )
        }

        try {
            // Both functions take the same arguments; enhBaseMode decides whether the first value
            // is the finished total or the base spirit.
            val result = if (enhBaseMode) SpiritsMath.calculateFlavourFromBase(finishedVol, targetAbv, baseAbv, additivesInput)
                         else SpiritsMath.calculateFlavour(finishedVol, targetAbv, baseAbv, additivesInput)
            showFlavourResults(result, targetAbv, baseAbv)
        } catch (ex: IllegalArgumentException) {
            resultsCard.visibility = View.GONE
            updateExportVisibility()
        }
    }

    private fun getAdditiveName(index: Int): String {
        val typed = flavourAddName[index].text?.toString()?.trim() ?: ""
        // The trimmed name has its spaces replaced by underscores; a blank name falls back to
        // "Additive" and the 1-based slot number. If two slots end up with the same name, mapOf
        // keeps only the later slot's entry.
        return if (typed.isNotBlank()) typed.replace(" ", "_") else "Additive ${index + 1}"
    }

    // UI Updaters
    private fun showFlavourResults(result: SpiritsMath.FlavourResult, targetAbv: Double, baseAbv: Double) {
        resultsCard.visibility = View.VISIBLE
        resultsGroupDilution.visibility = View.GONE
        resultsGroupCombine.visibility = View.GONE
        resultsGroupSolve.visibility = View.GONE
        resultsGroupBottler.visibility = View.GONE
        resultsGroupFlavour.visibility = View.VISIBLE

        // The final strength is taken from the result rather than repeated from the target; 4 L of
        // pure alcohol in 10 L gives 40. If the final volume is zero, it falls back to the target
        // to avoid dividing by zero.
        val calculatedFinalAbv = if (result.finalVolumeLiters > 0) (result.pureAlcoholLiters / result.finalVolumeLiters) * 100.0 else targetAbv
        
        flavBaseSpirit.text = formatVolume(result.baseSpiritLiters, baseAbv)
        flavWaterAdd.text = formatVolume(result.waterToAddLiters, 0.0)

        // getOrElse gives 0.0 for any slot that the result lists leave out.
        flavAdd1Vol.text = formatAdditiveVolume(result.additiveVolumesLiters.getOrElse(0) { 0.0 }, result.additiveMassesKg.getOrElse(0) { 0.0 })
        flavAdd2Vol.text = formatAdditiveVolume(result.additiveVolumesLiters.getOrElse(1) { 0.0 }, result.additiveMassesKg.getOrElse(1) { 0.0 })
        flavAdd3Vol.text = formatAdditiveVolume(result.additiveVolumesLiters.getOrElse(2) { 0.0 }, result.additiveMassesKg.getOrElse(2) { 0.0 })

        flavPureAlc.text = formatVolume(result.pureAlcoholLiters, 100.0)
        flavFinalTotal.text = formatVolume(result.finalVolumeLiters, calculatedFinalAbv)
        resWarning.text = ""

        // Save export data
        enhancingExportData = mapOf(
            "Enh_Mode" to if (enhBaseMode) "Base Volume" else "Finished Volume",
            "Enh_Base_Spirit" to formatVolume(result.baseSpiritLiters, baseAbv).toString(),
            "Enh_Water" to formatVolume(result.waterToAddLiters, 0.0).toString(),
            "Enh_${getAdditiveName(0)}" to formatAdditiveVolume(result.additiveVolumesLiters.getOrElse(0) { 0.0 }, result.additiveMassesKg.getOrElse(0) { 0.0 }).toString(),
            "Enh_${getAdditiveName(1)}" to formatAdditiveVolume(result.additiveVolumesLiters.getOrElse(1) { 0.0 }, result.additiveMassesKg.getOrElse(1) { 0.0 }).toString(),
            "Enh_${getAdditiveName(2)}" to formatAdditiveVolume(result.additiveVolumesLiters.getOrElse(2) { 0.0 }, result.additiveMassesKg.getOrElse(2) { 0.0 }).toString(),
            "Enh_Pure_Alcohol" to formatVolume(result.pureAlcoholLiters, 100.0).toString(),
            "Enh_Total_Volume" to formatVolume(result.finalVolumeLiters, calculatedFinalAbv).toString()
        )
        updateExportVisibility()
    }

    private fun wireExportButtons() {
        // "Export PDF" button
        btnExportPdf.setOnClickListener {
            // All three sections are always exported. Each uses its last computed map, or its
            // placeholder map when that section has never produced a result.
            val allData = mutableMapOf<String, Map<String, String>>()
            allData["Cut"] = cutExportData ?: defaultCutData
            allData["Bottler"] = bottlerExportData ?: defaultBottlerData
            allData["Enhancing"] = enhancingExportData ?: defaultEnhancingData
            ExportManager.exportPdf(this, allData)
        }

        // "Export TSV" button
        btnExportTsv.setOnClickListener {
            val allData = mutableMapOf<String, Map<String, String>>()
            allData["Cut"] = cutExportData ?: defaultCutData
            allData["Bottler"] = bottlerExportData ?: defaultBottlerData
            allData["Enhancing"] = enhancingExportData ?: defaultEnhancingData
            ExportManager.exportTsv(this, allData)
        }
    }

    private fun updateExportVisibility() {
        // No export map is ever set back to null, so once any section has shown a result the
        // export buttons stay visible for the life of the activity.
        val hasData = cutExportData != null || bottlerExportData != null || enhancingExportData != null

        if (hasData) {
            exportContainer.visibility = View.VISIBLE
        } else {
            exportContainer.visibility = View.GONE
        }
    }

    // Update banner

    private fun wireUpdateBanner() {
        // If installs are already allowed, the update is installed at once. Otherwise the per-app
        // unknown-sources settings screen opens, and installPermissionLauncher handles the return.
        updateBanner.setOnClickListener {
            if (Updater.canInstall(this)) {
                Updater.install(this)
            } else {
                val settingsIntent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:$packageName")
                )
                installPermissionLauncher.launch(settingsIntent)
            }
        }
    }

    private fun checkForUpdate() {
        // lifecycleScope cancels the check if the activity is destroyed and resumes on the main
        // thread. The banner is shown only for UPDATE_READY and hidden for every other status.
        lifecycleScope.launch {
            val status = Updater.checkForUpdate(this@MainActivity)
            if (status == Updater.UpdateStatus.UPDATE_READY) {
                updateBanner.visibility = View.VISIBLE
            } else {
                updateBanner.visibility = View.GONE
            }
        }
    }
}
