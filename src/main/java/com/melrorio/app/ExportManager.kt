package com.melrorio.app

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/**
 * Writes the export sections to a file in the app's cache and offers it through a share chooser.
 * Each section title maps to its field -> value pairs; the file keeps both orders.
 */
object ExportManager {

    private const val LINES_PER_PAGE = 50

    /** One tab-separated row per field: section, field, value. */
    fun exportTsv(context: Context, data: Map<String, Map<String, String>>) {
        val text = buildString {
            data.forEach { (section, fields) ->
                fields.forEach { (field, value) -> append("$section\t$field\t$value\n") }
            }
        }
        share(context, writeExport(context, "spirits_export.tsv", text.toByteArray()), "text/tab-separated-values")
    }

    /** Each section's title, then a "field: value" line per field, over as many pages as needed. */
    fun exportPdf(context: Context, data: Map<String, Map<String, String>>) {
        val lines = mutableListOf<String>()
        data.forEach { (section, fields) ->
            if (lines.isNotEmpty()) lines.add("")
            lines.add(section)
            fields.forEach { (field, value) -> lines.add("$field: $value") }
        }
        share(context, writeExport(context, "spirits_export.pdf", pdf(lines)), "application/pdf")
    }

    private fun writeExport(context: Context, name: String, bytes: ByteArray): File {
        val dir = File(context.cacheDir, "exports").apply { mkdirs() }
        return File(dir, name).apply { writeBytes(bytes) }
    }

    private fun share(context: Context, file: File, mimeType: String) {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, context.getString(R.string.export_dialog_title)))
    }

    /**
     * A PDF 1.4 document in Helvetica on A4 pages. Objects: 1 catalog, 2 page tree, 3 font, then a
     * page and its content stream for each page. Text outside Latin-1 is written as '?'.
     */
    private fun pdf(lines: List<String>): ByteArray {
        val pages = lines.chunked(LINES_PER_PAGE).ifEmpty { listOf(emptyList()) }
        val out = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        fun write(text: String) = out.write(text.toByteArray(Charsets.ISO_8859_1))
        fun obj(body: String) {
            offsets.add(out.size())
            write("${offsets.size} 0 obj\n$body\nendobj\n")
        }
        write("%PDF-1.4\n")
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>")
        obj("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        pages.forEachIndexed { i, page ->
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] " +
                "/Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * i} 0 R >>")
            val text = buildString {
                append("BT /F1 11 Tf 14 TL 50 800 Td\n")
                page.forEach { line ->
                    val escaped = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                    append("($escaped) Tj T*\n")
                }
                append("ET")
            }
            obj("<< /Length ${text.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$text\nendstream")
        }
        val xref = out.size()
        write(buildString {
            append("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { append(String.format(Locale.US, "%010d 00000 n \n", it)) }
            append("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        })
        return out.toByteArray()
    }
}
