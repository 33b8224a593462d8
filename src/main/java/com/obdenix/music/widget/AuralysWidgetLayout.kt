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
        val n = 1 + (if (hasSkip) 2 else 0) + (if (hasLike) 1 else 0)
        return (w - reserved - btn * n - 8f)
    }

    /** Shared composer. The renderer is a dumb mapper over these rects. */
    fun spec(
        form: WidgetForm, w: Float, h: Float,
        artwork: WRect?, like: WRect? = null, prev: WRect? = null, play: WRect, next: WRect? = null,
        title: WRect? = null, artist: WRect? = null, timeNow: WRect? = null, progress: WRect? = null, timeTotal: WRect? = null,
        titleSize: Float, artistSize: Float = 11f, smallIcon: Float = 32f, chip: Float = 0f,
    ): WidgetLayoutSpec {
        // Without an explicit chip size, derive it from the smaller side of the play slot.
        val chipDp = if (chip > 0f) chip else minOf(play.w, play.h) * 0.78f
        // A smallIcon of 32 gives icon sizes 16 and 17.92 → 18.
        return WidgetLayoutSpec(
            form, w, h, cover = artwork,
            title = title, artist = artist, like = like, prev = prev, play = play, next = next,
            progress = progress, timeNow = timeNow, timeTotal = timeTotal,
            titleSize = titleSize, artistSize = artistSize,
            likeIcon = (smallIcon * 0.5f).coerceIn(16f, 26f),
            skipIcon = (smallIcon * 0.56f).coerceIn(18f, 28f),
            playIcon = (chipDp * 0.58f).coerceIn(14f, 30f), playDisc = chipDp,
            streak = null, streakIcon = 0f, streakTextSize = 0f,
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
        return spec(WidgetForm.MICRO, w, h, art, play = r, titleSize = 12f, chip = chip)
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

    /** The form a widget of [w] × [h] dp takes. */
    fun formFor(w: Float, h: Float): WidgetForm = when {
        w < 110f && h < 110f -> WidgetForm.MICRO
        h < 110f -> WidgetForm.ROW
        h >= 220f -> WidgetForm.HERO
        w < 220f -> WidgetForm.STACK
        else -> WidgetForm.BESIDE
    }

    /** The rects of a [w] × [h] dp widget in its form, with the streak chip where it fits. */
    fun layout(w: Float, h: Float, input: WidgetLayoutInput): WidgetLayoutSpec {
        val spec = when (formFor(w, h)) {
            WidgetForm.MICRO -> micro(w, h, minOf(w, h) - 12f, 96f, input)
            WidgetForm.ROW -> row(w, h, input)
            WidgetForm.BESIDE -> beside(w, h, input)
            WidgetForm.STACK -> column(WidgetForm.STACK, w, h, input)
            WidgetForm.HERO -> column(WidgetForm.HERO, w, h, input)
        }
        return withStreak(spec, input)
    }

    /** One line: cover, title over artist (over a thin bar), then the buttons at the right. */
    fun row(w: Float, h: Float, input: WidgetLayoutInput): WidgetLayoutSpec {
        val pad = 8f
        val inner = h - pad * 2
        val art = if (input.showCover) WRect(pad, pad, inner, inner) else null
        val x = if (art != null) art.right + 10f else pad + 4f
        val btn = (inner * 0.75f).coerceAtMost(34f)
        val titlePx = 13f * input.textScale
        val metaPx = 11f * input.textScale
        val textW = rowFlatTextWidth(w, x, btn, input.showSkip, input.showLike)
        val bar = if (input.showProgress && inner >= 40f) WRect(x, h - pad - 3f, textW, 3f) else null
        val (title, artist) = textBlock(x, pad, textW, if (bar != null) inner - 6f else inner, titlePx, metaPx, true)
        val bx = x + textW + 4f
        val b = spread(bx, w - pad - bx, (h - btn) / 2f, btn, input.showLike, input.showSkip)
        return spec(
            WidgetForm.ROW, w, h, art, b.like, b.prev, b.play, b.next, title, artist, progress = bar,
            titleSize = titlePx, artistSize = metaPx, smallIcon = btn,
        )
    }

    /** Cover at the left; text, progress and buttons stacked in the column beside it. */
    fun beside(w: Float, h: Float, input: WidgetLayoutInput): WidgetLayoutSpec {
        val pad = 12f
        val inner = h - pad * 2
        val art = if (input.showCover) WRect(pad, pad, inner, inner) else null
        val x = if (art != null) art.right + 12f else pad
        val colW = w - pad - x
        val btn = (inner * 0.36f).coerceIn(28f, 48f)
        val progH = if (input.showProgress) 14f else 0f
        val textH = inner - btn - progH - 4f
        val titlePx = 14f * input.textScale
        val metaPx = 12f * input.textScale
        val (title, artist) = textBlock(x, pad, colW, textH, titlePx, metaPx, true)
        val (bar, now, total) = if (input.showProgress) progressRects(x, pad + textH, colW, progH, input) else Triple(null, null, null)
        val b = spread(x, colW, h - pad - btn, btn, input.showLike, input.showSkip)
        return spec(
            WidgetForm.BESIDE, w, h, art, b.like, b.prev, b.play, b.next, title, artist, now, bar, total,
            titleSize = titlePx, artistSize = metaPx, smallIcon = btn,
        )
    }

    /**
     * STACK: a small cover with the text beside it on top; HERO: a large centred cover with the
     * text under it. Both end with the progress row and the buttons.
     */
    fun column(form: WidgetForm, w: Float, h: Float, input: WidgetLayoutInput): WidgetLayoutSpec {
        val pad = 14f
        val innerW = w - pad * 2
        val innerH = h - pad * 2
        val hero = form == WidgetForm.HERO
        val titlePx = (if (hero) 16f else 14f) * input.textScale
        val metaPx = (if (hero) 13f else 12f) * input.textScale
        val btn = (innerH * 0.2f).coerceIn(30f, 52f)
        val progH = if (input.showProgress) 16f else 0f
        val below = btn + progH + 6f
        val textH = (titlePx + metaPx) * 1.3f + 2f
        val art: WRect?
        val text: Pair<WRect?, WRect?>
        if (hero) {
            val side = minOf(innerW, innerH - below - textH - 8f)
            art = if (input.showCover && side >= 32f) WRect((w - side) / 2f, pad, side, side) else null
            val ty = if (art != null) art.bottom + 8f else pad
            text = textBlock(pad, ty, innerW, h - pad - below - ty, titlePx, metaPx, true)
        } else {
            val side = minOf(innerW * 0.42f, innerH - below - 6f)
            art = if (input.showCover && side >= 32f) WRect(pad, pad, side, side) else null
            val tx = if (art != null) art.right + 10f else pad
            text = textBlock(tx, pad, w - pad - tx, art?.h ?: (innerH - below), titlePx, metaPx, true)
        }
        val (bar, now, total) = if (input.showProgress) progressRects(pad, h - pad - btn - progH - 2f, innerW, progH, input) else Triple(null, null, null)
        val b = spread(pad, innerW, h - pad - btn, btn, input.showLike, input.showSkip)
        return spec(
            form, w, h, art, b.like, b.prev, b.play, b.next, text.first, text.second, now, bar, total,
            titleSize = titlePx, artistSize = metaPx, smallIcon = btn,
        )
    }

    /** Puts the streak chip in the first free corner; with no streak or no room the spec stays. */
    fun withStreak(s: WidgetLayoutSpec, input: WidgetLayoutInput): WidgetLayoutSpec {
        if (input.streakDays <= 0 || s.form == WidgetForm.MICRO) return s
        val pad = 6f
        val size = 11f * input.textScale
        val ch = size * 1.6f
        val cw = ch + size * 0.62f * input.streakDays.toString().length + 4f
        val rects = arrayListOf(s.cover, s.title, s.artist, s.like, s.prev, s.play, s.next, s.progress, s.timeNow, s.timeTotal)
            .filterNotNullTo(ArrayList())
        val spots = listOf(
            WRect(s.widthDp - pad - cw, pad, cw, ch), WRect(pad, pad, cw, ch),
            WRect(s.widthDp - pad - cw, s.heightDp - pad - ch, cw, ch), WRect(pad, s.heightDp - pad - ch, cw, ch),
        )
        val r = spots.firstOrNull { withStreakFits(pad, s, rects, it) } ?: return s
        return s.copy(streak = r, streakIcon = ch * 0.8f, streakTextSize = size)
    }
}
