package com.obdenix.music.poster

/** Card glass: smoke, clear, milk, dark (labels poster_glass_*). */
enum class CardMaterial { ASAP, BENING, SUSU, GELAP }

/** Shadow colour: neutral, warm, taken from the cover (labels poster_tone_*). */
enum class ShadowTone { NETRAL, HANGAT, SAMPUL }

/** Card arrangement: orbit, stack, row, column (labels poster_layout_*). */
enum class PosterLayout { ORBIT, TUMPUK, BARIS, KOLOM }

/** Colour grade; PosterTone.spec gives its curves, none for ASLI (labels poster_grade_*). */
enum class PosterGrade { ASLI, HANGAT, SEJUK, NEON, FILM }

/** Effect presets: clean, cinema, film (labels poster_preset_*). */
enum class PosterFxPreset { BERSIH, SINEMA, FILM }

/** A specular highlight found in the photo, in photo pixels. */
data class PhotoSpot(val x: Float, val y: Float, val strength: Float)

/**
 * A grade's tone curves: per-channel tables (0..255 → 0..4080) and a saturation factor in 1/256.
 */
class ToneSpec(@JvmField val sat: Int, @JvmField val r: IntArray, @JvmField val g: IntArray, @JvmField val b: IntArray)

/** What one card is painted from: its song, cover, tint, pose, the glass backdrop and style. */
internal class PosterCard(
    val song: PosterSong,
    val cover: android.graphics.Bitmap?,
    val tint: androidx.compose.ui.graphics.Color?,
    val pose: CardPose,
    val backdrop: androidx.compose.ui.graphics.ImageBitmap?,
    val style: CardStyle,
)

/**
 * Subject coverage on a 68×120 grid of 16-unit cells over the poster, with the head box
 * (left, top, right, bottom in poster units) when one was found.
 */
class SubjectCoverage(val grid: ByteArray, val head: FloatArray?) {
    /** Coverage 0..255 at poster point (x, y); 0 off the grid. */
    fun at(x: Float, y: Float): Int {
        val gx = (x / 16f).toInt()
        val gy = (y / 16f).toInt()
        if (x < 0f || y < 0f || gx >= 68 || gy >= 120) return 0
        return grid[gy * 68 + gx].toInt() and 255
    }
}

/** The renderer's cached coverage for one photo placement [key]; null coverage when no subject. */
class PosterLight(val key: String, val coverage: SubjectCoverage?)

/** Reusable bloom bitmap ([levels]) and pixel buffers. */
class BloomBuffers {
    val levels = arrayOfNulls<android.graphics.Bitmap>(1)
    var pixels: IntArray? = null
    var scratch: IntArray? = null
}

/** Reusable int buffers: the blur's and the glass split's white-backed pass. */
class PosterScratch {
    var blur: IntArray? = null
    var over: IntArray? = null
}

/**
 * Appends one corner arc of [segs] + 1 samples (centre [cx], [cy], from angle [a0] degrees) with
 * outward normals to the outline arrays at index [n], advancing it.
 */
internal fun rrectOutlineArc(
    segs: Int, xs: FloatArray, n: kotlin.jvm.internal.Ref.IntRef, radius: Float, ys: FloatArray,
    nx: FloatArray, ny: FloatArray, cx: Float, cy: Float, a0: Double,
) {
    for (s in 0..segs) {
        val t = Math.toRadians(90.0 * s / segs + a0)
        val ca = kotlin.math.cos(t).toFloat()
        val sa = kotlin.math.sin(t).toFloat()
        xs[n.element] = cx + radius * ca
        ys[n.element] = cy + radius * sa
        nx[n.element] = ca
        ny[n.element] = sa
        n.element++
    }
}
