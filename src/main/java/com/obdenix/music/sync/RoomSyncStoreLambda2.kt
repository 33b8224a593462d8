/*
 * Packs many small callbacks into one Function1 whose classId picks the branch and whose first and
 * second hold the values each branch captured. invoke casts those two values and its single
 * argument to the types that branch expects, then does one job. It maps cursor rows to pairs,
 * clamps poster slider values into PosterState, registers lazy list items, draws stickers and
 * frosted rims, and computes sheet and island offsets. It also steps lyric glides and writes
 * songs, lyrics, likes and playlist maps to MusicDatabase. Nothing is shared between branches
 * except what the caller put into first and second.
 */
package com.obdenix.music.sync

import android.database.Cursor
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.hapticfeedback.PlatformHapticFeedback
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.compose.`NavHostKt$$ExternalSyntheticLambda12`
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertubex.`InnerTube$$ExternalSyntheticLambda2`
import com.obdenix.music.`MainActivity$$ExternalSyntheticLambda66`
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.db.entities.PlaylistSongMap
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.lyrics.LyricsTranslationHelper
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.models.toMediaMetadata
import com.obdenix.music.playback.CastConnectionHandler
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.poster.CardSlider
import com.obdenix.music.poster.FxSlider
import com.obdenix.music.poster.GlintSprites
import com.obdenix.music.poster.PosterState
import com.obdenix.music.poster.PosterStickerArt
import com.obdenix.music.poster.PosterViewModel
import com.obdenix.music.poster.ShadowSlider
import com.obdenix.music.poster.StickerKind
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.DynamicIslandUiState
import com.obdenix.music.ui.component.FrostColors
import com.obdenix.music.ui.component.`IosMotionKt$iosTap$1$1$1$1$1`
import com.obdenix.music.ui.component.LyricsFollow
import com.obdenix.music.ui.component.LyricsRowsState
import com.obdenix.music.ui.component.`TopBarScrollKt$$ExternalSyntheticLambda0`
import com.obdenix.music.ui.component.backdrop.DrawBackdropNode
import com.obdenix.music.ui.component.backdrop.backdrops.LayerBackdropNode
import com.obdenix.music.ui.component.inset
import com.obdenix.music.ui.menu.`LyricsMenuKt$$ExternalSyntheticLambda52`
import com.obdenix.music.ui.menu.`SongMenuKt$SongMenu$lambda$33$0$$inlined$items$default$3`
import com.obdenix.music.ui.menu.`SongMenuKt$SongMenu$lambda$33$0$$inlined$items$default$4`
import com.obdenix.music.ui.menu.`YouTubePlaylistMenuKt$YouTubePlaylistMenu$lambda$35$0$$inlined$items$default$4`
import com.obdenix.music.ui.player.`QueueKt$$ExternalSyntheticLambda33`
import com.obdenix.music.ui.screens.`StatsScreenKt$StatsScreen$lambda$57$0$0$$inlined$items$3`
import com.obdenix.music.ui.theme.HorizonColors
import io.ktor.websocket.`RawWebSocketCommonKt$$ExternalSyntheticLambda0`
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * Shared function object: [classId] selects the behaviour, [first] and [second] hold the captured values.
 */
class RoomSyncStoreLambda2(
    val first: Any?,
    val second: Any?,
    val classId: Byte,
) : Function1<Any?, Any?> {
    /**
     * Builds selector 23, capturing the connection as first and the state as second; the handler
     * argument is not stored.
     */
    constructor(handler: CastConnectionHandler, connection: PlayerConnection, state: MutableState<Boolean>) :
        this(connection, state, 23)

    /**
     * Every branch casts first, second and input unchecked, so a value of the wrong type for the
     * selector throws ClassCastException. Selectors 0 and 6 return a Pair, 11 returns an IntOffset
     * and 14 returns the draw result; all others return Unit.
     */
    override fun invoke(input: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // Reads column 0 as a string and column 1 as an optional long through the engine;
                // a null long leaves the time null in the returned pair.
                val engine = first as SyncEngine
                val id = second as ZoneId
                val cursor = input as Cursor
                val string = cursor.getString(0)
                val number = engine.longOrNull(cursor, 1)
                var epochMillis: Long? = null
                if (number != null) {
                    // The long is read as UTC wall-clock time and then placed in the given zone.
                    // For zone +02:00 this gives stored millis minus 7,200,000; for UTC it returns
                    // the value unchanged.
                    val longValue = number.toLong()
                    // The stored value is a UTC local date-time; reinterpret it in the given zone
                    epochMillis = LocalDateTime.ofInstant(Instant.ofEpochMilli(longValue), ZoneOffset.UTC).atZone(id).toInstant().toEpochMilli()
                }
                return Pair(string, epochMillis)
            }
            1 -> {
                val state = first as PosterState
                val slider = second as CardSlider
                val floatValue = input as Float
                // Slider input is clamped to 0..1, so 1.3 is stored as 1.0 and -0.2 as 0.0.
                val coerceIn = floatValue.coerceIn(0.0f, 1.0f)
                // The slider's ordinal picks which card field receives the value; an ordinal above
                // 6 throws.
                when (slider.ordinal) {
                    0 -> state.cardPerspective = coerceIn
                    1 -> state.cardThickness = coerceIn
                    2 -> state.cardFrost = coerceIn
                    3 -> state.cardOpacity = coerceIn
                    4 -> state.cardCorner = coerceIn
                    5 -> state.cardGloss = coerceIn
                    6 -> state.cardDof = coerceIn
                    else -> throw NoWhenBranchMatchedException()
                }
                // Moving any of these three sliders marks the material as custom, so later code
                // can tell it apart from a preset material.
                if (slider == CardSlider.KACA_BURAM || slider == CardSlider.KEKERUHAN || slider == CardSlider.PANTULAN) {
                    state.materialCustom = true
                }
                return Unit
            }
            2 -> {
                val state = first as PosterState
                val slider = second as ShadowSlider
                val floatValue = input as Float
                val coerceIn = floatValue.coerceIn(0.0f, 1.0f)
                // Same clamping as the card sliders; only three shadow fields exist, so ordinals 0
                // to 2 are valid.
                when (slider.ordinal) {
                    0 -> state.shadowStrength = coerceIn
                    1 -> state.shadowBlur = coerceIn
                    2 -> state.shadowDistance = coerceIn
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            3 -> {
                val state = first as PosterState
                val slider = second as FxSlider
                val floatValue = input as Float
                val coerceIn = floatValue.coerceIn(0.0f, 1.0f)
                when (slider.ordinal) {
                    0 -> state.fxLeak = coerceIn
                    1 -> state.fxBloom = coerceIn
                    2 -> state.fxSparkle = coerceIn
                    3 -> state.fxStreak = coerceIn
                    4 -> state.fxGrain = coerceIn
                    5 -> state.fxRim = coerceIn
                    else -> throw NoWhenBranchMatchedException()
                }
                // Any effect change clears the selected preset, because the effect values no
                // longer match it.
                state.preset = null
                return Unit
            }
            4 -> {
                val model = first as PosterViewModel
                val colors = second as HorizonColors
                val content = input as LazyListIntervalContent
                // The item count comes from the model's source list at the moment this runs, and
                // the same list backs the key, content type and item factories.
                val value = model.source
                val keyLambda = `SyncModelsKt$$ExternalSyntheticLambda0`(11)
                val size = value.size

                val keyFactory = `Latch$await$2$2`(keyLambda, value, 7)
                val contentTypeFactory = `SongMenuKt$SongMenu$lambda$33$0$$inlined$items$default$3`(value, 1)
                val itemContent = `StatsScreenKt$StatsScreen$lambda$57$0$0$$inlined$items$3`(value, model, colors, 1)
                // Registers one lazy item per source entry, with the model and colors captured for
                // each item's content.
                content.items(size, keyFactory, contentTypeFactory, ComposableLambdaImpl(true, 802480018, itemContent))
                return Unit
            }
            5 -> {
                val kind = first as StickerKind
                val sprites = second as GlintSprites
                val scope = input as DrawScope
                val size = scope.size
                // The shorter side drives all sticker sizes; on a 200 by 100 canvas min is 100, so
                // the bird is 96 wide and the disc radius is 46.
                val min = min(size.width, size.height)
                when (kind.ordinal) {
                    0 -> {
                        val cx = size.width / 2.0f
                        val cy = size.height / 2.0f
                        // Moves the origin to the centre so the bird is drawn around (0, 0).
                        scope.drawContext.transform.translate(cx, cy)
                        val birdSize = min * 0.96f
                        try {
                            PosterStickerArt.drawBird(scope, birdSize, false)
                        } finally {
                            // Undoes the translation in finally, so the shared transform is
                            // restored even if drawing throws.
                            scope.drawContext.transform.translate(-cx, -cy)
                        }
                    }
                    1 -> {
                        val cx = size.width / 2.0f
                        val cy = size.height / 2.0f
                        // Draws a dark disc at the centre before the glint is painted over it on
                        // the native canvas.
                        scope.drawCircle(Color(0xFF1B1E24), min * 0.46f, Offset(cx, cy))
                        val canvas = scope.drawContext.canvas
                        val nativeCanvas = canvas.nativeCanvas
                        val glintX = size.width / 2.0f
                        val glintY = size.height / 2.0f
                        PosterStickerArt.drawGlint(nativeCanvas, sprites, glintX, glintY, min * 0.86f, 1.0f, 0.0f, Color(0xFFFFF3E2), 0.1f, true)
                    }
                    // This kind draws nothing.
                    2 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            6 -> {
                val type = first as String
                val columnIndex = second as Int?
                val cursor = input as Cursor
                val id = cursor.getString(0)
                // Playlist ids lose a leading "VL", so "VLabc" keys as "abc"; ids of other types
                // and ids without the prefix are kept as they are.
                val key = SavedKey(type, if (type == "playlist") id.removePrefix("VL") else id)
                // Any nonzero value in column 1 counts as true.
                val flag = if (cursor.getInt(1) != 0) 1 else 0
                var columnValue: String? = null
                // With no column index the extra value stays null; otherwise that column is read
                // as a string.
                if (columnIndex != null) {
                    columnValue = cursor.getString(columnIndex)
                }
                val row = LocalSavedRow(columnValue, flag != 0)
                return Pair(key, row)
            }
            7 -> {
                val model = first as SyncViewModel
                val detail = second as String
                val step = input as SyncStep
                // Publishes a running state built from the step reported by the caller and the
                // captured detail text.
                model.mutableState.value = SyncUiState.Running(step, detail)
                return Unit
            }
            8 -> {
                val state = first as BottomSheetState
                val function = second as Function0<*>
                val scope = input as GraphicsLayerScope
                // Distance still hidden, from the current position to the upper bound. The bound
                // must be set, or the !! throws.
                val hiddenOffset = state.animatable.upperBound!!.value - state.value.value + 0.0f
                val offsetPx = scope.density * hiddenOffset
                // Negative distances clamp to 0 so the sheet is never shifted upward.
                val clampedOffset = if (offsetPx < 0.0f) 0.0f else offsetPx
                val extraOffset = (function.invoke() as Number).toFloat()
                val progress = state.progress.coerceIn(0.0f, 1.0f)
                // The extra offset fades out as progress nears 1. For example, with upper bound
                // 300, value 100 and density 2 the base is 400 px; extra 50 at progress 0.4 adds
                // 30, giving 430.
                scope.translationY = (1.0f - progress) * extraOffset + clampedOffset
                return Unit
            }
            9 -> {
                val scope = first as CoroutineScope
                val animatable = second as Animatable<*, *>
                val floatValue = input as Float
                // Starts a coroutine in the captured scope using the animatable and the new value,
                // and returns without waiting for it.
                scope.launch(block = `IosMotionKt$iosTap$1$1$1$1$1`(animatable, floatValue, null, 3) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            10 -> {
                val list = first as List<*>
                val state = second as ReorderableLazyListState
                val content = input as LazyListIntervalContent
                val keyLambda = `TopBarScrollKt$$ExternalSyntheticLambda0`(12)
                val size = list.size

                // Keys, content types and item content all come from the same captured list, and
                // the reorder state is handed to each item.
                val keyFactory = `Latch$await$2$2`(keyLambda, list, 8)
                val contentTypeFactory = `SongMenuKt$SongMenu$lambda$33$0$$inlined$items$default$3`(list, 2)
                val itemContent = `YouTubePlaylistMenuKt$YouTubePlaylistMenu$lambda$35$0$$inlined$items$default$4`(list, state, 1)
                content.items(size, keyFactory, contentTypeFactory, ComposableLambdaImpl(true, 2039820996, itemContent))
                return Unit
            }
            11 -> {
                val state = first as State<*>
                val islandState = second as DynamicIslandUiState
                // The offset shrinks as the state value rises. At 0.25 the fraction is 0.75, so a
                // compactShiftX of 40 becomes 30; at 1 both shifts are 0.
                val fraction = 1.0f - (state.value as Number).toFloat()
                val shiftX = (islandState.compactShiftX * fraction).roundToInt()
                return IntOffset(shiftX, (islandState.compactShiftY * fraction).roundToInt())
            }
            12 -> {
                val state = first as State<*>
                val database = second as MusicDatabase
                val intValue = input as Int
                // Runs the query only when both the song and its inner song entity are present;
                // otherwise nothing is written.
                val value = state.value as Song?
                if (value != null) {
                    val song = value.song
                    if (song != null) {
                        database.query(`RawWebSocketCommonKt$$ExternalSyntheticLambda0`(song, intValue, 5))
                    }
                }
                return Unit
            }
            13 -> {
                val state = first as LyricsRowsState
                val offsetState = second as ParcelableSnapshotMutableFloatState
                val scope = input as AnimationScope<*, *>
                // Clamps the animated value to the drag range. With dragMin -100 and value -120,
                // -100 is stored.
                val coerceIn = (scope.value as Number).toFloat().coerceIn(state.dragMin, state.dragMax)
                offsetState.floatValue = coerceIn
                // When clamping changed the value, the animation has passed the edge and is
                // cancelled, so it stops at the bound.
                if ((scope.value as Number).toFloat() != coerceIn) {
                    scope.cancelAnimation()
                }
                return Unit
            }
            14 -> {
                val shape = first as Shape
                val colors = second as FrostColors
                val scope = input as CacheDrawScope
                val outline = shape.createOutline(scope.size, scope.layoutDirection, scope)
                // Stroke widths scale with density; at density 3 the outer rim is 2.7 px and the
                // inner 0.6 * 3 = 1.8 px.
                val outerWidth = scope.density * 0.9f
                val innerWidth = scope.density * 0.6f
                // Each outline is inset by half its stroke width, so the stroke stays inside the
                // shape's bounds.
                val outerOutline = inset(outline, outerWidth / 2.0f)
                val outerStroke = Stroke(width = outerWidth)
                val innerStroke = Stroke(width = innerWidth)
                val rim = colors.rim
                // Diagonal white gradient from top-left to bottom-right. It reads rim indices 0 to
                // 2, so rim needs at least three entries.
                val gradient = Brush.linearGradient(
                    0.0f to Color.White.copy(alpha = rim[0]),
                    0.45f to Color.White.copy(alpha = rim[1]),
                    0.7f to Color.White.copy(alpha = rim[1]),
                    1.0f to Color.White.copy(alpha = rim[2]),
                    start = Offset.Zero,
                    end = Offset(scope.size.width, scope.size.height),
                )
                val innerOutline = inset(outline, innerWidth / 2.0f)
                // Builds the outlines, strokes and brush once per cache pass; the returned draw
                // block reuses them on every frame.
                return scope.onDrawWithContent(`NavHostKt$$ExternalSyntheticLambda12`(outline, colors, innerOutline, innerStroke, outerOutline, gradient, outerStroke, 3))
            }
            15 -> {
                val feedback = first as HapticFeedback
                val function = second as ((Boolean) -> Any?)?
                val flag = input as Boolean
                (feedback as PlatformHapticFeedback).performHapticFeedback(HapticFeedbackType(6))
                function?.invoke(flag)
                return Unit
            }
            16 -> {
                val function = first as Function0<*>
                val follow = second as LyricsFollow
                val longValue = input as Long
                // The predicate is checked every frame; when it is false all glides are dropped.
                val booleanValue = function.invoke() as Boolean
                val glides = follow.glides
                if (!booleanValue) {
                    glides.clear()
                } else {
                    val iterator = glides.iterator()
                    while (iterator.hasNext()) {
                        val glide = iterator.next()
                        // Glides that have not started yet begin at the current frame
                        if (glide.startNanos < 0) {
                            glide.startNanos = longValue
                        }
                    }
                    // Removes the glides selected by a test built from the current frame time.
                    glides.removeAll(`InnerTube$$ExternalSyntheticLambda2`(12, longValue))
                }
                // The frame time is stored on every call, whichever branch ran.
                follow.frameNanos.longValue = longValue
                return Unit
            }
            17 -> {
                val placeable = first as Placeable
                val node = second as DrawBackdropNode
                val scope = input as Placeable.PlacementScope
                with(scope) {
                    // Places the child at the origin with the node's own layer block.
                    placeable.placeWithLayer(IntOffset.Zero, layerBlock = node.layoutLayerBlock)
                }
                return Unit
            }
            18 -> {
                val node = first as LayerBackdropNode
                val scope = second as LayoutNodeDrawScope

                // Ignores the argument and draws the backdrop into the scope captured when this
                // object was built.
                node.backdrop.onDraw.invoke(scope)
                return Unit
            }
            19 -> {
                val density = first as Density
                val function = second as Function1<DrawScope, Any?>
                val scope = input as DrawScope
                // Swaps in the captured density only while the block draws.
                val previousDensity = scope.drawContext.density
                scope.drawContext.density = density
                try {
                    function.invoke(scope)
                } finally {
                    // Restored in finally so later drawing in the same scope sees its own density
                    // even if the block throws.
                    scope.drawContext.density = previousDensity
                }
                return Unit
            }
            20 -> {
                val function = first as Function0<*>
                val database = second as MusicDatabase
                // True only asks for a translation. False clears the stored one, and does nothing
                // when the lyrics provider returns null.
                if (input as Boolean) {
                    LyricsTranslationHelper._manualTrigger.tryEmit(Unit)
                } else {
                    val entity = function.invoke() as LyricsEntity?
                    if (entity != null) {
                        // Writes a copy whose three string fields are set to empty strings, then
                        // signals listeners and marks translations inactive.
                        val clearedEntity = entity.copy("", "", "")
                        database.query(`LyricsMenuKt$$ExternalSyntheticLambda52`(clearedEntity, 1))
                        LyricsTranslationHelper._clearTranslationsTrigger.tryEmit(Unit)
                        LyricsTranslationHelper._hasActiveTranslations.value = false
                    }
                }
                return Unit
            }
            21 -> {
                val entity = first as SongEntity
                val state = second as MutableState<Boolean?>
                val database = input as MusicDatabase
                // Rewrites the song with these fixed values and the current state value in one
                // field, then upserts it so the row is inserted or replaced.
                val updatedEntity = entity.copy(null, 0, null, null, null, null, null, false, null, null, null, null, null, 0, state.value, false, false, null)
                database.upsert(updatedEntity)
                return Unit
            }
            22 -> {
                val function = first as Function0<*>
                (second as ParcelableSnapshotMutableIntState).intValue = input as Int
                function.invoke()
                return Unit
            }
            23 -> {
                val connection = first as PlayerConnection
                val state = second as MutableState<Boolean>
                val volume = input as Float
                // While the state is true the slider change is ignored and the player volume stays
                // as it is.
                if (!state.value) {
                    connection.service.playerVolume.value = volume
                }
                return Unit
            }
            24 -> {
                val metadata = first as MediaMetadata
                val state = second as MutableState<Song?>
                val database = input as MusicDatabase
                // Inserts only when no song row is known yet, so an existing entry is not
                // replaced.
                if (state.value == null) {
                    database.insert(metadata, `MainActivity$$ExternalSyntheticLambda66`(20))
                }
                return Unit
            }
            25 -> {
                val item = first as SongItem
                val state = second as MutableState<Song?>
                val database = input as MusicDatabase
                // Needs a song already loaded; a null state value throws here.
                val value = state.value as Song
                database.update(value, item.toMediaMetadata())
                return Unit
            }
            26 -> {
                val iterable = first as List<*>
                val state = second as MutableState<Boolean>
                val database = input as MusicDatabase
                if (state.value) {
                    // Every item is turned into a song entity, liked through toggleLike(true) and
                    // written.
                    for (metadata in iterable as Iterable<MediaMetadata>) {
                        database.update(metadata.toSongEntity().toggleLike(true))
                    }
                } else {
                    val list = ArrayList<MediaMetadata>()
                    for (element in iterable) {
                        list.add(element as MediaMetadata)
                    }
                    val size = list.size
                    var index = 0
                    while (index < size) {
                        val metadata = list[index]
                        index++
                        database.update(metadata.toSongEntity().toggleLike(true))
                    }
                }
                return Unit
            }
            27 -> {
                val iterable = first as List<*>
                val ref = second as Ref.IntRef
                val database = input as MusicDatabase
                // Each map is moved to position Int.MAX_VALUE and then deleted.
                for (map in iterable as Iterable<PlaylistSongMap>) {
                    val playlistId = map.playlistId
                    // Positions are adjusted by the number of maps already handled, so positions 3
                    // then 5 pass 3 then 4. The counter lives in the shared Ref, so it carries
                    // across calls.
                    database.move(map.position - ref.element, Int.MAX_VALUE, playlistId)
                    val movedMap = map.copy(position = Int.MAX_VALUE)
                    database.delete(movedMap)
                    ref.element++
                }
                return Unit
            }
            28 -> {
                val song = first as Song
                val state = second as MutableState<*>
                val content = input as LazyListIntervalContent
                // Adds a header item built from the captured state before the song rows.
                val headerContent = `QueueKt$$ExternalSyntheticLambda33`(state, 16)
                content.item(null, null, ComposableLambdaImpl(true, 811390799, headerContent))
                // Wraps the single song in a one-element list so the same item factories used for
                // lists can render it.
                val list = listOf(song)
                val size = list.size
                val contentTypeFactory = `SongMenuKt$SongMenu$lambda$33$0$$inlined$items$default$3`(list, 0)
                val itemContent = `SongMenuKt$SongMenu$lambda$33$0$$inlined$items$default$4`(0, list)
                content.items(size, null, contentTypeFactory, ComposableLambdaImpl(true, 802480018, itemContent))
                return Unit
            }
            else -> {
                // Fallback for every selector not matched above: updates the song's row from the
                // item's metadata.
                val song = first as Song
                val item = second as SongItem
                (input as MusicDatabase).update(song, item.toMediaMetadata())
                return Unit
            }
        }
    }
}
