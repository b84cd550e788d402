/*
 * Inflates the activity_main layout and resolves its named child views into typed final fields, so
 * callers reach each view without repeated id lookups. Control runs from inflate to bind to the
 * private constructor. inflate builds the view hierarchy, bind finds each child by its R.id in a
 * fixed order, and the constructor stores what bind found. bind either returns a fully populated
 * object or throws, so no instance ever holds a null view. The root must be a FrameLayout, because
 * bind casts it to one just before construction. Instances share no state, and each call produces
 * a new object tied to the hierarchy it was given.
 */
package com.melrorio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.melrorio.app.R;

/**
 * Every public field is final and is set once in the constructor, so each reference keeps pointing
 * at the same view for the object's lifetime. Calling inflate again gives a separate instance with
 * separate views; it does not refresh this one.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Held as a FrameLayout because bind casts the root to that type before constructing the object.
   * getRoot hands it out with this narrower type, so callers can use FrameLayout methods without
   * casting.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only CheckBox field in the class. In bind, whatever view carries R.id.ageGateCheckbox is
   * assigned to a CheckBox variable. A view with that id but of another class therefore throws
   * ClassCastException there, not the missing-view error.
   */
  @NonNull
  public final CheckBox ageGateCheckbox;

  /**
   * Held as a TextView, not a Button, so only the TextView API is reachable through this field
   * without a cast. Click handling still works through setOnClickListener, which TextView inherits
   * from View. ageGateExitButton below is typed the same way.
   */
  @NonNull
  public final TextView ageGateEnterButton;

  @NonNull
  public final TextView ageGateExitButton;

  /**
   * bind searches every id from the root, not from this container. Fields for views nested inside
   * this LinearLayout therefore do not depend on this one being found first, and lookup order
   * alone decides which missing id gets reported.
   */
  @NonNull
  public final LinearLayout ageGateOverlay;

  /**
   * A LinearLayout like ageGateOverlay. Changing its visibility or children through this reference
   * affects the live hierarchy returned by getRoot, because the field points at the inflated view,
   * not at a copy.
   */
  @NonNull
  public final LinearLayout blendSubTabs;

  /**
   * EditText fields such as this one return their contents from getText as an Editable, which may
   * be empty. The binding only stores the view, so any parsing into numbers, and handling of blank
   * or malformed text, belongs to the callers.
   */
  @NonNull
  public final EditText bottlerBottleSize;

  /**
   * One of the MaterialCardView fields, along with cutCard, flavourCard, resultsCard and
   * updateBanner. MaterialCardView extends CardView, which extends FrameLayout, so each of these
   * is also a container of other views.
   */
  @NonNull
  public final MaterialCardView bottlerCard;

  @NonNull
  public final EditText bottlerCases;

  /**
   * bottlerCasesGroup and bottlerCasesResultsGroup pair with bottlerVolumeGroup and
   * bottlerVolumeResultsGroup further down. bind requires all four to exist in the layout whatever
   * their visibility, because findViewById also finds views that are GONE or INVISIBLE.
   */
  @NonNull
  public final LinearLayout bottlerCasesGroup;

  @NonNull
  public final LinearLayout bottlerCasesResultsGroup;

  @NonNull
  public final EditText bottlerFinishedVolume;

  /**
   * bottlerModeCases and bottlerModeVolume are separate TextView fields with no shared state in
   * this class. Any choice between them, such as which one looks selected, must be tracked by the
   * calling code.
   */
  @NonNull
  public final TextView bottlerModeCases;

  @NonNull
  public final TextView bottlerModeVolume;

  @NonNull
  public final TextView bottlerOrderVolume;

  @NonNull
  public final EditText bottlerPackSize;

  /**
   * The bottlerPreset fields are held one by one, not in an array or list. Code that treats the
   * four alike must name each field, and adding another preset means adding a field, a constructor
   * parameter, an assignment, a bind lookup and a constructor argument.
   */
  @NonNull
  public final TextView bottlerPresetEu;

  @NonNull
  public final TextView bottlerPresetGlobal;

  @NonNull
  public final TextView bottlerPresetRsa;

  @NonNull
  public final TextView bottlerPresetUs;

  @NonNull
  public final TextView bottlerResidual;

  @NonNull
  public final TextView bottlerTotalBottled;

  /**
   * The bottlerUnit fields are TextViews, not inputs, so the binding gives them no editable state.
   * Whatever text they show is whatever the layout or the callers set on them.
   */
  @NonNull
  public final TextView bottlerUnitBottleSize;

  @NonNull
  public final TextView bottlerUnitCl;

  @NonNull
  public final TextView bottlerUnitFinishedVolume;

  @NonNull
  public final TextView bottlerUnitMl;

  @NonNull
  public final LinearLayout bottlerVolumeGroup;

  @NonNull
  public final LinearLayout bottlerVolumeResultsGroup;

  /**
   * bottlerWastage is an EditText, while bottlerWithWastage below is a TextView. The similar names
   * hide different types, so code that reads text from one and writes to the other must respect
   * which of the two is editable.
   */
  @NonNull
  public final EditText bottlerWastage;

  @NonNull
  public final TextView bottlerWholeBottles;

  @NonNull
  public final TextView bottlerWholeCases;

  @NonNull
  public final TextView bottlerWithWastage;

  /**
   * Typed as a LinearLayout despite its name, so it is a container of other views. Callers attach
   * click listeners to it through the View API. btnExportTsv below has the same type.
   */
  @NonNull
  public final LinearLayout btnExportPdf;

  @NonNull
  public final LinearLayout btnExportTsv;

  /**
   * The comb fields are plain TextViews, unlike the comp fields that follow, which are EditTexts.
   * Only the comp set is typed for user entry.
   */
  @NonNull
  public final TextView combContraction;

  @NonNull
  public final TextView combPooledAbv;

  @NonNull
  public final TextView combPooledVol;

  @NonNull
  public final TextView combPureAlc;

  /**
   * compA and compB form two parallel sets of EditTexts, one for strength and one for volume.
   * Nothing in the binding links A to B, so any pairing or comparison between them happens in the
   * calling code.
   */
  @NonNull
  public final EditText compAStrength;

  @NonNull
  public final EditText compAVolume;

  @NonNull
  public final EditText compBStrength;

  @NonNull
  public final EditText compBVolume;

  /**
   * contractionRowCombine and contractionRowDilution are separate LinearLayouts. Showing or hiding
   * one has no effect on the other through this class.
   */
  @NonNull
  public final LinearLayout contractionRowCombine;

  @NonNull
  public final LinearLayout contractionRowDilution;

  /**
   * A MaterialCardView. If the layout gave this id to a view of another class, bind would throw
   * ClassCastException when assigning it, even though the view was found.
   */
  @NonNull
  public final MaterialCardView cutCard;

  /**
   * The enh fields are all TextViews and are looked up one after another in bind. If any one is
   * missing, bind reports only the first missing enh id in lookup order.
   */
  @NonNull
  public final TextView enhFirstLabel;

  @NonNull
  public final TextView enhModeBase;

  @NonNull
  public final TextView enhModeFinished;

  @NonNull
  public final TextView enhModeHint;

  /**
   * exportContainer is looked up independently of btnExportPdf and btnExportTsv. Those two fields
   * are found even if they are not inside this container in the layout, and this class checks no
   * parent-child relationship.
   */
  @NonNull
  public final LinearLayout exportContainer;

  /**
   * flavAdd1Vol through flavAdd3VolLabel come as value and label pairs for the indices 1 to 3.
   * Each is a separate field with its own lookup, so the pairs do not depend on one another.
   */
  @NonNull
  public final TextView flavAdd1Vol;

  @NonNull
  public final TextView flavAdd1VolLabel;

  @NonNull
  public final TextView flavAdd2Vol;

  @NonNull
  public final TextView flavAdd2VolLabel;

  @NonNull
  public final TextView flavAdd3Vol;

  @NonNull
  public final TextView flavAdd3VolLabel;

  /**
   * flavBaseSpirit, flavFinalTotal, flavPureAlc and flavWaterAdd are TextViews. In bind they come
   * before every flavour field, because the lookup order compares id names by character code and
   * 'W' (87) sorts before 'o' (111).
   */
  @NonNull
  public final TextView flavBaseSpirit;

  @NonNull
  public final TextView flavFinalTotal;

  @NonNull
  public final TextView flavPureAlc;

  @NonNull
  public final TextView flavWaterAdd;

  /**
   * The first of three parallel sets, Add1, Add2 and Add3. Each set has Abv, Density, Dose and
   * Name EditTexts plus UnitDrops, UnitG and UnitMl TextViews. The sets are named fields, not
   * arrays, so a fourth set needs new fields, constructor parameters, assignments, lookups and
   * arguments at every one of those places.
   */
  @NonNull
  public final EditText flavourAdd1Abv;

  @NonNull
  public final EditText flavourAdd1Density;

  @NonNull
  public final EditText flavourAdd1Dose;

  @NonNull
  public final EditText flavourAdd1Name;

  @NonNull
  public final TextView flavourAdd1UnitDrops;

  @NonNull
  public final TextView flavourAdd1UnitG;

  @NonNull
  public final TextView flavourAdd1UnitMl;

  /**
   * The Add2 set mirrors Add1 exactly in field names and types. A change to one set's types must
   * be repeated for the other two, or the constructor call in bind stops matching the parameter
   * list.
   */
  @NonNull
  public final EditText flavourAdd2Abv;

  @NonNull
  public final EditText flavourAdd2Density;

  @NonNull
  public final EditText flavourAdd2Dose;

  @NonNull
  public final EditText flavourAdd2Name;

  @NonNull
  public final TextView flavourAdd2UnitDrops;

  @NonNull
  public final TextView flavourAdd2UnitG;

  @NonNull
  public final TextView flavourAdd2UnitMl;

  /**
   * The Add3 set finishes the repeated block. In bind, flavourAdd3UnitMl is looked up immediately
   * before flavourBaseAbv, so this set is the last one checked before the remaining flavour
   * fields.
   */
  @NonNull
  public final EditText flavourAdd3Abv;

  @NonNull
  public final EditText flavourAdd3Density;

  @NonNull
  public final EditText flavourAdd3Dose;

  @NonNull
  public final EditText flavourAdd3Name;

  @NonNull
  public final TextView flavourAdd3UnitDrops;

  @NonNull
  public final TextView flavourAdd3UnitG;

  @NonNull
  public final TextView flavourAdd3UnitMl;

  /**
   * flavourBaseAbv, flavourFinishedVolume and flavourTargetAbv are EditTexts. The three
   * flavourUnit fields next to them are TextViews, so the input and the unit text sit in different
   * views.
   */
  @NonNull
  public final EditText flavourBaseAbv;

  @NonNull
  public final MaterialCardView flavourCard;

  @NonNull
  public final EditText flavourFinishedVolume;

  @NonNull
  public final EditText flavourTargetAbv;

  @NonNull
  public final TextView flavourUnitBaseStrength;

  @NonNull
  public final TextView flavourUnitTargetStrength;

  @NonNull
  public final TextView flavourUnitVolume;

  /**
   * A TextView with no other field related to it in this class. It is stored and exposed like
   * every other view.
   */
  @NonNull
  public final TextView footerText;

  /**
   * The group fields are four sibling LinearLayouts. The binding does not enforce that only one of
   * them is visible at a time; any such rule lives with the callers.
   */
  @NonNull
  public final LinearLayout groupCombine;

  @NonNull
  public final LinearLayout groupSingle;

  @NonNull
  public final LinearLayout groupSolve;

  @NonNull
  public final LinearLayout groupTarget;

  /**
   * The label fields are TextViews apart from the EditTexts they sit beside. Changing a label's
   * text does not change the input, and the other way round.
   */
  @NonNull
  public final TextView labelBottlerFinishedVolume;

  @NonNull
  public final TextView labelSolveBatchSize;

  @NonNull
  public final TextView labelSourceStrength;

  @NonNull
  public final TextView labelVolume;

  /**
   * modeHint and targetHint are separate TextViews. bind looks up modeHint much earlier, so if
   * both were missing, the exception would name modeHint.
   */
  @NonNull
  public final TextView modeHint;

  /**
   * The four product fields are TextViews held individually. As with the bottler presets, treating
   * them as a group means listing each field by name.
   */
  @NonNull
  public final TextView productBrandy;

  @NonNull
  public final TextView productRum;

  @NonNull
  public final TextView productVodka;

  @NonNull
  public final TextView productWhisky;

  /**
   * The push fields are plain TextViews. The binding sets up no behaviour between them and the
   * other fields whose names they mention; it only exposes the views.
   */
  @NonNull
  public final TextView pushBottlerWastageToCutVol;

  @NonNull
  public final TextView pushCombineAbvToEnhStrength;

  @NonNull
  public final TextView pushCombineVolToBottlerVol;

  @NonNull
  public final TextView pushCombineVolToEnhVol;

  @NonNull
  public final TextView pushDiluteFinalToBottlerVol;

  @NonNull
  public final TextView pushDiluteFinalToEnhVol;

  @NonNull
  public final TextView pushFlavBaseToDiluteVol;

  @NonNull
  public final TextView pushFlavHeadlineToBottlerVol;

  /**
   * The res fields are TextViews. In bind they are looked up before resultsCard, because 'W' (87)
   * in resWater sorts before 'u' (117) in resultsCard.
   */
  @NonNull
  public final TextView resContraction;

  @NonNull
  public final TextView resFinalVol;

  @NonNull
  public final TextView resPureAlc;

  @NonNull
  public final TextView resRow1Label;

  @NonNull
  public final TextView resRow2Label;

  @NonNull
  public final TextView resWarning;

  @NonNull
  public final TextView resWater;

  /**
   * A MaterialCardView, and so also a FrameLayout. The resultsGroup LinearLayouts that follow are
   * found from the root, whether or not they are nested inside this card.
   */
  @NonNull
  public final MaterialCardView resultsCard;

  /**
   * The resultsGroup fields are five LinearLayouts. Because bind demands each one, removing one
   * from the layout makes every bind call throw, even on screens that never show that group.
   */
  @NonNull
  public final LinearLayout resultsGroupBottler;

  @NonNull
  public final LinearLayout resultsGroupCombine;

  @NonNull
  public final LinearLayout resultsGroupDilution;

  @NonNull
  public final LinearLayout resultsGroupFlavour;

  @NonNull
  public final LinearLayout resultsGroupSolve;

  /**
   * solveAStrength, solveBStrength and solveBatchSize are EditTexts. solveBStrength is looked up
   * before solveBatchSize because uppercase 'S' (83) sorts before lowercase 'a' (97).
   */
  @NonNull
  public final EditText solveAStrength;

  @NonNull
  public final EditText solveBStrength;

  @NonNull
  public final EditText solveBatchSize;

  /**
   * solveFinalTotal, solvePureAlc, solveSampleA and solveSampleB are TextViews. Their editable
   * inputs are the three solve EditTexts above.
   */
  @NonNull
  public final TextView solveFinalTotal;

  @NonNull
  public final TextView solvePureAlc;

  @NonNull
  public final TextView solveSampleA;

  @NonNull
  public final TextView solveSampleB;

  /**
   * sourceAbv and sourceVolume are EditTexts. Like every EditText here, they are returned as the
   * live widgets, so reading them always gives the current text, not a snapshot taken at bind
   * time.
   */
  @NonNull
  public final EditText sourceAbv;

  @NonNull
  public final EditText sourceVolume;

  /**
   * The sub fields are TextViews looked up one after another. The binding keeps no record of which
   * one is active; it holds only the references.
   */
  @NonNull
  public final TextView subBatch;

  @NonNull
  public final TextView subBlend;

  @NonNull
  public final TextView subCombine;

  @NonNull
  public final TextView subReduce;

  @NonNull
  public final TextView subSolve;

  /**
   * tabBottler, tabCut and tabFlavour are TextViews. tabFlavour is looked up last of the three,
   * just before targetAbv, because "tab" sorts before "tar".
   */
  @NonNull
  public final TextView tabBottler;

  @NonNull
  public final TextView tabCut;

  @NonNull
  public final TextView tabFlavour;

  /**
   * The only EditText among the target fields. targetHint below is a TextView.
   */
  @NonNull
  public final EditText targetAbv;

  @NonNull
  public final TextView targetHint;

  /**
   * The unit fields are TextViews, many of them matching a particular input, such as
   * unitCompAStrength for compAStrength. The binding keeps no link between each unit view and its
   * input.
   */
  @NonNull
  public final TextView unitAbv;

  @NonNull
  public final TextView unitCompAStrength;

  @NonNull
  public final TextView unitCompAVolume;

  @NonNull
  public final TextView unitCompBStrength;

  @NonNull
  public final TextView unitCompBVolume;

  /**
   * unitImperial, unitMass, unitMetric and unitProof are separate TextViews. Any choice among them
   * is kept by the callers, not here.
   */
  @NonNull
  public final TextView unitImperial;

  @NonNull
  public final TextView unitMass;

  @NonNull
  public final TextView unitMetric;

  @NonNull
  public final TextView unitProof;

  @NonNull
  public final TextView unitSolveAStrength;

  @NonNull
  public final TextView unitSolveBStrength;

  @NonNull
  public final TextView unitSolveBatchSize;

  @NonNull
  public final TextView unitSourceStrength;

  @NonNull
  public final TextView unitTargetStrength;

  @NonNull
  public final TextView unitVol;

  @NonNull
  public final TextView unitVolume;

  /**
   * A MaterialCardView, and the last card in lookup order. If the layout lacks both this and any
   * earlier card, the exception names the earlier one.
   */
  @NonNull
  public final MaterialCardView updateBanner;

  /**
   * The last field, and the last id bind checks. It is reached only after every other lookup has
   * succeeded.
   */
  @NonNull
  public final TextView wordmarkText;

  /**
   * Private, so only bind can create instances, and bind passes only views it has checked for
   * null. The parameters are positional and must match the argument order of the call in bind.
   * Many share the type TextView or EditText, so swapping two of them still compiles but puts
   * views in the wrong fields.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull CheckBox ageGateCheckbox,
      @NonNull TextView ageGateEnterButton, @NonNull TextView ageGateExitButton,
      @NonNull LinearLayout ageGateOverlay, @NonNull LinearLayout blendSubTabs,
      @NonNull EditText bottlerBottleSize, @NonNull MaterialCardView bottlerCard,
      @NonNull EditText bottlerCases, @NonNull LinearLayout bottlerCasesGroup,
      @NonNull LinearLayout bottlerCasesResultsGroup, @NonNull EditText bottlerFinishedVolume,
      @NonNull TextView bottlerModeCases, @NonNull TextView bottlerModeVolume,
      @NonNull TextView bottlerOrderVolume, @NonNull EditText bottlerPackSize,
      @NonNull TextView bottlerPresetEu, @NonNull TextView bottlerPresetGlobal,
      @NonNull TextView bottlerPresetRsa, @NonNull TextView bottlerPresetUs,
      @NonNull TextView bottlerResidual, @NonNull TextView bottlerTotalBottled,
      @NonNull TextView bottlerUnitBottleSize, @NonNull TextView bottlerUnitCl,
      @NonNull TextView bottlerUnitFinishedVolume, @NonNull TextView bottlerUnitMl,
      @NonNull LinearLayout bottlerVolumeGroup, @NonNull LinearLayout bottlerVolumeResultsGroup,
      @NonNull EditText bottlerWastage, @NonNull TextView bottlerWholeBottles,
      @NonNull TextView bottlerWholeCases, @NonNull TextView bottlerWithWastage,
      @NonNull LinearLayout btnExportPdf, @NonNull LinearLayout btnExportTsv,
      @NonNull TextView combContraction, @NonNull TextView combPooledAbv,
      @NonNull TextView combPooledVol, @NonNull TextView combPureAlc,
      @NonNull EditText compAStrength, @NonNull EditText compAVolume,
      @NonNull EditText compBStrength, @NonNull EditText compBVolume,
      @NonNull LinearLayout contractionRowCombine, @NonNull LinearLayout contractionRowDilution,
      @NonNull MaterialCardView cutCard, @NonNull TextView enhFirstLabel,
      @NonNull TextView enhModeBase, @NonNull TextView enhModeFinished,
      @NonNull TextView enhModeHint, @NonNull LinearLayout exportContainer,
      @NonNull TextView flavAdd1Vol, @NonNull TextView flavAdd1VolLabel,
      @NonNull TextView flavAdd2Vol, @NonNull TextView flavAdd2VolLabel,
      @NonNull TextView flavAdd3Vol, @NonNull TextView flavAdd3VolLabel,
      @NonNull TextView flavBaseSpirit, @NonNull TextView flavFinalTotal,
      @NonNull TextView flavPureAlc, @NonNull TextView flavWaterAdd,
      @NonNull EditText flavourAdd1Abv, @NonNull EditText flavourAdd1Density,
      @NonNull EditText flavourAdd1Dose, @NonNull EditText flavourAdd1Name,
      @NonNull TextView flavourAdd1UnitDrops, @NonNull TextView flavourAdd1UnitG,
      @NonNull TextView flavourAdd1UnitMl, @NonNull EditText flavourAdd2Abv,
      @NonNull EditText flavourAdd2Density, @NonNull EditText flavourAdd2Dose,
      @NonNull EditText flavourAdd2Name, @NonNull TextView flavourAdd2UnitDrops,
      @NonNull TextView flavourAdd2UnitG, @NonNull TextView flavourAdd2UnitMl,
      @NonNull EditText flavourAdd3Abv, @NonNull EditText flavourAdd3Density,
      @NonNull EditText flavourAdd3Dose, @NonNull EditText flavourAdd3Name,
      @NonNull TextView flavourAdd3UnitDrops, @NonNull TextView flavourAdd3UnitG,
      @NonNull TextView flavourAdd3UnitMl, @NonNull EditText flavourBaseAbv,
      @NonNull MaterialCardView flavourCard, @NonNull EditText flavourFinishedVolume,
      @NonNull EditText flavourTargetAbv, @NonNull TextView flavourUnitBaseStrength,
      @NonNull TextView flavourUnitTargetStrength, @NonNull TextView flavourUnitVolume,
      @NonNull TextView footerText, @NonNull LinearLayout groupCombine,
      @NonNull LinearLayout groupSingle, @NonNull LinearLayout groupSolve,
      @NonNull LinearLayout groupTarget, @NonNull TextView labelBottlerFinishedVolume,
      @NonNull TextView labelSolveBatchSize, @NonNull TextView labelSourceStrength,
      @NonNull TextView labelVolume, @NonNull TextView modeHint, @NonNull TextView productBrandy,
      @NonNull TextView productRum, @NonNull TextView productVodka,
      @NonNull TextView productWhisky, @NonNull TextView pushBottlerWastageToCutVol,
      @NonNull TextView pushCombineAbvToEnhStrength,
      @NonNull TextView pushCombineVolToBottlerVol,
      @NonNull TextView pushCombineVolToEnhVol, @NonNull TextView pushDiluteFinalToBottlerVol,
      @NonNull TextView pushDiluteFinalToEnhVol, @NonNull TextView pushFlavBaseToDiluteVol,
      @NonNull TextView pushFlavHeadlineToBottlerVol, @NonNull TextView resContraction,
      @NonNull TextView resFinalVol, @NonNull TextView resPureAlc,
      @NonNull TextView resRow1Label, @NonNull TextView resRow2Label,
      @NonNull TextView resWarning, @NonNull TextView resWater,
      @NonNull MaterialCardView resultsCard, @NonNull LinearLayout resultsGroupBottler,
      @NonNull LinearLayout resultsGroupCombine, @NonNull LinearLayout resultsGroupDilution,
      @NonNull LinearLayout resultsGroupFlavour, @NonNull LinearLayout resultsGroupSolve,
      @NonNull EditText solveAStrength, @NonNull EditText solveBStrength,
      @NonNull EditText solveBatchSize, @NonNull TextView solveFinalTotal,
      @NonNull TextView solvePureAlc, @NonNull TextView solveSampleA,
      @NonNull TextView solveSampleB, @NonNull EditText sourceAbv,
      @NonNull EditText sourceVolume, @NonNull TextView subBatch, @NonNull TextView subBlend,
      @NonNull TextView subCombine, @NonNull TextView subReduce, @NonNull TextView subSolve,
      @NonNull TextView tabBottler, @NonNull TextView tabCut, @NonNull TextView tabFlavour,
      @NonNull EditText targetAbv, @NonNull TextView targetHint, @NonNull TextView unitAbv,
      @NonNull TextView unitCompAStrength, @NonNull TextView unitCompAVolume,
      @NonNull TextView unitCompBStrength, @NonNull TextView unitCompBVolume,
      @NonNull TextView unitImperial, @NonNull TextView unitMass, @NonNull TextView unitMetric,
      @NonNull TextView unitProof, @NonNull TextView unitSolveAStrength,
      @NonNull TextView unitSolveBStrength, @NonNull TextView unitSolveBatchSize,
      @NonNull TextView unitSourceStrength, @NonNull TextView unitTargetStrength,
      @NonNull TextView unitVol, @NonNull TextView unitVolume, @NonNull MaterialCardView updateBanner,
      @NonNull TextView wordmarkText) {
    // No checks are made here. bind has already rejected nulls, and the @NonNull annotations are
    // hints for tools; they do not check values at runtime.
    this.rootView = rootView;
    this.ageGateCheckbox = ageGateCheckbox;
    this.ageGateEnterButton = ageGateEnterButton;
    this.ageGateExitButton = ageGateExitButton;
    this.ageGateOverlay = ageGateOverlay;
    this.blendSubTabs = blendSubTabs;
    this.bottlerBottleSize = bottlerBottleSize;
    this.bottlerCard = bottlerCard;
    this.bottlerCases = bottlerCases;
    this.bottlerCasesGroup = bottlerCasesGroup;
    this.bottlerCasesResultsGroup = bottlerCasesResultsGroup;
    this.bottlerFinishedVolume = bottlerFinishedVolume;
    this.bottlerModeCases = bottlerModeCases;
    this.bottlerModeVolume = bottlerModeVolume;
    this.bottlerOrderVolume = bottlerOrderVolume;
    this.bottlerPackSize = bottlerPackSize;
    this.bottlerPresetEu = bottlerPresetEu;
    this.bottlerPresetGlobal = bottlerPresetGlobal;
    this.bottlerPresetRsa = bottlerPresetRsa;
    this.bottlerPresetUs = bottlerPresetUs;
    this.bottlerResidual = bottlerResidual;
    this.bottlerTotalBottled = bottlerTotalBottled;
    this.bottlerUnitBottleSize = bottlerUnitBottleSize;
    this.bottlerUnitCl = bottlerUnitCl;
    this.bottlerUnitFinishedVolume = bottlerUnitFinishedVolume;
    this.bottlerUnitMl = bottlerUnitMl;
    this.bottlerVolumeGroup = bottlerVolumeGroup;
    this.bottlerVolumeResultsGroup = bottlerVolumeResultsGroup;
    this.bottlerWastage = bottlerWastage;
    this.bottlerWholeBottles = bottlerWholeBottles;
    this.bottlerWholeCases = bottlerWholeCases;
    this.bottlerWithWastage = bottlerWithWastage;
    this.btnExportPdf = btnExportPdf;
    this.btnExportTsv = btnExportTsv;
    this.combContraction = combContraction;
    this.combPooledAbv = combPooledAbv;
    this.combPooledVol = combPooledVol;
    this.combPureAlc = combPureAlc;
    this.compAStrength = compAStrength;
    this.compAVolume = compAVolume;
    this.compBStrength = compBStrength;
    this.compBVolume = compBVolume;
    this.contractionRowCombine = contractionRowCombine;
    this.contractionRowDilution = contractionRowDilution;
    this.cutCard = cutCard;
    this.enhFirstLabel = enhFirstLabel;
    this.enhModeBase = enhModeBase;
    this.enhModeFinished = enhModeFinished;
    this.enhModeHint = enhModeHint;
    this.exportContainer = exportContainer;
    this.flavAdd1Vol = flavAdd1Vol;
    this.flavAdd1VolLabel = flavAdd1VolLabel;
    this.flavAdd2Vol = flavAdd2Vol;
    this.flavAdd2VolLabel = flavAdd2VolLabel;
    this.flavAdd3Vol = flavAdd3Vol;
    this.flavAdd3VolLabel = flavAdd3VolLabel;
    this.flavBaseSpirit = flavBaseSpirit;
    this.flavFinalTotal = flavFinalTotal;
    this.flavPureAlc = flavPureAlc;
    this.flavWaterAdd = flavWaterAdd;
    this.flavourAdd1Abv = flavourAdd1Abv;
    this.flavourAdd1Density = flavourAdd1Density;
    this.flavourAdd1Dose = flavourAdd1Dose;
    this.flavourAdd1Name = flavourAdd1Name;
    this.flavourAdd1UnitDrops = flavourAdd1UnitDrops;
    this.flavourAdd1UnitG = flavourAdd1UnitG;
    this.flavourAdd1UnitMl = flavourAdd1UnitMl;
    this.flavourAdd2Abv = flavourAdd2Abv;
    this.flavourAdd2Density = flavourAdd2Density;
    this.flavourAdd2Dose = flavourAdd2Dose;
    this.flavourAdd2Name = flavourAdd2Name;
    this.flavourAdd2UnitDrops = flavourAdd2UnitDrops;
    this.flavourAdd2UnitG = flavourAdd2UnitG;
    this.flavourAdd2UnitMl = flavourAdd2UnitMl;
    this.flavourAdd3Abv = flavourAdd3Abv;
    this.flavourAdd3Density = flavourAdd3Density;
    this.flavourAdd3Dose = flavourAdd3Dose;
    this.flavourAdd3Name = flavourAdd3Name;
    this.flavourAdd3UnitDrops = flavourAdd3UnitDrops;
    this.flavourAdd3UnitG = flavourAdd3UnitG;
    this.flavourAdd3UnitMl = flavourAdd3UnitMl;
    this.flavourBaseAbv = flavourBaseAbv;
    this.flavourCard = flavourCard;
    this.flavourFinishedVolume = flavourFinishedVolume;
    this.flavourTargetAbv = flavourTargetAbv;
    this.flavourUnitBaseStrength = flavourUnitBaseStrength;
    this.flavourUnitTargetStrength = flavourUnitTargetStrength;
    this.flavourUnitVolume = flavourUnitVolume;
    this.footerText = footerText;
    this.groupCombine = groupCombine;
    this.groupSingle = groupSingle;
    this.groupSolve = groupSolve;
    this.groupTarget = groupTarget;
    this.labelBottlerFinishedVolume = labelBottlerFinishedVolume;
    this.labelSolveBatchSize = labelSolveBatchSize;
    this.labelSourceStrength = labelSourceStrength;
    this.labelVolume = labelVolume;
    this.modeHint = modeHint;
    this.productBrandy = productBrandy;
    this.productRum = productRum;
    this.productVodka = productVodka;
    this.productWhisky = productWhisky;
    this.pushBottlerWastageToCutVol = pushBottlerWastageToCutVol;
    this.pushCombineAbvToEnhStrength = pushCombineAbvToEnhStrength;
    this.pushCombineVolToBottlerVol = pushCombineVolToBottlerVol;
    this.pushCombineVolToEnhVol = pushCombineVolToEnhVol;
    this.pushDiluteFinalToBottlerVol = pushDiluteFinalToBottlerVol;
    this.pushDiluteFinalToEnhVol = pushDiluteFinalToEnhVol;
    this.pushFlavBaseToDiluteVol = pushFlavBaseToDiluteVol;
    this.pushFlavHeadlineToBottlerVol = pushFlavHeadlineToBottlerVol;
    this.resContraction = resContraction;
    this.resFinalVol = resFinalVol;
    this.resPureAlc = resPureAlc;
    this.resRow1Label = resRow1Label;
    this.resRow2Label = resRow2Label;
    this.resWarning = resWarning;
    this.resWater = resWater;
    this.resultsCard = resultsCard;
    this.resultsGroupBottler = resultsGroupBottler;
    this.resultsGroupCombine = resultsGroupCombine;
    this.resultsGroupDilution = resultsGroupDilution;
    this.resultsGroupFlavour = resultsGroupFlavour;
    this.resultsGroupSolve = resultsGroupSolve;
    this.solveAStrength = solveAStrength;
    this.solveBStrength = solveBStrength;
    this.solveBatchSize = solveBatchSize;
    this.solveFinalTotal = solveFinalTotal;
    this.solvePureAlc = solvePureAlc;
    this.solveSampleA = solveSampleA;
    this.solveSampleB = solveSampleB;
    this.sourceAbv = sourceAbv;
    this.sourceVolume = sourceVolume;
    this.subBatch = subBatch;
    this.subBlend = subBlend;
    this.subCombine = subCombine;
    this.subReduce = subReduce;
    this.subSolve = subSolve;
    this.tabBottler = tabBottler;
    this.tabCut = tabCut;
    this.tabFlavour = tabFlavour;
    this.targetAbv = targetAbv;
    this.targetHint = targetHint;
    this.unitAbv = unitAbv;
    this.unitCompAStrength = unitCompAStrength;
    this.unitCompAVolume = unitCompAVolume;
    this.unitCompBStrength = unitCompBStrength;
    this.unitCompBVolume = unitCompBVolume;
    this.unitImperial = unitImperial;
    this.unitMass = unitMass;
    this.unitMetric = unitMetric;
    this.unitProof = unitProof;
    this.unitSolveAStrength = unitSolveAStrength;
    this.unitSolveBStrength = unitSolveBStrength;
    this.unitSolveBatchSize = unitSolveBatchSize;
    this.unitSourceStrength = unitSourceStrength;
    this.unitTargetStrength = unitTargetStrength;
    this.unitVol = unitVol;
    this.unitVolume = unitVolume;
    this.updateBanner = updateBanner;
    // Every final field must be definitely assigned before the constructor ends. A new field left
    // out of this list makes the class fail to compile, which keeps the field list and the
    // constructor in step.
    this.wordmarkText = wordmarkText;
  }

  /**
   * Overrides ViewBinding.getRoot with the covariant return type FrameLayout, so callers get the
   * root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Always returns the same root instance that was passed to bind. That is the view to hand to
    // setContentView or to add to a parent.
    return rootView;
  }

  /**
   * Convenience form for a root that has no parent yet.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater makes no layout params for the root from the parent, so
    // any layout attributes on the root element are not applied until the root is added to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * The general form. A non-null parent lets the inflater build layout params for the root.
   * attachToParent decides whether the root is also added as a child of that parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that it returns the inflated root. With true it would
    // return the parent instead, and bind needs the root itself.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must not be null, or the next line throws
    // NullPointerException.
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws because a view is missing, the
      // root stays attached to parent even though no binding is returned.
      parent.addView(root);
    }
    // Hands the new root to bind. Any missing id or wrong view type surfaces here as an exception
    // from inflate.
    return bind(root);
  }

  /**
   * Also usable on its own for a hierarchy inflated elsewhere. rootView must contain every
   * required id and must be a FrameLayout, or this throws.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labelled block, not a loop. A successful pass reaches the return at the end of the block,
    // and any break jumps past it to the code that builds the error message.
    missingId: {
      // id is set before each lookup. When the block is left by a break, id therefore holds the id
      // of the lookup that just failed, and the error message uses it.
      id = R.id.ageGateCheckbox;
      // findChildViewById is generic, and its type is inferred from the variable it is assigned
      // to. The cast happens at this assignment, so a view of the wrong class throws
      // ClassCastException here instead of giving null. It searches beneath rootView, and the
      // first match found is used.
      CheckBox ageGateCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ageGateCheckbox == null) {
        // Leaves the block at once, so no later ids are checked. Only the first missing id in
        // lookup order is ever reported.
        break missingId;
      }

      id = R.id.ageGateEnterButton;
      TextView ageGateEnterButton = ViewBindings.findChildViewById(rootView, id);
      if (ageGateEnterButton == null) {
        break missingId;
      }

      id = R.id.ageGateExitButton;
      TextView ageGateExitButton = ViewBindings.findChildViewById(rootView, id);
      if (ageGateExitButton == null) {
        break missingId;
      }

      id = R.id.ageGateOverlay;
      LinearLayout ageGateOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ageGateOverlay == null) {
        break missingId;
      }

      id = R.id.blendSubTabs;
      LinearLayout blendSubTabs = ViewBindings.findChildViewById(rootView, id);
      if (blendSubTabs == null) {
        break missingId;
      }

      // The first EditText lookup. The same pattern of assigning the id, looking it up, checking
      // for null and breaking repeats for every field type. Only the declared variable type
      // changes, and with it the class the found view must have.
      id = R.id.bottlerBottleSize;
      EditText bottlerBottleSize = ViewBindings.findChildViewById(rootView, id);
      if (bottlerBottleSize == null) {
        break missingId;
      }

      // The first MaterialCardView lookup. A plain CardView or FrameLayout with this id would fail
      // the cast at this assignment, even though the view exists.
      id = R.id.bottlerCard;
      MaterialCardView bottlerCard = ViewBindings.findChildViewById(rootView, id);
      if (bottlerCard == null) {
        break missingId;
      }

      id = R.id.bottlerCases;
      EditText bottlerCases = ViewBindings.findChildViewById(rootView, id);
      if (bottlerCases == null) {
        break missingId;
      }

      id = R.id.bottlerCasesGroup;
      LinearLayout bottlerCasesGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottlerCasesGroup == null) {
        break missingId;
      }

      id = R.id.bottlerCasesResultsGroup;
      LinearLayout bottlerCasesResultsGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottlerCasesResultsGroup == null) {
        break missingId;
      }

      id = R.id.bottlerFinishedVolume;
      EditText bottlerFinishedVolume = ViewBindings.findChildViewById(rootView, id);
      if (bottlerFinishedVolume == null) {
        break missingId;
      }

      id = R.id.bottlerModeCases;
      TextView bottlerModeCases = ViewBindings.findChildViewById(rootView, id);
      if (bottlerModeCases == null) {
        break missingId;
      }

      id = R.id.bottlerModeVolume;
      TextView bottlerModeVolume = ViewBindings.findChildViewById(rootView, id);
      if (bottlerModeVolume == null) {
        break missingId;
      }

      id = R.id.bottlerOrderVolume;
      TextView bottlerOrderVolume = ViewBindings.findChildViewById(rootView, id);
      if (bottlerOrderVolume == null) {
        break missingId;
      }

      id = R.id.bottlerPackSize;
      EditText bottlerPackSize = ViewBindings.findChildViewById(rootView, id);
      if (bottlerPackSize == null) {
        break missingId;
      }

      id = R.id.bottlerPresetEu;
      TextView bottlerPresetEu = ViewBindings.findChildViewById(rootView, id);
      if (bottlerPresetEu == null) {
        break missingId;
      }

      id = R.id.bottlerPresetGlobal;
      TextView bottlerPresetGlobal = ViewBindings.findChildViewById(rootView, id);
      if (bottlerPresetGlobal == null) {
        break missingId;
      }

      id = R.id.bottlerPresetRsa;
      TextView bottlerPresetRsa = ViewBindings.findChildViewById(rootView, id);
      if (bottlerPresetRsa == null) {
        break missingId;
      }

      id = R.id.bottlerPresetUs;
      TextView bottlerPresetUs = ViewBindings.findChildViewById(rootView, id);
      if (bottlerPresetUs == null) {
        break missingId;
      }

      id = R.id.bottlerResidual;
      TextView bottlerResidual = ViewBindings.findChildViewById(rootView, id);
      if (bottlerResidual == null) {
        break missingId;
      }

      id = R.id.bottlerTotalBottled;
      TextView bottlerTotalBottled = ViewBindings.findChildViewById(rootView, id);
      if (bottlerTotalBottled == null) {
        break missingId;
      }

      id = R.id.bottlerUnitBottleSize;
      TextView bottlerUnitBottleSize = ViewBindings.findChildViewById(rootView, id);
      if (bottlerUnitBottleSize == null) {
        break missingId;
      }

      id = R.id.bottlerUnitCl;
      TextView bottlerUnitCl = ViewBindings.findChildViewById(rootView, id);
      if (bottlerUnitCl == null) {
        break missingId;
      }

      id = R.id.bottlerUnitFinishedVolume;
      TextView bottlerUnitFinishedVolume = ViewBindings.findChildViewById(rootView, id);
      if (bottlerUnitFinishedVolume == null) {
        break missingId;
      }

      id = R.id.bottlerUnitMl;
      TextView bottlerUnitMl = ViewBindings.findChildViewById(rootView, id);
      if (bottlerUnitMl == null) {
        break missingId;
      }

      id = R.id.bottlerVolumeGroup;
      LinearLayout bottlerVolumeGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottlerVolumeGroup == null) {
        break missingId;
      }

      id = R.id.bottlerVolumeResultsGroup;
      LinearLayout bottlerVolumeResultsGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottlerVolumeResultsGroup == null) {
        break missingId;
      }

      id = R.id.bottlerWastage;
      EditText bottlerWastage = ViewBindings.findChildViewById(rootView, id);
      if (bottlerWastage == null) {
        break missingId;
      }

      id = R.id.bottlerWholeBottles;
      TextView bottlerWholeBottles = ViewBindings.findChildViewById(rootView, id);
      if (bottlerWholeBottles == null) {
        break missingId;
      }

      id = R.id.bottlerWholeCases;
      TextView bottlerWholeCases = ViewBindings.findChildViewById(rootView, id);
      if (bottlerWholeCases == null) {
        break missingId;
      }

      id = R.id.bottlerWithWastage;
      TextView bottlerWithWastage = ViewBindings.findChildViewById(rootView, id);
      if (bottlerWithWastage == null) {
        break missingId;
      }

      // btnExportPdf is assigned to a LinearLayout variable. A Button or other non-LinearLayout
      // view with this id would throw ClassCastException here, not produce the missing-view
      // message.
      id = R.id.btnExportPdf;
      LinearLayout btnExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnExportPdf == null) {
        break missingId;
      }

      id = R.id.btnExportTsv;
      LinearLayout btnExportTsv = ViewBindings.findChildViewById(rootView, id);
      if (btnExportTsv == null) {
        break missingId;
      }

      id = R.id.combContraction;
      TextView combContraction = ViewBindings.findChildViewById(rootView, id);
      if (combContraction == null) {
        break missingId;
      }

      id = R.id.combPooledAbv;
      TextView combPooledAbv = ViewBindings.findChildViewById(rootView, id);
      if (combPooledAbv == null) {
        break missingId;
      }

      id = R.id.combPooledVol;
      TextView combPooledVol = ViewBindings.findChildViewById(rootView, id);
      if (combPooledVol == null) {
        break missingId;
      }

      id = R.id.combPureAlc;
      TextView combPureAlc = ViewBindings.findChildViewById(rootView, id);
      if (combPureAlc == null) {
        break missingId;
      }

      id = R.id.compAStrength;
      EditText compAStrength = ViewBindings.findChildViewById(rootView, id);
      if (compAStrength == null) {
        break missingId;
      }

      id = R.id.compAVolume;
      EditText compAVolume = ViewBindings.findChildViewById(rootView, id);
      if (compAVolume == null) {
        break missingId;
      }

      id = R.id.compBStrength;
      EditText compBStrength = ViewBindings.findChildViewById(rootView, id);
      if (compBStrength == null) {
        break missingId;
      }

      id = R.id.compBVolume;
      EditText compBVolume = ViewBindings.findChildViewById(rootView, id);
      if (compBVolume == null) {
        break missingId;
      }

      id = R.id.contractionRowCombine;
      LinearLayout contractionRowCombine = ViewBindings.findChildViewById(rootView, id);
      if (contractionRowCombine == null) {
        break missingId;
      }

      id = R.id.contractionRowDilution;
      LinearLayout contractionRowDilution = ViewBindings.findChildViewById(rootView, id);
      if (contractionRowDilution == null) {
        break missingId;
      }

      id = R.id.cutCard;
      MaterialCardView cutCard = ViewBindings.findChildViewById(rootView, id);
      if (cutCard == null) {
        break missingId;
      }

      id = R.id.enhFirstLabel;
      TextView enhFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (enhFirstLabel == null) {
        break missingId;
      }

      id = R.id.enhModeBase;
      TextView enhModeBase = ViewBindings.findChildViewById(rootView, id);
      if (enhModeBase == null) {
        break missingId;
      }

      id = R.id.enhModeFinished;
      TextView enhModeFinished = ViewBindings.findChildViewById(rootView, id);
      if (enhModeFinished == null) {
        break missingId;
      }

      id = R.id.enhModeHint;
      TextView enhModeHint = ViewBindings.findChildViewById(rootView, id);
      if (enhModeHint == null) {
        break missingId;
      }

      id = R.id.exportContainer;
      LinearLayout exportContainer = ViewBindings.findChildViewById(rootView, id);
      if (exportContainer == null) {
        break missingId;
      }

      // The lookups run in character-code order of the id names. Suppose flavAdd1Vol and resWater
      // are both missing: the block stops here, the message names flavAdd1Vol, and the missing
      // resWater shows up only after flavAdd1Vol is restored.
      id = R.id.flavAdd1Vol;
      TextView flavAdd1Vol = ViewBindings.findChildViewById(rootView, id);
      if (flavAdd1Vol == null) {
        break missingId;
      }

      id = R.id.flavAdd1VolLabel;
      TextView flavAdd1VolLabel = ViewBindings.findChildViewById(rootView, id);
      if (flavAdd1VolLabel == null) {
        break missingId;
      }

      id = R.id.flavAdd2Vol;
      TextView flavAdd2Vol = ViewBindings.findChildViewById(rootView, id);
      if (flavAdd2Vol == null) {
        break missingId;
      }

      id = R.id.flavAdd2VolLabel;
      TextView flavAdd2VolLabel = ViewBindings.findChildViewById(rootView, id);
      if (flavAdd2VolLabel == null) {
        break missingId;
      }

      id = R.id.flavAdd3Vol;
      TextView flavAdd3Vol = ViewBindings.findChildViewById(rootView, id);
      if (flavAdd3Vol == null) {
        break missingId;
      }

      id = R.id.flavAdd3VolLabel;
      TextView flavAdd3VolLabel = ViewBindings.findChildViewById(rootView, id);
      if (flavAdd3VolLabel == null) {
        break missingId;
      }

      id = R.id.flavBaseSpirit;
      TextView flavBaseSpirit = ViewBindings.findChildViewById(rootView, id);
      if (flavBaseSpirit == null) {
        break missingId;
      }

      id = R.id.flavFinalTotal;
      TextView flavFinalTotal = ViewBindings.findChildViewById(rootView, id);
      if (flavFinalTotal == null) {
        break missingId;
      }

      id = R.id.flavPureAlc;
      TextView flavPureAlc = ViewBindings.findChildViewById(rootView, id);
      if (flavPureAlc == null) {
        break missingId;
      }

      id = R.id.flavWaterAdd;
      TextView flavWaterAdd = ViewBindings.findChildViewById(rootView, id);
      if (flavWaterAdd == null) {
        break missingId;
      }

      // Lookup of the first flavourAdd1 field. Each of the three repeated sets is checked in full,
      // Abv, Density, Dose, Name, then the three unit views, before the next set starts.
      id = R.id.flavourAdd1Abv;
      EditText flavourAdd1Abv = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd1Abv == null) {
        break missingId;
      }

      id = R.id.flavourAdd1Density;
      EditText flavourAdd1Density = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd1Density == null) {
        break missingId;
      }

      id = R.id.flavourAdd1Dose;
      EditText flavourAdd1Dose = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd1Dose == null) {
        break missingId;
      }

      id = R.id.flavourAdd1Name;
      EditText flavourAdd1Name = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd1Name == null) {
        break missingId;
      }

      id = R.id.flavourAdd1UnitDrops;
      TextView flavourAdd1UnitDrops = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd1UnitDrops == null) {
        break missingId;
      }

      id = R.id.flavourAdd1UnitG;
      TextView flavourAdd1UnitG = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd1UnitG == null) {
        break missingId;
      }

      id = R.id.flavourAdd1UnitMl;
      TextView flavourAdd1UnitMl = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd1UnitMl == null) {
        break missingId;
      }

      id = R.id.flavourAdd2Abv;
      EditText flavourAdd2Abv = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd2Abv == null) {
        break missingId;
      }

      id = R.id.flavourAdd2Density;
      EditText flavourAdd2Density = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd2Density == null) {
        break missingId;
      }

      id = R.id.flavourAdd2Dose;
      EditText flavourAdd2Dose = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd2Dose == null) {
        break missingId;
      }

      id = R.id.flavourAdd2Name;
      EditText flavourAdd2Name = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd2Name == null) {
        break missingId;
      }

      id = R.id.flavourAdd2UnitDrops;
      TextView flavourAdd2UnitDrops = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd2UnitDrops == null) {
        break missingId;
      }

      id = R.id.flavourAdd2UnitG;
      TextView flavourAdd2UnitG = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd2UnitG == null) {
        break missingId;
      }

      id = R.id.flavourAdd2UnitMl;
      TextView flavourAdd2UnitMl = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd2UnitMl == null) {
        break missingId;
      }

      id = R.id.flavourAdd3Abv;
      EditText flavourAdd3Abv = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd3Abv == null) {
        break missingId;
      }

      id = R.id.flavourAdd3Density;
      EditText flavourAdd3Density = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd3Density == null) {
        break missingId;
      }

      id = R.id.flavourAdd3Dose;
      EditText flavourAdd3Dose = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd3Dose == null) {
        break missingId;
      }

      id = R.id.flavourAdd3Name;
      EditText flavourAdd3Name = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd3Name == null) {
        break missingId;
      }

      id = R.id.flavourAdd3UnitDrops;
      TextView flavourAdd3UnitDrops = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd3UnitDrops == null) {
        break missingId;
      }

      id = R.id.flavourAdd3UnitG;
      TextView flavourAdd3UnitG = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd3UnitG == null) {
        break missingId;
      }

      id = R.id.flavourAdd3UnitMl;
      TextView flavourAdd3UnitMl = ViewBindings.findChildViewById(rootView, id);
      if (flavourAdd3UnitMl == null) {
        break missingId;
      }

      id = R.id.flavourBaseAbv;
      EditText flavourBaseAbv = ViewBindings.findChildViewById(rootView, id);
      if (flavourBaseAbv == null) {
        break missingId;
      }

      // flavourCard is checked only after all three flavourAdd sets. If the layout dropped both
      // the card and one of its fields, the message would name the field, not the card.
      id = R.id.flavourCard;
      MaterialCardView flavourCard = ViewBindings.findChildViewById(rootView, id);
      if (flavourCard == null) {
        break missingId;
      }

      id = R.id.flavourFinishedVolume;
      EditText flavourFinishedVolume = ViewBindings.findChildViewById(rootView, id);
      if (flavourFinishedVolume == null) {
        break missingId;
      }

      id = R.id.flavourTargetAbv;
      EditText flavourTargetAbv = ViewBindings.findChildViewById(rootView, id);
      if (flavourTargetAbv == null) {
        break missingId;
      }

      id = R.id.flavourUnitBaseStrength;
      TextView flavourUnitBaseStrength = ViewBindings.findChildViewById(rootView, id);
      if (flavourUnitBaseStrength == null) {
        break missingId;
      }

      id = R.id.flavourUnitTargetStrength;
      TextView flavourUnitTargetStrength = ViewBindings.findChildViewById(rootView, id);
      if (flavourUnitTargetStrength == null) {
        break missingId;
      }

      id = R.id.flavourUnitVolume;
      TextView flavourUnitVolume = ViewBindings.findChildViewById(rootView, id);
      if (flavourUnitVolume == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.groupCombine;
      LinearLayout groupCombine = ViewBindings.findChildViewById(rootView, id);
      if (groupCombine == null) {
        break missingId;
      }

      id = R.id.groupSingle;
      LinearLayout groupSingle = ViewBindings.findChildViewById(rootView, id);
      if (groupSingle == null) {
        break missingId;
      }

      id = R.id.groupSolve;
      LinearLayout groupSolve = ViewBindings.findChildViewById(rootView, id);
      if (groupSolve == null) {
        break missingId;
      }

      id = R.id.groupTarget;
      LinearLayout groupTarget = ViewBindings.findChildViewById(rootView, id);
      if (groupTarget == null) {
        break missingId;
      }

      id = R.id.labelBottlerFinishedVolume;
      TextView labelBottlerFinishedVolume = ViewBindings.findChildViewById(rootView, id);
      if (labelBottlerFinishedVolume == null) {
        break missingId;
      }

      id = R.id.labelSolveBatchSize;
      TextView labelSolveBatchSize = ViewBindings.findChildViewById(rootView, id);
      if (labelSolveBatchSize == null) {
        break missingId;
      }

      id = R.id.labelSourceStrength;
      TextView labelSourceStrength = ViewBindings.findChildViewById(rootView, id);
      if (labelSourceStrength == null) {
        break missingId;
      }

      id = R.id.labelVolume;
      TextView labelVolume = ViewBindings.findChildViewById(rootView, id);
      if (labelVolume == null) {
        break missingId;
      }

      id = R.id.modeHint;
      TextView modeHint = ViewBindings.findChildViewById(rootView, id);
      if (modeHint == null) {
        break missingId;
      }

      id = R.id.productBrandy;
      TextView productBrandy = ViewBindings.findChildViewById(rootView, id);
      if (productBrandy == null) {
        break missingId;
      }

      id = R.id.productRum;
      TextView productRum = ViewBindings.findChildViewById(rootView, id);
      if (productRum == null) {
        break missingId;
      }

      id = R.id.productVodka;
      TextView productVodka = ViewBindings.findChildViewById(rootView, id);
      if (productVodka == null) {
        break missingId;
      }

      id = R.id.productWhisky;
      TextView productWhisky = ViewBindings.findChildViewById(rootView, id);
      if (productWhisky == null) {
        break missingId;
      }

      // The first of the push lookups. These run in character-code order of the id names, so
      // pushBottlerWastageToCutVol is checked before any push id that starts with Combine, Dilute
      // or Flav.
      id = R.id.pushBottlerWastageToCutVol;
      TextView pushBottlerWastageToCutVol = ViewBindings.findChildViewById(rootView, id);
      if (pushBottlerWastageToCutVol == null) {
        break missingId;
      }

      id = R.id.pushCombineAbvToEnhStrength;
      TextView pushCombineAbvToEnhStrength = ViewBindings.findChildViewById(rootView, id);
      if (pushCombineAbvToEnhStrength == null) {
        break missingId;
      }

      id = R.id.pushCombineVolToBottlerVol;
      TextView pushCombineVolToBottlerVol = ViewBindings.findChildViewById(rootView, id);
      if (pushCombineVolToBottlerVol == null) {
        break missingId;
      }

      id = R.id.pushCombineVolToEnhVol;
      TextView pushCombineVolToEnhVol = ViewBindings.findChildViewById(rootView, id);
      if (pushCombineVolToEnhVol == null) {
        break missingId;
      }

      id = R.id.pushDiluteFinalToBottlerVol;
      TextView pushDiluteFinalToBottlerVol = ViewBindings.findChildViewById(rootView, id);
      if (pushDiluteFinalToBottlerVol == null) {
        break missingId;
      }

      id = R.id.pushDiluteFinalToEnhVol;
      TextView pushDiluteFinalToEnhVol = ViewBindings.findChildViewById(rootView, id);
      if (pushDiluteFinalToEnhVol == null) {
        break missingId;
      }

      id = R.id.pushFlavBaseToDiluteVol;
      TextView pushFlavBaseToDiluteVol = ViewBindings.findChildViewById(rootView, id);
      if (pushFlavBaseToDiluteVol == null) {
        break missingId;
      }

      id = R.id.pushFlavHeadlineToBottlerVol;
      TextView pushFlavHeadlineToBottlerVol = ViewBindings.findChildViewById(rootView, id);
      if (pushFlavHeadlineToBottlerVol == null) {
        break missingId;
      }

      id = R.id.resContraction;
      TextView resContraction = ViewBindings.findChildViewById(rootView, id);
      if (resContraction == null) {
        break missingId;
      }

      id = R.id.resFinalVol;
      TextView resFinalVol = ViewBindings.findChildViewById(rootView, id);
      if (resFinalVol == null) {
        break missingId;
      }

      id = R.id.resPureAlc;
      TextView resPureAlc = ViewBindings.findChildViewById(rootView, id);
      if (resPureAlc == null) {
        break missingId;
      }

      id = R.id.resRow1Label;
      TextView resRow1Label = ViewBindings.findChildViewById(rootView, id);
      if (resRow1Label == null) {
        break missingId;
      }

      id = R.id.resRow2Label;
      TextView resRow2Label = ViewBindings.findChildViewById(rootView, id);
      if (resRow2Label == null) {
        break missingId;
      }

      id = R.id.resWarning;
      TextView resWarning = ViewBindings.findChildViewById(rootView, id);
      if (resWarning == null) {
        break missingId;
      }

      id = R.id.resWater;
      TextView resWater = ViewBindings.findChildViewById(rootView, id);
      if (resWater == null) {
        break missingId;
      }

      // resultsCard is looked up after every res id, because lowercase 'u' sorts after the
      // uppercase letters that follow "res" in those names.
      id = R.id.resultsCard;
      MaterialCardView resultsCard = ViewBindings.findChildViewById(rootView, id);
      if (resultsCard == null) {
        break missingId;
      }

      id = R.id.resultsGroupBottler;
      LinearLayout resultsGroupBottler = ViewBindings.findChildViewById(rootView, id);
      if (resultsGroupBottler == null) {
        break missingId;
      }

      id = R.id.resultsGroupCombine;
      LinearLayout resultsGroupCombine = ViewBindings.findChildViewById(rootView, id);
      if (resultsGroupCombine == null) {
        break missingId;
      }

      id = R.id.resultsGroupDilution;
      LinearLayout resultsGroupDilution = ViewBindings.findChildViewById(rootView, id);
      if (resultsGroupDilution == null) {
        break missingId;
      }

      id = R.id.resultsGroupFlavour;
      LinearLayout resultsGroupFlavour = ViewBindings.findChildViewById(rootView, id);
      if (resultsGroupFlavour == null) {
        break missingId;
      }

      id = R.id.resultsGroupSolve;
      LinearLayout resultsGroupSolve = ViewBindings.findChildViewById(rootView, id);
      if (resultsGroupSolve == null) {
        break missingId;
      }

      id = R.id.solveAStrength;
      EditText solveAStrength = ViewBindings.findChildViewById(rootView, id);
      if (solveAStrength == null) {
        break missingId;
      }

      id = R.id.solveBStrength;
      EditText solveBStrength = ViewBindings.findChildViewById(rootView, id);
      if (solveBStrength == null) {
        break missingId;
      }

      id = R.id.solveBatchSize;
      EditText solveBatchSize = ViewBindings.findChildViewById(rootView, id);
      if (solveBatchSize == null) {
        break missingId;
      }

      id = R.id.solveFinalTotal;
      TextView solveFinalTotal = ViewBindings.findChildViewById(rootView, id);
      if (solveFinalTotal == null) {
        break missingId;
      }

      id = R.id.solvePureAlc;
      TextView solvePureAlc = ViewBindings.findChildViewById(rootView, id);
      if (solvePureAlc == null) {
        break missingId;
      }

      id = R.id.solveSampleA;
      TextView solveSampleA = ViewBindings.findChildViewById(rootView, id);
      if (solveSampleA == null) {
        break missingId;
      }

      id = R.id.solveSampleB;
      TextView solveSampleB = ViewBindings.findChildViewById(rootView, id);
      if (solveSampleB == null) {
        break missingId;
      }

      // sourceAbv and sourceVolume are found after all the solve fields, since "solve" sorts
      // before "source" ('l' before 'u').
      id = R.id.sourceAbv;
      EditText sourceAbv = ViewBindings.findChildViewById(rootView, id);
      if (sourceAbv == null) {
        break missingId;
      }

      id = R.id.sourceVolume;
      EditText sourceVolume = ViewBindings.findChildViewById(rootView, id);
      if (sourceVolume == null) {
        break missingId;
      }

      id = R.id.subBatch;
      TextView subBatch = ViewBindings.findChildViewById(rootView, id);
      if (subBatch == null) {
        break missingId;
      }

      id = R.id.subBlend;
      TextView subBlend = ViewBindings.findChildViewById(rootView, id);
      if (subBlend == null) {
        break missingId;
      }

      id = R.id.subCombine;
      TextView subCombine = ViewBindings.findChildViewById(rootView, id);
      if (subCombine == null) {
        break missingId;
      }

      id = R.id.subReduce;
      TextView subReduce = ViewBindings.findChildViewById(rootView, id);
      if (subReduce == null) {
        break missingId;
      }

      id = R.id.subSolve;
      TextView subSolve = ViewBindings.findChildViewById(rootView, id);
      if (subSolve == null) {
        break missingId;
      }

      // The tab lookups come after the sub lookups, following the same character-code order as the
      // rest of bind.
      id = R.id.tabBottler;
      TextView tabBottler = ViewBindings.findChildViewById(rootView, id);
      if (tabBottler == null) {
        break missingId;
      }

      id = R.id.tabCut;
      TextView tabCut = ViewBindings.findChildViewById(rootView, id);
      if (tabCut == null) {
        break missingId;
      }

      id = R.id.tabFlavour;
      TextView tabFlavour = ViewBindings.findChildViewById(rootView, id);
      if (tabFlavour == null) {
        break missingId;
      }

      id = R.id.targetAbv;
      EditText targetAbv = ViewBindings.findChildViewById(rootView, id);
      if (targetAbv == null) {
        break missingId;
      }

      id = R.id.targetHint;
      TextView targetHint = ViewBindings.findChildViewById(rootView, id);
      if (targetHint == null) {
        break missingId;
      }

      id = R.id.unitAbv;
      TextView unitAbv = ViewBindings.findChildViewById(rootView, id);
      if (unitAbv == null) {
        break missingId;
      }

      id = R.id.unitCompAStrength;
      TextView unitCompAStrength = ViewBindings.findChildViewById(rootView, id);
      if (unitCompAStrength == null) {
        break missingId;
      }

      id = R.id.unitCompAVolume;
      TextView unitCompAVolume = ViewBindings.findChildViewById(rootView, id);
      if (unitCompAVolume == null) {
        break missingId;
      }

      id = R.id.unitCompBStrength;
      TextView unitCompBStrength = ViewBindings.findChildViewById(rootView, id);
      if (unitCompBStrength == null) {
        break missingId;
      }

      id = R.id.unitCompBVolume;
      TextView unitCompBVolume = ViewBindings.findChildViewById(rootView, id);
      if (unitCompBVolume == null) {
        break missingId;
      }

      id = R.id.unitImperial;
      TextView unitImperial = ViewBindings.findChildViewById(rootView, id);
      if (unitImperial == null) {
        break missingId;
      }

      id = R.id.unitMass;
      TextView unitMass = ViewBindings.findChildViewById(rootView, id);
      if (unitMass == null) {
        break missingId;
      }

      id = R.id.unitMetric;
      TextView unitMetric = ViewBindings.findChildViewById(rootView, id);
      if (unitMetric == null) {
        break missingId;
      }

      id = R.id.unitProof;
      TextView unitProof = ViewBindings.findChildViewById(rootView, id);
      if (unitProof == null) {
        break missingId;
      }

      id = R.id.unitSolveAStrength;
      TextView unitSolveAStrength = ViewBindings.findChildViewById(rootView, id);
      if (unitSolveAStrength == null) {
        break missingId;
      }

      id = R.id.unitSolveBStrength;
      TextView unitSolveBStrength = ViewBindings.findChildViewById(rootView, id);
      if (unitSolveBStrength == null) {
        break missingId;
      }

      id = R.id.unitSolveBatchSize;
      TextView unitSolveBatchSize = ViewBindings.findChildViewById(rootView, id);
      if (unitSolveBatchSize == null) {
        break missingId;
      }

      id = R.id.unitSourceStrength;
      TextView unitSourceStrength = ViewBindings.findChildViewById(rootView, id);
      if (unitSourceStrength == null) {
        break missingId;
      }

      id = R.id.unitTargetStrength;
      TextView unitTargetStrength = ViewBindings.findChildViewById(rootView, id);
      if (unitTargetStrength == null) {
        break missingId;
      }

      id = R.id.unitVol;
      TextView unitVol = ViewBindings.findChildViewById(rootView, id);
      if (unitVol == null) {
        break missingId;
      }

      id = R.id.unitVolume;
      TextView unitVolume = ViewBindings.findChildViewById(rootView, id);
      if (unitVolume == null) {
        break missingId;
      }

      // updateBanner follows unitVolume because "up" sorts after "un".
      id = R.id.updateBanner;
      MaterialCardView updateBanner = ViewBindings.findChildViewById(rootView, id);
      if (updateBanner == null) {
        break missingId;
      }

      // The final lookup. Getting past this check means every required view exists and has the
      // expected class.
      id = R.id.wordmarkText;
      TextView wordmarkText = ViewBindings.findChildViewById(rootView, id);
      if (wordmarkText == null) {
        break missingId;
      }

      // Only here is rootView cast to FrameLayout. A root of another type passes every lookup and
      // then throws ClassCastException, not the missing-view error. The arguments must stay in the
      // constructor's parameter order.
      return new ActivityMainBinding((FrameLayout) rootView, ageGateCheckbox, ageGateEnterButton,
          ageGateExitButton, ageGateOverlay, blendSubTabs, bottlerBottleSize, bottlerCard,
          bottlerCases, bottlerCasesGroup, bottlerCasesResultsGroup, bottlerFinishedVolume,
          bottlerModeCases, bottlerModeVolume, bottlerOrderVolume, bottlerPackSize, bottlerPresetEu,
          bottlerPresetGlobal, bottlerPresetRsa, bottlerPresetUs, bottlerResidual,
          bottlerTotalBottled, bottlerUnitBottleSize, bottlerUnitCl, bottlerUnitFinishedVolume,
          bottlerUnitMl, bottlerVolumeGroup, bottlerVolumeResultsGroup, bottlerWastage,
          bottlerWholeBottles, bottlerWholeCases, bottlerWithWastage, btnExportPdf, btnExportTsv,
          combContraction, combPooledAbv, combPooledVol, combPureAlc, compAStrength, compAVolume,
          compBStrength, compBVolume, contractionRowCombine, contractionRowDilution, cutCard,
          enhFirstLabel, enhModeBase, enhModeFinished, enhModeHint, exportContainer, flavAdd1Vol,
          flavAdd1VolLabel, flavAdd2Vol, flavAdd2VolLabel, flavAdd3Vol, flavAdd3VolLabel,
          flavBaseSpirit, flavFinalTotal, flavPureAlc, flavWaterAdd, flavourAdd1Abv,
          flavourAdd1Density, flavourAdd1Dose, flavourAdd1Name, flavourAdd1UnitDrops,
          flavourAdd1UnitG, flavourAdd1UnitMl, flavourAdd2Abv, flavourAdd2Density, flavourAdd2Dose,
          flavourAdd2Name, flavourAdd2UnitDrops, flavourAdd2UnitG, flavourAdd2UnitMl, flavourAdd3Abv,
          flavourAdd3Density, flavourAdd3Dose, flavourAdd3Name, flavourAdd3UnitDrops,
          flavourAdd3UnitG, flavourAdd3UnitMl, flavourBaseAbv, flavourCard, flavourFinishedVolume,
          flavourTargetAbv, flavourUnitBaseStrength, flavourUnitTargetStrength, flavourUnitVolume,
          footerText, groupCombine, groupSingle, groupSolve, groupTarget, labelBottlerFinishedVolume,
          labelSolveBatchSize, labelSourceStrength, labelVolume, modeHint, productBrandy, productRum,
          productVodka, productWhisky, pushBottlerWastageToCutVol, pushCombineAbvToEnhStrength,
          pushCombineVolToBottlerVol, pushCombineVolToEnhVol, pushDiluteFinalToBottlerVol,
          pushDiluteFinalToEnhVol, pushFlavBaseToDiluteVol, pushFlavHeadlineToBottlerVol,
          resContraction, resFinalVol, resPureAlc, resRow1Label, resRow2Label, resWarning, resWater,
          resultsCard, resultsGroupBottler, resultsGroupCombine, resultsGroupDilution,
          resultsGroupFlavour, resultsGroupSolve, solveAStrength, solveBStrength, solveBatchSize,
          solveFinalTotal, solvePureAlc, solveSampleA, solveSampleB, sourceAbv, sourceVolume,
          subBatch, subBlend, subCombine, subReduce, subSolve, tabBottler, tabCut, tabFlavour,
          targetAbv, targetHint, unitAbv, unitCompAStrength, unitCompAVolume, unitCompBStrength,
          unitCompBVolume, unitImperial, unitMass, unitMetric, unitProof, unitSolveAStrength,
          unitSolveBStrength, unitSolveBatchSize, unitSourceStrength, unitTargetStrength, unitVol,
          unitVolume, updateBanner, wordmarkText);
    }
    // Reached only through a break, because a successful pass returns inside the block.
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the layout id, for example ending in ":id/flavourCard", not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException even though nothing was dereferenced. Callers that want
    // to tell a missing view apart from other failures must catch this type around inflate or
    // bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
