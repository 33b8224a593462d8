package com.obdenix.music.utils

/** How a lyrics card looks; colours are ARGB, null for the look's own. */
data class LyricsCardStyle(
    val ratio: LyricsCardRatio = LyricsCardRatio.SQUARE,
    val background: LyricsCardBackground = LyricsCardBackground.GLASS,
    val font: LyricsCardFont = LyricsCardFont.GEOMETRIC,
    val weight: LyricsCardWeight = LyricsCardWeight.BOLD,
    val align: LyricsCardAlign = LyricsCardAlign.LEFT,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
)

/** The card's typefaces: a variable font in the app's assets, or the system's (null path). */
enum class LyricsCardFont(val assetPath: String?) {
    GEOMETRIC(null),
    EDITORIAL("fonts/lyrics_card_serif.ttf"),
    PLAYFAIR("fonts/lyrics_card_serif.ttf"),
    HANDWRITING(null),
}
