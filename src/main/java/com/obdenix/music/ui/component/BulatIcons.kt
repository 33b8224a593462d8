/*
 * Builds a fixed set of 24-unit stroke icons for Compose, each created on first access through a
 * lazy property and then kept for the object's lifetime. Each icon opens an ImageVector.Builder
 * that is 24dp on a 24×24 viewport and adds its shapes through line. line wraps a PathBuilder
 * block into one path stroked with the shared ink brush, using round caps and joins. house,
 * library and heart build whole vectors that vary only by fill or stroke width. The circle and
 * roundedRect extensions build shapes from arcs and lines inside a path block.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Stroke icons in the Bulat design language: 24×24 grid, single ink color,
 * round caps and round joins.
 */
object BulatIcons {
    /**
     * line uses this single brush for every stroke and every fill, so all icons come out in one
     * color as built.
     */
    val ink = SolidColor(Color.Black)

    // --- Transport ---
    val Play: ImageVector by lazy {
        ImageVector.Builder("Bulat.Play", 24.dp, 24.dp, 24f, 24f).apply {
            // Width 3 with filled = true, so the closed triangle (8,5.5)→(19,12)→(8,18.5) is both
            // filled and outlined, and its corners are rounded out by 1.5 units.
            line(this, 3f, true) { moveTo(8f, 5.5f); lineTo(19f, 12f); lineTo(8f, 18.5f); close() }
        }.build()
    }

    val Plus: ImageVector by lazy {
        ImageVector.Builder("Bulat.Plus", 24.dp, 24.dp, 24f, 24f).apply {
            // Each moveTo starts a new subpath, so the vertical and horizontal bars are separate
            // strokes that cross at (12,12) without a join.
            line(this) { moveTo(12f, 5f); lineTo(12f, 19f); moveTo(5f, 12f); lineTo(19f, 12f) }
        }.build()
    }
    val Check: ImageVector by lazy {
        ImageVector.Builder("Bulat.Check", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) { moveTo(5f, 12.5f); lineTo(10f, 17.5f); lineTo(19f, 7f) }
        }.build()
    }
    val ChevronRight: ImageVector by lazy {
        ImageVector.Builder("Bulat.ChevronRight", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) { moveTo(9f, 5f); lineTo(15f, 12f); lineTo(9f, 19f) }
        }.build()
    }
    val Download: ImageVector by lazy {
        ImageVector.Builder("Bulat.Download", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                // The shaft runs from y 4 to 15, and both arrowhead arms end at the shaft's tip
                // (12,15); the last subpath is a baseline at y 20.
                moveTo(12f, 4f); lineTo(12f, 15f); moveTo(7f, 10f); lineTo(12f, 15f); lineTo(17f, 10f)
                moveTo(5f, 20f); lineTo(19f, 20f)
            }
        }.build()
    }

    // --- Search / Explore ---
    val Search: ImageVector by lazy {
        ImageVector.Builder("Bulat.Search", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                // The lens has radius 6.5 around (11,11); the handle stops at (15.5,15.5), about
                // 6.36 units from the center, so it overlaps the ring with no gap.
                circle(11f, 11f, 6.5f)
                moveTo(20f, 20f); lineTo(15.5f, 15.5f)
            }
        }.build()
    }
    val Explore: ImageVector by lazy {
        ImageVector.Builder("Bulat.Explore", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                // The outer ring has radius 8.5; the needle runs from (14.5,9.5) to (10.5,14.5),
                // and a 1.4-radius circle sits on its lower end.
                circle(12f, 12f, 8.5f)
                moveTo(14.5f, 9.5f); lineTo(10.5f, 14.5f)
                circle(10.5f, 14.5f, 1.4f)
            }
        }.build()
    }

    // --- Nav bar: home house (filled + outline), library stacked slabs (filled + outline) ---
    val Home: ImageVector by lazy { house("Bulat.Home", false) }
    val HomeFilled: ImageVector by lazy { house("Bulat.HomeFilled", true) }
    /**
     * Both library variants are outlines only; they differ just in stroke width, 2.2 versus 3.2.
     */
    val Library: ImageVector by lazy { library("Bulat.Library", 2.2f) }
    val LibraryFilled: ImageVector by lazy { library("Bulat.LibraryFilled", 3.2f) }

    // --- Heart ---
    val HeartFilled: ImageVector by lazy { heart("Bulat.HeartFilled", true) }
    val Heart: ImageVector by lazy { heart("Bulat.Heart", false) }

    val Queue: ImageVector by lazy {
        ImageVector.Builder("Bulat.Queue", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                moveTo(4f, 6f); lineTo(20f, 6f); moveTo(4f, 12f); lineTo(20f, 12f)
                moveTo(4f, 18f); lineTo(14f, 18f)
                // The third line is shortened to end at x 14 to leave room for a small plus
                // centered at (17.5,18), made of two 3-unit strokes.
                moveTo(17.5f, 16.5f); lineTo(17.5f, 19.5f); moveTo(16f, 18f); lineTo(19f, 18f)
            }
        }.build()
    }
    val Lyrics: ImageVector by lazy {
        ImageVector.Builder("Bulat.Lyrics", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                moveTo(4f, 6f); lineTo(20f, 6f); moveTo(4f, 10f); lineTo(20f, 10f)
                // The lines shorten from 16 units to 10 and then 7, all starting at x 4.
                moveTo(4f, 14f); lineTo(14f, 14f); moveTo(4f, 18f); lineTo(11f, 18f)
            }
        }.build()
    }

    val MusicNote: ImageVector by lazy {
        ImageVector.Builder("Bulat.MusicNote", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                // Stems at x 9 and x 19 are joined by a beam from (9,5) to (19,3); each head sits
                // 2 units left of its stem with radius 2, so its right edge touches the stem's
                // foot.
                moveTo(9f, 17f); lineTo(9f, 5f); lineTo(19f, 3f); lineTo(19f, 15f)
                circle(7f, 17f, 2f)
                circle(17f, 15f, 2f)
            }
        }.build()
    }

    val GridView: ImageVector by lazy {
        ImageVector.Builder("Bulat.GridView", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                // Four closed 4×4 squares span 3–7 and 14–18 on each axis, leaving a 3-unit margin
                // at the top and left and 6 at the bottom and right.
                moveTo(3f, 3f); lineTo(7f, 3f); lineTo(7f, 7f); lineTo(3f, 7f); close()
                moveTo(14f, 3f); lineTo(18f, 3f); lineTo(18f, 7f); lineTo(14f, 7f); close()
                moveTo(3f, 14f); lineTo(7f, 14f); lineTo(7f, 18f); lineTo(3f, 18f); close()
                moveTo(14f, 14f); lineTo(18f, 14f); lineTo(18f, 18f); lineTo(14f, 18f); close()
            }
        }.build()
    }
    val ListView: ImageVector by lazy {
        ImageVector.Builder("Bulat.ListView", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                moveTo(4f, 5f); lineTo(20f, 5f); moveTo(4f, 10f); lineTo(20f, 10f)
                // Four full-width lines spaced 5 units apart, from y 5 to y 20.
                moveTo(4f, 15f); lineTo(20f, 15f); moveTo(4f, 20f); lineTo(20f, 20f)
            }
        }.build()
    }

    val Export: ImageVector by lazy {
        ImageVector.Builder("Bulat.Export", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                // The outline matches Download, but the arrowhead arms meet at the top end (12,4),
                // so the arrow points up.
                moveTo(12f, 4f); lineTo(12f, 16f); moveTo(7f, 9f); lineTo(12f, 4f); lineTo(17f, 9f); moveTo(5f, 20f); lineTo(19f, 20f)
            }
        }.build()
    }

    /** Dynamic-island style cluster: two blocks, a tick and a dot */
    val DynamicIsland: ImageVector by lazy {
        ImageVector.Builder("Bulat.DynamicIsland", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                moveTo(4f, 6f); lineTo(8f, 6f); lineTo(8f, 14f); lineTo(4f, 14f); close()
                moveTo(10f, 6f); lineTo(20f, 6f); lineTo(20f, 14f); lineTo(10f, 14f); close()
                moveTo(4f, 20f); lineTo(11f, 20f)
                // The stroke's half-width of 1.1 exceeds the 0.9 radius, so this circle renders as
                // a solid dot.
                circle(14f, 20f, 0.9f)
            }
        }.build()
    }
    /** The nav bar strip — two dots on a bar */
    val NavBar: ImageVector by lazy {
        ImageVector.Builder("Bulat.NavBar", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                moveTo(3f, 12f); lineTo(21f, 12f)
                // Both circles are centered on the bar's line at y 12, so the bar passes through
                // them.
                circle(8f, 12f, 2f)
                circle(16f, 12f, 2f)
            }
        }.build()
    }

    val VolumeOffPause: ImageVector by lazy {
        ImageVector.Builder("Bulat.VolumeOffPause", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                // The speaker outline is left open; no close() joins (4,15) back to (4,9).
                moveTo(4f, 9f); lineTo(8f, 9f); lineTo(12f, 5f); lineTo(12f, 19f); lineTo(8f, 15f); lineTo(4f, 15f)
                moveTo(16f, 9f); lineTo(18f, 11f); lineTo(20f, 9f)
                // Each arm restarts at (18,11) with moveTo, so the four arms are separate subpaths
                // meeting at one point.
                moveTo(18f, 11f); lineTo(20f, 13f); moveTo(18f, 11f); lineTo(16f, 13f); moveTo(18f, 11f); lineTo(16f, 9f)
            }
        }.build()
    }

    // --- Outlined player controls ---
    val PlayOutline: ImageVector by lazy {
        ImageVector.Builder("Bulat.PlayOutline", 24.dp, 24.dp, 24f, 24f).apply {
            // The same triangle as Play, but with line's default 2.2 stroke and no fill.
            line(this) { moveTo(8f, 5.5f); lineTo(19f, 12f); lineTo(8f, 18.5f); close() }
        }.build()
    }
    val PauseOutline: ImageVector by lazy {
        ImageVector.Builder("Bulat.PauseOutline", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) {
                // Two closed 4×14 bars with a 4-unit gap between x 10 and x 14.
                moveTo(6f, 5f); lineTo(10f, 5f); lineTo(10f, 19f); lineTo(6f, 19f); close()
                moveTo(14f, 5f); lineTo(18f, 5f); lineTo(18f, 19f); lineTo(14f, 19f); close()
            }
        }.build()
    }
    val SkipNextOutline: ImageVector by lazy {
        ImageVector.Builder("Bulat.SkipNextOutline", 24.dp, 24.dp, 24f, 24f).apply {
            // A closed triangle plus a separate vertical bar at x 18; SkipPreviousOutline mirrors
            // it about x 12.
            line(this) { moveTo(6f, 5f); lineTo(15f, 12f); lineTo(6f, 19f); close(); moveTo(18f, 5f); lineTo(18f, 19f) }
        }.build()
    }
    val SkipPreviousOutline: ImageVector by lazy {
        ImageVector.Builder("Bulat.SkipPreviousOutline", 24.dp, 24.dp, 24f, 24f).apply {
            line(this) { moveTo(18f, 5f); lineTo(9f, 12f); lineTo(18f, 19f); close(); moveTo(6f, 5f); lineTo(6f, 19f) }
        }.build()
    }
    val GroupOutline: ImageVector by lazy {
        ImageVector.Builder("Bulat.GroupOutline", 24.dp, 24.dp, 24f, 24f).apply {
            // A head circle of radius 3 at (12,9) over a shoulder arc from (5,19) to (19,19). The
            // 14-unit chord equals the ellipse's 2×7 width, and the positive sweep makes the arc
            // rise 5 units to y 14, below the head.
            line(this) { circle(12f, 9f, 3f); moveTo(5f, 19f); arcTo(7f, 5f, 0f, isMoreThanHalf = true, isPositiveArc = true, 19f, 19f) }
        }.build()
    }

    // --- building blocks ---

    /** Adds one ink-stroked path to [builder]; [filled] also fills it with ink. */
    fun line(builder: ImageVector.Builder, strokeWidth: Float = 2.2f, filled: Boolean = false, block: PathBuilder.() -> Unit) {
        // A filled path uses the same brush as its stroke; a null fill leaves the interior
        // unpainted.
        val fill = if (filled) ink else null
        val pathBuilder = PathBuilder()
        // The caller's commands run on a fresh PathBuilder, so each call adds one path to builder,
        // however many subpaths it holds.
        pathBuilder.block()
        // Round caps and joins extend ends and corners by half the width, for example 1.1 at the
        // default 2.2; the miter limit has no effect with round joins.
        builder.addPath(
            pathData = pathBuilder.nodes,
            fill = fill, stroke = ink, strokeLineWidth = strokeWidth,
            strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4f,
        )
    }

    /**
     * The filled house uses a 1.7 stroke, so its edge reaches 0.85 beyond the polygon instead of
     * 1.1 for the outline.
     */
    fun house(name: String, filled: Boolean): ImageVector = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).apply {
        line(this, if (filled) 1.7f else 2.2f, filled) {
            // The path goes from the apex (12,3.6) down the left side, around a door notch 4.4
            // wide with its top at y 15.2, up the right side and back to the apex before close.
            moveTo(12f, 3.6f); lineTo(4.2f, 10.2f); lineTo(4.2f, 20f); lineTo(9.8f, 20f)
            lineTo(9.8f, 15.2f); lineTo(14.2f, 15.2f); lineTo(14.2f, 20f); lineTo(19.8f, 20f)
            lineTo(19.8f, 10.2f); lineTo(12f, 3.6f); close()
        }
    }.build()

    /**
     * strokeWidth is the only difference between the library variants; neither is filled.
     */
    fun library(name: String, strokeWidth: Float): ImageVector = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).apply {
        line(this, strokeWidth) {
            // All three slab bottoms land at y 18.5 (6+12.5, 5.5+13, 8.5+10), one unit above the
            // baseline at y 19.5.
            roundedRect(3.5f, 6f, 4.5f, 12.5f, 1.8f); roundedRect(9.5f, 5.5f, 4.5f, 13f, 1.8f)
            roundedRect(15.5f, 8.5f, 4.5f, 10f, 1.8f); moveTo(3.5f, 19.5f); lineTo(20.5f, 19.5f)
        }
    }.build()

    /**
     * Only filled varies; the stroke stays at line's default 2.2.
     */
    fun heart(name: String, filled: Boolean): ImageVector = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).apply {
        line(this, filled = filled) {
            // A straight edge runs from the tip (12,20) to (4.3,12.3), then two radius-4.8 arcs
            // form the lobes, which meet at (12,6.2). close draws the right edge back to the tip,
            // mirroring the left edge about x 12.
            moveTo(12f, 20f); lineTo(4.3f, 12.3f); arcTo(4.8f, 4.8f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 6.2f)
            arcTo(4.8f, 4.8f, 0f, isMoreThanHalf = false, isPositiveArc = true, 19.7f, 12.3f); close()
        }
    }.build()

    fun PathBuilder.circle(cx: Float, cy: Float, r: Float) {
        // The circle is drawn as two half arcs from the leftmost point to the rightmost and back;
        // the pen ends where it started, and the subpath is left unclosed.
        moveTo(cx - r, cy); arcToRelative(r, r, 0f, true, true, 2 * r, 0f); arcToRelative(r, r, 0f, true, true, -2 * r, 0f)
    }

    fun PathBuilder.roundedRect(x: Float, y: Float, w: Float, h: Float, r: Float) {
        // The outline is traced clockwise from (x+r, y), with each corner replaced by a quarter
        // arc. For x 3.5, w 4.5, r 1.8 the top edge runs from 5.3 to 6.2. If 2r exceeds w or h,
        // the straight segments run backwards.
        moveTo(x + r, y); lineTo(x + w - r, y); arcToRelative(r, r, 0f, false, true, r, r)
        lineTo(x + w, y + h - r); arcToRelative(r, r, 0f, false, true, -r, r)
        lineTo(x + r, y + h); arcToRelative(r, r, 0f, false, true, -r, -r)
        lineTo(x, y + r); arcToRelative(r, r, 0f, false, true, r, -r); close()
    }
}
