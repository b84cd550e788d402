package com.melrorio.app;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int accent_dark = 2131034137;
        public static int accent_dark_hover = 2131034138;
        public static int bg = 2131034147;
        public static int border = 2131034148;
        public static int border_strong = 2131034149;
        public static int card_bg = 2131034160;
        public static int ink = 2131034213;
        public static int ink_light = 2131034214;
        public static int ink_muted = 2131034215;
        public static int on_accent = 2131034869;
        public static int tint = 2131034890;
    }

    public static final class drawable {
        private drawable() {}
        public static int pill_active = 2131165410;
        public static int pill_container = 2131165411;
        public static int ic_pdf = 2131165336;
        public static int ic_excel = 2131165327;
    }

    public static final class font {
        private font() {}
        public static int bodoni_moda = 2131230720;
        public static int playfair_display = 2131230723;
        public static int cinzel_decorative_bold = 2131230721;
        public static int cinzel_decorative_regular = 2131230722;
    }

    public static final class id {
        private id() {}

        public static int cutCard = 2131296418;
        public static int blendSubTabs = 2131296345;
        public static int subCombine = 2131296773;
        public static int labelVolume = 2131296553;
        public static int groupCombine = 2131296524;
        public static int targetAbv = 2131296795;
        public static int groupTarget = 2131296527;
        public static int updateBanner = 2131296849;
        public static int unitVol = 2131296845;
        public static int groupSingle = 2131296525;
        public static int unitAbv = 2131296831;
        public static int footerText = 2131296515;
        public static int tabCut = 2131296779;
        public static int tabFlavour = 2131296780;
        public static int productVodka = 2131296673;
        public static int targetHint = 2131296796;
        public static int subBatch = 2131296771;
        public static int subSolve = 2131296775;
        public static int resultsCard = 2131296696;
        public static int modeHint = 2131296592;

        public static int enhFirstLabel = 2131296454;
        public static int combContraction = 2131296395;
        public static int combPureAlc = 2131296398;
        public static int combPooledVol = 2131296397;
        public static int combPooledAbv = 2131296396;
        public static int compAVolume = 2131296400;
        public static int compAStrength = 2131296399;
        public static int compBVolume = 2131296402;
        public static int compBStrength = 2131296401;
        public static int flavBaseSpirit = 2131296481;
        public static int flavPureAlc = 2131296483;
        public static int flavWaterAdd = 2131296484;
        public static int flavAdd1Vol = 2131296475;
        public static int flavAdd2Vol = 2131296477;
        public static int flavAdd3Vol = 2131296479;
        public static int flavFinalTotal = 2131296482;
        public static int labelBottlerFinishedVolume = 2131296550;
        public static int bottlerOrderVolume = 2131296355;
        public static int bottlerWastage = 2131296369;
        public static int bottlerPackSize = 2131296356;
        public static int bottlerBottleSize = 2131296347;

        public static int subBlend = 2131296772;
        public static int subReduce = 2131296774;
        public static int tabBottler = 2131296778;
        public static int enhModeBase = 2131296455;
        public static int enhModeFinished = 2131296456;
        public static int enhModeHint = 2131296457;

        public static int labelSolveBatchSize = 2131296551;
        public static int unitSolveBatchSize = 2131296842;
        public static int solveAStrength = 2131296743;
        public static int labelSourceStrength = 2131296552;
        public static int unitSolveAStrength = 2131296840;
        public static int solveBStrength = 2131296744;
        public static int unitSolveBStrength = 2131296841;

        public static int solveBatchSize = 2131296745;
        public static int solveSampleA = 2131296748;
        public static int solveSampleB = 2131296749;

        public static int sourceAbv = 2131296750;
        public static int flavourBaseAbv = 2131296506;
        public static int flavourTargetAbv = 2131296509;
        public static int unitSourceStrength = 2131296843;
        public static int unitTargetStrength = 2131296844;

        public static int ageGateOverlay = 2131296327;
        public static int ageGateCheckbox = 2131296324;
        public static int ageGateEnterButton = 2131296325;
        public static int ageGateExitButton = 2131296326;

        public static int bottlerCard = 2131296348;
        public static int bottlerCases = 2131296349;
        public static int bottlerCasesGroup = 2131296350;
        public static int bottlerCasesResultsGroup = 2131296351;
        public static int bottlerFinishedVolume = 2131296352;
        public static int bottlerModeCases = 2131296353;
        public static int bottlerModeVolume = 2131296354;
        public static int bottlerPresetEu = 2131296357;
        public static int bottlerPresetGlobal = 2131296358;
        public static int bottlerPresetRsa = 2131296359;
        public static int bottlerPresetUs = 2131296360;
        public static int bottlerResidual = 2131296361;
        public static int bottlerTotalBottled = 2131296362;
        public static int bottlerUnitBottleSize = 2131296363;
        public static int bottlerUnitCl = 2131296364;
        public static int bottlerUnitFinishedVolume = 2131296365;
        public static int bottlerUnitMl = 2131296366;
        public static int bottlerVolumeGroup = 2131296367;
        public static int bottlerVolumeResultsGroup = 2131296368;
        public static int bottlerWholeBottles = 2131296370;
        public static int bottlerWholeCases = 2131296371;
        public static int bottlerWithWastage = 2131296372;
        public static int btnExportPdf = 2131296375;
        public static int btnExportTsv = 2131296376;
        public static int contractionRowCombine = 2131296409;
        public static int contractionRowDilution = 2131296410;
        public static int exportContainer = 2131296463;
        public static int flavAdd1VolLabel = 2131296476;
        public static int flavAdd2VolLabel = 2131296478;
        public static int flavAdd3VolLabel = 2131296480;
        public static int flavourAdd1Abv = 2131296485;
        public static int flavourAdd1Density = 2131296486;
        public static int flavourAdd1Dose = 2131296487;
        public static int flavourAdd1Name = 2131296488;
        public static int flavourAdd1UnitDrops = 2131296489;
        public static int flavourAdd1UnitG = 2131296490;
        public static int flavourAdd1UnitMl = 2131296491;
        public static int flavourAdd2Abv = 2131296492;
        public static int flavourAdd2Density = 2131296493;
        public static int flavourAdd2Dose = 2131296494;
        public static int flavourAdd2Name = 2131296495;
        public static int flavourAdd2UnitDrops = 2131296496;
        public static int flavourAdd2UnitG = 2131296497;
        public static int flavourAdd2UnitMl = 2131296498;
        public static int flavourAdd3Abv = 2131296499;
        public static int flavourAdd3Density = 2131296500;
        public static int flavourAdd3Dose = 2131296501;
        public static int flavourAdd3Name = 2131296502;
        public static int flavourAdd3UnitDrops = 2131296503;
        public static int flavourAdd3UnitG = 2131296504;
        public static int flavourAdd3UnitMl = 2131296505;
        public static int flavourCard = 2131296507;
        public static int flavourFinishedVolume = 2131296508;
        public static int flavourUnitBaseStrength = 2131296510;
        public static int flavourUnitTargetStrength = 2131296511;
        public static int flavourUnitVolume = 2131296512;
        public static int groupSolve = 2131296526;
        public static int productBrandy = 2131296671;
        public static int productRum = 2131296672;
        public static int productWhisky = 2131296674;
        public static int pushBottlerWastageToCutVol = 2131296677;
        public static int pushCombineAbvToEnhStrength = 2131296678;
        public static int pushCombineVolToBottlerVol = 2131296679;
        public static int pushCombineVolToEnhVol = 2131296680;
        public static int pushDiluteFinalToBottlerVol = 2131296681;
        public static int pushDiluteFinalToEnhVol = 2131296682;
        public static int pushFlavBaseToDiluteVol = 2131296683;
        public static int pushFlavHeadlineToBottlerVol = 2131296684;
        public static int resContraction = 2131296689;
        public static int resFinalVol = 2131296690;
        public static int resPureAlc = 2131296691;
        public static int resRow1Label = 2131296692;
        public static int resRow2Label = 2131296693;
        public static int resWarning = 2131296694;
        public static int resWater = 2131296695;
        public static int resultsGroupBottler = 2131296697;
        public static int resultsGroupCombine = 2131296698;
        public static int resultsGroupDilution = 2131296699;
        public static int resultsGroupFlavour = 2131296700;
        public static int resultsGroupSolve = 2131296701;
        public static int solveFinalTotal = 2131296746;
        public static int solvePureAlc = 2131296747;
        public static int sourceVolume = 2131296751;
        public static int unitCompAStrength = 2131296832;
        public static int unitCompAVolume = 2131296833;
        public static int unitCompBStrength = 2131296834;
        public static int unitCompBVolume = 2131296835;
        public static int unitImperial = 2131296836;
        public static int unitMass = 2131296837;
        public static int unitMetric = 2131296838;
        public static int unitProof = 2131296839;
        public static int unitVolume = 2131296846;
        public static int wordmarkText = 2131296861;
    }

    public static final class layout {
        private layout() {}
        public static int activity_main = 2131492892;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
    }

    public static final class style {
        private style() {}
        public static int Neatly_Footer = 2131820855;
        public static int Neatly_ResultsTitle = 2131820860;
        public static int Neatly = 2131820854;
        public static int Neatly_UnitSuffix = 2131820862;
        public static int Neatly_InputLabel = 2131820856;
        public static int Neatly_ResultLabel = 2131820858;
        public static int Neatly_InputValue = 2131820857;
        public static int Neatly_ResultValue = 2131820859;
        public static int Theme_Neatly = 2131821178;
        public static int Neatly_TabText = 2131820861;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 2131951616;
    }

    public static final class string {
        private string() {}

        public static int push_arrow = 2131755245;
        public static int results_title = 2131755256;
        public static int cd_push_to_enhancing = 2131755081;
        public static int msg_target_too_high = 2131755173;
        public static int result_water_to_add = 2131755255;
        public static int label_component_a_strength = 2131755116;
        public static int subtab_blend = 2131755265;
        public static int export_dialog_title = 2131755092;
        public static int subtab_combine = 2131755266;
        public static int update_ready = 2131755286;
        public static int product_whisky = 2131755244;
        public static int wordmark_rest = 2131755288;
        public static int msg_flavour_incomplete = 2131755169;
        public static int subtab_reduce = 2131755267;
        public static int label_target_strength = 2131755127;
        public static int result_total = 2131755254;
        public static int result_contraction = 2131755249;
        public static int btn_export_pdf = 2131755070;
        public static int result_pure_alcohol = 2131755252;
        public static int unit_g_per_l = 2131755275;
        public static int cd_push_to_dilute = 2131755080;
        public static int hint_additive_dose = 2131755103;
        public static int label_finished_volume = 2131755120;
        public static int msg_fill_all_fields = 2131755168;
        public static int result_base_spirit = 2131755246;
        public static int msg_coming_soon = 2131755167;
        public static int label_component_b_volume = 2131755119;
        public static int label_finished_volume_mass = 2131755121;
        public static int result_component_a = 2131755247;
        public static int flavour_additive_2 = 2131755097;
        public static int msg_solve_out_of_range = 2131755171;
        public static int result_component_b = 2131755248;
        public static int label_stronger_strength = 2131755126;
        public static int label_batch_size = 2131755114;
        public static int hint_additive_abv = 2131755101;
        public static int subtab_batch = 2131755264;
        public static int product_brandy = 2131755241;
        public static int label_component_b_strength = 2131755118;
        public static int label_component_a_volume = 2131755117;
        public static int result_final_volume = 2131755251;
        public static int result_final_abv = 2131755250;
        public static int msg_calc_error = 2131755166;
        public static int unit_gallons = 2131755276;
        public static int enh_mode_base_mass = 2131755087;
        public static int hint_mode_formulate = 2131755108;
        public static int label_lighter_strength = 2131755122;
        public static int footer_format = 2131755099;
        public static int msg_flavour_target_exceeds_base = 2131755170;
        public static int label_batch_size_mass = 2131755115;
        public static int result_stock_to_charge = 2131755253;
        public static int unit_mass = 2131755281;
        public static int unit_abv = 2131755273;
        public static int hint_enh_finished = 2131755106;
        public static int unit_imperial = 2131755277;
        public static int hint_additive_name = 2131755104;
        public static int msg_solve_range_format = 2131755172;
        public static int tab_cut = 2131755270;
        public static int hint_additive_density = 2131755102;
        public static int label_base_volume_enh_mass = 2131755113;
        public static int unit_proof = 2131755284;
        public static int cd_push_to_bottler = 2131755079;
        public static int flavour_additive_1 = 2131755096;
        public static int enh_mode_base = 2131755086;
        public static int unit_drops_per_l = 2131755274;
        public static int enh_mode_finished = 2131755088;
        public static int label_base_spirit_strength = 2131755111;
        public static int tab_flavour = 2131755271;
        public static int product_vodka = 2131755243;
        public static int btn_export_tsv = 2131755071;
        public static int hint_enh_base = 2131755105;
        public static int product_rum = 2131755242;
        public static int enh_mode_finished_mass = 2131755089;
        public static int age_gate_checkbox = 2131755035;
        public static int age_gate_message = 2131755038;
        public static int age_gate_exit = 2131755037;
        public static int flavour_additive_3 = 2131755098;
        public static int label_stock_volume = 2131755124;
        public static int tagline = 2131755272;
        public static int age_gate_warning = 2131755039;
        public static int app_name = 2131755041;
        public static int label_stock_volume_mass = 2131755125;
        public static int label_stock_strength = 2131755123;
        public static int unit_kg = 2131755278;
        public static int hint_mode_dilute = 2131755107;
        public static int unit_ml_per_l = 2131755283;
        public static int unit_metric = 2131755282;
        public static int subtab_solve = 2131755268;
        public static int unit_vol = 2131755285;
        public static int label_base_volume_enh = 2131755112;
        public static int unit_liters = 2131755280;
        public static int wordmark_n = 2131755287;
        public static int age_gate_enter = 2131755036;
        public static int unit_lb = 2131755279;

        public static int tab_bottler = 2131755269;
        public static int bottler_mode_volume = 2131755051;
        public static int bottler_mode_cases = 2131755049;
        public static int bottler_label_finished_volume = 2131755046;
        public static int bottler_label_bottle_size = 2131755043;
        public static int bottler_preset_global = 2131755053;
        public static int bottler_label_wastage = 2131755048;

        public static int bottler_mode_mass = 2131755050;
        public static int bottler_label_finished_mass = 2131755045;
        public static int bottler_label_pack_size = 2131755047;
        public static int bottler_label_cases = 2131755044;

        public static int bottler_result_whole_cases = 2131755060;
        public static int bottler_result_order_requires = 2131755057;
        public static int bottler_result_total_bottled = 2131755059;
        public static int bottler_result_residual = 2131755058;
        public static int bottler_result_bottles = 2131755056;
        public static int bottler_result_with_wastage = 2131755061;

        public static int bottler_preset_us = 2131755055;
        public static int bottler_preset_eu = 2131755052;
        public static int bottler_preset_rsa = 2131755054;
        public static int bottler_unit_ml = 2131755063;

        public static int bottler_unit_cl = 2131755062;
        public static int update_server_url = 2131755289;
    }
}
