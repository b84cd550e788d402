package com.melrorio.app

import kotlin.math.max
import kotlin.math.min

/**
 * Contraction calculator for spirits dilution.
 *
 * Adding water to spirit shrinks the total volume (volume contraction of spirits).
 * Each alcohol%-ABV figure is treated as percent-by-volume (% vol / % v/v).
 */
object SpiritsMath {

    /** Result of a dilution calculation. Volumes in litres. */
    data class Result(
        /** Litres of water to add */
        val waterToAddLiters: Double,
        /** Final litres for batching (= volume + water_to_add − contraction) */
        val finalVolumeLiters: Double,
        /** Absolute ethanol by volume in the original spirit */
        val pureAlcoholLiters: Double,
        /** Contraction volume loss in litres */
        val contractionLiters: Double
    )

    /** Result of a blend (combine two strengths) calculation. Volumes in litres. */
    data class BlendResult(
        /** Pooled mix volume after contraction */
        val pooledVolumeLiters: Double,
        /** Effective ABV of the pooled mix */
        val pooledAbv: Double,
        /** Absolute ethanol by volume entering the mix */
        val pureAlcoholLiters: Double,
        /** Contraction volume lost combining water with spirit */
        val contractionLiters: Double
    )

    /** Result of a batch calculation. Volumes in litres. */
    data class BatchResult(
        /** Volume of stock spirit to charge to the vessel */
        val stockToChargeLiters: Double,
        /** Water to add after charging the stock */
        val waterToAddLiters: Double,
        /** Finished batch volume (the target input) */
        val finalVolumeLiters: Double,
        /** Absolute ethanol by volume in the finished batch */
        val pureAlcoholLiters: Double,
        /** Contraction volume loss across the whole batch */
        val contractionLiters: Double
    )

    /**
     * Result of solving a blend for an unknown mix of two strengths.
     * Volumes in litres (batch size) -> split the two spirits; abv computed from the split.
     */
    data class SolveResult(
        /** Total batch to make */
        val batchSizeLiters: Double,
        /** Volume of component A */
        val sampleVolumeA: Double,
        /** Volume of component B */
        val sampleVolumeB: Double,
        /** Total ethanol by volume in the finished batch */
        val pureAlcoholLiters: Double
    )

    /**
     * Calculate water to add and contraction volume loss.
     *
     * @param volumeLiters  Volume of spirit to dilute; must be > 0
     * @param sourceAbv     Original spirit % vol [0, 100]
     * @param targetAbv     Desired % vol [0, 100]; must be < sourceAbv
     */
    fun calculate(volumeLiters: Double, sourceAbv: Double, targetAbv: Double): Result {
        /**
         * Equal strengths are rejected outright rather than treated as zero water. The order of
         * the checks decides which message surfaces.
         */
        require(targetAbv < sourceAbv) { "Target strength must be lower than source strength." }
        require(sourceAbv > 0 && targetAbv > 0) { "Strength values must be greater than zero." }
        require(volumeLiters > 0) { "Volume must be greater than zero." }

        // waterPer100L yields litres of water per 100 L of spirit
        val waterToAddLiters = volumeLiters / 100.0 * waterPer100L(sourceAbv, targetAbv)
        val pureAlcoholLiters = volumeLiters * (sourceAbv / 100.0)
        /**
         * This is the volume at which the same ethanol sits at targetAbv, and it is the finished
         * volume rather than volume + water. For example, 10 L at 60% holds 6 L of ethanol, which
         * becomes 15 L at 40%.
         */
        val finalVolumeLiters = pureAlcoholLiters / (targetAbv / 100.0)
        /**
         * Contraction is how far volume plus tabled water exceeds that ethanol-balance volume.
         */
        val contractionLiters = volumeLiters + waterToAddLiters - finalVolumeLiters
        return Result(waterToAddLiters, finalVolumeLiters, pureAlcoholLiters, contractionLiters)
    }

    /**
     * Work backward from a known finished batch to the stock to charge.
     *
     * Stock is charged as spirit at its OWN strength, then water is added to it:
     *
     *     stock = target / stock_abv * finished_volume
     *     water = stock / 100 * waterPer100L(stock_abv, target)
     *
     * @param finishedVolumeLiters Target finished batch volume (litres)
     * @param stockAbv             Strength of your stock spirit (% vol); must be > targetAbv
     * @param targetAbv            Desired strength of the finished batch (% vol)
     */
    fun calculateBatch(finishedVolumeLiters: Double, stockAbv: Double, targetAbv: Double): BatchResult {
        require(targetAbv < stockAbv) { "Target strength must be lower than stock strength." }
        require(stockAbv > 0 && targetAbv > 0) { "Strength values must be greater than zero." }
        require(finishedVolumeLiters > 0) { "Finished volume must be greater than zero." }

        // Ethanol balance: stock × stockAbv = finished × target. For 100 L at 40% from 60% stock,
        // 66.67 L is charged, holding 40 L of ethanol.
        val stockToChargeLiters = targetAbv / stockAbv * finishedVolumeLiters
        val waterToAddLiters = stockToChargeLiters / 100.0 * waterPer100L(stockAbv, targetAbv)
        val pureAlcoholLiters = stockToChargeLiters * (stockAbv / 100.0)
        // Contraction is whatever stock plus tabled water adds beyond the fixed finished volume.
        val contractionLiters = stockToChargeLiters + waterToAddLiters - finishedVolumeLiters
        return BatchResult(
            stockToChargeLiters = stockToChargeLiters,
            waterToAddLiters = waterToAddLiters,
            finalVolumeLiters = finishedVolumeLiters,
            pureAlcoholLiters = pureAlcoholLiters,
            contractionLiters = contractionLiters
        )
    }

    /**
     * Combine two spirits of different strengths and report the pooled mix.
     *
     * The two volumes are mixed, then water is added to whichever component is STRONGER (the one whose
     * ABV appears in waterPer100L) until the pool reaches the weighted-average alcohol strength, and the
     * contraction is removed.
     *
     *     pooled_abv = (alco_a + alco_b) / (vol_a + vol_b) * 100
     *
     * @param volumeA Volume of component A (litres)
     * @param abvA    Strength of component A (% vol)
     * @param volumeB Volume of component B (litres)
     * @param abvB    Strength of component B (% vol)
     */
    fun blendCombine(volumeA: Double, abvA: Double, volumeB: Double, abvB: Double): BlendResult {
        require(volumeA > 0 && volumeB > 0) { "Volumes must be greater than zero." }
        require(abvA > 0 && abvB > 0) { "Strengths must be greater than zero." }

        val alcoholA = volumeA * (abvA / 100.0)
        val alcoholB = volumeB * (abvB / 100.0)
        val pureAlcoholLiters = alcoholA + alcoholB
        val pooledLiters = volumeA + volumeB

        // This is the weighted average before contraction; 10 L at 60% and 10 L at 40% pool to
        // 50%.
        val pooledAbv = pureAlcoholLiters / pooledLiters * 100.0
        // Stronger component gets diluted down to the pooled strength.
        val (strongVol, strongAbv) = if (abvA >= abvB) volumeA to abvA else volumeB to abvB
        // Keeps the target strictly inside (0.1, strongAbv − 0.1), so waterPer100L is never asked
        // to dilute to the same strength, as would happen when abvA equals abvB. coerceIn throws
        // IllegalArgumentException on an empty range, so a strongest strength below 0.2 fails
        // here.
        val clamped = pooledAbv.coerceIn(0.1, strongAbv - 0.1)
        // The water table is applied only to the stronger component, diluted to the pooled
        // strength.
        val waterToAdd = strongVol / 100.0 * waterPer100L(strongAbv, clamped)
        val strongAlcohol = strongVol * (strongAbv / 100.0)
        val finalStrong = strongAlcohol / (clamped / 100.0)
        // The strong component's own contraction is scaled by total ethanol over its own ethanol
        // to stand for the whole pool. For 10 L at 60% plus 10 L at 40% the factor is 10 / 6.
        // Clamping at zero keeps the pooled volume at or below volumeA + volumeB.
        val contraction = ((alcoholA + alcoholB) / strongAlcohol *
            (strongVol + waterToAdd - finalStrong)).coerceAtLeast(0.0)
        val pooledVolume = pooledLiters - contraction
        return BlendResult(
            pooledVolumeLiters = pooledVolume,
            // If contraction absorbs the whole mix the proof is undefined (alcohol over ~nothing);
            // report 0 instead of running away toward 100.
            pooledAbv = if (pooledVolume > 0) pureAlcoholLiters / pooledVolume * 100.0 else 0.0,
            pureAlcoholLiters = pureAlcoholLiters,
            contractionLiters = contraction
        )
    }

    /**
     * Split a batch size between two spirits to hit a target strength.
     *
     * The split is a pure ratio (independent of any water/contraction): the samples are charged AS
     * their own spirits with no water. The component strengths are inferred from which sides of the
     * target they fall on:
     *
     *     higher_parts = target − nearest_low_abv   (above target -> the better spirit)
     *     lower_parts = nearest_high_abv − target   (below target -> the worse spirit)
     *     high = higher_parts/(higher_parts+lower_parts) * size   (always to the stronger-component side)
     */
    fun blendSolve(
        abvA: Double,
        abvB: Double,
        targetAbv: Double,
        batchSizeLiters: Double
    ): SolveResult {
        require(abvA > 0 && abvB > 0) { "Component strengths must be greater than zero." }
        require(targetAbv > 0) { "Target strength must be greater than zero." }
        require(batchSizeLiters > 0) { "Batch size must be greater than zero." }

        val nearestLow = min(abvA, abvB)
        val nearestHigh = max(abvA, abvB)
        // Strict bounds keep span (nearestHigh − nearestLow) above zero and rule out abvA == abvB.
        require(targetAbv > nearestLow && targetAbv < nearestHigh) {
            "Target must lie strictly between the two component strengths."
        }

        // Each side's share is the distance from the target to the other strength. For 60% and 40%
        // aiming at 45% over 100 L, higherParts is 5 and lowerParts is 15, giving 25 L of 60% and
        // 75 L of 40%. That holds 15 + 30 = 45 L of ethanol.
        val higherParts = targetAbv - nearestLow   // target above worse -> stronger side
        val lowerParts = nearestHigh - targetAbv   // target below better -> weaker side
        val span = higherParts + lowerParts
        val fracHigher = higherParts / span
        val fracLower = lowerParts / span

        // Samples belonging to the higher- and lower-strength components
        val sampleHigh = batchSizeLiters * fracHigher
        val sampleLow = batchSizeLiters * fracLower

        val sampleVolumeA: Double
        val sampleVolumeB: Double
        // Equal strengths cannot reach here, so this only decides whether A or B gets the
        // higher-strength share.
        if (abvA >= abvB) {
            sampleVolumeA = sampleHigh
            sampleVolumeB = sampleLow
        } else {
            sampleVolumeA = sampleLow
            sampleVolumeB = sampleHigh
        }
        val pureAlcoholLiters = sampleVolumeA * (abvA / 100.0) + sampleVolumeB * (abvB / 100.0)
        return SolveResult(
            batchSizeLiters = batchSizeLiters,
            sampleVolumeA = sampleVolumeA,
            sampleVolumeB = sampleVolumeB,
            pureAlcoholLiters = pureAlcoholLiters
        )
    }

    /** How an additive is expressed: millilitres per litre, grams per litre, or drops per litre. */
    enum class DoseUnit { ML_PER_L, G_PER_L, DROPS_PER_L }

    /** One additive input. [dose] is in [unit] per litre of finished spirit. */
    data class AdditiveInput(
        val name: String,
        val dose: Double,
        val unit: DoseUnit,
        val abv: Double = 0.0,
        val density: Double = 1.0   // g/mL
    )

    /** Result of a flavour/blend calculation. Volumes in litres, masses in kg. */
    data class FlavourResult(
        val baseSpiritLiters: Double,
        val waterToAddLiters: Double,
        val finalVolumeLiters: Double,
        val pureAlcoholLiters: Double,
        /** Liquid volume of each additive, same order as the input list */
        val additiveVolumesLiters: List<Double>,
        /** Ingredient mass of each additive in kg (for grams/kg ordering) */
        val additiveMassesKg: List<Double>
    )

    /**
     * Build a flavoured/blended spirit to a target strength and volume, working BACKWARD from the
     * finished batch. The finished volume holds the set targetAbv (a spirit's strength is quoted as a
     * % of its volume, not before adding additives); the additives' alcohol is part of that mix. The
     * base fills the remaining capacity:
     *
     *     additive_liters_i = volume_per_unit * finishedVolume
     *     base_liters = (targetAbv*V - sum(abv_i * add_liters_i)) * 100 / baseAbv
     *     water = V - base - sum(additive volumes)
     *
     * At or below 100% vol %vol ≈ %v/v, so a finished 40% vol volume is targetAbv alcohol by volume.
     *
     * @param finishedVolumeLiters Target total volume of the finished blend (litres)
     * @param targetAbv            Desired %vol of the FINISHED spirit (≤ [baseAbv])
     * @param baseAbv              Strength of the base spirit (%)
     * @param additives            Additive inputs (per-litre dose, unit and optional ABV / density)
     */
    fun calculateFlavour(
        finishedVolumeLiters: Double,
        targetAbv: Double,
        baseAbv: Double,
        additives: List<AdditiveInput>
    ): FlavourResult {
        require(finishedVolumeLiters > 0) { "Finished volume must be greater than zero." }
        require(targetAbv > 0 && baseAbv > 0) { "Strength values must be greater than zero." }
        require(targetAbv <= baseAbv) { "Target strength must be at or below base spirit strength." }

        val additiveLiters = additives.map { a ->
            when (a.unit) {
                DoseUnit.ML_PER_L -> a.dose * finishedVolumeLiters / 1000.0
                DoseUnit.G_PER_L -> {
                    require(a.density > 0) { "Density must be greater than zero." }
                    // Grams divided by g/mL gives mL, and the /1000 turns that into litres. A zero
                    // density is rejected before it can be divided by.
                    a.dose * finishedVolumeLiters / (a.density * 1000.0)
                }
                // A drop is taken as 1/20 mL, so 20 drops per litre equals 1 mL per litre.
                DoseUnit.DROPS_PER_L -> a.dose * finishedVolumeLiters / 20.0 / 1000.0
            }
        }

        /**
         * Density in g/mL equals kg/L, so litres × density gives kg. Gram doses skip density and
         * convert g to kg directly.
         */
        val additiveMasses = additives.mapIndexed { i, a ->
            when (a.unit) {
                DoseUnit.ML_PER_L -> additiveLiters[i] * a.density
                DoseUnit.G_PER_L -> a.dose * finishedVolumeLiters / 1000.0
                DoseUnit.DROPS_PER_L -> additiveLiters[i] * a.density
            }
        }

        val totalAddLiters = additiveLiters.sum()
        /**
         * Additive ABV weights only that additive's own liquid. abv defaults to 0, so plain
         * additives add no ethanol.
         */
        val alcoholFromAdd = additiveLiters.mapIndexed { i, l -> l * additives[i].abv / 100.0 }.sum()
        // The whole finished volume holds targetAbv by volume; the base supplies the difference after
        // the additives are accounted for.
        val finishedAlcohol = finishedVolumeLiters * targetAbv / 100.0
        /**
         * The base supplies whatever ethanol the additives do not. For 100 L at 40% from a 60%
         * base with 10 mL/L of a 20% additive, the additive is 1 L carrying 0.2 L of ethanol. The
         * base is (40 − 0.2) × 100 / 60 ≈ 66.33 L and the water is ≈ 32.67 L. With an empty
         * additive list the base is V × target / baseAbv.
         */
        val baseLiters = (finishedAlcohol - alcoholFromAdd) * 100.0 / baseAbv
        /**
         * Fails when additive ethanol alone meets or exceeds the ethanol the finished batch should
         * hold.
         */
        require(baseLiters > 0) {
            "Additive alcohol exceeds the target. Lower additive ABV or raise the target."
        }
        /**
         * Water is what remains of the finished volume by plain subtraction; no waterPer100L or
         * contraction term enters here.
         */
        val waterToAdd = finishedVolumeLiters - baseLiters - totalAddLiters
        return FlavourResult(
            baseSpiritLiters = baseLiters,
            waterToAddLiters = waterToAdd,
            finalVolumeLiters = finishedVolumeLiters,
            pureAlcoholLiters = finishedAlcohol,
            additiveVolumesLiters = additiveLiters,
            additiveMassesKg = additiveMasses
        )
    }

    /**
     * Reverse of [calculateFlavour]: you put in the BASE volume (of a spirit already at [baseAbv]) and
     * the additives, and it tells you how much finished spirit you get at [targetAbv].
     * Because every addition is per the finished volume, the split scales linearly with the finished
     * volume:
     *
     *     base share of target = targetAbv - sum(xi * abv_i)
     *     finished = baseLiters * baseAbv / base_share_of_target
     */
    fun calculateFlavourFromBase(
        baseVolumeLiters: Double,
        targetAbv: Double,
        baseAbv: Double,
        additives: List<AdditiveInput>
    ): FlavourResult {
        require(baseVolumeLiters > 0) { "Base volume must be greater than zero." }
        require(targetAbv > 0 && baseAbv > 0) { "Strength values must be greater than zero." }
        require(targetAbv <= baseAbv) { "Target strength must be at or below base spirit strength." }

        // Additive liquid per finished litre.
        val xi = additives.map { a ->
            when (a.unit) {
                DoseUnit.ML_PER_L -> a.dose / 1000.0
                DoseUnit.G_PER_L -> {
                    require(a.density > 0) { "Density must be greater than zero." }
                    a.dose / (a.density * 1000.0)
                }
                DoseUnit.DROPS_PER_L -> a.dose / 20.0 / 1000.0
            }
        }
        // xi is litres per finished litre and abv is in percent, so this is the percentage points
        // of ethanol the additives contribute.
        val alcoholAddPerLitre = additives.mapIndexed { i, a -> xi[i] * a.abv }.sum()
        val baseShare = targetAbv - alcoholAddPerLitre
        require(baseShare > 0) {
            "Additive alcohol exceeds the target. Lower additive ABV or raise the target."
        }
        // Both strengths are in percent, so the units cancel. Feeding the calculateFlavour example
        // back in (66.33 L at 60%, xi 0.01 at 20%) gives baseShare 39.8 and a total of ≈ 100 L.
        val total = baseVolumeLiters * baseAbv / baseShare
        val additiveLiters = xi.map { it * total }
        val totalAddLiters = additiveLiters.sum()
        val masses = additives.mapIndexed { i, a ->
            when (a.unit) {
                DoseUnit.ML_PER_L -> additiveLiters[i] * a.density
                // Gram doses scale with the computed total: g/L × L / 1000 = kg.
                DoseUnit.G_PER_L -> a.dose * total / 1000.0
                DoseUnit.DROPS_PER_L -> additiveLiters[i] * a.density
            }
        }
        return FlavourResult(
            baseSpiritLiters = baseVolumeLiters,
            waterToAddLiters = total - baseVolumeLiters - totalAddLiters,
            finalVolumeLiters = total,
            pureAlcoholLiters = total * targetAbv / 100.0,
            additiveVolumesLiters = additiveLiters,
            additiveMassesKg = masses
        )
    }

    /**
     * Convert a MASS of spirit (kg) to its VOLUME (litres) at the given strength. Spirit density is
     * derived from [DENSITY_TABLE] by piecewise-linear interpolation in abv.
     */
    fun kgToLitres(kg: Double, abv: Double): Double = kg / densityAt(abv)

    /** Convert a VOLUME (litres) of spirit at the given strength to MASS (kg). */
    fun litresToKg(litres: Double, abv: Double): Double = litres * densityAt(abv)

    /**
     * US proof for a spirit at the given %vol ABV. US proof is exactly twice the ABV:
     * 100% vol = 200° proof.
     */
    fun abvToUsProof(abv: Double): Double = 2.0 * abv

    /** Density of fresh water (g/mL). */
    const val DENSITY_WATER = 0.9982
    /** Density of pure ethanol (g/mL). */
    const val DENSITY_PURE_ETHANOL = 0.7893

    // Exact unit conversions.
    const val KG_PER_US_POUND = 0.45359237            // international avoirdupois pound
    const val LITERS_PER_US_GALLON = 3.785411784      // US liquid gallon

    /**
     * The pound and gallon constants are exact definitions, so these round trips lose only
     * floating-point precision.
     */
    fun kgToUsPounds(kg: Double): Double = kg / KG_PER_US_POUND
    fun litersToUsGallons(liters: Double): Double = liters / LITERS_PER_US_GALLON
    fun usGallonsToLiters(gallons: Double): Double = gallons * LITERS_PER_US_GALLON
    fun usPoundsToKg(lb: Double): Double = lb * KG_PER_US_POUND
    /**
     * This is the inverse of abvToUsProof, so 80 proof is 40%.
     */
    fun usProofToAbv(proof: Double): Double = proof / 2.0

    // Master density-vs-%vol table (g/mL). 21 rows of [abv, density].
    private val DENSITY_TABLE: Array<Pair<Double, Double>> = arrayOf(
        0.0 to DENSITY_WATER,
        5.0 to 0.9917,
        10.0 to 0.9847,
        15.0 to 0.9791,
        20.0 to 0.9746,
        25.0 to 0.9686,
        30.0 to 0.9628,
        35.0 to 0.9554,
        40.0 to 0.9480,
        45.0 to 0.9392,
        50.0 to 0.9300,
        55.0 to 0.9197,
        60.0 to 0.9095,
        65.0 to 0.8976,
        70.0 to 0.8855,
        75.0 to 0.8727,
        80.0 to 0.8585,
        85.0 to 0.8445,
        90.0 to 0.8290,
        95.0 to 0.8122,
        100.0 to DENSITY_PURE_ETHANOL
    )

    // 10-term cubic coefficients (water per 100 L).
    private const val C0 = 61.223438
    private const val C1 = 6.696005
    private const val C2 = -10.971703
    private const val C3 = 0.008028
    private const val C4 = -0.169239
    private const val C5 = 0.260478
    private const val C6 = -0.000022
    private const val C7 = -0.000054
    private const val C8 = 0.001384
    private const val C9 = -0.002073

    /**
     * Spirit density (g/mL) at [abv] % vol, interpolated piecewise-linearly between adjacent rows of
     * [DENSITY_TABLE]. ABV is clamped to [0, 100].
     */
    fun densityAt(abv: Double): Double {
        // A NaN abv passes through coerceIn unchanged, fails every <= test and ends at the last
        // row.
        val clampedAbv = abv.coerceIn(0.0, 100.0)
        for (i in 0 until DENSITY_TABLE.size - 1) {
            val (a0, d0) = DENSITY_TABLE[i]
            val (a1, d1) = DENSITY_TABLE[i + 1]
            // The table must stay sorted by ascending abv with no repeated abv. Otherwise the
            // wrong segment is chosen or a1 − a0 is zero. For example, 42.5% lies between 40
            // (0.9480) and 45 (0.9392), so t = 0.5 and the density is 0.9436.
            if (clampedAbv <= a1) {
                val t = (clampedAbv - a0) / (a1 - a0)
                return d0 + t * (d1 - d0)
            }
        }
        // Only NaN reaches here, because a clamped value never exceeds the final row's 100.
        return DENSITY_TABLE.last().second
    }

    /**
     * Litres of water to add per 100 L of spirit diluting from [sourceAbv]% to [targetAbv]%.
     * Both values are expected in the range [0, 100]. Returns a Double (no rounding).
     */
    fun waterPer100L(sourceAbv: Double, targetAbv: Double): Double {
        // C0..C9 pair with 1, s, t, s², st, t², s³, s²t, st² and t³. Inputs are percentages, not
        // fractions, and the result is not rounded.
        val s = sourceAbv
        val t = targetAbv
        return C0 +
            C1 * s +
            C2 * t +
            C3 * s * s +
            C4 * s * t +
            C5 * t * t +
            C6 * s * s * s +
            C7 * s * s * t +
            C8 * s * t * t +
            C9 * t * t * t
    }
}
