package com.melrorio.app

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExportTest {

    @Before
    fun forgetSharedFolders() = forgetFileProviderRoots()

    /** Reduces 10 L from 60 to 40 % ABV, taps [button] and reads the file the chooser offers. */
    private fun exportAfterReduce(button: Int, mimeType: String): Pair<MainActivity, ByteArray> {
        val app = launch().get()
        app.tap(R.id.subReduce)
        app.enterCut("10", "60", "40")
        app.tap(button)
        return app to sharedFile(app, mimeType)
    }

    /** The file that the share chooser the app started last offers. */
    private fun sharedFile(app: MainActivity, mimeType: String): ByteArray {
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(app.getString(R.string.export_dialog_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(mimeType, send.type)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        return app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }

    @Test
    fun tsvHoldsTheCutResultOnScreenAndTheOtherSectionsDefaults() {
        val (app, bytes) = exportAfterReduce(R.id.btnExportTsv, "text/tab-separated-values")
        val rows = String(bytes).lines().filter { it.isNotEmpty() }
        assertEquals("Cut\tCut_Mode\tDilute", rows[0])
        assertTrue(rows.contains("Cut\tCut_Final_Volume\t${app.text(R.id.resFinalVol)}"))
        assertTrue(rows.contains("Cut\tCut_Water\t${app.text(R.id.resWater)}"))
        assertEquals(8 + 5 + 8, rows.size)
        assertEquals("Bottler\tBottler_Mode\tNone", rows[8])
        assertEquals("Enhancing\tEnh_Total_Volume\t0.00 L", rows.last())
    }

    @Test
    fun tsvHoldsEachAdditiveAsShownOnScreen() {
        val app = launch().get()
        app.tap(R.id.tabFlavour, R.id.flavourAdd1UnitG)
        app.type(R.id.flavourFinishedVolume, "100")
        app.type(R.id.flavourTargetAbv, "40")
        app.type(R.id.flavourBaseAbv, "60")
        app.type(R.id.flavourAdd1Name, "Sugar")
        app.type(R.id.flavourAdd1Dose, "50")
        app.type(R.id.flavourAdd1Density, "1.5")
        app.tap(R.id.btnExportTsv)
        val rows = String(sharedFile(app, "text/tab-separated-values")).lines()
        assertEquals("3.33 L (5.00 kg)", app.text(R.id.flavAdd1Vol))
        assertTrue(rows.contains("Enhancing\tEnh_Sugar\t3.33 L (5.00 kg)"))
    }

    @Test
    fun pdfIsADocumentWithEveryLineAndAWorkingCrossReference() {
        val (app, bytes) = exportAfterReduce(R.id.btnExportPdf, "application/pdf")
        val pdf = String(bytes, Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-1.4\n"))
        assertTrue(pdf.endsWith("%%EOF\n"))
        assertTrue(pdf.contains("/Type /Pages /Kids [4 0 R] /Count 1"))
        assertTrue(pdf.contains("(Cut) Tj"))
        assertTrue(pdf.contains("(Cut_Mode: Dilute) Tj"))
        val finalVolume = app.text(R.id.resFinalVol).replace("(", "\\(").replace(")", "\\)")
        assertTrue(pdf.contains("(Cut_Final_Volume: $finalVolume) Tj"))
        assertTrue(pdf.contains("(Enh_Mode: None) Tj"))

        assertCrossReferenced(pdf, objects = 5)
    }

    @Test
    fun pdfRunsOntoFurtherPagesWhenTheLinesDoNotFit() {
        val app = launch().get()
        ExportManager.exportPdf(app, mapOf("Cut" to (1..60).associate { "Field_$it" to "$it L" }))
        val pdf = String(sharedFile(app, "application/pdf"), Charsets.ISO_8859_1)
        assertTrue(pdf.contains("/Kids [4 0 R 6 0 R] /Count 2"))
        assertTrue(pdf.contains("/Contents 7 0 R"))
        assertTrue(pdf.indexOf("(Field_49: 49 L) Tj") < pdf.indexOf("7 0 obj"))
        assertTrue(pdf.indexOf("(Field_50: 50 L) Tj") > pdf.indexOf("7 0 obj"))
        assertCrossReferenced(pdf, objects = 7)
    }

    /** The cross-reference table finds every object, and each stream's length ends at endstream. */
    private fun assertCrossReferenced(pdf: String, objects: Int) {
        val xref = Regex("startxref\n(\\d+)\n").find(pdf)!!.groupValues[1].toInt()
        assertTrue(pdf.startsWith("xref\n0 ${objects + 1}\n", xref))
        val offsets = Regex("(\\d{10}) 00000 n ").findAll(pdf).map { it.groupValues[1].toInt() }.toList()
        assertEquals(objects, offsets.size)
        offsets.forEachIndexed { i, offset -> assertTrue(pdf.startsWith("${i + 1} 0 obj\n", offset)) }
        Regex("/Length (\\d+) >>\nstream\n").findAll(pdf).forEach {
            assertTrue(pdf.startsWith("\nendstream", it.range.last + 1 + it.groupValues[1].toInt()))
        }
    }
}
