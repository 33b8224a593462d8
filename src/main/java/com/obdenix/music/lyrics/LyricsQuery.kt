package com.obdenix.music.lyrics

/** Titles as the lyrics search and the hit match read them. */
object LyricsQuery {
    /** One bracketed group, its content in group 1. */
    val BRACKET = Regex("[(\\[\uff08\u3010\uff3b\u3014]([^()\\[\\]\uff08\uff09\u3010\u3011\uff3b\uff3d\u3014\u3015]*)[)\\]\uff09\u3011\uff3d\u3015]")

    /**
     * The title with each bracketed group reduced to the version words it names, one group per
     * word, and groups naming none (labels such as "Official Video", guest credits) dropped.
     * Example: "Song (Live) [Official Video]" gives "Song (live)".
     */
    fun title(title: String): String = BRACKET.replace(title) { group ->
        val words = LyricsHitMatch.phraseIn(group.groupValues[1])
        if (words.isEmpty()) " " else words.sorted().joinToString(" ") { "($it)" }
    }.replace(LyricsHitMatch.WHITESPACE, " ").trim()
}
