/*
 * Renders a poster frame into a bitmap, working in a fixed 1080x1920 design space that is scaled
 * to the requested pixel width. render runs eight timed stages in order: base backdrop (photo or
 * generated gradient), frosted backdrop, card layers, subject shadow with cutout and glints,
 * stickers, tone grading with a light field, bloom, then streak, grain and the mark. Most
 * intermediate results are cached in fields keyed by data-class or string keys, so repeated calls
 * redo only the stages whose inputs changed. warm reuses the baseKey left by the last render to
 * precompute glow layers and glass splits between frames. release recycles the caches, which later
 * calls rebuild.
 */
package com.obdenix.music.poster

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas as ComposeCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.core.graphics.createBitmap
import com.obdenix.music.ui.theme.HorizonFontFamily
import java.nio.Buffer
import java.nio.IntBuffer
import java.util.IdentityHashMap
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Apart from the blocks synchronized on assets, the cached fields below are read and written
 * without any locking.
 */
internal class PosterRenderer(context: Context, val assets: PosterAssets) {

    /**
     * Mean luminance (0..1) of a 7x7 grid of samples centred on (x, y) and spread
     * over the given radius; all three are scaled by [factor] into bitmap pixels.
     * Samples falling outside the bitmap are skipped.
     */
    private class Step(private val source: Bitmap, private val factor: Float) : Function3<Float, Float, Float, Float> {
        override fun invoke(x: Float, y: Float, radius: Float): Float {
            val step = source
            // The samples sit at offsets of -3..3 times spacing/3, so the outermost ones lie
            // exactly radius*factor pixels from the centre; with radius 6 and factor 0.5 they are
            // 1 pixel apart.
            val spacing = radius * factor
            val xc = x * factor
            val yc = y * factor
            var total = 0f
            var count = 0
            for (row in -3..3) {
                for (col in -3..3) {
                    val px = (col * spacing / 3f + xc).roundToInt()
                    val py = (row * spacing / 3f + yc).roundToInt()
                    if (px < 0 || py < 0 || px >= step.width || py >= step.height) continue
                    val c = step.getPixel(px, py)
                    // Rec. 601 luma weights on blue, green and red; a pure red pixel contributes
                    // 0.299 and a white one 1.0.
                    total += ((c and 0xFF) * 0.114f +
                            ((c shr 8 and 0xFF) * 0.587f + (c shr 16 and 0xFF) * 0.299f)) / 255f
                    count++
                }
            }
            // When every sample falls outside the bitmap the result is 0 rather than a division by
            // zero.
            return if (count == 0) 0f else total / count
        }
    }

    /**
     * Only the application context is kept; it feeds the font resolver and the lazily built logo.
     */
    val app: Context = context.applicationContext

    /**
     * Density 1 makes 1.sp equal one design unit, so text measured here lands correctly once drawn
     * under the design-to-pixel scale.
     */
    val measurer = TextMeasurer(
        defaultFontFamilyResolver = createFontFamilyResolver(app),
        defaultDensity = Density(1f),
        defaultLayoutDirection = LayoutDirection.Ltr,
        cacheSize = 128,
    )
    val cards = CardPainter(measurer, HorizonFontFamily)

    val wordStyle = TextStyle(
        fontFamily = HorizonFontFamily,
        fontSize = 44.sp,
        fontWeight = FontWeight.ExtraBold,
        letterSpacing = (-0.2).sp,
    )

    /**
     * Identity map from sticker image to cached shadow; drawSticker fills it, and render prunes
     * entries whose image left the frame, treating each value as a Pair whose first element is a
     * Bitmap.
     */
    val stickerShadows = IdentityHashMap<Any?, Any?>()

    /**
     * Shared by every drawing method; each use resets it first, because the previous user may have
     * left an xfermode, mask filter, colour or alpha on it.
     */
    val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

    val logo: ImageBitmap by lazy { makeLogo(app) }

    /**
     * The light field is rebuilt only when size, shadow angle, leak or grade change.
     */
    data class FieldKey(val width: Int, val height: Int, val angle: Float, val leak: Float, val grade: PosterGrade)

    /**
     * The cover is compared by identity hash, so a new Bitmap instance counts as a change even
     * with equal pixels; bw makes a resize rebuild every layer.
     */
    data class CardKey(
        val song: PosterSong,
        val cover: Int,
        val tint: Color?,
        val pose: CardPose,
        val style: CardStyle,
        val bw: Int,
    )

    /**
     * bmp is null for a card whose padded bounds fall entirely outside the poster. x0 and y0 are
     * the layer's pixel offset on the poster, dof is the depth blur sigma it was painted with, and
     * backdrop is the backdropVersion its glass was last composited against, with -1 meaning
     * never.
     */
    class CardLayer(val key: CardKey, val bmp: Bitmap?, val x0: Int, val y0: Int) {
        var dof: Float = 0f
        var backdrop: Int = -1
        var split: GlassSplit? = null
    }

    /**
     * l, t, w and h give the rectangle inside the layer bitmap that holds glass; under holds the
     * card painted over black, see holds the per-pixel glass weight 0..255, and box is reused
     * scratch for compositing.
     */
    class GlassSplit(
        val l: Int, val t: Int, val w: Int, val h: Int,
        val under: IntArray, val see: ByteArray,
    ) {
        var box: Bitmap? = null
    }

    /**
     * Any change in these fields, including the glow colours (compared by value) and the dominant
     * hue, re-renders the base bitmap.
     */
    data class BaseKey(
        val bw: Int, val bh: Int, val photo: Int, val zoom: Float,
        val panX: Float, val panY: Float, val dim: Float, val blur: Float,
        val glow: Float, val colors: List<Color>, val tone: DominantHue?, val level: Int,
    )

    data class GlowKey(val bw: Int, val bh: Int, val glow: Float, val colors: List<Color>, val level: Int)

    /**
     * Glow key of the previous photo base; renderBase builds the split glow layers only when the
     * same key shows up again.
     */
    var lastGlowKey: GlowKey? = null

    var base: Bitmap? = null
    var scene: Bitmap? = null
    var shadow: Bitmap? = null
    var shadowKey = ""
    /**
     * -1 never equals a clamped frost value, so the first render always builds the frosted
     * backdrop.
     */
    var backdropFrost: Float = -1f
    val cardLayers = ArrayList<CardLayer?>()
    /**
     * Photo uid the cached highlight spots belong to; -1 means none are cached.
     */
    var spotsOf = -1
    var spots: List<PhotoSpot> = emptyList()
    val sprites = GlintSprites()
    var lastGlints: List<Glint> = emptyList()
    val bloomBuffers = BloomBuffers()
    val blurScratch = PosterScratch()
    var cardsOnly: Bitmap? = null
    val solidBlack: ImageBitmap by lazy { makeSolid(android.graphics.Color.BLACK) }
    val solidWhite: ImageBitmap by lazy { makeSolid(android.graphics.Color.WHITE) }
    var splitBmp: Bitmap? = null
    var postPx: IntArray? = null
    var composePx: IntArray? = null
    var backdrop: ImageBitmap? = null
    var backdropBmp: Bitmap? = null
    var backdropVersion = 0
    var backdropFor: Bitmap? = null
    var baseKey: BaseKey? = null
    var glowAdd: Bitmap? = null
    var glowKeep: Bitmap? = null
    var glowFor: GlowKey? = null
    var field: LightField? = null
    var fieldKey: FieldKey? = null
    var light: PosterLight? = null
    /**
     * Photo uid whose mean colour is held in mean; -1 means none.
     */
    var meanOf = -1
    var mean: Color? = null
    var toneKey: List<Int>? = null
    var tone: DominantHue? = null
    /**
     * One slot per render stage 0..7, each holding the milliseconds since the previous stage call.
     */
    val stageMillis = LongArray(8)
    var stageStart = 0L
    var lastMillis = 0L

    /**
     * Measures from stageStart, which render sets at its start and each call moves forward; e.g.
     * calls at 5 ms and 12 ms store 5 and 7.
     */
    fun stage(i: Int) {
        val now = System.nanoTime()
        stageMillis[i] = (now - stageStart) / 1_000_000L
        stageStart = now
    }

    /**
     * Bitmaps are recycled before their references are dropped; each cache is rebuilt lazily by
     * the next render or warm. Keys are cleared too, so nothing compares equal to a recycled
     * bitmap.
     */
    fun release() {
        base?.recycle()
        scene?.recycle()
        shadow?.recycle()
        cardsOnly?.recycle()
        glowAdd?.recycle()
        glowKeep?.recycle()
        splitBmp?.recycle()
        for (layer in cardLayers) {
            layer?.bmp?.recycle()
            layer?.split?.box?.recycle()
        }
        cardLayers.clear()
        val store = bloomBuffers.levels
        for (i in store.indices) {
            store[i]?.recycle()
            store[i] = null
        }
        bloomBuffers.pixels = null
        bloomBuffers.scratch = null
        blurScratch.over = null
        blurScratch.blur = null
        val cache = sprites.cache
        for (bitmap in cache.values) bitmap.recycle()
        cache.clear()
        // Resetting the sprite pixel count keeps it consistent with the cleared sprite cache.
        sprites.pixels = 0L
        spots = emptyList()
        spotsOf = -1
        base = null; scene = null; shadow = null; cardsOnly = null; field = null; fieldKey = null
        shadowKey = ""
        postPx = null; composePx = null
        backdrop = null; backdropBmp = null; backdropFor = null; baseKey = null
        glowAdd = null; glowKeep = null; glowFor = null; lastGlowKey = null; splitBmp = null; light = null
    }

    /**
     * Does work only when the last render left a base with the same size and level, because it
     * reads the glow and photo settings from that render's baseKey. Each step stores its result as
     * soon as it finishes, so a cancel leaves the finished steps usable by the next render.
     */
    fun warm(frame: PosterFrame, w: Int, h: Int, level: Int, cancel: () -> Boolean) {
        // Same clamping as render, so the key comparison below sees the same sizes.
        val bw = max(2, w)
        val bh = max(2, h)
        val key = baseKey
        if (key == null || key.bw != bw || key.bh != bh || key.level != level || base == null) return
        val glow = key.glow
        val colors = key.colors
        val gKey = GlowKey(bw, bh, glow, colors, level)
        // Split glow layers are used only on photo bases; the gradient base mixes glow colours in
        // per pixel.
        if (key.photo != -1 && glow > 0.01f && colors.isNotEmpty() && glowFor != gKey) {
            // A false result means the build was cancelled; glowFor then stays null and renderBase
            // falls back to drawing the glow directly.
            if (cancel() || !buildGlow(gKey, bw / 1080f, cancel)) return
        }
        val back = backdrop
        // Glass splits need the frosted backdrop, which exists only below level 2.
        if (level >= 2 || back == null) return
        val style = styleOf(frame, level)
        val scale = bw / 1080f
        var u = 0
        for (song in frame.songs) {
            val k = u
            u += 1
            val layer = cardLayers.getOrNull(k) ?: continue
            if (layer.bmp == null || layer.split != null) continue
            val pose = frame.poses.getOrNull(k) ?: continue
            val cover = frame.covers[song.id]
            val tint = frame.tints[song.id]
            val card = PosterCard(song, cover, tint, pose, back, style)
            // Uses the same key cardLayer builds, so a split is computed only for a layer the next
            // render will reuse.
            if (layer.key != CardKey(song, System.identityHashCode(cover), tint, pose, style, bw)) continue
            if (cancel()) return
            // split returns null only when cancelled, and the remaining cards are then skipped.
            layer.split = split(layer, card, scale, cancel) ?: return
        }
    }

    /**
     * Draws into reuse when it has the right size, is mutable and is not recycled, otherwise into
     * a new bitmap, and returns that bitmap. Stages 0..7 are timed into stageMillis, and the total
     * goes into lastMillis.
     */
    fun render(frame: PosterFrame, w: Int, h: Int, level: Int, reuse: Bitmap? = null): Bitmap {
        val songs = frame.songs
        val covers = frame.covers
        val tints = frame.tints
        val grade = frame.grade
        val photo = frame.photo
        val frost = frame.cardFrost
        val streak = frame.fxStreak
        val start = System.nanoTime()
        stageStart = start
        val bw = max(2, w)
        val bh = max(2, h)
        val f = bw.toFloat()
        // Design units to pixels: a 540-pixel-wide output gives 0.5.
        val scale = f / 1080f
        val bmp = if (reuse != null && reuse.width == bw && reuse.height == bh && reuse.isMutable && !reuse.isRecycled) reuse
        else createBitmap(bw, bh)

        // Tints in song order, leaving out songs without one.
        val cardTints = ArrayList<Color>()
        for (song in songs) {
            val tint = tints[song.id]
            if (tint != null) cardTints.add(tint)
        }

        // Mean photo colour, sampled on a coarse grid and cached per photo.
        val avg: Color? = if (photo != null) {
            // Stepping gives about 48 samples per axis; a 1000x1500 photo uses steps 20 and 31,
            // which sample 50 columns by 49 rows.
            if (meanOf != photo.uid) {
                meanOf = photo.uid
                val image = photo.image
                val pWidth = image.width
                val stepX = max(1, pWidth / 48)
                val pHeight = image.height
                val stepY = max(1, pHeight / 48)
                val pixels = image.pixels
                var sumB = 0L
                var count = 0
                var sumR = 0L
                var sumG = 0L
                for (py in 0 until pHeight step stepY) {
                    for (px in 0 until pWidth step stepX) {
                        val pixel = pixels[py * pWidth + px]
                        sumR += pixel shr 16 and 255
                        sumG += pixel shr 8 and 255
                        sumB += pixel and 255
                        count++
                    }
                }
                // count is zero only for an image with no pixels, which gets a fixed colour.
                mean = if (count == 0) Color(0xFF6F9CC8) else {
                    val total = count * 255f
                    Color(sumR / total, sumG / total, sumB / total, 1f)
                }
            }
            mean
        } else null

        val glowTint = frame.glowTint
        // Priority: explicit glow tint, then all card tints, then the photo mean, then a fixed
        // colour.
        val glow = when {
            glowTint != null -> listOf(PosterFx.glowColor(glowTint))
            cardTints.isNotEmpty() -> cardTints.map { PosterFx.glowColor(it) }
            avg != null -> listOf(PosterFx.glowColor(avg))
            else -> listOf(Color(0xFF6F9CC8))
        }

        // Dominant hue of the covers, used to tint the plain backdrop when there is no photo.
        val dominant: DominantHue? = if (photo == null) {
            // Unusable covers become null; they are skipped when sampling but still take a slot in
            // the cache key.
            val coverBitmaps = songs.map { song ->
                covers[song.id]?.takeIf { !it.isRecycled && it.width > 0 && it.height > 0 }
            }
            // Identity hashes of the cover bitmaps (0 for null) decide whether the cached hue is
            // reused.
            val key = coverBitmaps.map { System.identityHashCode(it) }
            if (key == toneKey) {
                this.tone
            } else {
                val samples = ArrayList<IntArray>()
                val weights = ArrayList<Float>()
                for ((i, cover) in coverBitmaps.withIndex()) {
                    if (cover != null) {
                        // Each cover is reduced to 48x48 = 2304 pixels; the first cover weighs
                        // 1.15 against 1 for the rest.
                        val small = Bitmap.createScaledBitmap(cover, 48, 48, true)
                        val px = IntArray(2304)
                        small.getPixels(px, 0, 48, 0, 0, 48, 48)
                        // createScaledBitmap may return the source itself when it is already
                        // 48x48, and the cover must not be recycled.
                        if (small !== cover) small.recycle()
                        samples.add(px)
                        weights.add(if (i == 0) 1.15f else 1f)
                    }
                }
                val hist = FloatArray(36)
                val satHist = FloatArray(36)
                var total = 0f
                var colorful = 0f
                for ((k, px) in samples.withIndex()) {
                    if (px.isEmpty()) continue
                    // With 2304 pixels the step is 1, so every pixel is read; the weight is
                    // divided by the sample count so each cover adds its full weight whatever its
                    // size.
                    val step = max(1, px.size / 4096)
                    val n = (px.size + step - 1) / step
                    val weight = weights.getOrElse(k) { 1f } / n
                    var i = 0
                    while (i < px.size) {
                        val pixel = px[i]
                        i += step
                        // Pixels with alpha of at least 128 count toward total; grey ones (chroma
                        // below 0.08) count there but add nothing to the histogram.
                        if (pixel ushr 24 >= 128) {
                            total += weight
                            val r = pixel shr 16 and 255
                            val g = pixel shr 8 and 255
                            val b = pixel and 255
                            val hi = max(r, max(g, b))
                            val lo = min(r, min(g, b))
                            val chroma = (hi - lo).toFloat()
                            val c = chroma / 255f
                            if (!(c < 0.08f)) {
                                // Standard HSL hue in degrees; chroma is at least 0.08*255 here,
                                // so the divisions are safe.
                                var hue = (if (hi == r) (g - b) / chroma % 6f
                                else if (hi == g) (b - r) / chroma + 2f else (r - g) / chroma + 4f) * 60f
                                if (hue < 0f) hue += 360f
                                // 1-|2L-1| is the HSL saturation denominator; the floor keeps the
                                // division finite at pure black or white.
                                var lightness = 1f - abs((hi + lo) / 510f * 2f - 1f)
                                if (lightness < 0.001f) lightness = 0.001f
                                val sat = c / lightness
                                // Weighting by chroma squared favours vivid pixels: chroma 0.5
                                // adds 0.25, chroma 0.1 only 0.01.
                                val weighted = weight * c * c
                                val bin = (hue / 10f).toInt().coerceIn(0, 35)
                                hist[bin] += weighted
                                // Saturation weighted the same way as hist, so dividing by the
                                // histogram weight gives a weighted mean.
                                satHist[bin] = sat.coerceIn(0f, 1f) * weighted + satHist[bin]
                                colorful += weighted
                            }
                        }
                    }
                }
                // No hue when there is no opaque weight or when colourful weight is under 1.2% of
                // it, so grey covers yield null.
                val result = if (!(total <= 0f) && !(colorful / total < 0.012f)) {
                    var peak = 0
                    var peakValue = -1f
                    for (i in 0 until 36) {
                        // Each bin is scored with half of both neighbours, wrapping 0 and 35; the
                        // 1e-9 margin keeps the earliest bin on ties.
                        val value = (hist[(i + 35) % 36] + hist[(i + 1) % 36]) * 0.5f + hist[i]
                        if (value > 1e-9f + peakValue) {
                            peak = i
                            peakValue = value
                        }
                    }
                    var sy = 0.0
                    var sx = 0.0
                    var weightSum = 0f
                    var satSum = 0f
                    for (d in -1..1) {
                        val bin = (peak + d + 36) % 36
                        // Circular mean over the peak bin and its neighbours at bin centres
                        // (bin*10+5); bins 35, 0 and 1 average near 5°, not 180°.
                        val rad = Math.toRadians(bin * 10.0 + 5.0)
                        sx = cos(rad) * hist[bin] + sx
                        sy = sin(rad) * hist[bin] + sy
                        weightSum += hist[bin]
                        satSum += satHist[bin]
                    }
                    val deg = Math.toDegrees(atan2(sy, sx)).toFloat()
                    // Hue is rounded to 0.1° and saturation to 0.01.
                    val hue = ((if (deg < 0f) deg + 360f else deg) * 10f).roundToInt() / 10f
                    val sat = ((if (weightSum > 0f) satSum / weightSum else 0f) * 100f).roundToInt() / 100f
                    DominantHue(hue, sat)
                } else null
                this.tone = result
                toneKey = key
                result
            }
        } else null

        val photoId = photo?.uid ?: -1
        val baseKey = BaseKey(
            bw, bh, photoId, frame.photoZoom,
            frame.photoPanX, frame.photoPanY, frame.dim, frame.blur, frame.glow, glow, dominant, level,
        )
        // The base is redrawn when the key changed or nothing is cached yet.
        if (baseKey != this.baseKey || base == null) {
            // Keeps the old bitmap when the size matches; otherwise recycles it and allocates a
            // new one.
            val buffer = base?.takeIf { it.width == bw && it.height == bh }
                ?: createBitmap(bw, bh).also { base?.recycle() }
            renderBase(buffer, baseKey, scale, photo)
            base = buffer
            this.baseKey = baseKey
            // Clearing backdropFor forces the frosted backdrop to be rebuilt from the new base.
            backdropFor = null
        }
        stage(0)

        val source = base!!
        // Three halvings (each side at least 8) give about 1/8 size, e.g. 1080x1920 to 135x240,
        // before a blur whose sigma runs from 0.3 at frost 0 to 3.2 at frost 1.
        if (level < 2 && (backdropFor !== source || backdropFrost != frost || backdrop == null)) {
            var blurred = source
            repeat(3) {
                val half = Bitmap.createScaledBitmap(blurred, max(8, blurred.width / 2), max(8, blurred.height / 2), true)
                // Intermediate halves are recycled, but never the base itself.
                if (blurred !== source) blurred.recycle()
                blurred = half
            }
            // The blur writes into the bitmap, so an immutable result is replaced by a mutable
            // copy.
            if (!blurred.isMutable) {
                val copy = blurred.copy(Bitmap.Config.ARGB_8888, true)
                blurred.recycle()
                blurred = copy
            }
            PosterBlur.blurBitmap(blurred, frost.coerceIn(0f, 1f) * 2.9f + 0.3f, true, null)
            backdropBmp = blurred
            backdrop = blurred.asImageBitmap()
            // Card layers compare this counter with their own backdrop field to tell when their
            // glass composite is stale.
            backdropVersion += 1
            backdropFor = source
            backdropFrost = frost
        }
        stage(1)

        val scratch = this.scene?.takeIf { it.width == bw && it.height == bh }
            ?: createBitmap(bw, bh).also { this.scene?.recycle(); this.scene = it }
        val canvas = Canvas(scratch)
        paint.reset()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        canvas.drawBitmap(source, 0f, 0f, paint)
        paint.reset()

        val style = styleOf(frame, level)
        val fx = if (level < 2) backdrop else null
        // The subject path is used only once the cutout is done and the photo has a mask.
        val mask = photo != null && frame.cutout == CutoutPhase.DONE && photo.hasMask
        val splitting = mask && level < 2
        // In that case cards draw into a cleared transparent bitmap, so the subject shadow can be
        // clipped to card pixels before merging into the scene.
        val split = if (splitting) {
            (cardsOnly?.takeIf { it.width == bw && it.height == bh }
                ?: createBitmap(bw, bh).also { cardsOnly?.recycle(); cardsOnly = it })
                .also { it.eraseColor(0) }
        } else null
        val target = if (split != null) Canvas(split) else canvas
        var index = 0
        for (song in songs) {
            val k = index
            index += 1
            val pose = frame.poses.getOrNull(k) ?: continue
            val card = PosterCard(song, covers[song.id], tints[song.id], pose, fx, style)
            // null for cards with no visible layer; the draw order here puts later songs on top.
            val layer = cardLayer(k, card, scale, bw, bh) ?: continue
            paint.reset()
            target.drawBitmap(layer.bmp!!, layer.x0.toFloat(), layer.y0.toFloat(), paint)
        }
        // Drops layers left over from songs no longer in the frame.
        while (cardLayers.size > songs.size) {
            val extra = cardLayers.removeAt(cardLayers.lastIndex)
            extra?.split?.box?.recycle()
        }
        stage(2)

        val strategy = if (mask) lightFor(photo!!, frame).coverage else null
        val accent = when (grade) {
            PosterGrade.ASLI -> Color(0xFFFFF3E2)
            PosterGrade.SEJUK -> Color(0xFFCFE4FF)
            PosterGrade.NEON -> Color(0xFFE6D2FF)
            else -> Color(0xFFFFE2BC)
        }
        // Photo highlights are searched only with a cutout, below level 2, and when sparkle or
        // streak is on.
        val highlights: List<Glint> = if (level < 2 && mask && (frame.fxSparkle > 0.01f || streak > 0.01f)) {
            photoHighlights(frame, photo!!, style, strategy)
        } else emptyList()
        // Stored for drawGlints, which draws them in the back and front passes below.
        lastGlints = if (level < 2 && frame.fxSparkle > 0.01f) placeGlints(frame, style, strategy, highlights) else emptyList()
        val layoutDirection = LayoutDirection.Ltr

        if (mask) {
            if (split != null) {
                val subjectPhoto = photo!!
                // Shadow cell size in design units: 6 at level 0 gives a 180x320 grid, 12 gives
                // 90x160.
                val div = if (level == 0) 6 else 12
                val photoZoom = frame.photoZoom
                val photoPanX = frame.photoPanX
                val photoPanY = frame.photoPanY
                // Any change to photo, version, placement or cell size rebuilds the shadow.
                val shadowKey = "${subjectPhoto.uid}/${frame.photoVersion}/$photoZoom/$photoPanX/$photoPanY/$div"
                if (shadowKey != this.shadowKey) {
                    shadow?.recycle()
                    val fw = (div + 1079) / div
                    val fh = (div + 1919) / div
                    val subject = subjectPhoto.image
                    val pWidth = subject.width
                    val pHeight = subject.height
                    // Cover fit: the larger of the two ratios, so at zoom 1 the photo fills
                    // 1080x1920.
                    val fit = max(1080f / (if (pWidth >= 1) pWidth else 1), 1920f / (if (pHeight < 1) 1 else pHeight)) * photoZoom
                    val field = IntArray(fw * fh)
                    // A 3x3 set of subsamples per cell is averaged over 9; samples outside the
                    // photo count as 0.
                    val offsets = floatArrayOf(0.16666667f, 0.5f, 0.8333333f)
                    var apply = false
                    for (gy in 0 until fh) for (gx in 0 until fw) {
                        var sum = 0
                        for (sy in offsets) {
                            // Inverse of drawPhoto's placement, mapping a design point back to
                            // photo pixels.
                            val fy = ((gy + sy) * div - 960f - photoPanY) / fit + pHeight / 2f
                            val py = fy.toInt()
                            if (fy < 0f || py >= pHeight) continue
                            for (sx in offsets) {
                                val fxp = ((gx + sx) * div - 540f - photoPanX) / fit + pWidth / 2f
                                val px = fxp.toInt()
                                if (fxp < 0f || px >= pWidth) continue
                                sum += subjectPhoto.alpha[py * pWidth + px].toInt() and 255
                            }
                        }
                        val value = sum / 9
                        if (value > 0) apply = true
                        // Only alpha is set, so the field is a black silhouette.
                        field[gy * fw + gx] = value shl 24
                    }
                    // An entirely transparent field leaves no shadow bitmap.
                    this.shadow = if (apply) {
                        // A 22-unit blur expressed in grid cells, e.g. 22/6 ≈ 3.7 at level 0.
                        PosterBlur.blur(field, fw, fh, 22f / div, false, null)
                        createBitmap(fw, fh).also { it.copyPixelsFromBuffer(IntBuffer.wrap(field)) }
                    } else null
                    this.shadowKey = shadowKey
                }
                shadow?.let { alpha ->
                    val angle = frame.shadowAngle.toDouble()
                    // The silhouette is offset 26 design units along the shadow angle.
                    val dx = cos(Math.toRadians(angle)).toFloat() * 26f
                    val dy = sin(Math.toRadians(angle)).toFloat() * 26f
                    target.save()
                    target.scale(scale, scale)
                    paint.reset()
                    paint.isFilterBitmap = true
                    paint.alpha = (255 * 0.6f).roundToInt()
                    // SRC_ATOP at alpha 153 darkens only pixels where a card already exists in the
                    // cards-only bitmap.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                    // Each grid cell is stretched back to div design units.
                    val destW = alpha.width * div.toFloat()
                    val destH = alpha.height * div.toFloat()
                    target.drawBitmap(
                        alpha, null,
                        RectF(dx, dy, destW + dx, destH + dy),
                        paint,
                    )
                    paint.reset()
                    target.restore()
                }
                paint.reset()
                canvas.drawBitmap(split, 0f, 0f, paint)
            }
            // Glints marked front are drawn after the subject, the rest before it, so the subject
            // can hide back glints.
            drawGlints(canvas, scale, accent, front = false)
            val scope = CanvasDrawScope()
            scope.draw(Density(1f), layoutDirection, ComposeCanvas(canvas), Size(f, bh.toFloat())) {
                scale(scale, scale, Offset.Zero) { drawSubject(scope, frame, photo!!, scale) }
            }
            drawGlints(canvas, scale, accent, front = true)
        } else {
            drawGlints(canvas, scale, accent, front = false)
        }
        stage(3)

        if (frame.stickers.isNotEmpty()) {
            // Stickers get the scene bitmap that the canvas is still drawing into.
            val sceneSource = { scratch }
            val scope = CanvasDrawScope()
            scope.draw(Density(1f), layoutDirection, ComposeCanvas(canvas), Size(f, bh.toFloat())) {
                scale(scale, scale, Offset.Zero) {
                    for (sticker in frame.stickers) PosterBlur.drawSticker(
                        scope, sticker, frame.shadowAngle, frame.stickerImages, stickerShadows, paint, accent, sprites,
                        scale, sceneSource,
                    )
                }
            }
        }
        // Drop cached sticker shadows whose source image is no longer in the frame.
        val images = frame.stickerImages.values
        @Suppress("UNCHECKED_CAST")
        val cachedShadows = stickerShadows
        // The live set uses identity, matching how the shadow cache is keyed.
        if (cachedShadows.isNotEmpty()) {
            val live = IdentityHashMap<Bitmap, Boolean>()
            for (image in images) live[image] = true
            val iterator = cachedShadows.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (!live.containsKey(entry.key)) {
                    ((entry.value as Pair<*, *>).first as Bitmap).recycle()
                    iterator.remove()
                }
            }
        }
        stage(4)

        val out = Canvas(bmp)
        val size = bw * bh
        // Shares postPx with renderBase's gradient path; both need bw*bh ints, so one array serves
        // both.
        val px = postPx?.takeIf { it.size == size } ?: IntArray(size).also { postPx = it }
        scratch.getPixels(px, 0, bw, 0, 0, bw, bh)
        val fieldKey = FieldKey(bw, bh, frame.shadowAngle, frame.fxLeak, frame.grade)
        // The light field is reused while its FieldKey matches.
        val prepared = field?.takeIf { this.fieldKey == fieldKey }
            ?: PosterBlur.build(bw, bh, frame.shadowAngle, frame.fxLeak, grade).also {
                field = it
                this.fieldKey = fieldKey
            }
        // Grades the pixel array in place before it is written to the output.
        PosterBlur.apply(px, bw, bh, PosterTone.spec(grade), prepared)
        bmp.setPixels(px, 0, bw, 0, 0, bw, bh)
        stage(5)

        // Bloom only below level 2, using the reused bloom buffers.
        if (level < 2) PosterBlur.bloom(out, bmp, frame.fxBloom, level, bloomBuffers)
        stage(6)

        if (level < 2 && streak > 0.01f) {
            // The streak follows the strongest photo highlight, and only when its strength is at
            // least 0.45.
            val top = highlights.filter { it.source == GlintSource.PHOTO }.maxByOrNull { it.strength }
                ?.takeIf { it.strength >= 0.45f }
            if (top != null) {
                val scope = CanvasDrawScope()
                scope.draw(Density(1f), layoutDirection, ComposeCanvas(out), Size(f, bh.toFloat())) {
                    scale(scale, scale, Offset.Zero) {
                        // Example: streak 1 and strength 0.8 give (0.32+0.1)*1080*0.8 ≈ 363 units.
                        val length = (0.32f * streak + 0.1f) * 1080f * top.strength
                        // With subject coverage each direction gets its own reach from
                        // streakReach; without it both use the full length.
                        val reach = if (strategy == null) length to length else
                            streakReach(length, top, strategy, -1f) to
                                streakReach(length, top, strategy, 1f)
                        scope.streak(
                            top.x, top.y, reach.first, reach.second,
                            (top.strength * 0.5f + 0.5f) * streak, accent,
                        )
                    }
                }
            }
        }

        if (level < 2 && frame.fxGrain > 0.01f) {
            // Reads the bitmap back so the grain also covers bloom and streak.
            bmp.getPixels(px, 0, bw, 0, 0, bw, bh)
            PosterBlur.grain(px, bw, bh, frame.fxGrain, scale)
            bmp.setPixels(px, 0, bw, 0, 0, bw, bh)
        }

        // The mark is drawn last, after grading and grain.
        val markScope = CanvasDrawScope()
        markScope.draw(Density(1f), layoutDirection, ComposeCanvas(out), Size(f, bh.toFloat())) {
            scale(scale, scale, Offset.Zero) {
                PosterFx.mark(markScope, logo, measurer.measure("Auralys", wordStyle))
            }
        }
        stage(7)
        lastMillis = (System.nanoTime() - start) / 1_000_000L
        return bmp
    }

    /**
     * Camera distance falls from 3200 at perspective 0 to 600 at 1; 0.5 gives 0.5^2.1*2600+600 ≈
     * 1207. Corner radius runs from 18 to 78 units and thickness from 0 to 30.
     */
    fun styleOf(frame: PosterFrame, level: Int) = CardStyle(
        Math.pow((1f - frame.cardPerspective.coerceIn(0f, 1f)).toDouble(), 2.1).toFloat() * 2600f + 600f,
        frame.cardCorner.coerceIn(0f, 1f) * 60f + 18f,
        frame.cardThickness.coerceIn(0f, 1f) * 30f,
        frame.cardOpacity,
        frame.cardFrost,
        frame.cardGloss,
        frame.cardDof,
        frame.shadowStrength,
        frame.shadowBlur,
        frame.shadowDistance,
        frame.shadowAngle,
        frame.shadowTone,
        frame.fxRim,
        level,
    )

    /**
     * Without a photo, fills the bitmap with a generated gradient per pixel; with one, draws the
     * photo and then the glow, either directly or from the split layers.
     */
    fun renderBase(bmp: Bitmap, key: BaseKey, scale: Float, photo: PosterPhoto?) {
        val glow = key.glow
        val stops = key.colors
        if (photo == null) {
            val size = bmp.width * bmp.height
            val px = postPx?.takeIf { it.size == size } ?: IntArray(size).also { postPx = it }
            val bw = bmp.width
            val bh = bmp.height
            val tone = key.tone
            var hue = tone?.hue ?: 215f
            var sat = 0.16f
            // Saturation defaults to 0.16 with a 215° hue and is clamped to 0.16..0.26 when a tone
            // exists.
            if (tone != null) sat = tone.sat.coerceIn(0.16f, 0.26f)
            // Warm hues are pulled toward red and saturated more.
            if (tone != null && 12f <= hue && hue <= 52f) {
                // Example: hue 40 becomes 40-(38*0.65) ≈ 15.3 with saturation 0.34.
                hue -= (hue - 2f) * 0.65f
                sat = 0.34f
            }
            val ink = PosterFx.color(hue, sat, 0.075f)
            val bright = PosterFx.color(hue, sat * 0.9f, 0.255f)
            val a = stops.getOrNull(0)
            // a is the first glow colour and b the middle one; with one colour both are the same.
            val b = stops.getOrNull(if (stops.size > 1) stops.size / 2 else 0)
            val amount = glow.coerceIn(0f, 1f) * 0.3f
            val cell = 1080f / bw
            // exp(-6t) for t in 0..1 at 1025 steps, used by backdropFall.
            val lut = FloatArray(1025) { exp(-it / 1024f * 6f) }
            for (y in 0 until bh) {
                val py = y * cell
                // The floor term ramps from 0 at y=1500 to 1 at y=1920 and trims the bloom by up
                // to 35% there.
                val floor = ((py - 1500f) / 420f).coerceIn(0f, 1f)
                for (x in 0 until bw) {
                    val px0 = x * cell
                    val dx = (px0 - 560f) / 760f
                    val dy = (py - 760f) / 980f
                    // Radial falloff around (560, 760), with ellipse radii 760 by 980 units.
                    val bloom = (1f - 0.35f * floor * floor) * PosterFx.backdropFall(lut, (dy * dy + dx * dx) * 2.2f)
                    var cr = (bright.red - ink.red) * bloom + ink.red
                    var cg = (bright.green - ink.green) * bloom + ink.green
                    var cb = (bright.blue - ink.blue) * bloom + ink.blue
                    if (amount > 0.001f) {
                        if (a != null) {
                            val (gx, gy, fade) = PosterFx.gelSpots[0]
                            val ox = (px0 - gx) / fade
                            val oy = (py - gy) / fade
                            val reach = PosterFx.backdropFall(lut, (oy * oy + ox * ox) * 3.2f) * amount
                            // Screen blend 1-(1-a)(1-b), so a gel spot can only brighten.
                            cr = 1f - (1f - a.red * reach) * (1f - cr)
                            cg = 1f - (1f - a.green * reach) * (1f - cg)
                            cb = 1f - (1f - a.blue * reach) * (1f - cb)
                        }
                        if (b != null) {
                            val (gx, gy, fade) = PosterFx.gelSpots[1]
                            val ox = (px0 - gx) / fade
                            val oy = (py - gy) / fade
                            // The second spot gets 80% of the first spot's amount.
                            val reach = PosterFx.backdropFall(lut, (oy * oy + ox * ox) * 3.2f) * (0.8f * amount)
                            cr = 1f - (1f - b.red * reach) * (1f - cr)
                            cg = 1f - (1f - b.green * reach) * (1f - cg)
                            cb = 1f - (1f - b.blue * reach) * (1f - cb)
                        }
                    }
                    // Two hashed noise samples give a triangular dither in [-0.5, 0.5].
                    val seed = 668265263 * y + x * 374761393
                    // The seed comes from x and y alone, so the same pixel always gets the same
                    // dither.
                    val s1 = 1087311 + seed
                    val h1 = (s1 xor (s1 ushr 13)) * 1274126177
                    val s2 = 1812185 + seed
                    val h2 = (s2 xor (s2 ushr 13)) * 1274126177
                    val dt = (((h1 xor (h1 ushr 16)) and 255) + ((h2 xor (h2 ushr 16)) and 255)) / 510f - 0.5f
                    val red = (cr * 255f + dt).roundToInt().coerceIn(0, 255)
                    val green = (cg * 255f + dt).roundToInt().coerceIn(0, 255)
                    val blue = (cb * 255f + dt).roundToInt().coerceIn(0, 255)
                    // Packed as opaque ARGB for setPixels.
                    px[y * bw + x] = blue or (green shl 8 or (red shl 16 or (0xFF shl 24)))
                }
            }
            bmp.setPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
            return
        }
        // Black clear, so areas the photo leaves uncovered start from black.
        bmp.eraseColor(android.graphics.Color.BLACK)
        val canvas = Canvas(bmp)
        val gKey = GlowKey(bmp.width, bmp.height, key.glow, stops, key.level)
        val hasGlow = glow > 0.01f && stops.isNotEmpty()
        // A new glow key is drawn directly; the split layers are built only when the same key is
        // seen on consecutive renders, unless warm built them first.
        if (hasGlow && glowFor != gKey && lastGlowKey == gKey) buildGlow(gKey, scale) { false }
        val composed = hasGlow && glowFor == gKey
        val scope = CanvasDrawScope()
        scope.draw(Density(1f), LayoutDirection.Ltr, ComposeCanvas(canvas), Size(bmp.width.toFloat(), bmp.height.toFloat())) {
            scale(scale, scale, Offset.Zero) {
                drawPhoto(scope, photo, key, scale)
                if (hasGlow && !composed) PosterFx.glow(scope, stops, glow)
            }
        }
        // Multiplying by keep and then adding the additive layer puts the cached glow onto the
        // photo without redrawing it.
        if (composed) {
            val darken = paint
            darken.reset()
            darken.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            canvas.drawBitmap(glowKeep!!, 0f, 0f, darken)
            darken.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
            canvas.drawBitmap(glowAdd!!, 0f, 0f, darken)
            darken.reset()
        }
        lastGlowKey = gKey
    }

    // Splits the glow into an additive layer and a multiplicative keep layer so it can be composited later.
    fun buildGlow(key: GlowKey, scale: Float, cancel: () -> Boolean): Boolean {
        val bw = key.bw
        val bh = key.bh
        val glow = key.glow
        val colors = key.colors
        // Reuses each layer bitmap when sized right; otherwise recycles the old one and allocates.
        val screen = glowAdd?.takeIf { it.width == bw && it.height == bh }
            ?: createBitmap(bw, bh).also { glowAdd?.recycle(); glowAdd = it }
        val keep = glowKeep?.takeIf { it.width == bw && it.height == bh }
            ?: createBitmap(bw, bh).also { glowKeep?.recycle(); glowKeep = it }
        // glowFor stays null until both layers are complete, so a cancelled build never counts as
        // valid.
        glowFor = null
        screen.eraseColor(android.graphics.Color.BLACK)
        val addScope = CanvasDrawScope()
        addScope.draw(Density(1f), LayoutDirection.Ltr, ComposeCanvas(Canvas(screen)), Size(bw.toFloat(), bh.toFloat())) {
            scale(scale, scale, Offset.Zero) { PosterFx.glow(addScope, colors, glow) }
        }
        // A cancel between the two draws leaves the layers unusable and reports false.
        if (cancel()) return false
        keep.eraseColor(android.graphics.Color.WHITE)
        val multScope = CanvasDrawScope()
        multScope.draw(Density(1f), LayoutDirection.Ltr, ComposeCanvas(Canvas(keep)), Size(bw.toFloat(), bh.toFloat())) {
            scale(scale, scale, Offset.Zero) { PosterFx.glow(multScope, colors, glow) }
        }
        // Where the glow is drawn with ordinary source-over at colour G and alpha α, the white
        // render is Gα+(1-α) and the black render is Gα, so their difference is 1-α. base*(1-α)+Gα
        // then matches drawing the glow directly.
        val addRow = IntArray(bw)
        val keepRow = IntArray(bw)
        for (row in 0 until bh) {
            screen.getPixels(addRow, 0, bw, 0, row, bw, 1)
            keep.getPixels(keepRow, 0, bw, 0, row, bw, 1)
            for (x in 0 until bw) {
                val s = addRow[x]
                val m = keepRow[x]
                val r = ((m shr 16 and 255) - (s shr 16 and 255)).coerceIn(0, 255)
                val g = ((m shr 8 and 255) - (s shr 8 and 255)).coerceIn(0, 255)
                val b = ((m and 255) - (s and 255)).coerceIn(0, 255)
                // Alpha is forced opaque so the MULTIPLY pass scales by the colour channels.
                keepRow[x] = b or (r shl 16 or (0xFF shl 24) or (g shl 8))
            }
            keep.setPixels(keepRow, 0, bw, 0, row, bw, 1)
        }
        glowFor = key
        return true
    }

    /**
     * Returns the cached layer when its key matches, recompositing its glass if the frosted
     * backdrop changed; otherwise paints a new layer sized to the card plus padding for blur and
     * shadow. Returns null for a layer with no pixels.
     */
    fun cardLayer(index: Int, card: PosterCard, scale: Float, bw: Int, bh: Int): CardLayer? {
        val pose = card.pose
        val style = card.style
        val key = CardKey(
            card.song, System.identityHashCode(card.cover),
            card.tint, pose, style, bw,
        )
        // Pads with nulls so the index can be assigned.
        while (cardLayers.size <= index) cardLayers.add(null)
        val layer = cardLayers[index]
        if (layer != null && layer.key == key) {
            // A cached empty layer stays empty.
            val bmp = layer.bmp ?: return null
            // Glass is recomposited only when the backdrop version moved and the card has a
            // backdrop, which happens only below level 2.
            if (layer.backdrop != backdropVersion && card.backdrop != null) {
                var split = layer.split
                if (split == null) {
                    // The never-cancelling callback means split cannot return null here.
                    split = split(layer, card, scale) { false }!!
                    layer.split = split
                }
                val t = split.t
                val l = split.l
                val h = split.h
                val w = split.w
                val backdropBmp = this.backdropBmp
                // w is 0 when the card has no see-through pixels, so only the version is updated.
                if (w != 0 && backdropBmp != null) {
                    val count = w * h
                    val box = split.box?.takeIf { it.width == w && it.height == h }
                        ?: createBitmap(w, h).also { split.box = it }
                    box.eraseColor(0)
                    val canvas = Canvas(box)
                    // Maps poster pixels to the box origin (layer offset plus split offset), then
                    // design units, and draws the backdrop stretched over the full 1080x1920
                    // space.
                    canvas.translate(-(layer.x0 + l).toFloat(), -(layer.y0 + t).toFloat())
                    canvas.scale(scale, scale)
                    paint.reset()
                    paint.isFilterBitmap = true
                    canvas.drawBitmap(backdropBmp, null, RectF(0f, 0f, 1080f, 1920f), paint)
                    val px = composePx?.takeIf { it.size >= count } ?: IntArray(count).also { composePx = it }
                    val buffer = IntBuffer.wrap(px, 0, count)
                    box.copyPixelsToBuffer(buffer)
                    val under = split.under
                    val see = split.see
                    // Add the backdrop, weighted by the glass mask, on top of the opaque card pixels.
                    for (i in 0 until count) {
                        val a = see[i].toInt() and 255
                        val u = under[i]
                        if (a == 0) {
                            px[i] = u
                        } else {
                            val c = px[i]
                            val alpha = u ushr 24
                            // Each channel adds backdrop times glass weight to the card pixel and
                            // is capped at the card's alpha, keeping premultiplied values valid;
                            // e.g. weight 128, backdrop 200, under 50 give 100+50 = 150.
                            val low = min(alpha, ((c and 255) * a + 127) / 255 + (u and 255))
                            px[i] = (min(alpha, ((c ushr 8 and 255) * a + 127) / 255 + (u ushr 8 and 255)) shl 8) or
                                ((min(alpha, ((c ushr 16 and 255) * a + 127) / 255 + (u ushr 16 and 255)) shl 16) or
                                    (alpha shl 24)) or low
                        }
                    }
                    (buffer as Buffer).rewind()
                    val dof = layer.dof
                    // With depth blur the split spans the whole layer (see split), so the blurred
                    // pixels are copied straight into the layer bitmap.
                    if (dof > 0.35f) {
                        @Suppress("UNCHECKED_CAST")
                        val scratch = blurScratch.blur?.takeIf { it.size >= count }
                            ?: IntArray(count).also { blurScratch.blur = it }
                        PosterBlur.blur(px, split.w, split.h, dof * scale, false, scratch)
                        bmp.copyPixelsFromBuffer(buffer)
                    } else {
                        // Without depth blur only the glass rectangle is replaced; SRC overwrites
                        // it rather than blending twice.
                        box.copyPixelsFromBuffer(buffer)
                        paint.reset()
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                        Canvas(bmp).drawBitmap(box, l.toFloat(), t.toFloat(), paint)
                        paint.reset()
                    }
                    layer.backdrop = backdropVersion
                    return layer
                }
                layer.backdrop = backdropVersion
            }
            return layer
        }
        // On a key mismatch the old split is dropped and its box recycled.
        layer?.split?.box?.recycle()
        // The last argument is 5 at level 1 and above and 9 at level 0.
        val outline = outline(pose, style.camera, 0f, style.radius, if (style.level >= 1) 5 else 9)
        var left = Float.MAX_VALUE
        var top = Float.MAX_VALUE
        var right = -Float.MAX_VALUE
        var bottom = -Float.MAX_VALUE
        var i = 0
        // Bounding box of the interleaved x,y outline pairs.
        while (i + 1 < outline.size) {
            left = min(left, outline[i]); right = max(right, outline[i])
            top = min(top, outline[i + 1]); bottom = max(bottom, outline[i + 1])
            i += 2
        }
        val outlineBounds = floatArrayOf(left, top, right, bottom)
        val sigma = CardPainter.dofSigma(pose, style)
        val lift = pose.lift.coerceIn(0f, 1f)
        // Shadow distance and offset grow with lift and card scale.
        val distance = (lift * 1.6f + 0.2f) * (style.shadowDistance * 80f + 4f)
        val offset = (pose.scale.coerceIn(0.4f, 1.4f) * 0.4f + 0.6f) * distance
        // The padding covers 3 sigma of depth blur, 3 times the shadow blur spread, the shadow
        // offset and a 70-unit margin; lift 0, shadow distance and blur 0.5, scale 1 and no depth
        // blur give 30+8.8+70 = 108.8.
        val pad = 3f * sigma + ((lift * 1.1f + 0.5f) * (style.shadowBlur * 34f + 3f) * 3f + offset) + 70f
        // Bounds are clamped to the poster, flooring the start and ceiling the end.
        val x0 = floor(max(0f, (outlineBounds[0] - pad) * scale)).toInt()
        val y0 = floor(max(0f, (outlineBounds[1] - pad) * scale)).toInt()
        val x1 = ceil(min(bw.toFloat(), (outlineBounds[2] + pad) * scale)).toInt()
        val y1 = ceil(min(bh.toFloat(), (outlineBounds[3] + pad) * scale)).toInt()
        val w = x1 - x0
        val h = y1 - y0
        // A card entirely off the poster is cached as an empty layer so later renders skip it.
        if (w < 1 || h < 1) {
            cardLayers[index] = CardLayer(key, null, 0, 0)
            return null
        }
        // Reuses the previous layer bitmap when the size is unchanged.
        val buffer = layer?.bmp?.takeIf { it.width == w && it.height == h } ?: createBitmap(w, h)
        paintCard(buffer, x0, y0, scale, card)
        if (sigma > 0.35f) PosterBlur.blurBitmap(buffer, sigma * scale, false, blurScratch)
        val built = CardLayer(key, buffer, x0, y0)
        // The card was painted with the current backdrop, so the layer starts in sync with it.
        built.backdrop = backdropVersion
        built.dof = sigma
        cardLayers[index] = built
        return built
    }

    // Paints the card over black and over white to separate its opaque pixels from the see-through glass.
    fun split(layer: CardLayer, card: PosterCard, scale: Float, cancel: () -> Boolean): GlassSplit? {
        val style = card.style
        val pose = card.pose
        val song = card.song
        // Callers pass only layers that have a bitmap.
        val bmp = layer.bmp!!
        val bw = bmp.width
        val bh = bmp.height
        val size = bw * bh
        // Scratch bitmap shared by all cards, replaced when the layer size differs.
        val buffer = splitBmp?.takeIf { it.width == bw && it.height == bh }
            ?: createBitmap(bw, bh).also { splitBmp?.recycle(); splitBmp = it }
        paintCard(
            buffer, layer.x0, layer.y0, scale,
            PosterCard(song, card.cover, card.tint, pose, solidBlack, style),
        )
        val under = IntArray(size)
        // Pixels as painted over solid black.
        buffer.copyPixelsToBuffer(IntBuffer.wrap(under))
        if (cancel()) return null
        paintCard(
            buffer, layer.x0, layer.y0, scale,
            PosterCard(song, card.cover, card.tint, pose, solidWhite, style),
        )
        @Suppress("UNCHECKED_CAST")
        val over = blurScratch.over?.takeIf { it.size >= size }
            ?: IntArray(size).also { blurScratch.over = it }
        buffer.copyPixelsToBuffer(IntBuffer.wrap(over, 0, size))
        var minX = bw
        var maxX = -1
        var minY = bh
        var maxY = -1
        for (y in 0 until bh) {
            val row = y * bw
            for (x in 0 until bw) {
                val i = row + x
                // Green is used as the measure: glass shows more of white than of black, so the
                // difference is the transmitted amount, 0 for opaque pixels and up to 255 for
                // clear glass.
                val lit = over[i] ushr 8 and 255
                val dark = under[i] ushr 8 and 255
                if (lit > dark) {
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                }
            }
        }
        // No glass pixels gives an empty split whose zero width callers check.
        if (maxX < 0) return GlassSplit(0, 0, 0, 0, IntArray(0), ByteArray(0))
        // With depth blur the split covers the whole layer so the later blur works on complete
        // pixels.
        if (layer.dof > 0.35f) {
            minX = 0; minY = 0; maxX = bw - 1; maxY = bh - 1
        }
        val width = maxX - minX + 1
        val height = maxY - minY + 1
        val sub = IntArray(width * height)
        val mask = ByteArray(width * height)
        for (y in 0 until height) {
            val srcRow = (minY + y) * bw + minX
            val dstRow = y * width
            // Rows of the black render inside the box are copied next to their glass weights.
            under.copyInto(sub, dstRow, srcRow, srcRow + width)
            for (x in 0 until width) {
                val i = srcRow + x
                val lit = over[i] ushr 8 and 255
                val dark = under[i] ushr 8 and 255
                mask[dstRow + x] = (lit - dark).coerceIn(0, 255).toByte()
            }
        }
        return GlassSplit(minX, minY, width, height, sub, mask)
    }

    /**
     * Clears the bitmap and translates by the layer offset before scaling, so a design point lands
     * at design*scale minus (x0, y0).
     */
    fun paintCard(bmp: Bitmap, x0: Int, y0: Int, scale: Float, card: PosterCard) {
        bmp.eraseColor(android.graphics.Color.TRANSPARENT)
        val canvas = Canvas(bmp)
        canvas.translate(-x0.toFloat(), -y0.toFloat())
        val scope = CanvasDrawScope()
        scope.draw(Density(1f), LayoutDirection.Ltr, ComposeCanvas(canvas), Size(bmp.width.toFloat(), bmp.height.toFloat())) {
            scale(scale, scale, Offset.Zero) { cards.draw(scope, card) }
        }
    }

    fun drawPhoto(scope: CanvasDrawScope, photo: PosterPhoto, key: BaseKey, scale: Float) {
        // The mip chain for the photo is cached in assets per uid; it is built while holding the
        // lock.
        val cached = synchronized(assets) {
            assets.photo?.takeIf { it.uid == photo.uid }?.image
                ?: run {
                    val image = photo.image
                    val bitmap = Bitmap.createBitmap(
                        image.pixels, image.width, image.height, Bitmap.Config.ARGB_8888,
                    )
                    PosterMips(bitmap).also { assets.photo = PosterAssets.Slot(photo.uid, 0, it) }
                }
        }
        val image = photo.image
        val pWidth = image.width
        val pHeight = image.height
        // Cover fit times zoom; a 1000x1000 photo at zoom 1 is drawn 1920x1920 with left = -420.
        val fit = max(1080f / (if (pWidth < 1) 1 else pWidth), 1920f / (if (pHeight < 1) 1 else pHeight)) * key.zoom
        val dw = image.width * fit
        val dh = image.height * fit
        val left = key.panX + 540f - dw / 2f
        val top = key.panY + 960f - dh / 2f
        // When the photo doesn't cover the poster, fill behind it with a blurred copy and frame it as a rounded card.
        val framed = left > 0.5f || top > 0.5f || left + dw < 1079.5f || top + dh < 1919.5f
        val nativeCanvas = scope.drawContext.canvas.nativeCanvas
        if (framed) {
            // A 1.3 times cover fit overfills the poster so the blurred fill has no gaps.
            val coverFit = max(1080f / (if (pWidth < 1) 1 else pWidth), 1920f / (if (pHeight < 1) 1 else pHeight)) * 1f * 1.3f
            val cw = image.width * coverFit
            val ch = image.height * coverFit
            // The fill is blurred at 1/8 resolution, at least 8 pixels per side.
            val smallW = max(8, (1080f * scale / 8f).roundToInt())
            val bitmap = createBitmap(smallW, max(8, (1920f * scale / 8f).roundToInt()))
            val k = smallW / 1080f
            val canvas = Canvas(bitmap)
            paint.reset()
            paint.isFilterBitmap = true
            canvas.drawBitmap(
                cached.forScale(coverFit * k), null,
                RectF((1080f - cw) / 2f * k, (1920f - ch) / 2f * k, (1080f + cw) / 2f * k, (1920f + ch) / 2f * k),
                paint,
            )
            // Sigma in small-bitmap pixels: 38 units at level 0, 20 otherwise.
            PosterBlur.blurBitmap(bitmap, k * (if (key.level == 0) 38f else 20f), true, blurScratch)
            nativeCanvas.drawBitmap(bitmap, null, RectF(0f, 0f, 1080f, 1920f), paint)
            bitmap.recycle()
            paint.reset()
            // A 42% black veil over the blurred fill, then a soft shadow under the framed photo,
            // blurred only below level 2.
            paint.color = Color.Black.copy(alpha = 0.42f).toArgb()
            nativeCanvas.drawRect(0f, 0f, 1080f, 1920f, paint)
            paint.reset()
            paint.isAntiAlias = true
            paint.color = Color.Black.copy(alpha = 0.55f).toArgb()
            if (key.level < 2) paint.maskFilter = PosterBlur.blurMask(26f)
            val right = left + dw
            val bottom = top + dh
            nativeCanvas.drawRoundRect(RectF(left + 4f, 18f + top, right - 4f, 10f + bottom), 34f, 34f, paint)
            paint.maskFilter = null
            nativeCanvas.save()
            val path = Path()
            path.addRoundRect(RectF(left, top, right, bottom), 34f, 34f, Path.Direction.CW)
            // Clipping to the rounded photo rectangle lasts until the matching restore after the
            // photo draw.
            nativeCanvas.clipPath(path)
        }
        val blur = key.blur
        // The blur sigma is in pixels, 36 design units at blur 1, and is skipped at level 2 and
        // above.
        val sigma = if (blur > 0.01f && key.level < 2) blur * 36f * scale else 0f
        paint.reset()
        paint.isFilterBitmap = true
        if (sigma < 0.5f) {
            nativeCanvas.drawBitmap(cached.forScale(fit * scale), null, RectF(left, top, dw + left, top + dh), paint)
        } else {
            // Blur at reduced resolution, only over the visible part of the photo.
            val k = (3f / sigma).coerceIn(0.125f, 1f)
            val clipLeft = max(0f, left)
            val clipTop = max(0f, top)
            val right = dw + left
            val clipRight = min(1080f, right)
            val bottom = top + dh
            val clipBottom = min(1920f, bottom)
            // Nothing is drawn when the photo lies fully outside the poster.
            if (clipRight > clipLeft && clipBottom > clipTop) {
                val visibleW = clipRight - clipLeft
                val smallW = max(4, (visibleW * scale * k).roundToInt())
                val visibleH = clipBottom - clipTop
                val smallH = max(4, (visibleH * scale * k).roundToInt())
                val bitmap = createBitmap(smallW, smallH)
                val canvas = Canvas(bitmap)
                val kx = smallW / visibleW
                val ky = smallH / visibleH
                canvas.drawBitmap(
                    cached.forScale(fit * kx), null,
                    RectF((left - clipLeft) * kx, (top - clipTop) * ky, kx * (right - clipLeft), (bottom - clipTop) * ky),
                    paint,
                )
                PosterBlur.blurBitmap(bitmap, sigma * k, true, blurScratch)
                nativeCanvas.drawBitmap(bitmap, null, RectF(clipLeft, clipTop, clipRight, clipBottom), paint)
                bitmap.recycle()
            }
        }
        if (framed) nativeCanvas.restore()
        // The dim veil is capped at 70% black.
        if (key.dim > 0.001f) {
            paint.reset()
            paint.color = Color.Black.copy(alpha = key.dim.coerceIn(0f, 0.7f)).toArgb()
            nativeCanvas.drawRect(0f, 0f, 1080f, 1920f, paint)
        }
    }

    fun photoHighlights(frame: PosterFrame, photo: PosterPhoto, style: CardStyle, strategy: SubjectCoverage?): ArrayList<Glint> {
        val image = photo.image
        val height = image.height
        val width = image.width
        // Highlight spots are computed once per photo uid; placement filtering below runs on every
        // call.
        if (spotsOf != photo.uid) {
            // A cell is about 4 design units of photo pixels; a 2000x3000 photo gives fit 0.64 and
            // cells of 6.
            val cell = max(
                1,
                (4f / (max(1080f / (if (width < 1) 1 else width), 1920f / (if (height < 1) 1 else height)) * 1f)).roundToInt(),
            )
            val sw = (width + cell - 1) / cell
            val sh = (height + cell - 1) / cell
            // Per cell, the brightest "whiteness" (minimum channel) of its pixels.
            val summary = IntArray(sw * sh)
            val pixels = image.pixels
            for (iy in 0 until height) {
                val row = iy * width
                val srow = iy / cell * sw
                for (ix in 0 until width) {
                    val pixel = pixels[row + ix]
                    // Whiteness is the smallest channel, so only near-white pixels score high.
                    val value = min(pixel shr 16 and 255, min(pixel shr 8 and 255, pixel and 255))
                    val cellIndex = ix / cell + srow
                    if (value > summary[cellIndex]) summary[cellIndex] = value
                }
            }
            val found = ArrayList<PhotoSpot>()
            // A 5-cell border is skipped so the radius-5 ring stays inside the grid.
            for (gy in 5 until sh - 5) {
                val row = gy * sw
                for (gx in 5 until sw - 5) {
                    var value = summary[row + gx]
                    // Cells with whiteness below 236 are ignored.
                    if (value < 236) continue
                    var dominant = true
                    var touching = 0
                    var sumX = 0f
                    var sumY = 0f
                    neighbours@ for (dy in -2..2) for (dx in -2..2) {
                        if (dx == 0 && dy == 0) continue
                        val other = summary[(gy + dy) * sw + gx + dx]
                        // Keeps strict local maxima in a 5x5 window; on an equal plateau a
                        // neighbour above or to the left wins, so one plateau yields one spot.
                        if (other > value || (other == value && (dy < 0 || (dy == 0 && dx < 0)))) {
                            dominant = false
                            break@neighbours
                        }
                        // Near-equal cells among the 8 neighbours pull the spot's position toward
                        // them.
                        if (abs(dx) <= 1 && abs(dy) <= 1 && other >= value - 25) {
                            touching += 1
                            sumX += dx
                            sumY += dy
                        }
                    }
                    if (!dominant || touching > 8) continue
                    // A real highlight stands out from the ring around it.
                    var local = 0
                    var strong = 0
                    // Sixteen cells on a radius-5 ring; at most 2 may be nearly as bright, and the
                    // cell must beat their mean by at least 60.
                    for (step in 0 until 16) {
                        val ringRow = ((ringSin[step] * 5f).roundToInt() + gy) * sw + gx
                        val other = summary[(ringCos[step] * 5f).roundToInt() + ringRow]
                        local += other
                        if (other >= value - 40) strong += 1
                    }
                    val contrast = value - local / 16
                    if (contrast < 60 || strong > 2) continue
                    // Whiteness above 236 maps to 36..55. Example: whiteness 255, contrast 100, no
                    // strong ring cells and 2 touching give (55/55)*(100/255)*1.24 ≈ 0.49.
                    value -= 200
                    val confidence = (1f - strong * 0.2f) *
                        ((min(touching, 5) * 0.12f + 1f) * (value / 55f * (contrast / 255f)))
                    // The centre cell counts as one point at offset 0 in the centroid.
                    touching += 1
                    val n = touching.toFloat()
                    found += PhotoSpot(
                        (sumX / n + (gx + 0.5f)) * cell,
                        cell * (sumY / n + (gy + 0.5f)),
                        confidence.coerceIn(0f, 1f),
                    )
                }
            }
            // Strongest first, with y and x as tie-breakers, keeping at most 64.
            found.sortWith(compareByDescending<PhotoSpot> { it.strength }.thenBy { it.y }.thenBy { it.x })
            var kept: List<PhotoSpot> = found
            if (found.size > 64) kept = found.subList(0, 64).toList()
            spots = kept
            spotsOf = photo.uid
        }
        val atten = 1f - frame.dim.coerceIn(0f, 0.7f)
        // Dimming and blur weaken highlights; dim 0.2 and blur 0.1 give 0.8*0.8 = 0.64.
        val atten2 = (1f - min(0.7f, frame.blur * 2f)) * atten
        val bounds = strategy?.head
        val result = ArrayList<Glint>()
        next@ for (spot in spots) {
            val fit = max(
                1080f / (if (width < 1) 1 else width),
                1920f / (if (height < 1) 1 else height),
            ) * frame.photoZoom
            val sx = (spot.x - width / 2f) * fit + (frame.photoPanX + 540f)
            val sy = (spot.y - height / 2f) * fit + (frame.photoPanY + 960f)
            // Highlights must sit inside the poster, and above y = 1660.
            if (sx < 8f || sx > 1072f || sy < 8f || sy > 1660f) continue
            // Highlights within 24 units of the head box are skipped.
            if (bounds != null && sx >= bounds[0] - 24f && sx <= bounds[2] + 24f &&
                sy >= bounds[1] - 24f && sy <= bounds[3] + 24f
            ) continue
            // Highlights covered by any card are skipped.
            for (pose in frame.poses) if (hit(pose, sx, sy, style.camera, 6f)) continue@next
            // Over the subject, only highlights of strength 0.5 or more survive.
            val foreground = (strategy?.at(sx, sy) ?: 0) > 32
            if (foreground && spot.strength < 0.5f) continue
            result += Glint(sx, sy, spot.strength * atten2, GlintSource.PHOTO, -1, 0f, 0f, foreground)
        }
        return result
    }

    /**
     * Builds candidate glints on card rims facing the light, filters them, merges them with the
     * photo highlights and chooses a spaced set whose size follows fxSparkle. A few become larger
     * anchor glints, and each kept glint is given the clear room around it.
     */
    fun placeGlints(frame: PosterFrame, style: CardStyle, strategy: SubjectCoverage?, found: List<Glint>): List<Glint> {
        fun inHead(x: Float, y: Float, margin: Float, bounds: FloatArray?): Boolean = bounds != null &&
            x >= bounds[0] - margin && x <= bounds[2] + margin && y >= bounds[1] - margin && y <= bounds[3] + margin

        val camera = style.camera
        val bounds = strategy?.head
        val poses = frame.poses
        val radius = style.radius
        val angle = Math.toRadians(frame.shadowAngle.toDouble())
        // The light comes from the side opposite the shadow angle.
        val lightX = (-cos(angle)).toFloat()
        val lightY = (-sin(angle)).toFloat()
        val corner = max(4f, radius - 2.5f)
        // Outline points and normals of the card's rounded rectangle, 9 per corner arc.
        val xs = FloatArray(36)
        val ys = FloatArray(36)
        val nx = FloatArray(36)
        val ny = FloatArray(36)
        val n = Ref.IntRef()
        val right = 217.5f - corner
        val top = -327.5f + corner
        rrectOutlineArc(8, xs, n, corner, ys, nx, ny, right, top, -90.0)
        val bottom = 327.5f - corner
        rrectOutlineArc(8, xs, n, corner, ys, nx, ny, right, bottom, 0.0)
        val left = -217.5f + corner
        rrectOutlineArc(8, xs, n, corner, ys, nx, ny, left, bottom, 90.0)
        rrectOutlineArc(8, xs, n, corner, ys, nx, ny, left, top, 180.0)
        val lift = frame.cardGloss
        val prism = frame.fxRim
        val source = GlintSource.CARD
        val pool = ArrayList<Glint>()
        for ((cardIndex, pose) in poses.withIndex()) {
            // The light direction is rotated into the card's local frame so the outline normals
            // can be compared directly.
            val theta = Math.toRadians(-pose.rotation.toDouble())
            val rc = cos(theta).toFloat()
            val rs = sin(theta).toFloat()
            val lx = lightX * rc - lightY * rs
            val ly = rc * lightY + rs * lightX
            val rim = prism.coerceIn(0f, 1f) * 0.4f + 0.6f
            val gloss = (lift.coerceIn(0f, 1f) * 0.2f + 0.8f) * rim
            val sized = (pose.scale / 0.86f).coerceIn(0.75f, 1.15f) * gloss
            val other = frame.poses.getOrNull(cardIndex)
            // Depth blur softens rim glints by up to 60%.
            val soft = if (other != null) (CardPainter.dofSigma(other, style) / 4f).coerceIn(0f, 1f) else 0f
            val base = (1f - soft.coerceIn(0f, 1f) * 0.6f) * sized
            val matrix = cardMatrix(pose, camera, 0f)
            val bestDot = FloatArray(4)
            // Picks the point of each arc whose normal faces the light best and adds a glint when
            // the dot exceeds 0.15, with strength dot^5 times base (0.9 gives 0.59).
            for (c in 0 until 4) {
                var bestIndex = c * 9
                val end = bestIndex + 9
                var best = -2f
                for (index in c * 9 until end) {
                    val dot = ny[index] * ly + nx[index] * lx
                    if (dot > best + 1e-6f) {
                        bestIndex = index
                        best = dot
                    }
                }
                bestDot[c] = best
                if (best > 0.15f) {
                    val placed = map(xs[bestIndex], ys[bestIndex], matrix)
                    pool += Glint(
                        placed.first,
                        placed.second,
                        (best.pow(5f) * base).coerceIn(0f, 1f),
                        source, cardIndex, 0f, 0f, false,
                    )
                }
            }
            for (c in 0 until 4) {
                // The last point of arc c has the normal of the straight edge leading to arc c+1.
                val cap = c * 9 + 8
                val dot = ny[cap] * ly + nx[cap] * lx
                if (dot < 0.5f) continue
                val next = (c + 1) % 4
                val nextStart = next * 9
                // Edge glints are laid out starting from the brighter of the two corners.
                val fromCap = bestDot[c] >= bestDot[next]
                val ax = if (fromCap) xs[cap] else xs[nextStart]
                val ay = if (fromCap) ys[cap] else ys[nextStart]
                val bx = if (fromCap) xs[nextStart] else xs[cap]
                val by = if (fromCap) ys[nextStart] else ys[cap]
                for ((param, factor) in EDGE_POINTS) {
                    val placed = map((bx - ax) * param + ax, (by - ay) * param + ay, matrix)
                    pool += Glint(
                        placed.first,
                        placed.second,
                        (dot.pow(5f) * factor * base).coerceIn(0f, 1f),
                        source, cardIndex, 0f, 0f, false,
                    )
                }
            }
        }
        val placed = ArrayList<Glint>()
        for (glint in pool) {
            val gx = glint.x
            val gy = glint.y
            if (gx < 4f || gx > 1076f || gy < 4f || gy > 1660f) continue
            var blocked = false
            // Glints are hidden by cards later in the list, which render draws on top.
            for (i in glint.card + 1 until poses.size) if (hit(poses[i], gx, gy, camera, 3f)) { blocked = true; break }
            if (blocked) continue
            if ((strategy?.at(gx, gy) ?: 0) > 32) continue
            if (inHead(gx, gy, 16f, bounds)) continue
            placed += glint
        }
        val inverses = ArrayList<FloatArray>(poses.size)
        // Inverse card matrices for the coverage test; non-invertible ones are skipped.
        for (pose in poses) invert(cardMatrix(pose, camera, 0f))?.let { inverses.add(it) }
        // Whether a point falls on a card or on the head box.
        val covered = { x: Float, y: Float ->
            inHead(x, y, 0f, bounds) || inverses.any { inverse ->
                val local = map(x, y, inverse)
                abs(local.first) <= 217.5f && abs(local.second) <= 327.5f
            }
        }
        val candidates = found + placed
        val sparkle = frame.fxSparkle
        // Sparkle 0.5 asks for round(7.5) = 8 glints.
        val wanted = if (sparkle <= 0.01f) 0 else (sparkle.coerceIn(0f, 1f) * 13f + 1f).roundToInt()
        if (wanted == 0 || candidates.isEmpty()) return emptyList()
        val mix = sparkle.coerceIn(0f, 1f)
        // Ordered by rank, with y and x as tie-breakers, so the choice is the same each time.
        val ordered = candidates.sortedWith(compareByDescending<Glint> { it.rank }.thenBy { it.y }.thenBy { it.x })
        val out = ArrayList<Glint>()
        // Minimum spacing is 90 units up to mix 0.45, shrinking to about 68 at mix 1.
        val spacing = (1f - (mix.coerceIn(0.45f, 1f) - 0.45f) * 0.45f) * 90f
        // At higher sparkle, first give every card its best glint.
        if (mix >= 0.25f) {
            val seen = HashSet<Int>()
            for (glint in ordered) {
                if (out.size >= wanted) break
                if (glint.source == source && glint.card !in seen) {
                    seen.add(glint.card)
                    if (glint.placeOk(spacing, out, covered)) out += glint
                }
            }
        }
        for (glint in ordered) {
            if (out.size >= wanted) break
            if (glint !in out && glint.placeOk(spacing, out, covered)) out += glint
        }
        if (out.isEmpty()) return emptyList()
        out.sortWith(compareByDescending<Glint> { it.rank }.thenBy { it.y }.thenBy { it.x })
        var strongest = out[0].rank
        if (strongest < 0.001f) strongest = 0.001f
        val anchors = ArrayList<Glint>()
        // Anchor count: mix 0.5 allows 2, mix 1 allows 3.
        val hero = if (mix <= 0.01f) 0 else (mix.coerceIn(0f, 1f) * 2f).roundToInt() + 1
        // Reach runs from 70 to 190 units.
        val reach = mix.coerceIn(0f, 1f) * 120f + 70f
        val coreScale = mix * 0.22f + 0.78f
        val keep = ArrayList<Glint>()
        for (glint in out) {
            val py = glint.y
            val px = glint.x
            val front = glint.front
            val rank = (glint.rank / strongest).coerceIn(0f, 1f)
            var promoted = false
            var near = 0f
            // Only back glints of at least 35% of the strongest, 300 units from other anchors, can
            // become anchors.
            if (anchors.size < hero && !front && glint.rank >= 0.35f * strongest &&
                glint.placeFree(300f, anchors)
            ) {
                val reachHere = (rank * 0.28f + 0.72f) * reach
                near = fit(px, py, reachHere, covered)
                // An anchor needs at least 80% of its reach free; otherwise it falls back to a
                // normal glint.
                if (near >= reachHere * 0.8f) {
                    anchors += glint
                    promoted = true
                } else {
                    near = 0f
                }
            }
            if (!promoted) {
                var spread = (rank.pow(1.3f) * 0.3f + 0.15f) * reach
                if (front) spread = min(spread, 0.3f * reach)
                near = fit(px, py, max(spread, 12f), covered)
            }
            // Glints with less than 12 units of room are dropped.
            if (near < 12f) continue
            val core = (if (promoted) 1f else rank * 0.4f + 0.5f) * coreScale
            // near and core go into the two slots that were 0 in the candidate pool.
            keep += Glint(
                glint.x, glint.y, glint.strength, glint.source, glint.card,
                near, core, glint.front,
            )
        }
        return keep
    }

    fun drawGlints(canvas: Canvas, scale: Float, accent: Color, front: Boolean) {
        for (g in lastGlints) {
            if (g.front != front) continue
            // Positions and length are in design units and are scaled to pixels here.
            sprites.draw(canvas, g.x * scale, g.y * scale, g.length * scale, 1f, g.intensity, accent, 0f, 0f, false, false)
        }
    }

    // Coarse 16px grid of subject coverage plus an estimated head box, cached per photo placement.
    fun lightFor(photo: PosterPhoto, frame: PosterFrame): PosterLight {
        val photoZoom = frame.photoZoom
        val photoPanX = frame.photoPanX
        val photoPanY = frame.photoPanY
        // Recomputed only when photo, version or placement changes.
        val key = "${photo.uid}/${frame.photoVersion}/$photoZoom/$photoPanX/$photoPanY"
        light?.let { if (it.key == key) return it }
        val image = photo.image
        val pWidth = image.width
        val pHeight = image.height
        val fit = max(1080f / (if (pWidth < 1) 1 else pWidth), 1920f / (if (pHeight < 1) 1 else pHeight)) * photoZoom
        // A 68x120 grid of 16-unit cells covers the 1080x1920 space.
        val coarse = ByteArray(8160)
        val offsets = floatArrayOf(0.16666667f, 0.5f, 0.8333333f)
        var bright = false
        for (gy in 0 until 120) for (gx in 0 until 68) {
            var sum = 0
            for (sy in offsets) {
                val fy = ((gy + sy) * 16f - 960f - photoPanY) / fit + pHeight / 2f
                val py = fy.toInt()
                if (fy < 0f || py >= pHeight) continue
                for (sx in offsets) {
                    val fx = ((gx + sx) * 16f - 540f - photoPanX) / fit + pWidth / 2f
                    val px = fx.toInt()
                    if (fx < 0f || px >= pWidth) continue
                    sum += photo.alpha[py * pWidth + px].toInt() and 255
                }
            }
            val value = sum / 9
            // Coverage exists only if some cell's mean alpha exceeds 32.
            if (value > 32) bright = true
            coarse[gy * 68 + gx] = value.toByte()
        }
        var strategy: SubjectCoverage? = null
        if (bright) {
            // A 3x3 maximum spreads coverage one cell outward.
            val smooth = ByteArray(8160)
            for (gy in 0 until 120) for (gx in 0 until 68) {
                var value = 0
                for (dy in -1..1) {
                    val sy = gy + dy
                    if (sy !in 0 until 120) continue
                    for (dx in -1..1) {
                        val sx = gx + dx
                        if (sx !in 0 until 68) continue
                        value = max(value, coarse[sy * 68 + sx].toInt() and 255)
                    }
                }
                smooth[gy * 68 + gx] = value.toByte()
            }
            var firstSteady = -1
            for (gy in 0 until 120) if ((0 until 68).any { PosterBlur.isSolidHeadCell(coarse, it, gy) }) {
                firstSteady = gy; break
            }
            var head: FloatArray? = null
            if (firstSteady >= 0) {
                val centers = (0 until 68).filter { PosterBlur.isSolidHeadCell(coarse, it, firstSteady) }
                var cx = centers.average().toFloat()
                // Follow the solid run down from the top until it widens into the shoulders.
                var l = 68
                var r = -1
                var span = 0
                var neck = -1
                var last = firstSteady
                var gy = firstSteady
                while (gy < 120) {
                    // The search window widens with the widest run found, at least 3 cells either
                    // side of the centre.
                    val local = max(3, span)
                    var hit = -1
                    for (d in 0..local) {
                        val a = cx.toInt() - d
                        val b = cx.toInt() + d
                        if (a in 0..<68 && PosterBlur.isSolidHeadCell(coarse, a, gy)) { hit = a; break }
                        if (b in 0..<68 && PosterBlur.isSolidHeadCell(coarse, b, gy)) { hit = b; break }
                    }
                    if (hit < 0) break
                    var x0 = hit
                    while (x0 > 0 && PosterBlur.isSolidHeadCell(coarse, x0 - 1, gy)) x0 -= 1
                    var x1 = hit
                    while (x1 < 67 && PosterBlur.isSolidHeadCell(coarse, x1 + 1, gy)) x1 += 1
                    val width = x1 - x0 + 1
                    val height = gy - firstSteady + 1
                    // Stops once the run is 1.4 times taller than the neck height; neck 5 stops
                    // beyond 7 rows.
                    if (neck > 0 && height > ceil(neck * 1.4f).toInt()) break
                    span = max(span, width)
                    l = min(l, x0)
                    r = max(r, x1)
                    cx = (x0 + x1) / 2f
                    // The neck is the first height of at least 3 rows that reaches the run's
                    // width.
                    if (neck < 0 && height >= 3 && height >= width) neck = height
                    last = gy
                    gy++
                }
                // Padded 2 cells left and top and 3 right and bottom, converted to design units.
                if (r >= 0) head = floatArrayOf(
                    ((l - 2) * 16).toFloat(), ((firstSteady - 2) * 16).toFloat(),
                    ((r + 3) * 16).toFloat(), ((last + 3) * 16).toFloat(),
                )
            }
            strategy = SubjectCoverage(smooth, head)
        }
        return PosterLight(key, strategy).also { light = it }
    }

    fun drawSubject(scope: CanvasDrawScope, frame: PosterFrame, photo: PosterPhoto, scale: Float) {
        val photoVersion = frame.photoVersion
        // Cutout mips are cached in assets per uid and photo version; a photo without a mask
        // yields null and nothing is drawn.
        val cached = synchronized(assets) {
            if (!photo.hasMask) null else {
                assets.cutout?.takeIf {
                    it.uid == photo.uid && it.version == photoVersion
                }?.image ?: run {
                    val bmp = CutoutPixels.buildBitmap(photo)
                    PosterMips(bmp).also { assets.cutout = PosterAssets.Slot(photo.uid, photoVersion, it) }
                }
            }
        } ?: return
        val image = photo.image
        val pWidth = image.width
        val pHeight = image.height
        // Same cover fit and pan as drawPhoto, so the cutout lines up with the photo underneath.
        val fit = max(1080f / (if (pWidth < 1) 1 else pWidth), 1920f / (if (pHeight < 1) 1 else pHeight)) * frame.photoZoom
        val dw = image.width * fit
        val dh = image.height * fit
        val left = frame.photoPanX + 540f - dw / 2f
        val top = frame.photoPanY + 960f - dh / 2f
        val canvas = scope.drawContext.canvas
        val src = cached.forScale(fit * scale)
        paint.reset()
        paint.isFilterBitmap = true
        paint.isAntiAlias = true
        canvas.nativeCanvas.drawBitmap(src, null, RectF(left, top, dw + left, dh + top), paint)
    }
}
