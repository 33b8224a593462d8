/*
 * Runs one of several callbacks chosen by a byte tag. The callbacks are an SQLite query that ranks
 * songs by listening time inside a time window, Compose placement for a row and for a horizontally
 * scrolling text field, a prefetch notice, a derived-state read observer, and handlers for a paged
 * selector and a checkbox list. Each instance captures up to three objects and one int when it is
 * built. invoke casts its single argument and those captures to the types its branch expects. The
 * int has a different role in each branch: a row limit, a cross-axis size, an item count, or a
 * list index.
 */
package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.collection.MutableObjectIntMap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.lazy.layout.CacheWindowScope
import androidx.compose.foundation.lazy.layout.MultiLaneCacheWindow
import androidx.compose.foundation.text.HorizontalScrollLayoutModifier
import androidx.compose.foundation.text.getCursorRectInScroller
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.IntRef
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.fastRoundToInt
import androidx.sqlite.SQLiteConnection

import com.obdenix.music.MainActivityLambda51
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.SongWithStats
import com.obdenix.music.ui.component.backdrop.catalog.utils.DampedDragAnimation
import com.obdenix.music.utils.CrashHandlerLambda0

import java.time.LocalDateTime
import java.util.ArrayList

import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several single-argument lambdas merged into one class; [kind] selects which one runs.
class DatabaseDaoImplLambda145 private constructor(
    private val kind: Byte,
    private val intArg: Int,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
) : Function1<Any?, Any?> {

    /**
     * Builds the branch-5 handler, with the item count in intArg.
     */
    constructor(
        intArg: Int,
        scope: CoroutineScope,
        state: ParcelableSnapshotMutableIntState,
        animatable: Animatable<*, *>,
    ) : this(5.toByte(), intArg, scope, state, animatable)

    /**
     * Takes the same values as the next constructor in a different order; the caller picks the
     * branch through kind.
     */
    constructor(arg1: Any?, intArg: Int, arg2: Any?, arg3: Any?, kind: Byte) :
        this(kind, intArg, arg1, arg2, arg3)

    constructor(arg1: Any?, arg2: Any?, arg3: Any?, intArg: Int, kind: Byte) :
        this(kind, intArg, arg1, arg2, arg3)

    /**
     * Builds the branch-1 row placement, with the row's cross-axis size in intArg.
     */
    constructor(
        placeables: Array<Placeable>,
        policy: RowMeasurePolicy,
        intArg: Int,
        positions: IntArray,
    ) : this(1.toByte(), intArg, placeables, policy, positions)

    /**
     * Each cast inside a branch throws ClassCastException if the input or a capture has a
     * different type than that branch expects.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0.toByte() -> {
            val impl = arg1 as DatabaseDao_Impl
            val timeFrameStart = arg2 as LocalDateTime
            val timeFrameEnd = arg3 as LocalDateTime
            val connection = input as SQLiteConnection
            // The subquery chooses the top intArg song ids by total playTime inside (start, end].
            // The outer query then adds title, play count and summed play time for the same
            // window. GROUP BY s.id folds several artist-map rows into one row per song, so
            // artistName comes from only one of them.
            val sql = """
        SELECT s.id, s.title, s.thumbnailUrl, s.isVideo,
               (SELECT name FROM artist WHERE id = sam.artistId) as artistName,
               (SELECT COUNT(1)
                FROM event
                WHERE songId = s.id
                  AND timestamp > ? AND timestamp <= ?) AS songCountListened,
               (SELECT SUM(event.playTime)
                FROM event
                WHERE songId = s.id
                  AND timestamp > ? AND timestamp <= ?) AS timeListened
        FROM song s
        LEFT JOIN song_artist_map sam ON s.id = sam.songId
        JOIN (SELECT songId
              FROM event
              WHERE timestamp > ?
                AND timestamp <= ?
              GROUP BY songId
              ORDER BY SUM(playTime) DESC
              LIMIT ? OFFSET ?) AS top_songs ON s.id = top_songs.songId
        GROUP BY s.id
        ORDER BY timeListened DESC
        """
            val _stmt = connection.prepare(sql)
            try {
                // The six timestamp placeholders repeat the pattern start, end three times,
                // matching the order of the ? marks in the SQL. A null conversion binds NULL, and
                // in SQL a comparison with NULL filters every row out.
                var _argIndex = 1
                val _tmp = Converters.dateToTimestamp(timeFrameStart)
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, _tmp)
                }
                _argIndex = 2
                val _tmp_1 = Converters.dateToTimestamp(timeFrameEnd)
                if (_tmp_1 == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, _tmp_1)
                }
                _argIndex = 3
                val _tmp_2 = Converters.dateToTimestamp(timeFrameStart)
                if (_tmp_2 == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, _tmp_2)
                }
                _argIndex = 4
                val _tmp_3 = Converters.dateToTimestamp(timeFrameEnd)
                if (_tmp_3 == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, _tmp_3)
                }
                _argIndex = 5
                val _tmp_4 = Converters.dateToTimestamp(timeFrameStart)
                if (_tmp_4 == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, _tmp_4)
                }
                _argIndex = 6
                val _tmp_5 = Converters.dateToTimestamp(timeFrameEnd)
                if (_tmp_5 == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, _tmp_5)
                }
                _argIndex = 7
                // The LIMIT is intArg and the OFFSET is always 0, so this returns only the first
                // page.
                _stmt.bindLong(_argIndex, intArg.toLong())
                _argIndex = 8
                _stmt.bindLong(_argIndex, 0L.toLong())
                val _collectionArtist: MutableMap<String, ArrayList<ArtistEntity>> =
                    ArrayMap<String, ArrayList<ArtistEntity>>(0)
                // The first pass over the result only collects song ids as keys. reset() rewinds
                // the statement so the related artists can be loaded into the map before a second
                // pass builds the results.
                while (_stmt.step()) {
                    val _key: String = _stmt.getText(0)
                    if (!_collectionArtist.containsKey(_key)) {
                        _collectionArtist.put(_key, arrayListOf<ArtistEntity>())
                    }
                }
                _stmt.reset()
                // Fills each id's empty list in place. This has to run before the second pass
                // reads the lists.
                impl.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(
                    connection,
                    _collectionArtist,
                )
                val _result: MutableList<SongWithStats> =
                    mutableListOf<SongWithStats>()
                while (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(1)
                    val _tmpThumbnailUrl: String?
                    if (_stmt.isNull(2)) {
                        _tmpThumbnailUrl = null
                    } else {
                        _tmpThumbnailUrl = _stmt.getText(2)
                    }
                    val _tmpIsVideo: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(3).toInt()
                    // The flag is stored as an integer, and any nonzero value counts as true.
                    _tmpIsVideo = _tmp_6 != 0
                    val _tmpArtistName: String?
                    if (_stmt.isNull(4)) {
                        _tmpArtistName = null
                    } else {
                        _tmpArtistName = _stmt.getText(4)
                    }
                    val _tmpSongCountListened: Int
                    _tmpSongCountListened = _stmt.getLong(5).toInt()
                    // SUM gives NULL when no play-time values match, so this field is nullable.
                    val _tmpTimeListened: Long?
                    if (_stmt.isNull(6)) {
                        _tmpTimeListened = null
                    } else {
                        _tmpTimeListened = _stmt.getLong(6)
                    }
                    val _tmpArtistsCollection: ArrayList<ArtistEntity>
                    val _key_1: String
                    _key_1 = _stmt.getText(0)
                    // getValue throws if the key is absent. Every id read here was put in as a key
                    // during the first pass.
                    _tmpArtistsCollection = _collectionArtist.getValue(_key_1)
                    _result.add(
                        SongWithStats(
                            id = _tmpId,
                            title = _tmpTitle,
                            artists = _tmpArtistsCollection,
                            thumbnailUrl = _tmpThumbnailUrl,
                            isVideo = _tmpIsVideo,
                            artistName = _tmpArtistName,
                            songCountListened = _tmpSongCountListened,
                            timeListened = _tmpTimeListened,
                        ),
                    )
                }
                _result
            } finally {
                // The statement is closed even if binding, stepping or the artist fetch throws.
                _stmt.close()
            }
        }
        1.toByte() -> {
            val placeableMeasureAdapters = arg1 as Array<Placeable>
            val measurePolicy = arg2 as RowMeasurePolicy
            val outPosition = arg3 as IntArray
            val placementScope = input as Placeable.PlacementScope
            var index = 0
            // Children are placed in array order. outPosition[index] gives each child's main-axis
            // x, computed earlier by the measure step.
            placeableMeasureAdapters.forEach { placeableMeasureAdapter ->
                val parentData = placeableMeasureAdapter.parentData as? RowColumnParentData
                val crossAxisAlignment = parentData?.crossAxisAlignment
                // A child's own cross-axis alignment overrides the policy's vertical alignment.
                // For example, a child 20 px high, centred in a row 100 px high (intArg), lands at
                // y 40.
                val align = if (crossAxisAlignment != null) {
                    crossAxisAlignment.horizontal.align(
                        placeableMeasureAdapter.height,
                        intArg,
                        LayoutDirection.Ltr,
                    )
                } else {
                    measurePolicy.verticalAlignment.align(placeableMeasureAdapter.height, intArg)
                }
                with(placementScope) {
                    placeableMeasureAdapter.place(outPosition[index++], align)
                }
            }
            Unit
        }
        2.toByte() -> {
            val multiLaneCacheWindow = arg1 as MultiLaneCacheWindow
            val prefetchScope = arg2 as CacheWindowScope
            val placedIndex = arg3 as Ref.IntRef
            val index = input as Int
            // Passes the prefetched index along with the captured placed index and intArg. The
            // captured Ref is read now, at call time, not when the callback was built.
            multiLaneCacheWindow.onItemPrefetched(prefetchScope, placedIndex.element, intArg, index)
            Unit
        }
        3.toByte() -> {
            val horizontalScrollLayoutModifier = arg1 as HorizontalScrollLayoutModifier
            val measureScope = arg2 as MeasureScope
            val placeable = arg3 as Placeable
            val placementScope = input as Placeable.PlacementScope
            val cursorOffset = horizontalScrollLayoutModifier.cursorOffset
            val scrollerPosition = horizontalScrollLayoutModifier.scrollerPosition
            val transformedText = horizontalScrollLayoutModifier.transformedText
            val observeTextLayoutResult =
                horizontalScrollLayoutModifier.textLayoutResultProvider.invoke()
            val localObserveTextLayoutResult =
                observeTextLayoutResult?.value
            // Finds the cursor rectangle inside the scrolling area. The Rtl flag and the placeable
            // width let it mirror positions for right-to-left text.
            val cursorRectInScroller = placementScope.getCursorRectInScroller(
                cursorOffset,
                transformedText,
                localObserveTextLayoutResult,
                measureScope.layoutDirection == LayoutDirection.Rtl,
                placeable.width,
            )
            val vertical = intArg
            // Adjusts the scroll offset so the cursor rectangle stays visible. intArg is passed as
            // the viewport size against the content width.
            scrollerPosition.update(
                Orientation.Horizontal,
                cursorRectInScroller,
                vertical,
                placeable.width,
            )
            with(placementScope) {
                // Moves the content left by the rounded offset. For example, an offset of 37.6
                // places the content at x −38.
                placeable.placeRelative((-scrollerPosition.offset).fastRoundToInt(), 0)
            }
            Unit
        }
        4.toByte() -> {
            val resultState = arg1 as DerivedSnapshotState<*>
            val newDerivedValue = arg2 as IntRef
            val oldScope = arg3 as MutableObjectIntMap<Any?>
            // A derived state that reads itself would recurse forever, so that case fails fast
            // with an error.
            if (input !== resultState) {
                if (input is StateObject) {
                    // For each state object read, this keeps the smallest value of element minus
                    // intArg seen so far, using Int.MAX_VALUE when there is none yet. For example,
                    // element 3 and intArg 1 give 2. If 1 was already stored, 1 is kept.
                    val scopeIndex = newDerivedValue.element - intArg
                    val index = oldScope.findKeyIndex(input)
                    oldScope.set(
                        input,
                        minOf(
                            scopeIndex,
                            if (index >= 0) {
                                oldScope.values[index]
                            } else {
                                Int.MAX_VALUE
                            },
                        ),
                    )
                }
            } else {
                error("A derived state calculation cannot read itself")
            }
            Unit
        }
        5.toByte() -> {
            val scope = arg1 as CoroutineScope
            val selectedIndexState = arg2 as ParcelableSnapshotMutableIntState
            val loadingAnimation = arg3 as Animatable<Float, AnimationVector1D>
            val animation = input as DampedDragAnimation
            // Snaps the drag target to the nearest index inside [0, intArg − 1]. With intArg 4, a
            // target of 5.4 becomes 3, and −0.6 becomes 0. With intArg 0 the upper bound wins, so
            // the result is −1.
            val settledValue = animation.valueAnimation.targetValue.fastRoundToInt()
            val targetIndex = settledValue.coerceAtLeast(0).coerceAtMost(intArg - 1)
            selectedIndexState.intValue = targetIndex
            val targetValue = targetIndex.toFloat()
            // Cancelling the earlier settle job keeps two animateTo calls from driving
            // valueAnimation at once.
            animation.settleJob?.cancel()
            animation.settleJob = animation.animationScope.launch {
                animation.valueAnimation.animateTo(targetValue)
            }
            // Runs in the captured scope, not the animation's own scope. stop() interrupts any
            // running loading animation, and a non-bouncing low-stiffness spring then carries it
            // to 1.
            scope.launch {
                loadingAnimation.stop()
                loadingAnimation.animateTo(
                    targetValue = 1f,
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = Spring.StiffnessLow,
                    ),
                )
            }
            Unit
        }
        6.toByte() -> {
            val pointerInputScope = arg1 as PointerInputScope
            val selectedIndexState = arg2 as ParcelableSnapshotMutableIntState
            val requestNextAnalysis = arg3 as MutableState<() -> Unit>
            val change = input as Offset
            // A tap on the left 30% of the width goes back one step. For example, with a width of
            // 1000, x 250 goes back and x 400 goes forward.
            if (change.x < pointerInputScope.size.width * 0.3f) {
                if (selectedIndexState.intValue > 0) {
                    selectedIndexState.intValue--
                }
            } else if (selectedIndexState.intValue < intArg) {
                selectedIndexState.intValue++
            } else {
                requestNextAnalysis.value()
            }
            Unit
        }
        else -> {
            val selectedSongs = arg1 as SnapshotStateList<Pair<String, Boolean>>
            val id: String = arg2 as String
            val onSelectionUpdate = arg3 as MainActivityLambda51
            val isChecked = input as Boolean
            // Replaces the pair at position intArg. List.set throws IndexOutOfBoundsException if
            // intArg is outside the list.
            selectedSongs.set(intArg, Pair(id, isChecked))
            // Sends the whole selection, joined with commas, after every change.
            // CrashHandlerLambda0(3) turns each pair into text.
            onSelectionUpdate.invoke(
                selectedSongs.joinToString(
                    separator = ",",
                    transform = CrashHandlerLambda0(3),
                ),
            )
            Unit
        }
    }
}
