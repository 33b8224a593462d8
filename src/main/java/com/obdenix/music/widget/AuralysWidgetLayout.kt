package com.obdenix.music.widget

/**
 * Layout geometry for the widget. All coordinates are top-left origin, dp floats.
 */
internal object AuralysWidgetLayout {
    /**
     * Total shares of the beside arrangement: 1.3 base, plus 1 when [hasArtist] and 2 when
     * [hasAccent].
     */
    fun besideShares(hasArtist: Boolean, hasAccent: Boolean): Float =
        (if (hasArtist) 1f else 0f) + (if (hasAccent) 2f else 0f) + 1.3f

    fun columnShares(hasArtist: Boolean, hasAccent: Boolean): Float =
        (if (hasArtist) 1f else 0f) + (if (hasAccent) 2f else 0f) + 1.3f

    /** Text width left in a flat row after the reserved space, the buttons and an 8dp margin. */
    fun rowFlatTextWidth(w: Float, reserved: Float, btn: Float, hasSkip: Boolean, hasLike: Boolean): Float {
        val n = 1 + (if (hasSkip) 1 else 0) + (if (hasLike) 2 else 0)
        return (w - reserved - btn * n - 8f)
    }

    /** Shared composer. The renderer is a dumb mapper over these rects. */
    fun spec(
        form: WidgetForm, w: Float, h: Float,
        artwork: WRect?, like: WRect? = null, prev: WRect? = null, play: WRect? = null, next: WRect? = null,
        title: WRect, artist: WRect? = null, tim: WRect? = null, prog: WRect? = null, accent: WRect? = null,
        gap: Float, corner: Float = 11f, smallIcon: Float = 32f, chip: Float = 0f,
    ): WidgetLayoutSpec {
        // Without an explicit chip size, derive it from the smaller side of the title slot.
        val chipDp = if (chip > 0f) chip else minOf(title.w, title.h) * 0.78f
        // A smallIcon of 32 gives icon sizes 16 and 17.92 → 18.
        return WidgetLayoutSpec(
            form, w, h, artwork,
            like, prev, play, next,
            title, artist, tim, prog, accent,
            gap, corner,
            (smallIcon * 0.5f).coerceIn(16f, 26f),
            (smallIcon * 0.56f).coerceIn(18f, 28f),
            (chipDp * 0.58f).coerceIn(14f, 30f), chipDp,
            null, 0f, 0f,
        )
    }

    fun progressRects(cx: Float, cy: Float, rowW: Float, rowH: Float, input: WidgetLayoutInput): Triple<WRect?, WRect?, WRect?> {
        val barH = 4f
        val barY = cy + (rowH - barH) / 2f
        if (input.showTime && rowW >= 100f) {
            val sideW = 32f
            // The bar sits between two 32dp time slots with 6dp gaps: rowW 200 gives a 124dp bar
            // starting at cx + 38.
            val bar = WRect(cx + sideW + 6f, barY, rowW - (sideW * 2 + 12f), barH)
            return Triple(bar, WRect(cx, cy, sideW, rowH), WRect(cx + rowW - sideW, cy, 32f, rowH))
        }
        return Triple(WRect(cx, barY, rowW, barH), null, null)
    }

    data class Buttons(val like: WRect?, val prev: WRect?, val play: WRect, val next: WRect?)

    fun spread(cx: Float, rowW: Float, y: Float, btn: Float, hasLike: Boolean, hasSkip: Boolean): Buttons {
        // The play slot gets 1.3x the weight of the other buttons.
        val weights = buildList {
            if (hasLike) add(1f)
            if (hasSkip) add(1f)
            add(1.3f)
            if (hasSkip) add(1f)
        }
        /**
         * With like and skip, weights are 1+1+1.3+1 = 4.3; for rowW 215 each unit is 50dp and play
         * gets 65dp.
         */
        val unit = rowW / weights.sum()
        var cursor = cx
        var i = 0
        fun next(): WRect {
            // Slots are consumed in the order the weights were added, so the calls below must keep
            // the like, prev, play, next order.
            val slot = weights[i++] * unit
            val r = WRect(cursor, y, slot, btn)
            cursor += slot
            return r
        }
        val like = if (hasLike) next() else null
        val prev = if (hasSkip) next() else null
        val play = next()
        val nxt = if (hasSkip) next() else null
        return Buttons(like, prev, play, nxt)
    }

    /** Returns (titleLineRect, artistLineRect) within a text block; null slots if too short. */
    fun textBlock(
        cx: Float, cy: Float, rowW: Float, rowH: Float, titlePx: Float, metaPx: Float, hasArtist: Boolean,
    ): Pair<WRect?, WRect?> {
        if (rowW < 24f) return Pair(null, null)
        val gap = 2f
        val lineT = titlePx * 1.3f
        val lineA = metaPx * 1.3f
        val needed = lineT + lineA + gap
        val topOffset = ((rowH - needed) / 2f).coerceAtLeast(0f)
        // Both lines are placed only when they fit together; otherwise the title is centered
        // alone.
        if (hasArtist && rowH >= needed) {
            val block = cy + topOffset
            val t = WRect(cx, block, rowW, lineT)
            val a = WRect(cx, block + lineT + gap, rowW, lineA)
            return Pair(t, a)
        }
        if (rowH >= lineT) {
            val t = WRect(cx, cy + ((rowH - lineT) / 2f).coerceAtLeast(0f), rowW, lineT)
            return Pair(t, null)
        }
        return Pair(null, null)
    }

    /** Micro cell: a centered cover (when shown) with a centered disc on top. */
    fun micro(w: Float, h: Float, min: Float, max: Float, input: WidgetLayoutInput): WidgetLayoutSpec {
        // The side never drops below 16dp, even if that overflows the cell.
        val side = minOf(min, max).coerceAtLeast(16f)
        val art = if (input.showCover) WRect((w - side) / 2f, (h - side) / 2f, side, side) else null
        // With a cover, the chip is half the side but at least 26dp, never more than the side:
        // side 40 gives 26.
        val chip = if (input.showCover) (side * 0.5f).coerceAtLeast(26f.coerceAtMost(side)) else side * 0.8f
        // The disc is at least 32dp unless the side is smaller: side 40 gives 32.
        val disc = chip.coerceAtLeast(32f.coerceAtMost(side))
        val r = WRect((w - disc) / 2f, (h - disc) / 2f, disc, disc)
        return spec(WidgetForm.MICRO, w, h, art, title = r, gap = 12f, chip = chip)
    }

    /** Whether [r] lies inside the card inset by [pad] and overlaps none of [rects]. */
    fun withStreakFits(pad: Float, s: WidgetLayoutSpec, rects: ArrayList<WRect>, r: WRect): Boolean {
        // The 0.01dp tolerance absorbs float rounding, so a rect lying exactly on the inset edge
        // still fits.
        if (r.x < pad - 0.01f || r.y < pad - 0.01f || r.right > s.widthDp - pad + 0.01f || r.bottom > s.heightDp - pad + 0.01f) return false
        // Rects that only share an edge (within 0.01dp) do not count as overlapping; an empty list
        // always fits.
        return rects.isEmpty() || rects.all { o -> o.x >= r.right - 0.01f || r.x >= o.right - 0.01f || o.y >= r.bottom - 0.01f || r.y >= o.bottom - 0.01f }
    }
}
