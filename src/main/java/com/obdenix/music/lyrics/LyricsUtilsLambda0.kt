/*
 * Holds one function object that runs one of several unrelated bodies, chosen by a byte kind fixed
 * at construction, over two captured values and a boolean. invoke() reads the kind and casts the
 * captured values and its argument to the types that body expects. Bodies cover lyric timestamp
 * parsing, accessibility semantics, focus and layout placement, song database writes, and drawing
 * for a swipe-to-reveal queue row. A mismatched kind, captured value or argument type surfaces
 * only as a ClassCastException when invoke() runs, so each constructor call must match the body it
 * selects.
 */
package com.obdenix.music.lyrics

import android.graphics.Canvas

import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`
import androidx.compose.foundation.pager.`PagerKt$$ExternalSyntheticLambda2`
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.`CheckboxKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.SnackbarHostState.SnackbarDataImpl
import androidx.compose.material3.`SnackbarKt$$ExternalSyntheticLambda3`
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.`DialogHostKt$$ExternalSyntheticLambda4`
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.Converters
import com.obdenix.music.db.DatabaseDao
import com.obdenix.music.db.DatabaseDao_Impl
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.models.toMediaMetadata
import com.obdenix.music.ui.player.QueueSwipeState
import com.obdenix.music.ui.player.RevealSpec
import com.obdenix.music.utils.StreakTier
import com.obdenix.music.utils.SyncOperation.LikeSong
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.utils.draw

import io.ktor.openapi.KotlinxSerializerJsonSchemaInference

import java.time.LocalDateTime

import kotlin.Unit
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.reflect.KClass
import kotlin.text.MatchResult

import kotlinx.coroutines.CoroutineScope

// Shared function object: classId selects which body invoke() runs.
class LyricsUtilsLambda0 : Function1<Any?, Any?> {
    /**
     * Selects the body in invoke(); the int-typed constructors pass it in, while the two fixed
     * constructors set 7 or 3.
     */
    val classId: Byte
    /**
     * First captured value; its type depends on classId, for example an ObjectRef for kind 0 or a
     * LocalDateTime for kind 7.
     */
    val arg0: Any?
    val arg2: Any?
    val flag: Boolean

    /**
     * Builds the kind 7 download-status update: arg0 is the download date, arg2 the song id and
     * flag the downloaded value.
     */
    constructor(flag: Boolean, time: DatabaseDao_Impl, dateTime: LocalDateTime, s: String) {
        classId = 7
        this.flag = flag
        arg0 = dateTime
        arg2 = s
    }

    /**
     * Casts input to the receiver the selected body needs and returns Unit, except kind 0 (a
     * LyricsEntry), kind 6 (the effect's dispose result) and the fallback branch (the delegate's
     * result).
     */
    override fun invoke(input: Any?): Any? {
        val kind = classId
        val one = 1.0F
        val zero = 0.0F
        // Stays null; kind 9 uses it as the cleared inLibrary value.
        var time: LocalDateTime? = null
        // Serves as the loop index in kind 8.
        var i = 0
        val unit = Unit
        val flagValue = if (flag) 1 else 0
        val second = arg2
        val first = arg0
        when (kind.toInt()) {
            // Turns a regex match of a lyric timestamp into a LyricsEntry, taking minutes, seconds
            // and fraction from groups 1 to 3 and the line text from the ObjectRef.
            0 -> {
                val ref = first as ObjectRef<*>
                val s = second as String
                val result = input as MatchResult
                val minutes = (result.groupValues[1] as String).toLong()
                val seconds = (result.groupValues[2] as String).toLong()
                val fraction = result.groupValues[3] as String
                val fractionValue = fraction.toLong()
                // A two-digit fraction is hundredths, so it is scaled to milliseconds; any other
                // length is used as is. Example: 01:02.50 gives 2000 + 60000 + 500 = 62500 ms,
                // while 01:02.123 gives 62123 ms.
                val millis = if (fraction.length == 2) fractionValue * 10L else fractionValue
                return LyricsEntry(seconds * 1000L + minutes * 60000L + millis, ref.element as String, null, s, flag, 24)
            }
            // Installs paging accessibility actions for a pager; flag picks vertical
            // (PageUp/PageDown) or horizontal (PageLeft/PageRight), and each action gets the same
            // state and scope plus a selector byte 0 to 3.
            1 -> {
                val state = first as PagerState
                val scope = second as CoroutineScope
                val receiver = input as SemanticsPropertyReceiver
                if (flagValue != 0) {
                    val lambda1 = `PagerKt$$ExternalSyntheticLambda2`(state, scope, 0.toByte())
                    receiver.set(SemanticsActions.PageUp, AccessibilityAction(null, lambda1))
                    val lambda2 = `PagerKt$$ExternalSyntheticLambda2`(state, scope, 1.toByte())
                    receiver.set(SemanticsActions.PageDown, AccessibilityAction(null, lambda2))
                } else {
                    val lambda1 = `PagerKt$$ExternalSyntheticLambda2`(state, scope, 2.toByte())
                    receiver.set(SemanticsActions.PageLeft, AccessibilityAction(null, lambda1))
                    val lambda2 = `PagerKt$$ExternalSyntheticLambda2`(state, scope, 3.toByte())
                    receiver.set(SemanticsActions.PageRight, AccessibilityAction(null, lambda2))
                }
                return unit
            }
            // Places the child at the origin with a z-index read from the state, raised by 5 when
            // flag is set.
            2 -> {
                val state = first as State<*>
                val placeable = second as Placeable
                with(input as PlacementScope) {
                    placeable.place(
                        0, 0,
                        (state.value as Number).toFloat() + (if (flagValue != 0) 5.0F else zero)
                    )
                }
                return unit
            }
            // Sets snackbar semantics: a polite live region only when flag is set, a Dismiss
            // action bound to the snackbar data, and the pane title from arg2.
            3 -> {
                val s = second as String
                val impl = first as SnackbarDataImpl
                val receiver = input as SemanticsPropertyReceiver
                if (flagValue != 0) {
                    receiver.liveRegion = LiveRegionMode.Polite
                }
                val lambda1 = `SnackbarKt$$ExternalSyntheticLambda3`(impl, 1.toByte())
                receiver.set(SemanticsActions.Dismiss, AccessibilityAction(null, lambda1))
                receiver.paneTitle = s
                return unit
            }
            // Sets whether the time picker dial can take focus: it needs the flag, a focusable
            // dial and a non-touch input mode.
            4 -> {
                val state = first as AnalogTimePickerState
                val manager = second as InputModeManager
                (input as FocusProperties).canFocus = flagValue != 0 &&
                        state.isDialFocusable &&
                        manager.inputMode != InputMode.Touch ||
                        i != 0
                return unit
            }
            // Adds a click action built from the callback and flag, and mirrors the boolean state
            // into the selected property.
            5 -> {
                val function = first as Function1<Any?, Any?>
                val state = second as State<*>
                val receiver = input as SemanticsPropertyReceiver
                val lambda1 = `CheckboxKt$$ExternalSyntheticLambda2`(2.toByte(), function, flagValue != 0)
                receiver.set(SemanticsActions.OnClick, AccessibilityAction(null, lambda1))
                receiver.selected = state.value as Boolean
                return unit
            }
            // Registers a lifecycle observer on the back stack entry when the effect starts; the
            // returned object is the effect's dispose result, built from the same entry and
            // observer.
            6 -> {
                val entry = first as NavBackStackEntry
                val list = second as List<*>
                val scope = input as DisposableEffectScope
                val lambda1 = `DialogHostKt$$ExternalSyntheticLambda4`(flagValue != 0, list, entry)
                entry.impl.lifecycle.addObserver(lambda1)
                return `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(entry, lambda1, 11.toByte())
            }
            // Writes download status for one song: flag becomes 1 or 0 for isDownloaded, and the
            // date becomes a timestamp or NULL when the converter yields null.
            7 -> {
                val dateTime = first as LocalDateTime
                val s = second as String
                val connection = input as SQLiteConnection
                val statement: SQLiteStatement = connection.prepare("UPDATE song SET isDownloaded = ?, dateDownload = ? WHERE id = ?")
                val downloaded = flagValue.toLong()
                // The finally block closes the statement even when a bind or step throws.
                try {
                    statement.bindLong(1, downloaded)
                    val timestamp = Converters.dateToTimestamp(dateTime)
                    if (timestamp == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindLong(2, timestamp)
                    }
                    statement.bindText(3, s)
                    statement.step()
                } finally {
                    statement.close()
                }
                return unit
            }
            // Marks each song in the list as liked, saves it and queues a LikeSong sync operation.
            // Without flag, songs already liked are skipped; with flag, every song is toggled and
            // queued again.
            8 -> {
                val list = first as ArrayList<*>
                val utils = second as SyncUtils
                val database = input as MusicDatabase
                val size = list.size
                while (i < size) {
                    val item = list[i]
                    i++
                    val song = item as Song
                    if (flagValue == 0 && !song.song.liked || flagValue != 0) {
                        val entity = song.song.toggleLike(true)
                        database.update(entity)
                        utils.enqueue(LikeSong(entity))
                    }
                }
                return unit
            }
            // Adds a song to the library or removes it. An existing song gets inLibrary set to now
            // when flag is set, or null otherwise. A missing song is inserted from the remote
            // item, always with inLibrary set to now.
            9 -> {
                val song = first as Song?
                val item = second as SongItem
                val database = input as MusicDatabase
                val dao: DatabaseDao = database
                if (song != null) {
                    dao.update(
                        song.song.copy(inLibrary = if (flagValue != 0) LocalDateTime.now() else time)
                    )
                } else {
                    dao.insert(
                        item.toMediaMetadata().toSongEntity().copy(inLibrary = LocalDateTime.now())
                    )
                }
                return unit
            }
            // Draws the coloured strip revealed behind a swiped queue row, then draws the row's
            // content clipped to that strip. flag means the row is swiped toward positive offset,
            // so the strip runs from the left edge inset to just before the row.
            10 -> {
                val state = first as QueueSwipeState
                val colorState = second as State<*>
                val scope = input as ContentDrawScope
                val floatValue = state.offset
                val edgeInset = with(scope) { 12.0F.dp.toPx() }
                val gap = with(scope) { 8.0F.dp.toPx() }
                val left: Float
                if (flagValue != 0) {
                    left = edgeInset
                } else {
                    // With a negative offset the strip starts one gap after the row's trailing
                    // edge. Example at density 1: width 400, offset -100 gives left 308 and right
                    // 388.
                    left = scope.size.width + floatValue + gap
                }
                val right: Float
                if (flagValue != 0) {
                    right = floatValue - gap
                } else {
                    right = scope.size.width - edgeInset
                }
                val width = right - left
                // Nothing is drawn until the strip has positive width, so a row at rest or barely
                // moved shows no strip.
                if (width > 0.0F) {
                    val verticalInset = with(scope) { 4.0F.dp.toPx() }
                    // Fades the strip in over its first 40 dp of width; in the example above, 80
                    // px gives alpha 1.
                    val alpha = (width / with(scope) { 40.0F.dp.toPx() }).coerceIn(0.0F, 1.0F)
                    val color = colorState.value as Color
                    val topLeft = Offset(left, verticalInset)
                    val height = scope.size.height - verticalInset * 2.0F
                    val rectSize = Size(width, height)
                    val cornerRadius = with(scope) { 12.0F.dp.toPx() }
                    scope.drawRoundRect(
                        color = color,
                        topLeft = topLeft,
                        size = rectSize,
                        cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                        alpha = alpha
                    )
                    val bottom = scope.size.height
                    scope.clipRect(left, 0.0F, right, bottom) {
                        scope.drawContent()
                    }
                }
                return unit
            }
            11 -> {
                val spec = first as RevealSpec
                val state = second as QueueSwipeState
                val scope = input as GraphicsLayerScope
                // Fades and scales the reveal icon with swipe distance, and a muted spec reaches
                // full effect at a shorter distance (22% instead of 40% of the width).
                val threshold = if (spec.muted) 0.22F else 0.4F
                val floatValue = state.offset
                val widthPx = state.widthPx
                // A zero or negative width yields zero progress instead of dividing by it; raw
                // progress below 0.25 shows nothing, and progress reaches 1 at raw 0.85.
                val progress = (((if (widthPx <= 0.0F) 0.0F
                else (Math.abs(floatValue) / (widthPx * threshold)).coerceIn(0.0F, 1.0F)) - 0.25F) / 0.6F)
                    .coerceIn(0.0F, 1.0F)
                // Smoothstep easing 3p² − 2p³. Example: width 1000, threshold 0.4, offset 220
                // gives raw 0.55, p 0.5, eased 0.5 and scale 0.94.
                val eased = (3.0F - progress * 2.0F) * (progress * progress)
                scope.alpha = eased
                val scale = eased * 0.12F + 0.88F
                scope.scaleX = scale
                scope.scaleY = scale
                // Scales from the left edge when flag is set, otherwise from the right, always
                // centred vertically.
                scope.transformOrigin = TransformOrigin(if (flagValue != 0) 0.0F else one, 0.5F)
                return unit
            }
            // Hands the native canvas, the draw size, the tier, the flag and the state's float
            // value to the shared draw routine.
            12 -> {
                val tier = first as StreakTier
                val state = second as State<*>
                val scope = input as DrawScope
                val nativeCanvas: Canvas = scope.drawContext.canvas.nativeCanvas
                val width = scope.size.width
                val height = scope.size.height
                val floatValue = (state.value as Number).toFloat()
                draw(nativeCanvas, width, height, tier, flag, floatValue)
                return unit
            }
            // Without flag, sets the boolean state to true; with flag, calls the callback with
            // false instead.
            13 -> {
                val function = first as Function1<Any?, Any?>
                val state = second as MutableState<Boolean>
                if (flagValue == 0) {
                    state.value = true
                } else {
                    function.invoke(false)
                }
                return unit
            }
            else -> return KotlinxSerializerJsonSchemaInference.`$r8$lambda$KlYcMjLvquKt3IcGuXnUhe6PS9c`(
                first as KotlinxSerializerJsonSchemaInference,
                flagValue != 0, second as Set<*>, input as KClass<*>
            )
        }
    }

    /**
     * General constructor with flag in second place. It stores the same fields as the two
     * constructors below, which differ only in parameter order.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, kind: Byte) {
        classId = kind
        arg0 = first
        this.flag = flag
        arg2 = second
    }

    constructor(first: Any?, second: Any?, flag: Boolean, kind: Byte) {
        classId = kind
        arg0 = first
        arg2 = second
        this.flag = flag
    }

    constructor(flag: Boolean, first: Any?, second: Any?, kind: Byte) {
        classId = kind
        this.flag = flag
        arg0 = first
        arg2 = second
    }

    /**
     * Builds the kind 3 snackbar semantics body: arg0 is the snackbar data, arg2 the pane title.
     */
    constructor(flag: Boolean, s: String, impl: SnackbarDataImpl) {
        classId = 3
        this.flag = flag
        arg2 = s
        arg0 = impl
    }
}
