/*
 * A single function object whose invoke picks one of many unrelated small actions by classId: it
 * sets up a JsonBuilder with the same three settings as SyncJson, unwraps a throwable's cause,
 * reads names or ids, rotates or mirrors a poster photo, builds SyncSaved rows from cursor rows,
 * or draws icon paths into an ImageVector.Builder or PathBuilder. classId is the only state, so
 * one instance always does the same thing. Each branch casts o to the type it expects, so a caller
 * passing another type gets a ClassCastException.
 */
package com.obdenix.music.sync

import android.database.Cursor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.media3.common.MediaItem
import androidx.navigation.NavOptionsBuilder
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.playback.queues.Queue
import com.obdenix.music.poster.PosterPhoto
import com.obdenix.music.poster.PosterSong
import com.obdenix.music.ui.component.BulatIcons
import com.obdenix.music.ui.component.ItemsKtExternalSyntheticLambda54
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Objects
import kotlinx.serialization.json.JsonBuilder
import com.obdenix.music.poster.ImageFile

/** Single-argument function whose behaviour is selected by [classId]. */
class SyncModelsKtExternalSyntheticLambda0(val classId: Byte) : Function1<Any?, Any?> {

    constructor(engine: SyncEngine, classId: Byte) : this(classId)

    override fun invoke(o: Any?): Any? {
        // Any classId not listed below, negative ones included, falls through to the else branch.
        when (classId.toInt()) {
            0 -> {
                val builder = o as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.explicitNulls = false
                builder.encodeDefaults = true
                return Unit
            }
            // Returns the cause unless it is the throwable itself; a throwable with no cause
            // yields null.
            1, 3, 4, 5 -> {
                val throwable = o as Throwable
                val cause = throwable.cause
                return if (cause !== throwable) cause else null
            }
            2 -> return (o as ArtistEntity).name
            6 -> return Queue.Status.restoreLambda41(o as MediaItem)
            7 -> return Queue.Status.restoreLambda42(o as MediaItem)
            8 -> {
                o as Long
                return Unit
            }
            9 -> return (o as ArtistEntity).name
            10 -> {
                (o as NavOptionsBuilder).launchSingleTop = true
                return Unit
            }
            11 -> return (o as PosterSong).id
            12 -> {
                // Rotate the photo a quarter turn clockwise.
                val photo = o as PosterPhoto
                val image = photo.image
                val width = image.width
                val height = image.height
                // The alpha array is read with the same index as the pixels, so it must hold at
                // least width * height entries.
                val size = width * height
                val pixels = IntArray(size)
                val alpha = ByteArray(size)
                val source = image.pixels
                for (y in 0 until height) {
                    val column = height - 1 - y
                    for (x in 0 until width) {
                        // Source pixel (x, y) goes to row x, column height-1-y of an image that is
                        // height wide. Example: width 3, height 2, pixel (0,0) lands at index
                        // 0*2+1 = 1, the top-right of the new 2-wide image.
                        val target = x * height + column
                        val from = y * width + x
                        pixels[target] = source[from]
                        alpha[target] = photo.alpha[from]
                    }
                }
                // Width and height are passed swapped, because the rotated image is height wide
                // and width tall.
                return PosterPhoto(ImageFile(pixels, height, width), alpha)
            }
            13 -> {
                // Mirror the photo horizontally.
                val photo = o as PosterPhoto
                val image = photo.image
                val width = image.width
                val height = image.height
                val size = width * height
                val pixels = IntArray(size)
                val alpha = ByteArray(size)
                val source = image.pixels
                for (y in 0 until height) {
                    val row = y * width
                    for (x in 0 until width) {
                        // Only the column flips within the same row. Example: width 4, x = 0 goes
                        // to index row + 3.
                        val target = width - 1 - x + row
                        val from = row + x
                        pixels[target] = source[from]
                        alpha[target] = photo.alpha[from]
                    }
                }
                return PosterPhoto(ImageFile(pixels, width, height), alpha)
            }
            14 -> return LocalDateTime.now(o as ZoneId)
            // Throws if the second element is neither null nor a CharSequence.
            15 -> return (o as Pair<*, *>).second as CharSequence?
            16 -> {
                val cursor = o as Cursor
                // Columns 0 and 1 must be non-null or requireNonNull throws; column 2 may be null.
                // Branch 17 is the same except for the kind string.
                return SyncSaved(
                    "artist", Objects.requireNonNull(cursor.getString(0)),
                    Objects.requireNonNull(cursor.getString(1)), null, SyncEngine.stringOrNull(cursor, 2),
                )
            }
            17 -> {
                val cursor = o as Cursor
                return SyncSaved(
                    "playlist", Objects.requireNonNull(cursor.getString(0)),
                    Objects.requireNonNull(cursor.getString(1)), null, SyncEngine.stringOrNull(cursor, 2),
                )
            }
            18 -> return o as Int
            19 -> {
                val builder = o as ImageVector.Builder
                // Each dot is a circle of radius 1.25 drawn as two half arcs from x 4.35 to 1.85
                // and back, so it is centred at x 3.1, once for y 6, 12 and 18.
                BulatIcons.line(builder, 2.0f, block = ItemsKtExternalSyntheticLambda54(6.toByte()))
                val dots = ArrayList<PathNode>(32)
                for (y in listOf(6.0f, 12.0f, 18.0f)) {
                    dots.add(PathNode.MoveTo(4.35f, y))
                    dots.add(PathNode.RelativeArcTo(1.25f, 1.25f, 0.0f, true, true, -2.5f, 0.0f))
                    dots.add(PathNode.RelativeArcTo(1.25f, 1.25f, 0.0f, true, true, 2.5f, 0.0f))
                    dots.add(PathNode.Close)
                }
                // The dots are added as a filled path, separate from the line drawn above.
                builder.addPath(dots, fill = BulatIcons.ink)
                return Unit
            }
            20 -> {
                val builder = o as ImageVector.Builder
                val heads = ArrayList<PathNode>(32)
                // Two filled ellipses with radii 2.9 by 2.5: one spans x 4.2 to 10.0 at y 17.7,
                // the other x 14.2 to 20.0 at y 15.9.
                heads.add(PathNode.MoveTo(4.2f, 17.7f))
                heads.add(PathNode.RelativeArcTo(2.9f, 2.5f, 0.0f, true, true, 5.8f, 0.0f))
                heads.add(PathNode.RelativeArcTo(2.9f, 2.5f, 0.0f, true, true, -5.8f, 0.0f))
                heads.add(PathNode.Close)
                heads.add(PathNode.MoveTo(14.2f, 15.9f))
                heads.add(PathNode.RelativeArcTo(2.9f, 2.5f, 0.0f, true, true, 5.8f, 0.0f))
                heads.add(PathNode.RelativeArcTo(2.9f, 2.5f, 0.0f, true, true, -5.8f, 0.0f))
                heads.add(PathNode.Close)
                builder.addPath(heads, fill = BulatIcons.ink)
                BulatIcons.line(builder, block = ItemsKtExternalSyntheticLambda54(2.toByte()))
                return Unit
            }
            21 -> {
                val builder = o as PathBuilder
                // A closed triangle with corners (6.8, 4.8), (19.2, 12) and (6.8, 19.2).
                builder.moveTo(6.8f, 4.8f)
                builder.lineTo(19.2f, 12.0f)
                builder.lineTo(6.8f, 19.2f)
                builder.close()
                return Unit
            }
            22 -> {
                val builder = o as PathBuilder
                // The two calls differ only in the first argument, 5.8 against 13.6, giving two
                // equal shapes side by side.
                BulatIcons.roundedRect(builder, 5.8f, 4.6f, 4.6f, 14.8f, 1.4f)
                BulatIcons.roundedRect(builder, 13.6f, 4.6f, 4.6f, 14.8f, 1.4f)
                return Unit
            }
            23 -> {
                val builder = o as PathBuilder
                // Each of the three rows gets a short segment from x 4.5 to 5.5 and a long one
                // from 9.5 to 19.5; nothing is closed, so these are open strokes.
                for (y in listOf(6.5f, 12.0f, 17.5f)) {
                    builder.moveTo(4.5f, y)
                    builder.lineTo(5.5f, y)
                    builder.moveTo(9.5f, y)
                    builder.lineTo(19.5f, y)
                }
                return Unit
            }
            24 -> {
                val builder = o as PathBuilder
                // Each pass draws a 6 by 6 square with corners rounded at radius 2, starting at
                // (x, y). Example: origin (4.5, 4.5) spans 4.5 to 10.5 on both axes, and the
                // origin 13.5 places the next square 3 units further on.
                for ((x, y) in listOf(4.5f to 4.5f, 13.5f to 4.5f, 4.5f to 13.5f, 13.5f to 13.5f)) {
                    val left = x + 2.0f
                    builder.moveTo(left, y)
                    builder.lineTo(x + 4.0f, y)
                    builder.arcToRelative(2.0f, 2.0f, 0.0f, false, true, 2.0f, 2.0f)
                    builder.lineTo(x + 6.0f, y + 4.0f)
                    builder.arcToRelative(2.0f, 2.0f, 0.0f, false, true, -2.0f, 2.0f)
                    builder.lineTo(left, y + 6.0f)
                    builder.arcToRelative(2.0f, 2.0f, 0.0f, false, true, -2.0f, -2.0f)
                    builder.lineTo(x, y + 2.0f)
                    builder.arcToRelative(2.0f, 2.0f, 0.0f, false, true, 2.0f, -2.0f)
                    builder.close()
                }
                return Unit
            }
            25 -> {
                val builder = o as PathBuilder
                BulatIcons.circle(builder, 12.0f, 12.0f, 8.6f)
                // The four corners are point-symmetric about (12, 12): (15.4, 8.6) faces (8.6,
                // 15.4), and (13.6, 13.6) faces (10.4, 10.4).
                builder.moveTo(15.4f, 8.6f)
                builder.lineTo(13.6f, 13.6f)
                builder.lineTo(8.6f, 15.4f)
                builder.lineTo(10.4f, 10.4f)
                builder.close()
                return Unit
            }
            26 -> {
                val builder = o as PathBuilder
                // An open two-segment stroke with its point at (15.3, 12); no close, so it stays a
                // chevron.
                builder.moveTo(9.5f, 6.2f)
                builder.lineTo(15.3f, 12.0f)
                builder.lineTo(9.5f, 17.8f)
                return Unit
            }
            27 -> {
                val builder = o as PathBuilder
                BulatIcons.roundedRect(builder, 4.0f, 4.0f, 16.0f, 16.0f, 3.0f)
                // A horizontal line at y 15 spanning the full 4 to 20 width.
                builder.moveTo(4.0f, 15.0f)
                builder.lineTo(20.0f, 15.0f)
                return Unit
            }
            28 -> {
                val builder = o as PathBuilder
                builder.moveTo(12.0f, 20.0f)
                // Mirror-symmetric about x 12: curves from the bottom point (12, 20) up to (3.2,
                // 8.9) and (20.8, 8.9), joined by two radius-4.5 arcs through (12, 7.4).
                builder.curveTo(12.0f, 20.0f, 3.2f, 14.6f, 3.2f, 8.9f)
                builder.arcToRelative(4.5f, 4.5f, 0.0f, false, true, 8.8f, -1.5f)
                builder.arcToRelative(4.5f, 4.5f, 0.0f, false, true, 8.8f, 1.5f)
                builder.curveTo(20.8f, 14.6f, 12.0f, 20.0f, 12.0f, 20.0f)
                builder.close()
                return Unit
            }
            else -> {
                val builder = o as PathBuilder
                // Two strokes crossing at (12, 12), each 14 units long.
                builder.moveTo(12.0f, 5.0f)
                builder.lineTo(12.0f, 19.0f)
                builder.moveTo(5.0f, 12.0f)
                builder.lineTo(19.0f, 12.0f)
                return Unit
            }
        }
    }
}
