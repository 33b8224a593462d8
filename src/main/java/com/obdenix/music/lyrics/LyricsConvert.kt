package com.obdenix.music.lyrics

import java.io.StringReader
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource

/** TTML lyrics documents read as LRC. */
object LyricsConvert {
    /**
     * One LRC line per `<p>`: `[mm:ss.xx]` from its `begin`, and for spans that carry their own
     * `begin` a `<mm:ss.xx>` stamp before each word. A document without any timing gives its lines
     * as plain text. Null when the text is not TTML or holds no lines.
     */
    fun ttmlToLrc(ttml: String): String? {
        val doc = parse(ttml) ?: return null
        val paragraphs = doc.getElementsByTagNameNS("*", "p")
        val lines = ArrayList<String>()
        for (i in 0 until paragraphs.length) {
            val p = paragraphs.item(i) as Element
            val begin = seconds(p.getAttribute("begin"))
            val text = StringBuilder()
            for (child in p.childNodes.let { nodes -> (0 until nodes.length).map(nodes::item) }) {
                val start = (child as? Element)?.let { seconds(it.getAttribute("begin")) }
                if (start != null) text.append('<').append(stamp(start)).append('>')
                text.append(if (child.nodeType == Node.ELEMENT_NODE && child.localName == "br") " " else child.textContent)
            }
            val line = text.toString().replace(LyricsHitMatch.WHITESPACE, " ").trim()
            if (line.isEmpty() && begin == null) continue
            lines += if (begin != null) "[${stamp(begin)}]$line" else line
        }
        return lines.takeIf { it.isNotEmpty() }?.joinToString("\n")
    }

    /** The length the document states (`dur` of its body or root), in seconds. */
    fun ttmlDurationSeconds(ttml: String): Double? {
        val doc = parse(ttml) ?: return null
        val body = doc.getElementsByTagNameNS("*", "body").item(0) as? Element
        return seconds(body?.getAttribute("dur")) ?: seconds(doc.documentElement.getAttribute("dur"))
    }

    private fun parse(ttml: String): Document? = runCatching {
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        factory.newDocumentBuilder().parse(InputSource(StringReader(ttml.trim())))
    }.getOrNull()?.takeIf { it.documentElement.localName == "tt" }

    /** TTML clock values: `h:mm:ss.fff`, `mm:ss.fff`, `ss.fff`, or offsets such as `12.5s` and `800ms`. */
    private fun seconds(value: String?): Double? {
        val v = value?.trim().takeUnless { it.isNullOrEmpty() } ?: return null
        return when {
            v.endsWith("ms") -> v.dropLast(2).toDoubleOrNull()?.div(1000.0)
            v.endsWith("s") -> v.dropLast(1).toDoubleOrNull()
            else -> v.split(':').map { it.toDoubleOrNull() ?: return null }
                .fold(0.0) { total, part -> total * 60.0 + part }
        }
    }

    /** `mm:ss.xx`, e.g. 83.45 s gives 01:23.45. */
    private fun stamp(seconds: Double): String {
        val centis = Math.round(seconds * 100.0)
        return String.format(Locale.ROOT, "%02d:%02d.%02d", centis / 6000, centis / 100 % 60, centis % 100)
    }
}
