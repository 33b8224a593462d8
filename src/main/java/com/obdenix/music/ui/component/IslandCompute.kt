package com.obdenix.music.ui.component

import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Lays the island out on the screen: the pill at the stored position (xFraction -1..1 across the
 * free width plus the fine offset, yDp below the status bar), the expanded card growing from the
 * pill's top-left corner and kept on screen, and the two windows that hold them.
 */
fun compute(spec: IslandScreenSpec): IslandGeometry {
    val d = spec.density
    val pillW = (spec.pillWidthDp * spec.scale * d).roundToInt()
    val pillH = ceil(spec.pillHeightDp * spec.scale * d).toInt()
    val maxX = maxOf(0, spec.screenWidth - pillW)
    val maxY = maxOf(0, spec.screenHeight - pillH)
    val x = ((spec.xFraction.coerceIn(-1f, 1f) + 1f) * maxX / 2f + spec.xOffsetDp * d).roundToInt().coerceIn(0, maxX)
    val y = (spec.yDp * d).roundToInt().plus(spec.statusBar).coerceIn(0, maxY)
    val pill = IslandRect(x, y, pillW, pillH)
    // The card never gets wider than the screen less 8 dp on each side.
    val cardWidthDp = minOf(spec.expandedWidthDp * spec.scale, spec.screenWidth / d - 16f).coerceAtLeast(spec.pillWidthDp * spec.scale)
    val cardW = (cardWidthDp * d).roundToInt()
    val cardH = ceil(spec.expandedHeightDp * spec.scale * d).toInt()
    val card = IslandRect(
        x.coerceAtMost(maxOf(0, spec.screenWidth - cardW)),
        y.coerceAtMost(maxOf(0, spec.screenHeight - cardH)),
        cardW,
        cardH,
    )
    val expandedWindow = IslandRect(
        minOf(pill.x, card.x),
        minOf(pill.y, card.y),
        maxOf(pill.x + pillW, card.x + cardW) - minOf(pill.x, card.x),
        maxOf(pill.y + pillH, card.y + cardH) - minOf(pill.y, card.y),
    )
    return IslandGeometry(pill, card, pill, expandedWindow, cardWidthDp)
}
