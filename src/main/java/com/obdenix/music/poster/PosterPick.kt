package com.obdenix.music.poster

import android.content.Context
import android.graphics.Bitmap
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import com.obdenix.music.db.entities.Song
import com.obdenix.music.ui.theme.extractCoverTint
import com.obdenix.music.ui.utils.resize
import dagger.hilt.android.EntryPointAccessors
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

// ── Helpers for the interactive pick scene ──
//
// Clock text, song selection, the card projection matrix and its
// inverse (shared by outline drawing and hit testing), the sticker
// quad, plus the database song lookup and cover loading.

/** Song lookup backed by the local database, plus cover loading. */
object PosterPick : PosterSongLookup {
    override suspend fun find(context: Context, ids: List<String>): List<PosterSong> {
        val database = EntryPointAccessors.fromApplication(
            context.applicationContext,
            PosterDatabaseEntryPoint::class.java,
        ).database()
        val songs = ArrayList<Song>()
        // At most 500 ids per query.
        for (chunk in ids.distinct().chunked(500)) {
            songs.addAll(database.getSongsByIds(chunk))
        }
        return songs.map { it.toPosterSong() }
    }

    /** Loads [url] as a 544×544 ARGB_8888 bitmap together with its cover
     *  tint (null when the tint fails); null when [url] is blank or the
     *  load fails. */
    suspend fun load(context: Context, url: String?) = if (url.isNullOrBlank()) {
        null
    } else {
        runCatching {
            val request = ImageRequest.Builder(context)
                .data(url.resize(544, 544))
                .size(544, 544)
                .allowHardware(false)
                .build()
            SingletonImageLoader.get(context).execute(request).image?.let { image ->
                val raw = image.toBitmap()
                // Bitmaps in other configs, such as RGB_565, are copied so callers always get
                // ARGB_8888.
                val bitmap = if (raw.config != Bitmap.Config.ARGB_8888) {
                    raw.copy(Bitmap.Config.ARGB_8888, false)
                } else {
                    raw
                }
                // A failed tint still returns the bitmap, with null as its tint.
                bitmap to runCatching { extractCoverTint(bitmap) }.getOrNull()
            }
        }.getOrNull()
    }
}

/** `m:ss` for a number of seconds; negatives clamp to zero. */
internal fun clock(seconds: Int): String {
    val safe = seconds.coerceAtLeast(0)
    // Example: 125 gives "2:05", and -3 gives "0:00".
    return "${safe / 60}:${(safe % 60).toString().padStart(2, '0')}"
}

/** Distinct songs (first occurrence wins) whose ids are in [ids],
 *  in song order. */
internal fun chosen(songs: List<PosterSong>, ids: List<String>): List<PosterSong> {
    val seen = HashSet<String>()
    // Duplicates are dropped before filtering, so the output follows song order rather than the
    // order of ids.
    val unique = songs.filter { seen.add(it.id) }
    return unique.filter { it.id in ids }
}

/** First [limit] distinct ids in song order. */
internal fun firstIds(songs: List<PosterSong>, limit: Int = 5): List<String> {
    val seen = HashSet<String>()
    // The take happens after deduplication, so repeated songs never use up the limit.
    return songs.filter { seen.add(it.id) }.take(limit).map { it.id }
}

/** Sticker quad corners (TL, TR, BR, BL) after scale, aspect fit,
 *  flip and rotation about the sticker centre. */
internal fun stickerBounds(s: PosterSticker, aspect: Float): FloatArray {
    val h = 240f * s.scale / 2f
    // The clamp keeps both halves above zero. With scale 1 and aspect 2, h = 120, giving halfW 120
    // and halfH 60.
    val ar = aspect.coerceIn(0.02f, 50f)
    val halfW: Float
    val halfH: Float
    if (ar >= 1f) {
        halfW = h
        halfH = h / ar
    } else {
        halfW = h * ar
        halfH = h
    }
    val a = Math.toRadians(s.rotation.toDouble())
    val cosA = cos(a).toFloat()
    val sinA = sin(a).toFloat()
    val out = FloatArray(8)
    val corners = arrayOf(
        -halfW to -halfH, halfW to -halfH, halfW to halfH, -halfW to halfH,
    )
    for (i in 0..3) {
        var px = corners[i].first
        val py = corners[i].second
        // Mirroring happens before rotation, so a flipped sticker still turns about its own
        // centre.
        if (s.flip) px = -px
        out[2 * i] = s.x + px * cosA - py * sinA
        out[2 * i + 1] = s.y + px * sinA + py * cosA
    }
    return out
}

/** Position of the scale handle: a corner of the sticker quad. */
internal fun stickerHandle(s: PosterSticker, aspect: Float): Pair<Float, Float> {
    val b = stickerBounds(s, aspect)
    // Flip negates x, so corner 3 lands where corner 2 would be and the handle stays in place on
    // screen.
    val i = if (s.flip) 3 else 2 // BR corner, or BL once mirrored
    return b[2 * i] to b[2 * i + 1]
}

// ── 3D pick-scene card geometry ──────────────────────────────────────
//
// The card spans half extents 220×330 in card space. [cardMatrix] maps
// card space to canvas space as a 3×3 homogeneous matrix; picking
// inverts that matrix.

/** Outline samples with their outward unit normals. */
internal class RRectOutline(
    val xs: FloatArray,
    val ys: FloatArray,
    val nx: FloatArray,
    val ny: FloatArray,
)

/** Card outline (half extents 220×330) with circular corners of
 *  [radius], sampled clockwise (y down).
 *  @param segs arc steps per corner; each corner yields segs + 1 samples */
internal fun rrectOutline(segs: Int, radius: Float): RRectOutline {
    val n = (segs + 1) * 4
    val xs = FloatArray(n)
    val ys = FloatArray(n)
    val nx = FloatArray(n)
    val ny = FloatArray(n)
    var i = 0
    fun arc(cx: Float, cy: Float, a0: Double) {
        for (s in 0..segs) {
            // segs must be at least 1. With 0, the angle is 0.0 / 0, which gives NaN for every
            // sample.
            val t = Math.toRadians(90.0 * s / segs + a0)
            val ca = cos(t).toFloat()
            val sa = sin(t).toFloat()
            xs[i] = cx + radius * ca
            ys[i] = cy + radius * sa
            // On each arc the unit direction from the corner centre is also the outward normal.
            nx[i] = ca
            ny[i] = sa
            i++
        }
    }
    val right = 220f - radius
    val top = -330f + radius
    val bottom = 330f - radius
    val left = -220f + radius
    arc(right, top, -90.0) //  top-right
    arc(right, bottom, 0.0) //  bottom-right
    arc(left, bottom, 90.0) //  bottom-left
    arc(left, top, 180.0) //  top-left
    return RRectOutline(xs, ys, nx, ny)
}

/** Card-to-canvas projection for the pose (row-major 3×3).
 *  @param baseW lower bound for the camera distance
 *  @param focal perspective strength */
internal fun cardMatrix(p: CardPose, baseW: Float, focal: Float): FloatArray {
    val s = p.scale.toDouble()
    val ry = Math.toRadians(p.tiltY.toDouble())
    val rx = Math.toRadians(p.tiltX.toDouble())
    val rz = Math.toRadians(p.rotation.toDouble())
    val f = focal.toDouble()
    val cY = cos(ry)
    val sY = sin(ry)
    val cX = cos(rx)
    val sX = sin(rx)
    // Camera distance grows with the tilted card's extent, never below baseW.
    val dist = max(baseW.toDouble(), (abs(sX) * 370.0 + abs(sY * cX) * 260.0) * s / 0.7)
    val sd = s * dist

    // Columns for the card's x axis, y axis and origin after tilt.
    val u = doubleArrayOf(sd * cY, 0.0, -s * dist * f * sY)
    val v = doubleArrayOf(sd * sY * sX, sd * cX, sd * f * cY * sX)
    val w = doubleArrayOf(s * sY * cX, -s * sX, f * s * cY * cX + dist)

    val cZ = cos(rz)
    val sZ = sin(rz)
    // In-plane rotation, translation to the pose position, normalized by w[2].
    val out = FloatArray(9)
    for (col in 0..2) {
        out[col] = ((p.x * w[col] + (cZ * u[col] - sZ * v[col])) / w[2]).toFloat()
        out[3 + col] = ((p.y * w[col] + (v[col] * cZ + u[col] * sZ)) / w[2]).toFloat()
        out[6 + col] = (w[col] / w[2]).toFloat()
    }
    return out
}

/** Invert a 3×3 row-major matrix; null when singular. */
internal fun invert(m: FloatArray): FloatArray? {
    val a = m[0].toDouble()
    val b = m[1].toDouble()
    val c = m[2].toDouble()
    val d = m[3].toDouble()
    val e = m[4].toDouble()
    val f = m[5].toDouble()
    val g = m[6].toDouble()
    val h = m[7].toDouble()
    val i = m[8].toDouble()
    val det = a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g)
    // Below this determinant the matrix counts as singular and picking fails.
    if (abs(det) < 1e-12) return null
    val inv = 1.0 / det
    return floatArrayOf(
        ((e * i - f * h) * inv).toFloat(),
        ((c * h - b * i) * inv).toFloat(),
        ((b * f - c * e) * inv).toFloat(),
        ((f * g - d * i) * inv).toFloat(),
        ((a * i - c * g) * inv).toFloat(),
        ((c * d - a * f) * inv).toFloat(),
        ((d * h - e * g) * inv).toFloat(),
        ((b * g - a * h) * inv).toFloat(),
        ((a * e - b * d) * inv).toFloat(),
    )
}

internal fun map(x: Float, y: Float, m: FloatArray): Pair<Float, Float> {
    val w = m[6] * x + m[7] * y + m[8]
    // There is no guard when w is zero. The caller must avoid points that project to infinity.
    return (m[0] * x + m[1] * y + m[2]) / w to (m[3] * x + m[4] * y + m[5]) / w
}

/** Rounded-rect outline projected to canvas space (8·(segs+1) floats). */
internal fun outline(p: CardPose, baseW: Float, f: Float, radius: Float, segs: Int): FloatArray {
    val part = rrectOutline(segs, radius)
    val m = cardMatrix(p, baseW, f)
    // There are 4·(segs+1) samples with two floats each.
    val pts = FloatArray(part.xs.size * 2)
    for (i in part.xs.indices) {
        val x = part.xs[i]
        val y = part.ys[i]
        val w = m[6] * x + m[7] * y + m[8]
        pts[2 * i] = (m[0] * x + m[1] * y + m[2]) / w
        pts[2 * i + 1] = (m[3] * x + m[4] * y + m[5]) / w
    }
    return pts
}

/** True when the canvas-space point lands on the card, grown by
 *  [slop] on every side. */
internal fun hit(p: CardPose, px: Float, py: Float, baseW: Float, slop: Float): Boolean {
    // This inverts the matrix built with focal 0, so u[2] and v[2] become 0 and w[2] equals dist.
    val inv = invert(cardMatrix(p, baseW, 0f)) ?: return false
    val w = inv[6] * px + inv[7] * py + inv[8]
    // A near-zero w means the point projects to infinity in card space, so it counts as a miss.
    if (abs(w) < 1e-9f) return false
    val cx = (inv[0] * px + inv[1] * py + inv[2]) / w
    val cy = (inv[3] * px + inv[4] * py + inv[5]) / w
    // Card space: half extents 220×330 plus slop, corner radius 48;
    // points inside a corner's cutout miss.
    val hw = 220f + slop
    val hh = slop + 330f
    if (abs(cx) > hw || abs(cy) > hh) return false
    val r = 48f
    val ix = hw - r
    val iy = hh - r
    val dx = abs(cx) - ix
    val dy = abs(cy) - iy
    // Example with slop 0: the point (210, 320) gives dx = dy = 38, and 38² + 38² = 2888 > 48² =
    // 2304, so it misses.
    return !(dx > 0 && dy > 0 && dx * dx + dy * dy > r * r)
}

/** The poster's view of a library song. */
internal fun Song.toPosterSong() = PosterSong(
    song.id,
    song.title,
    artists.joinToString { it.name },
    song.thumbnailUrl,
    song.duration,
)
