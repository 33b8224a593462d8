package com.obdenix.music.utils

import java.text.Normalizer

object PlaylistLinkParser {
    private val MARKS = Regex("\\p{Mn}+")
    private val JOINT = Regex("\\s*(?:,|&|\\+|/|\\bx\\b|\\band\\b|\\bfeat\\.?|\\bft\\.?|\\bfeaturing\\b|\\bwith\\b)\\s*")
    private val NON_WORD = Regex("[^\\p{L}\\p{N}]+")

    /**
     * True when an artist of [expected] is among [candidate]. Names are compared without case,
     * accents and punctuation, and a joint credit ("A & B", "A, B", "A feat. B") counts as its parts.
     */
    fun artistMatches(expected: List<String>, candidate: List<String>): Boolean {
        val wanted = expected.flatMap(::artistParts).toSet()
        return candidate.flatMap(::artistParts).any { it in wanted }
    }

    private fun artistParts(name: String): List<String> {
        val folded = Normalizer.normalize(name, Normalizer.Form.NFD).replace(MARKS, "").lowercase()
        return (folded.split(JOINT) + folded)
            .map { it.replace(NON_WORD, " ").trim() }
            .filter { it.isNotEmpty() }
    }
}
