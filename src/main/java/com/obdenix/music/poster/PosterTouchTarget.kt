/*
 * Names what a touch landed on. The card, sticker and handle variants carry the list index they
 * refer to.
 */
package com.obdenix.music.poster

internal sealed class PosterTouchTarget {
    data object None : PosterTouchTarget()
    data object Photo : PosterTouchTarget()
    data class Card(val index: Int) : PosterTouchTarget()
    data class Sticker(val index: Int) : PosterTouchTarget()
    data class StickerHandle(val index: Int) : PosterTouchTarget()
}
