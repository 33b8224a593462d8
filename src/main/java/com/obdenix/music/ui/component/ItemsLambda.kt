/*
 * One function object whose classId picks its behaviour: read a name from an artist type, trace
 * stroke subpaths onto a PathBuilder, build a content transition, pair disposable-effect setup
 * with cleanup, wrap a list in snapshot state, blur a backdrop or mask drawn content. The argument
 * arrives as Any? and each case casts it to its own type, so a caller must pair each id with the
 * matching argument type or the cast throws. Side-effect cases return Unit and the rest return
 * what they compute.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.lyrics.LyricsTranslationHelper
import com.obdenix.music.lyrics.LyricsUiEvents
import com.obdenix.music.lyrics.LyricsUiEvents.Event
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.component.backdrop.DrawBackdropNodeEffectScope

/**
 * Shared body of several single-argument lambdas; [classId] selects which one runs.
 */
internal class ItemsLambda(private val classId: Byte) : Function1<Any?, Any?> {
    override operator fun invoke(obj: Any?): Any? {
        val unit = Unit
        when (classId.toInt()) {
            // Cases 0x0 and 0x1a are identical: cast to ArtistEntity and return its name; 0x17
            // does the same for MediaMetadata.Artist.
            0x0 -> {
                obj as ArtistEntity
                return obj.name
            }

            0x1 -> {
                obj as PathBuilder
                // Two joined segments, down to (9.6,17.4) and then up to (19,6.9), left open.
                obj.moveTo(5f, 12.8f)
                obj.lineTo(9.6f, 17.4f)
                obj.lineTo(19f, 6.9f)
                return unit
            }

            0x2 -> {
                obj as PathBuilder
                // Two vertical strokes of length 11 at x=10 and x=20, the second 1.8 higher, then
                // a segment joining their tops.
                obj.moveTo(10f, 17.7f)
                obj.lineTo(10f, 6.7f)
                obj.moveTo(20f, 15.9f)
                obj.lineTo(20f, 4.9f)
                obj.moveTo(10f, 6.7f)
                obj.lineTo(20f, 4.9f)
                return unit
            }

            0x3 -> {
                obj as PathBuilder
                BulatIcons.ink
                BulatIcons.circle(obj, 9.2f, 8.2f, 3.2f)
                // The two curves run up to (9.2,14.4) and back down, mirror images about x=9.2
                // since 9.2-3.4 equals 15-9.2.
                obj.moveTo(3.4f, 19.4f)
                obj.curveTo(3.4f, 16.2f, 6f, 14.4f, 9.2f, 14.4f)
                obj.curveTo(12.4f, 14.4f, 15f, 16.2f, 15f, 19.4f)
                obj.moveTo(14.8f, 5.2f)
                // The arc ends 6 below its start at (14.8,11.2); largeArc false picks the shorter
                // way, since a chord of 6 is less than the 6.4 diameter.
                obj.arcToRelative(3.2f, 3.2f, 0f, false, true, 0f, 6f)
                obj.moveTo(17.4f, 14.8f)
                obj.curveTo(19.5f, 15.3f, 20.8f, 17f, 20.8f, 19.4f)
                return unit
            }

            0x4 -> {
                obj as PathBuilder
                // Three corners get 2-unit rounded arcs; close() joins (19,9) straight back to
                // (13,3), cutting the remaining corner diagonally.
                obj.moveTo(13f, 3f)
                obj.lineTo(7f, 3f)
                obj.arcToRelative(2f, 2f, 0f, false, false, -2f, 2f)
                obj.lineTo(5f, 19f)
                obj.arcToRelative(2f, 2f, 0f, false, false, 2f, 2f)
                obj.lineTo(17f, 21f)
                obj.arcToRelative(2f, 2f, 0f, false, false, 2f, -2f)
                obj.lineTo(19f, 9f)
                obj.close()
                obj.moveTo(13f, 3f)
                obj.lineTo(13f, 7f)
                obj.arcToRelative(2f, 2f, 0f, false, false, 2f, 2f)
                obj.lineTo(19f, 9f)
                obj.moveTo(12f, 17.4f)
                obj.lineTo(12f, 12f)
                obj.moveTo(9.6f, 14.2f)
                obj.lineTo(12f, 11.8f)
                obj.lineTo(14.4f, 14.2f)
                return unit
            }

            0x5 -> {
                obj as PathBuilder
                // A stem at x=12, a chevron whose arms each span 4.5 and meet at the stem's
                // bottom, and a separate line at y=18.
                obj.moveTo(12f, 4.5f)
                obj.lineTo(12f, 15.5f)
                obj.moveTo(7.5f, 11.0f)
                obj.lineTo(12f, 15.5f)
                obj.lineTo(16.5f, 11.0f)
                obj.moveTo(4.5f, 18.0f)
                obj.lineTo(19.5f, 18.0f)
                return unit
            }

            0x6 -> {
                obj as PathBuilder
                // Each y gives its own subpath from x=8 to x=21, so the three lines are 6 apart
                // and not joined.
                listOf(6f, 12f, 18f).forEach { y ->
                    obj.moveTo(8f, y)
                    obj.lineTo(21f, y)
                }
                return unit
            }

            0x7 -> {
                obj as PathBuilder
                // close() adds the edge back to (6.8,4.8); the apex at y=12 is level with that
                // edge's midpoint, (4.8+19.2)/2.
                obj.moveTo(6.8f, 4.8f)
                obj.lineTo(19.2f, 12f)
                obj.lineTo(6.8f, 19.2f)
                obj.close()
                return unit
            }

            0x8 -> {
                obj as PathBuilder
                obj.moveTo(6.4f, 6.6f)
                obj.lineTo(14.6f, 12f)
                obj.lineTo(6.4f, 17.4f)
                obj.close()
                obj.moveTo(18f, 6.6f)
                obj.lineTo(18f, 17.4f)
                return unit
            }

            0x9 -> {
                obj as PathBuilder
                obj.moveTo(3.6f, 9.6f)
                obj.lineTo(7f, 9.6f)
                obj.lineTo(11.2f, 6f)
                obj.lineTo(11.2f, 18f)
                obj.lineTo(7f, 14.4f)
                obj.lineTo(3.6f, 14.4f)
                obj.close()
                obj.moveTo(15.4f, 9f)
                obj.lineTo(15.4f, 15f)
                obj.moveTo(19.4f, 9f)
                obj.lineTo(19.4f, 15f)
                return unit
            }

            0xa -> {
                obj as PathBuilder
                BulatIcons.ink
                BulatIcons.circle(obj, 11f, 11f, 6.4f)
                obj.moveTo(15.9f, 15.9f)
                obj.lineTo(20.4f, 20.4f)
                return unit
            }

            0xb -> {
                obj as PathBuilder
                // Mirror of case 0x8 about x=12: each x is 24 minus the matching x there, so 6.4
                // becomes 17.6 and the bar moves from 18 to 6.
                obj.moveTo(17.6f, 6.6f)
                obj.lineTo(9.4f, 12f)
                obj.lineTo(17.6f, 17.4f)
                obj.close()
                obj.moveTo(6f, 6.6f)
                obj.lineTo(6f, 17.4f)
                return unit
            }

            0xc -> {
                obj as PathBuilder
                BulatIcons.ink
                BulatIcons.roundedRect(obj, 5f, 2.8f, 14f, 18.4f, 3f)
                // The line is centred on x=12, since (10.3+13.7)/2 = 12.
                obj.moveTo(10.3f, 6.6f)
                obj.lineTo(13.7f, 6.6f)
                return unit
            }

            0xd -> {
                obj as PathBuilder
                // Closed outline symmetric about x=12, as paired x values sum to 24 (4.25 with
                // 19.75, 9.05 with 14.95); the bottom edge rises to y=15.6 between x=9.05 and
                // x=14.95.
                obj.moveTo(12f, 4.05f)
                obj.lineTo(19.75f, 11.35f)
                obj.lineTo(19.75f, 19.65f)
                obj.lineTo(14.95f, 19.65f)
                obj.lineTo(14.95f, 15.6f)
                obj.lineTo(9.05f, 15.6f)
                obj.lineTo(9.05f, 19.65f)
                obj.lineTo(4.25f, 19.65f)
                obj.lineTo(4.25f, 11.35f)
                obj.close()
                return unit
            }

            0xe -> {
                obj as PathBuilder
                // Corners use 2.8-unit arcs; at x=10.6 the bottom edge drops to a point at
                // (6.8,19.6) before returning to y=16.4, and two inner lines follow.
                obj.moveTo(6.2f, 4.6f)
                obj.lineTo(17.8f, 4.6f)
                obj.arcToRelative(2.8f, 2.8f, 0f, false, true, 2.8f, 2.8f)
                obj.lineTo(20.6f, 13.6f)
                obj.arcToRelative(2.8f, 2.8f, 0f, false, true, -2.8f, 2.8f)
                obj.lineTo(10.6f, 16.4f)
                obj.lineTo(6.8f, 19.6f)
                obj.lineTo(6.8f, 16.4f)
                obj.lineTo(6.2f, 16.4f)
                obj.arcToRelative(2.8f, 2.8f, 0f, false, true, -2.8f, -2.8f)
                obj.lineTo(3.4f, 7.4f)
                obj.arcToRelative(2.8f, 2.8f, 0f, false, true, 2.8f, -2.8f)
                obj.close()
                obj.moveTo(7.6f, 9f)
                obj.lineTo(16.4f, 9f)
                obj.moveTo(7.6f, 12.1f)
                obj.lineTo(13.2f, 12.1f)
                return unit
            }

            0xf -> {
                obj as PathBuilder
                obj.moveTo(4.6f, 4.8f)
                obj.lineTo(4.6f, 19.2f)
                obj.moveTo(9.2f, 4.8f)
                obj.lineTo(9.2f, 19.2f)
                obj.moveTo(13.8f, 4.8f)
                obj.lineTo(13.8f, 19.2f)
                obj.moveTo(17.2f, 5.6f)
                obj.lineTo(20.6f, 18.9f)
                return unit
            }

            0x10 -> {
                obj as AnimatedContentTransitionScope<*>
                // Entering content slides and fades in while exiting content slides and fades out,
                // all with default arguments; the scope is only cast.
                return (slideInHorizontally() + fadeIn()).togetherWith(slideOutHorizontally() + fadeOut())
            }

            0x11 -> {
                obj as String
                // Returns false only for the empty string; a string of spaces still counts as
                // non-empty.
                return obj.isNotEmpty()
            }

            // Cases 0x12, 0x13, 0x16, 0x1b and 0x1c only cast and return Unit, so their one effect
            // is that the cast throws for a null or differently typed argument.
            0x12 -> {
                obj as String
                return unit
            }

            0x13 -> {
                obj as Offset
                return unit
            }

            0x14 -> {
                obj as DisposableEffectScope
                // Both counters rise by one on entering and the onDispose block lowers each by
                // one, so n active effects add n to each; getValue throws if a key is absent from
                // the map.
                LyricsUiEvents.listeners.getValue(Event.OPEN_SOURCES).incrementAndGet()
                LyricsUiEvents.listeners.getValue(Event.OPEN_TIMING).incrementAndGet()

                return obj.onDispose {
                    LyricsUiEvents.listeners.getValue(Event.OPEN_SOURCES).decrementAndGet()
                    LyricsUiEvents.listeners.getValue(Event.OPEN_TIMING).decrementAndGet()
                }
            }

            0x15 -> {
                obj as DisposableEffectScope
                // A single flag, not a count: entering sets it and disposal clears it, so it
                // reflects whichever of those ran last.
                LyricsTranslationHelper.isCompositionActive = true
                return obj.onDispose { LyricsTranslationHelper.isCompositionActive = false }
            }

            0x16 -> {
                obj as Int
                return unit
            }

            0x17 -> {
                obj as MediaMetadata.Artist
                return obj.name
            }

            0x18 -> {
                obj as List<*>
                // Copies the elements into a new snapshot state list, so later edits to it are
                // observed by Compose and leave the input untouched.
                return obj.toMutableStateList()
            }

            0x19 -> {
                obj as DrawBackdropNodeEffectScope
                with(obj) {
                    // 16 dp is converted to pixels at the scope's density and halved; at density
                    // 2.5 that is 40 px, giving a radius of 20 px.
                    val blurRadius = 16f.dp.toPx() * 0.5f
                    blur(blurRadius)
                }
                return unit
            }

            0x1a -> {
                obj as ArtistEntity
                return obj.name
            }

            0x1b -> {
                obj as Int
                return unit
            }

            0x1c -> {
                obj as IntSize
                return unit
            }

            else -> {
                // Any other id, including negative bytes, lands here. Content is drawn first so
                // DstIn has a destination: each content pixel keeps the brush's alpha at that
                // point, so it vanishes where the brush is transparent.
                obj as LayoutNodeDrawScope
                obj.drawContent()
                obj.drawRect(
                    brush = EdgeFadeBrush,
                    blendMode = BlendMode.DstIn
                )
                return unit
            }
        }
    }

}
