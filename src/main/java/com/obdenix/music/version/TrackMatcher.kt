package com.obdenix.music.version

import com.obdenix.music.utils.PlaylistLinkParser
import java.text.Normalizer
import java.util.regex.Pattern

object TrackMatcher {
    /**
     * Splits a title into a comparable core plus the version marks it carries.
     *
     * The core keeps anything that names the song (including a trailing title
     * " - Subtitle"); it drops credits ("Ft", "Prod"), listener noise ("Official",
     * "HD"), cross-referenced artist names, and version-defining words ("Remix",
     * "Live", speed/effect words), collecting the latter into [versions]. A bracket
     * that carries a version, packaging or credit word (e.g. "(8D Audio)") is an
     * annotation and never reaches the core.
     */
    fun parseTitle(
        title: String,
        otherArtists: List<String>,
    ): TitleParts {
        // A segment is extra when it opens with a credit or holds only version, packaging and numeric words.
        fun isExtra(seg: List<String>): Boolean = seg.isNotEmpty() &&
            (seg.first() in CREDIT_WORDS || seg.all { it in VERSION_WORDS || it in PACKAGING_WORDS || it.all(Char::isDigit) })

        val marks = mutableSetOf<String>()
        val pre = preNormalize(title)
        // Blank artists are removed so that an empty name can never match and drop a segment.
        val otherSet = otherArtists.map(::normalizeArtist).filter { it.isNotEmpty() }.toSet()

        val kept = mutableListOf<List<String>>()

        // A bracketed segment is a version annotation when it carries a version,
        // packaging or credit word — "(8D Audio)", "[Bass Boosted]", "(Slowed)". Its
        // version words go to the marks and none of its words reach the core. A bracket
        // without such a word is kept in the core unless it is extra.
        BRACKET.findAll(pre).map { it.groupValues[1] }.toList().forEach { segment ->
            val segTokens = tokens(segment)
            val isAnnotation = segTokens.any { it in VERSION_WORDS || it in PACKAGING_WORDS || it in CREDIT_WORDS }
            if (!isAnnotation) {
                // Bracket contents are added to kept before the outside segments, so "Song (Part
                // 2)" gives core "part 2 song". A purely numeric bracket such as "(2019)" counts
                // as extra and is dropped.
                if (isExtra(segTokens)) segTokens.forEach { w -> VERSION_WORDS[w]?.let(marks::add) } else kept += segTokens
                return@forEach
            }
            segTokens.forEach { w -> VERSION_WORDS[w]?.let(marks::add) }
        }

        // Replaces each bracket with a space rather than nothing, so the words on either side stay
        // separate tokens.
        val outside = BRACKET.replace(pre, " ")
        // Title separators: a segment that is another artist is dropped, an extra
        // segment only adds its marks, and the rest is kept as part of the song.
        val segments = SEGMENT_SPLIT.split(outside).map(::tokens).filter { it.isNotEmpty() }

        val rest = mutableListOf<List<String>>()
        segments.filter { otherSet.contains(it.joinToString(" ")).not() }.forEach { seg ->
            if (isExtra(seg)) {
                seg.forEach { w -> VERSION_WORDS[w]?.let(marks::add) }
                return@forEach
            }
            rest += seg
        }

        rest.forEach { seg ->
            val cut = seg.indexOfFirst { it in CREDIT_WORDS }
            // A cut of -1 means there is no credit word and the whole segment is kept. A leading
            // credit word cannot occur here because isExtra already dropped such segments.
            val s = if (cut > 0) seg.subList(0, cut) else seg
            var local = s
            // Strips trailing version and packaging words but never the last remaining word, so a
            // bare "Remix" keeps "remix" as its core. For example, "hello remix official" gives
            // core "hello" and mark "remix".
            while (local.size > 1) {
                val last = local.last()
                val word = VERSION_WORDS[last]
                if (word != null) {
                    marks.add(word)
                } else if (last !in PACKAGING_WORDS) {
                    break
                }
                local = local.dropLast(1)
            }
            kept += local
        }

        // When nothing but artist names and extras is left, the first segment serves as the core.
        val coreParts = kept.filter { it.isNotEmpty() }
        // Uses the first segment before other artists are filtered out, and reports no versions.
        // For example, "Live | Official Video" yields core "live".
        if (coreParts.isEmpty() && segments.isNotEmpty()) {
            return TitleParts(core = segments.first().joinToString(" "), versions = emptySet())
        }
        val core = coreParts.joinToString(" ") { it.joinToString(" ") }
        return TitleParts(core = core, versions = marks)
    }

    data class TitleParts(
        val core: String,
        val versions: Set<String>,
    )

    /**
     * NFD followed by removing combining marks strips accents, so "Beyoncé" becomes "beyonce".
     * Lowercasing happens before the folding patterns, which are written in lowercase only.
     */
    fun preNormalize(s: String): String {
        var t = Normalizer.normalize(s, Normalizer.Form.NFD)
            .replace(MARKS, "")
            .lowercase()
            .replace("&", " and ")
        // Fold the formatting variants of "sped up" / "lo-fi" / "bass boosted" into a
        // single token so they match the version words.
        t = Pattern.compile("\\b(sped|speed|speeded)\\s*-?\\s*up\\b").matcher(t).replaceAll("spedup")
        t = Pattern.compile("\\blo\\s*-\\s*fi\\b").matcher(t).replaceAll("lofi")
        t = Pattern.compile("\\bbass\\s+boosted\\b").matcher(t).replaceAll("bassboosted")
        return t
    }

    /** Lowercases, strips a trailing " - Topic" and joins the words with single spaces. */
    fun normalizeArtist(s: String): String = TOPIC.replace(preNormalize(s), "").let { tokens(it).joinToString(" ") }

    fun tokens(s: String): List<String> = WORD_SPLIT.split(s).filter { it.isNotEmpty() }

    /** Search queries for a track: versions and core with the first artist, then without it. */
    fun queries(info: TrackInfo): List<String> {
        val parts = parseTitle(info.title, info.artists)
        if (parts.core.isEmpty()) return emptyList()
        // Undoes the single-token folding so search text reads naturally. Marks keep their
        // insertion order, so "Song (Slowed + Reverb)" gives "slowed reverb song".
        fun q(words: List<String>) = words.joinToString(" ").replace("spedup", "sped up").replace("bassboosted", "bass boosted")
        val core = listOf(parts.core)
        val versionsFirst = q(parts.versions.toList() + core)
        // The artist is taken from the first non-blank entry. If it normalizes to nothing, only
        // the query without an artist is returned.
        val artist = info.artists.firstOrNull { it.isNotBlank() }?.let(::normalizeArtist).orEmpty()
        if (artist.isEmpty()) return listOf(versionsFirst)
        return listOf("$versionsFirst $artist", versionsFirst)
    }

    /**
     * Whether the expected and candidate artist lists agree, after stripping
     * " - topic" suffixes and dropping blank entries.
     */
    fun sharesArtist(expected: List<String>, candidate: List<String>): Boolean {
        fun norm(l: List<String>) = l.map { TOPIC.replace(it, "") }.filter { it.isNotBlank() }
        val exp = norm(expected)
        val cand = norm(candidate)
        // An empty list on either side never counts as shared.
        if (exp.isEmpty() || cand.isEmpty()) return false
        return PlaylistLinkParser.artistMatches(exp, cand)
    }

    val BRACKET = Regex("[(\\[{]([^)\\]}]*)[)\\]}]")
    /**
     * A dash splits only when surrounded by whitespace, so hyphenated names stay whole. A pipe
     * splits with or without spaces.
     */
    val SEGMENT_SPLIT = Regex("\\s+[-–—]\\s+|\\s*\\|\\s*")
    val MARKS = Regex("\\p{Mn}+")
    /**
     * Any character that is not a letter or digit splits a word, so "don't" becomes "don" and "t".
     */
    val WORD_SPLIT = Regex("[^\\p{L}\\p{N}]+")
    val TOPIC = Regex("\\s*-\\s*topic$")

    // Words that define which version a song is, mapped to their canonical mark.
    val VERSION_WORDS =
        mapOf(
            "live" to "live",
            "remix" to "remix",
            "remixed" to "remix",
            "instrumental" to "instrumental",
            "acoustic" to "acoustic",
            "akustik" to "acoustic",
            "slowed" to "slowed",
            "reverb" to "reverb",
            "spedup" to "spedup",
            "nightcore" to "nightcore",
            "8d" to "8d",
            "karaoke" to "karaoke",
            "cover" to "cover",
            "lofi" to "lofi",
            "unplugged" to "unplugged",
            "demo" to "demo",
            "mashup" to "mashup",
            "reprise" to "reprise",
            "bassboosted" to "bassboosted",
            "koplo" to "koplo",
            "dj" to "dj",
            "extended" to "extended",
        )

    // Listener/label noise — present in titles but never part of the song name.
    val PACKAGING_WORDS =
        setOf(
            "official", "music", "video", "videoclip", "clip", "lyric", "lyrics", "lirik", "audio",
            "mv", "hd", "hq", "4k", "visualizer", "visualiser", "full", "resmi", "oficial",
            "officiel", "original", "version", "versi", "explicit", "clean", "remastered", "remaster",
            "topic", "terbaru", "new", "mix", "edit", "radio", "single", "album", "song", "lagu", "with", "on", "screen",
        )

    // Credit prefixes — a segment is cut at the first one, and a segment that
    // starts with one is dropped as extra.
    val CREDIT_WORDS = setOf("feat", "ft", "featuring", "prod", "from")
}
