package com.obdenix.music.lyrics

import java.text.Normalizer
import java.util.Locale
import kotlin.math.abs

/**
 * Title, artist and duration checks that decide whether a lyrics hit is the requested recording.
 *
 * Pure functions over strings.
 */
object LyricsHitMatch {
    /**
     * Whether the hit is the same recording as the local track: a non-blank hit title that reads
     * the same, the same artist, and durations no further apart than [toleranceMs].
     */
    fun isSameRecording(
        hitTitle: String?,
        hitArtist: String?,
        hitDurationMs: Double?,
        localTitle: String,
        localArtist: String,
        localDurationMs: Int,
        toleranceMs: Double,
    ): Boolean = !hitTitle.isNullOrBlank() &&
        sameTitle(hitTitle, localTitle) &&
        SongMatch.sameArtist(hitArtist, localArtist) &&
        gap(hitDurationMs, localDurationMs) <= toleranceMs

    fun readings(title: String): List<Reading> {
        val cleaned = LyricsQuery.title(title)
        val candidates = mutableListOf<Reading>()
        val parens = LyricsQuery.BRACKET.findAll(cleaned).flatMap { it.groupValues.drop(1) }.toSet()
        // Splitting only on a spaced dash keeps hyphenated words whole.
        val flat = LyricsQuery.BRACKET.replace(cleaned, " ").split(" - ")

        if (flat.size == 1) {
            candidates += Reading(normalized(flat[0]), parens)
        } else {
            // Each part is tried as the title, carrying the version words of the other parts,
            // and the whole joined title is tried as well.
            val parts = flat.map { phraseIn(it) }

            // For a cleaned title "Song - Live" this yields ("song", {live}), ("live", {}) and the
            // joined ("song live", {live}).
            flat.forEachIndexed { drop, part ->
                val others = parts.filterIndexed { index, _ -> index != drop }.flatten().toSet()
                candidates += Reading(normalized(part), parens + others)
            }
            candidates += Reading(normalized(flat.joinToString(" ")), parens + parts.flatten().toSet())
        }

        // Falls back to the whole cleaned title without version words. This can still be empty,
        // and then sameTitle is false.
        return candidates.filter { it.text.isNotEmpty() }.ifEmpty {
            listOf(Reading(normalized(cleaned), emptySet())).filter { it.text.isNotEmpty() }
        }
    }

    /**
     * Version words carried by a title part, or none when the part names no version.
     */
    fun phraseIn(part: String): Set<String> {
        val stripped = GUEST_TAIL.replace(normalized(part), " ")
        val content = words(stripped)
        // Parts starting with "from" or "prod" name a source or producer, not a version.
        if (content.isEmpty() || content.first() == "from" || content.first() == "prod") return emptySet()
        if (content.joinToString(" ") in NEUTRAL_PHRASES) return emptySet()

        val stems = content.map { SAME_AS[it] ?: it }
        val isVersion = stems.any { it in VERSION_WORDS }
        val hasName = stems.any { it !in GENERIC && !isLabelWord(it) && it.any(Char::isLetter) }
        // A part counts when it has a version word, or a generic word like "version" beside a
        // name. Example: "Remastered 2011" gives nothing.
        if (!isVersion && !(stems.any { it in GENERIC } && hasName)) return emptySet()

        // Label words and plain numbers are dropped, so "live 2019" carries only "live".
        val names = stems.filter { it !in GENERIC && !isLabelWord(it) && it.any(Char::isLetter) }.toMutableSet()
        // `sped up`, `slowed + reverb` and `slowed down` each name one version, so the companion
        // words are dropped.
        if ("sped" in names) names.remove("up")
        if ("slowed" in names) {
            names.remove("reverb")
            names.remove("down")
        }
        return names
    }

    /** Whether a title part carries nothing that tells one recording from another. */
    fun isNeutralPart(part: String): Boolean {
        val contentWords = words(part)
        if (contentWords.isEmpty() ||
            contentWords.first() == "from" ||
            contentWords.first() == "prod" ||
            contentWords[0] == "taken" && contentWords.getOrNull(1) == "from"
        ) {
            return true
        }
        return contentWords.joinToString(" ") in NEUTRAL_PHRASES ||
            contentWords.joinToString("") in LABEL_WORDS ||
            (contentWords.all { isLabelWord(it) } && contentWords.any { it in LABEL_WORDS })
    }

    /**
     * A trailing 版 is split off so it can act as a generic version word. A lone 版 is kept as it
     * is.
     */
    fun words(text: String): List<String> = buildList {
        normalized(text).split(' ').filter(String::isNotEmpty).forEach { word ->
            if (word.length > 1 && word.endsWith('版')) {
                add(word.dropLast(1))
                add("版")
            } else add(word)
        }
    }

    /**
     * Whether a word only labels an edition, is filler, is a generic version word or is a number.
     */
    fun isLabelWord(word: String): Boolean =
        word in LABEL_WORDS || word in WEAK || word in GENERIC || NUMBER.matches(word)

    /**
     * Absolute distance between two durations, or zero when either is unknown.
     */
    fun gap(foundMs: Double?, wantedMs: Int): Double {
        // An unknown duration gives zero, so it passes any tolerance and never rejects a hit.
        // Example: 213500.0 against 215000 gives 1500.0.
        if (foundMs == null || wantedMs <= 0) return 0.0
        return abs(foundMs - wantedMs)
    }

    /**
     * Whether a hit credits a guest that is nowhere in what we asked for.
     */
    fun guestConflict(trackArtist: String?, title: String, requestedArtist: String): Boolean {
        if (trackArtist.isNullOrBlank()) return false
        val names = featuredNames(trackArtist)
        if (names.isEmpty()) return false
        val asked = normalized("$title $requestedArtist")
        // Only compared when the request and every credited name are in Latin script.
        if (!isLatin(asked)) return false
        if (names.any { !isLatin(it) }) return false
        // This is a substring check on the normalized request, so a name counts as asked for
        // wherever it appears inside the title or artist text.
        return names.any { it !in asked }
    }

    fun featuredNames(artist: String): Set<String> {
        val names = FEAT_BRACKET.findAll(artist).map { it.groupValues[1] }
        // Bracketed credits are removed first so the tail pattern does not read them again. Only
        // the first unbracketed credit is taken.
        val stripped = FEAT_BRACKET.replace(artist, " ")
        return sequenceOf(names, listOfNotNull(FEAT_TAIL.find(stripped)?.groupValues?.get(1)).asSequence())
            .flatten()
            .flatMap { it.split(NAME_SEPARATORS) }
            .map(::normalized)
            .filter(String::isNotBlank)
            .toSet()
    }

    /**
     * Non-letters are ignored, so digits, spaces and an empty string all count as Latin. 0x24F is
     * the end of Latin Extended-B.
     */
    fun isLatin(text: String): Boolean = text.all { !it.isLetter() || it.code <= 0x24F }

    /**
     * Reading equality compares both text and version words, so "Song (Live)" and plain "Song"
     * match only if some pair of readings agrees on both.
     */
    fun sameTitle(a: String, b: String): Boolean {
        val first = readings(a)
        val second = readings(b)
        return when {
            // A title that normalizes to nothing has no readings and never matches.
            first.isEmpty() || second.isEmpty() -> false
            // Across scripts the readings cannot be compared, so the titles are taken as the same.
            isLatin(a) != isLatin(b) -> true
            else -> first.any { x -> second.any { y -> y == x } }
        }
    }

    /** One reading of a title: its normalized text and the version words attached to it. */
    data class Reading(val text: String, val words: Set<String>)

    /**
     * Marks are stripped before other characters become spaces, otherwise "é" decomposed would
     * split "Pokémon" into "pokem on". Locale.ROOT keeps lowercasing the same on every device
     * locale. Example: "Café (Live)" becomes "cafe live".
     */
    fun normalized(text: String): String = Normalizer.normalize(text, Normalizer.Form.NFD)
        .replace(COMBINING_MARKS, "")
        .lowercase(Locale.ROOT)
        .map { if (it.isLetterOrDigit()) it else ' ' }
        .joinToString("")
        .replace(LATIN_HAN, " ")
        .replace(WHITESPACE, " ")
        .trim()

    val COMBINING_MARKS = Regex("\\p{Mn}+")
    val WHITESPACE = Regex("\\s+")

    /**
     * Boundaries between Latin letters or digits and adjoining Han characters, so both are
     * split into separate words.
     */
    val LATIN_HAN = Regex("(?<=[a-z0-9])(?=\\p{script=Han})|(?<=\\p{script=Han})(?=[a-z0-9])")

    /**
     * Phrases that name the ordinary version and so mark no distinct recording.
     */
    val NEUTRAL_PHRASES = setOf(
        "original mix", "original version", "album mix", "main mix", "original",
    )

    /**
     * Words that name a distinct version of a recording.
     */
    val VERSION_WORDS = setOf(
        "live", "remix", "remixed", "rmx", "mix", "mixed",
        "acoustic", "unplugged", "instrumental", "inst",
        "karaoke",
        "cappella", "acapella",
        "demo", "edit", "cover",
        "sped", "slowed", "reverb", "nightcore", "lofi",
        "orchestral", "extended", "session", "sessions",
        "stripped", "piano", "alternate", "rework", "reprise",
        "chopped", "screwed",
        "mashup", "bootleg", "akustik", "8d", "boosted",
        "remake", "伴奏", "现场", "現場", "翻唱",
    )

    /**
     * The version check runs on the mapped stems, so a spelling here such as "vivo" counts as a
     * version when its target is in VERSION_WORDS.
     */
    val SAME_AS = mapOf(
        "speed" to "sped", "spedup" to "sped",
        "rmx" to "remix", "remixed" to "remix",
        "akustik" to "acoustic",
        "acapella" to "cappella",
        "inst" to "instrumental",
        "伴奏" to "instrumental",
        "现场" to "live",
        "現場" to "live",
        "翻唱" to "cover",
        "vivo" to "live",
    )

    /**
     * Labels that name an edition or a release without naming a different recording.
     */
    val LABEL_WORDS = setOf(
        "remaster", "remastered", "remasterizado", "remasterizada",
        "remasterise", "remasterised", "remasterized",
        "explicit", "clean", "dirty", "censored", "uncensored",
        "deluxe", "edition", "bonus",
        "official", "oficial", "audio", "video", "videoclip", "clip",
        "lyric", "lyrics", "lirik", "letra",
        "visualizer", "visualiser", "mv", "hd", "hq", "4k",
        "mono", "stereo",
        "album", "single", "lp", "ep",
        "anniversary", "expanded",
        "ost", "soundtrack",
    )

    /** Filler words that name no version. */
    val WEAK = setOf(
        "the", "a", "an", "of", "and", "by", "at", "in", "on", "for", "to",
        "full", "song", "music", "track", "original", "main", "special", "standard", "digital", "new",
        "m", "v",
    )

    /** Numbering that separates editions without naming one. */
    val NUMBER = Regex("^\\d+(st|nd|rd|th|s)?$")

    val GENERIC = setOf("version", "versi", "ver", "versao", "versione", "版")

    /** A guest credit and everything after it in a normalized part. */
    val GUEST_TAIL = Regex("\\b(feat|ft|featuring|with)\\b.*$")

    /** A guest credit in brackets, such as `(feat. Name)`. */
    val FEAT_BRACKET = Regex(
        "[(\\[\uff08\u3010\uff3b\u3014]\\s*(?:feat\\.?|ft\\.?|featuring|with)\\s+([^)\\]\uff09\u3011\uff3d\u3015]+)[)\\]\uff09\u3011\uff3d\u3015]",
        RegexOption.IGNORE_CASE,
    )

    /** A guest credit outside brackets, up to the next bracket, dash or the end. */
    val FEAT_TAIL = Regex(
        "\\s(?:feat\\.?|ft\\.?|featuring)\\s+([^(\\[\uff08\u3010\uff3b\u3014)\\]\uff09\u3011\uff3d\u3015]+?)(?=\\s*[(\\[\uff08\u3010\uff3b\u3014]|[)\\]\uff09\u3011\uff3d\u3015]|\\s+-\\s+|$)",
        RegexOption.IGNORE_CASE,
    )

    /** Separators between several credited names. */
    val NAME_SEPARATORS = Regex("\\s*(?:,|&|/|;|\\band\\b|\\bx\\b|\\bwith\\b)\\s*", RegexOption.IGNORE_CASE)
}
