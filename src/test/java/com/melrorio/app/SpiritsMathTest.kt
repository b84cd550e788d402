package com.melrorio.app

import com.melrorio.app.SpiritsMath.AdditiveInput
import com.melrorio.app.SpiritsMath.DoseUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SpiritsMathTest {

    private fun assertRejected(message: String, call: () -> Unit) =
        assertEquals(message, assertThrows(IllegalArgumentException::class.java) { call() }.message)

    @Test
    fun dilutionAndBatchRejectImpossibleInputsInOrder() {
        assertRejected("Target strength must be lower than source strength.") { SpiritsMath.calculate(10.0, 40.0, 40.0) }
        assertRejected("Strength values must be greater than zero.") { SpiritsMath.calculate(10.0, 40.0, 0.0) }
        assertRejected("Volume must be greater than zero.") { SpiritsMath.calculate(0.0, 60.0, 40.0) }
        assertRejected("Target strength must be lower than stock strength.") { SpiritsMath.calculateBatch(10.0, 40.0, 45.0) }
        assertRejected("Strength values must be greater than zero.") { SpiritsMath.calculateBatch(10.0, 40.0, -1.0) }
        assertRejected("Finished volume must be greater than zero.") { SpiritsMath.calculateBatch(-5.0, 60.0, 40.0) }
    }

    @Test
    fun dilutionBalancesEthanolAndCountsContraction() {
        val water = SpiritsMath.waterPer100L(60.0, 40.0)
        val reduce = SpiritsMath.calculate(10.0, 60.0, 40.0)
        assertEquals(water / 10.0, reduce.waterToAddLiters, 1e-9)
        assertEquals(15.0, reduce.finalVolumeLiters, 1e-9)
        assertEquals(6.0, reduce.pureAlcoholLiters, 1e-9)
        assertEquals(10.0 + water / 10.0 - 15.0, reduce.contractionLiters, 1e-9)

        val batch = SpiritsMath.calculateBatch(100.0, 60.0, 40.0)
        assertEquals(66.6667, batch.stockToChargeLiters, 1e-4)
        assertEquals(40.0, batch.pureAlcoholLiters, 1e-9)
        assertEquals(100.0, batch.finalVolumeLiters, 1e-9)
        assertEquals(batch.stockToChargeLiters + batch.waterToAddLiters - 100.0, batch.contractionLiters, 1e-9)
    }

    @Test
    fun combineDilutesTheStrongerSideWhicheverItIs() {
        val aStronger = SpiritsMath.blendCombine(10.0, 60.0, 10.0, 40.0)
        val bStronger = SpiritsMath.blendCombine(10.0, 40.0, 10.0, 60.0)
        assertEquals(aStronger, bStronger)
        assertEquals(10.0, aStronger.pureAlcoholLiters, 1e-9)
        assertEquals(19.87, aStronger.pooledVolumeLiters, 0.005)
        assertEquals(10.0 / aStronger.pooledVolumeLiters * 100.0, aStronger.pooledAbv, 1e-9)

        val equal = SpiritsMath.blendCombine(5.0, 40.0, 5.0, 40.0)
        assertTrue(equal.contractionLiters >= 0.0)
        assertEquals(10.0 - equal.contractionLiters, equal.pooledVolumeLiters, 1e-9)

        assertRejected("Volumes must be greater than zero.") { SpiritsMath.blendCombine(0.0, 60.0, 10.0, 40.0) }
        assertRejected("Strengths must be greater than zero.") { SpiritsMath.blendCombine(10.0, 60.0, 10.0, 0.0) }
        // Below 0.2 % the clamp's range is empty.
        assertThrows(IllegalArgumentException::class.java) { SpiritsMath.blendCombine(1.0, 0.1, 1.0, 0.1) }
    }

    @Test
    fun solveGivesTheStrongerShareToWhicheverComponentIsStronger() {
        val aStronger = SpiritsMath.blendSolve(60.0, 40.0, 45.0, 100.0)
        assertEquals(25.0, aStronger.sampleVolumeA, 1e-9)
        assertEquals(75.0, aStronger.sampleVolumeB, 1e-9)
        assertEquals(45.0, aStronger.pureAlcoholLiters, 1e-9)
        val bStronger = SpiritsMath.blendSolve(40.0, 60.0, 45.0, 100.0)
        assertEquals(75.0, bStronger.sampleVolumeA, 1e-9)
        assertEquals(25.0, bStronger.sampleVolumeB, 1e-9)

        assertRejected("Component strengths must be greater than zero.") { SpiritsMath.blendSolve(0.0, 40.0, 45.0, 100.0) }
        assertRejected("Target strength must be greater than zero.") { SpiritsMath.blendSolve(60.0, 40.0, 0.0, 100.0) }
        assertRejected("Batch size must be greater than zero.") { SpiritsMath.blendSolve(60.0, 40.0, 45.0, 0.0) }
        assertRejected("Target must lie strictly between the two component strengths.") {
            SpiritsMath.blendSolve(60.0, 40.0, 60.0, 100.0)
        }
    }

    @Test
    fun densityReadsTheTableInterpolatesAndClamps() {
        assertEquals(0.9480, SpiritsMath.densityAt(40.0), 1e-12)
        assertEquals(0.9436, SpiritsMath.densityAt(42.5), 1e-12)
        assertEquals(0.9982, SpiritsMath.densityAt(0.0), 1e-12)
        assertEquals(0.9982, SpiritsMath.densityAt(-5.0), 1e-12)
        assertEquals(0.7893, SpiritsMath.densityAt(120.0), 1e-12)
        assertEquals(0.7893, SpiritsMath.densityAt(Double.NaN), 1e-12)
    }

    @Test
    fun unitConversionsRoundTrip() {
        assertEquals(3.785411784, SpiritsMath.usGallonsToLiters(1.0), 1e-12)
        assertEquals(7.5, SpiritsMath.litersToUsGallons(SpiritsMath.usGallonsToLiters(7.5)), 1e-12)
        assertEquals(1.0, SpiritsMath.kgToUsPounds(SpiritsMath.KG_PER_US_POUND), 1e-12)
        assertEquals(12.0, SpiritsMath.usPoundsToKg(SpiritsMath.kgToUsPounds(12.0)), 1e-12)
        assertEquals(80.0, SpiritsMath.abvToUsProof(40.0), 1e-12)
        assertEquals(40.0, SpiritsMath.usProofToAbv(80.0), 1e-12)
        assertEquals(94.8, SpiritsMath.litresToKg(100.0, 40.0), 1e-9)
        assertEquals(100.0, SpiritsMath.kgToLitres(SpiritsMath.litresToKg(100.0, 55.0), 55.0), 1e-9)
    }

    @Test
    fun flavourFromFinishedVolumeConvertsEachDoseUnit() {
        val additives = listOf(
            AdditiveInput("oak", 10.0, DoseUnit.ML_PER_L, abv = 20.0, density = 1.2),
            AdditiveInput("sugar", 50.0, DoseUnit.G_PER_L, density = 1.5),
            AdditiveInput("bitters", 40.0, DoseUnit.DROPS_PER_L)
        )
        val r = SpiritsMath.calculateFlavour(100.0, 40.0, 60.0, additives)
        assertEquals(listOf(1.0, 3.333333, 0.2), r.additiveVolumesLiters.map { Math.round(it * 1e6) / 1e6 })
        assertEquals(listOf(1.2, 5.0, 0.2), r.additiveMassesKg.map { Math.round(it * 1e6) / 1e6 })
        assertEquals((40.0 - 0.2) * 100.0 / 60.0, r.baseSpiritLiters, 1e-9)
        assertEquals(100.0 - r.baseSpiritLiters - r.additiveVolumesLiters.sum(), r.waterToAddLiters, 1e-9)
        assertEquals(40.0, r.pureAlcoholLiters, 1e-9)

        assertRejected("Target strength must be at or below base spirit strength.") {
            SpiritsMath.calculateFlavour(100.0, 65.0, 60.0, additives)
        }
        assertRejected("Density must be greater than zero.") {
            SpiritsMath.calculateFlavour(100.0, 40.0, 60.0, listOf(AdditiveInput("x", 5.0, DoseUnit.G_PER_L, density = 0.0)))
        }
        assertRejected("Additive alcohol exceeds the target. Lower additive ABV or raise the target.") {
            SpiritsMath.calculateFlavour(100.0, 5.0, 60.0, listOf(AdditiveInput("x", 100.0, DoseUnit.ML_PER_L, abv = 60.0)))
        }
    }

    @Test
    fun flavourFromBaseVolumeInvertsTheFinishedCalculation() {
        val additives = listOf(
            AdditiveInput("oak", 10.0, DoseUnit.ML_PER_L, abv = 20.0),
            AdditiveInput("sugar", 30.0, DoseUnit.G_PER_L, density = 1.5)
        )
        val forward = SpiritsMath.calculateFlavour(100.0, 40.0, 60.0, additives)
        val back = SpiritsMath.calculateFlavourFromBase(forward.baseSpiritLiters, 40.0, 60.0, additives)
        assertEquals(100.0, back.finalVolumeLiters, 1e-9)
        assertEquals(forward.waterToAddLiters, back.waterToAddLiters, 1e-9)
        assertEquals(forward.additiveMassesKg[1], back.additiveMassesKg[1], 1e-9)

        assertRejected("Base volume must be greater than zero.") { SpiritsMath.calculateFlavourFromBase(0.0, 40.0, 60.0, additives) }
        assertRejected("Additive alcohol exceeds the target. Lower additive ABV or raise the target.") {
            SpiritsMath.calculateFlavourFromBase(10.0, 5.0, 60.0, listOf(AdditiveInput("x", 100.0, DoseUnit.ML_PER_L, abv = 60.0)))
        }
    }
}
