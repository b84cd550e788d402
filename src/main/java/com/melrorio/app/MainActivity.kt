package com.melrorio.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView

class MainActivity : AppCompatActivity() {

    // ---- UI references ----------------------------------------------------
    private lateinit var exportContainer: View
    private lateinit var btnExportTsv: View
    private lateinit var btnExportPdf: View

    private lateinit var footerText: TextView
    private lateinit var wordmarkText: TextView
    private lateinit var updateBanner: MaterialCardView

    /**
     * Starts on the CUT tab; applyTopTab() in onCreate makes the views match.
     */
    private var topTab: TopTab = TopTab.CUT
    private lateinit var tabCut: TextView
    private lateinit var tabBottler: TextView
    private lateinit var tabFlavour: TextView

    private var lastCombinePooledAbv: Double? = null

    /**
     * All three start false, so the UI opens in ABV, metric and volume (not mass) units.
     */
    private var isProofMode = false
    private var isImperialMode = false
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
     * Live export values; lateinit, so they must be assigned before an export reads them.
     */
    private lateinit var cutExportData: Map<String, String>
    private lateinit var bottlerExportData: Map<String, String>
    private lateinit var enhancingExportData: Map<String, String>

    // ---- App update -------------------------------------------------------
    // Once the user returns from the install-permission screen, install if allowed.
    private val installPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is ignored; permission is checked again because the user may return
            // without granting it, and install only proceeds if it is now allowed.
            if (Updater.canInstall(this)) Updater.install(this)
        }

    // ---- Lifecycle --------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before bindViews() looks views up, and every lateinit view
        // must be bound before any wiring below touches it.
        setContentView(R.layout.activity_main)

        bindViews()
        buildWordmark()
        populateFooter()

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

        // Reads the age-gate views, so it must run after they are assigned; reading an unassigned
        // lateinit property throws UninitializedPropertyAccessException.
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
        // Re-checks on every return to the foreground, but once the update banner is showing the
        // check is skipped so it isn't repeated. onResume also follows onCreate, so the first
        // launch checks too.
        if (updateBanner.visibility != View.VISIBLE) checkForUpdate()
    }

    // ---- UI setup ---------------------------------------------------------

    private fun checkAgeGate() {
        val prefs = getSharedPreferences("neatly_prefs", MODE_PRIVATE)
        // Defaults to false, so a fresh install or cleared data shows the gate. The file and key
        // names must match the write below.
        val isVerified = prefs.getBoolean("isAgeVerified", false)

        if (isVerified) {
            ageGateOverlay.visibility = View.GONE
        } else {
            ageGateOverlay.visibility = View.VISIBLE

            // Listeners are attached only while unverified; on later launches the overlay is gone
            // and the buttons are never wired.
            ageGateEnterButton.setOnClickListener {
                if (ageGateCheckbox.isChecked) {
                    // apply() writes asynchronously, so the overlay is hidden at once without
                    // waiting for the write to finish.
                    prefs.edit().putBoolean("isAgeVerified", true).apply()
                    ageGateOverlay.visibility = View.GONE
                } else {
                    // With the box unchecked the overlay stays up; the only ways past are
                    // confirming or exiting.
                    android.widget.Toast.makeText(this, R.string.age_gate_warning, android.widget.Toast.LENGTH_SHORT).show()
                }
            }

            ageGateExitButton.setOnClickListener {
                // Closes this activity and every activity below it in the task, not just this
                // screen.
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
     * BLEND_COMBINE and BLEND_SOLVE are the two sub-modes under the Blend sub-tab.
     */
    private var mode: Mode = Mode.BATCH

    private enum class Mode { BATCH, REDUCE, BLEND_COMBINE, BLEND_SOLVE }

    private lateinit var subBatch: TextView
    private lateinit var subReduce: TextView
    private lateinit var subBlend: TextView
    private lateinit var subCombine: TextView
    private lateinit var subSolve: TextView
    private lateinit var blendSubTabs: View

    private lateinit var groupSingle: View
    private lateinit var groupCombine: View
    private lateinit var groupSolve: View
    private lateinit var groupTarget: View

    private lateinit var resultsGroupDilution: View
    private lateinit var resultsGroupCombine: View
    private lateinit var resultsGroupSolve: View

    // ---- Bottler tab ------------------------------------------------------
    private lateinit var bottlerCard: MaterialCardView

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
    private lateinit var flavourAddName: Array<EditText>
    private lateinit var flavourAddAbv: Array<EditText>
    private lateinit var flavourAddDose: Array<EditText>
    private lateinit var flavourAddDensity: Array<EditText>
    private lateinit var flavourAddUnitMl: Array<TextView>
    private lateinit var flavourAddUnitG: Array<TextView>
    private lateinit var flavourAddUnitDrops: Array<TextView>
    /**
     * One dose unit per additive slot, with index i matching additive i+1. All three start at
     * ML_PER_L.
     */
    private val flavourAddUnit = arrayOf(
        SpiritsMath.DoseUnit.ML_PER_L,
        SpiritsMath.DoseUnit.ML_PER_L,
        SpiritsMath.DoseUnit.ML_PER_L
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

    private enum class Product { BRANDY, WHISKY, RUM, VODKA }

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
     * False is Cases mode and true is Volume mode.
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
     * False shows bottle sizes in ml, true in cl.
     */
    private var bottlerInCl: Boolean = false
    /**
     * Selects between the base-spirit and finished-volume enhancing modes.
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

    private var suppressSync = false

}
