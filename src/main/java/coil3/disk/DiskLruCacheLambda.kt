/*
 * Packs many unrelated single-argument callbacks into one Function1, choosing the behaviour by
 * classId and using captured as the value the callback closes over. Each branch casts captured and
 * p1 to the types it needs, so a mismatched pair fails with ClassCastException before any work is
 * done. The branches cover cache journaling, drawing, input connections, semantics, fonts,
 * navigation, Room and SQLite binding, JS engine jobs, HTTP headers, SABR stream encoding, sync
 * cursor mapping and UI state updates. Any id without its own branch falls through to the final
 * brush-drawing case. Branch 14 wraps its argument and hands it to another instance of this class.
 */
package coil3.disk

import android.database.Cursor
import android.os.CancellationSignal

import androidx.compose.material3.TopAppBarState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.platform.GraphicsLayerOwnerLayer
import androidx.compose.ui.platform.InputMethodSession
import androidx.compose.ui.relocation.bringIntoView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.NullableInputConnectionWrapperApi25
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.unit.Density
import androidx.compose.ui.viewinterop.BringIntoViewNode
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import androidx.media3.common.MediaItem
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.room.BindOnlySQLiteStatement
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

import coil3.size.sha1
import coil3.util.getMetadata
import coil3.util.injectPrefCookie

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.QuickJs.AsyncJob
import com.obdenix.innertubex.InnerTube.SessionSnapshot
import com.obdenix.innertubex.models.YouTubeClient
import com.obdenix.innertubex.sabr.ProtoWriter
import com.obdenix.innertubex.sabr.matches
import com.obdenix.innertubex.sabr.SabrBufferedRange
import com.obdenix.innertubex.sabr.SabrMediaHeader
import com.obdenix.innertubex.sabr.SabrMediaStream
import com.obdenix.music.MainActivity
import com.obdenix.music.listentogether.proto.Listentogether
import com.obdenix.music.local.LocalMusicScanner
import com.obdenix.music.sync.RoomSyncStore.RawPlaylist
import com.obdenix.music.sync.SyncEngine
import com.obdenix.music.sync.SyncEvent
import com.obdenix.music.sync.SyncSaved

import io.ktor.http.HeadersBuilder
import io.ktor.util.StringValuesBuilderImpl

import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okio.FileMetadata

/**
 * The instance holds no state beyond classId and captured, so one instance always runs the same
 * branch.
 */
class DiskLruCacheLambda(
    val classId: Byte,
    val captured: Any?,
) : Function1<Any?, Any?> {
    /**
     * The middle argument is discarded and the other two are swapped into primary-constructor
     * order.
     */
    constructor(captured: Any?, ignored: Any?, classId: Byte) : this(classId, captured)

    /**
     * Every branch returns Any?: most return Unit, and a few return a Boolean predicate result, a
     * String, a back-stack entry or a row object.
     */
    @OptIn(ExperimentalTime::class)
    @Suppress("RedundantNullableReturnType", "UNCHECKED_CAST") override fun invoke(p1: Any?): Any? = when (
        classId
    ) {
        0.toByte() -> {
            // The IOException itself is not used; any journal failure only sets the cache's error
            // flag.
            val cache = captured as DiskLruCache
            val e = p1 as IOException
            cache.hasJournalErrors = true
            Unit
        }
        1.toByte() -> {
            // Nothing is drawn when the layer has no draw block; otherwise the block gets the
            // canvas and graphics layer from the same draw context.
            val layer = captured as GraphicsLayerOwnerLayer
            val scope = p1 as DrawScope
            val canvas = scope.drawContext.canvas
            val drawBlock = layer.drawBlock
            if (drawBlock != null) drawBlock.invoke(canvas, scope.drawContext.graphicsLayer)
            Unit
        }
        2.toByte() -> {
            val session = captured as InputMethodSession
            val api = p1 as NullableInputConnectionWrapperApi25
            // The delegate is closed and then cleared, so a second call for the same wrapper skips
            // closeConnection.
            val delegate = api.delegate
            if (delegate != null) {
                delegate.closeConnection()
                api.delegate = null
            }
            val connections = session.connections
            // Matching uses equality rather than identity, and only the first match is removed.
            // When the last connection goes, the session's all-closed handler runs, and it also
            // runs if the list was already empty.
            val i = connections.indexOfFirst { it as Any? == api }
            if (i >= 0) {
                connections.removeAt(i)
            }
            if (connections.isEmpty()) session.onAllConnectionsClosed()
            Unit
        }
        3.toByte() -> {
            val signal = captured as CancellationSignal
            // Only a non-null throwable cancels the signal; a null argument, meaning normal
            // completion, leaves it alone.
            if ((p1 as Throwable?) != null) signal.cancel()
            Unit
        }
        4.toByte() -> {
            val role = captured as Role
            p1 as SemanticsPropertyReceiver; p1.role = role
            Unit
        }
        5.toByte() -> {
            // Appends one value from the supplier on each call and always returns true.
            val lambda = captured as () -> Float
            val list = p1 as MutableList<Float>
            list.add(lambda.invoke())
            true
        }
        6.toByte() -> {
            val impl = captured as FontFamilyResolverImpl
            val request = p1 as TypefaceRequest
            // Resolves a copy of the request whose first field, the font family, is null, while
            // weight, style, synthesis and cache key are kept. The resolved typeface value is
            // returned instead of the state holder.
            impl.resolve(
                TypefaceRequest(
                    null,
                    request.fontWeight,
                    request.fontStyle,
                    request.fontSynthesis,
                    request.resourceLoaderCacheKey,
                )
            ).value
        }
        7.toByte() -> {
            val command = captured as EditCommand
            val command1 = p1 as EditCommand
            // Identity comparison marks the captured command: the one it points at gets " > " and
            // every other line gets three spaces, so the texts stay aligned.
            val s1 = if (command === command1) " > " else "   "
            val s3 = when (command1) {
                is CommitTextCommand ->
                    "CommitTextCommand(text.length=${command1.annotatedString.text.length}, newCursorPosition=${command1.newCursorPosition})"
                is SetComposingTextCommand ->
                    "SetComposingTextCommand(text.length=${command1.annotatedString.text.length}, newCursorPosition=${command1.newCursorPosition})"
                is SetComposingRegionCommand -> command1.toString()
                is DeleteSurroundingTextCommand -> command1.toString()
                is DeleteSurroundingTextInCodePointsCommand -> command1.toString()
                is SetSelectionCommand -> command1.toString()
                is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                is DeleteAllCommand -> "DeleteAllCommand()"
                else -> "Unknown EditCommand: ${command1::class.simpleName ?: "{anonymous EditCommand}"}"
            }
            s1 + s3
        }
        8.toByte() -> {
            (captured as LayoutNode).density = p1 as Density
            Unit
        }
        9.toByte() -> {
            // The scroll request is launched only while the node is attached. The rectangle is
            // captured once and returned by the bounds lambda.
            val node = captured as BringIntoViewNode
            val rect = p1 as Rect
            if (node.isAttached) node.coroutineScope.launch { node.bringIntoView { rect } }
            Unit
        }
        10.toByte() -> {
            val impl = captured as DataStoreImpl<Any?>
            val storageConnectionDelegate = impl.storageConnectionDelegate
            val exception = p1 as Throwable?
            if (exception != null) {
                impl.inMemoryCache.tryUpdate(Final<Any?>(exception))
            }
            // Checking isInitialized first means the lazy connection is closed only if it was
            // already created, never created just to be closed.
            if (storageConnectionDelegate.isInitialized()) {
                storageConnectionDelegate.value.close()
            }
            Unit
        }
        11.toByte() -> {
            val navigator = captured as Navigator<NavDestination>
            val entry = p1 as NavBackStackEntry
            val destination = entry.destination
            if (destination != null) {
                // If navigation returns the same destination, the original entry is reused. A
                // different destination gets a new entry whose arguments have its defaults added.
                // A null result, or an entry with no destination, yields null.
                val destination1 = navigator.navigate(destination, entry.arguments, null, null)
                when {
                    destination1 != null -> {
                        when {
                            destination1 == destination -> entry
                            else -> navigator.state.createBackStackEntry(
                                destination1,
                                destination1.addInDefaultArgs(entry.arguments)
                            )
                        }
                    }
                    else -> null
                }
            } else {
                null
            }
        }
        12.toByte() -> {
            val metadata = captured as FileMetadata
            val database = p1 as FrameworkSQLiteDatabase
            metadata.extras = database
            Unit
        }
        13.toByte() -> {
            val lambda = captured as () -> Any?
            p1 as SQLiteConnection
            lambda.invoke()
            Unit
        }
        14.toByte() -> {
            val lambda = captured as DiskLruCacheLambda
            val statement = p1 as SQLiteStatement
            // The statement is wrapped so that the nested callback, itself an instance of this
            // class, receives a bind-only view of it.
            lambda.invoke(BindOnlySQLiteStatement(statement))
            Unit
        }
        15.toByte() -> {
            val query = captured as RoomSQLiteQuery
            val statement = p1 as SQLiteStatement
            val argCount = query.argCount
            // SQLite parameter indexes start at 1, so the binding arrays are read from index 1 up
            // to argCount. Zero arguments binds nothing, and an unrecognised type code leaves that
            // index unbound.
            for (index in 1..argCount) {
                // Binding types: 1 null, 2 long, 3 double, 4 text, 5 blob.
                when (query.bindingTypes[index]) {
                    1 -> statement.bindNull(index)
                    2 -> statement.bindLong(index, query.longBindings[index])
                    3 -> statement.bindDouble(index, query.doubleBindings[index])
                    // A text or blob slot recorded with a non-null type but holding null fails
                    // here with IllegalStateException.
                    4 -> statement.bindText(index, checkNotNull(query.stringBindings[index]))
                    5 -> statement.bindBlob(index, checkNotNull(query.blobBindings[index]))
                }
            }
            Unit
        }
        16.toByte() -> {
            // The throwable may be null and is passed through unchanged.
            captured as QuickJs; p1 as Throwable?
            captured.closeOnError(p1)
            Unit
        }
        17.toByte() -> {
            val job = captured as Job
            val it = p1 as AsyncJob
            // Throws IllegalStateException if the job has not finished, so this must run only from
            // a completion path.
            check(it.isCompleted)
            val exception = it.getCompletionExceptionOrNull()
            // Only a failed job cancels the parent; the message carries the job id, and the
            // original exception is kept as the cause.
            if (exception != null) job.cancel(CancellationException("Attached job# ${it.id} failed", exception))
            Unit
        }
        18.toByte() -> {
            val snapshot = captured as SessionSnapshot
            // Headers are appended, not set, so a builder that already holds one of these names
            // ends up with repeated values.
            val impl: StringValuesBuilderImpl = p1 as HeadersBuilder
            impl.append("X-Goog-Api-Format-Version", "1")
            val client = YouTubeClient.WEB_REMIX
            impl.append("X-YouTube-Client-Name", client.clientId)
            impl.append("X-YouTube-Client-Version", client.clientVersion)
            impl.append("Origin", "https://music.youtube.com")
            impl.append("X-Origin", "https://music.youtube.com")
            impl.append("Referer", "https://music.youtube.com/")
            impl.append("X-Goog-AuthUser", snapshot.authUser)
            val locale = snapshot.locale
            impl.append("Accept-Language", locale.acceptLanguageHeader())
            // The visitor id header is added only when the snapshot has one.
            snapshot.visitorData?.let { impl.append("X-Goog-Visitor-Id", it) }
            impl.append("Cookie", injectPrefCookie(snapshot.cookie, locale.hl, locale.gl))
            val sapisid = snapshot.sapisid
            val authorization =
                if (sapisid == null) {
                    null
                } else {
                    // Epoch milliseconds are divided down to whole seconds, so 5,999 ms gives 5.
                    // The same seconds value appears both before the underscore and inside the
                    // hashed string.
                    val timestamp = Clock.System.now().toEpochMilliseconds() / 1000
                    "SAPISIDHASH ${timestamp}_${sha1("$timestamp $sapisid https://music.youtube.com")}"
                }
            // Without a stored SAPISID no Authorization header is sent.
            if (authorization != null) impl.append("Authorization", authorization)
            Unit
        }
        19.toByte() -> {
            val stream = captured as SabrMediaStream
            val header = p1 as SabrMediaHeader
            // A header with no video id matches any stream whose selected format fits; otherwise
            // both the format and the video id must agree.
            header.formatId.matches(stream.selectedFormat) &&
                (header.videoId == null || header.videoId == stream.bootstrap.videoId)
        }
        20.toByte() -> {
            val range = captured as SabrBufferedRange
            val writer = p1 as ProtoWriter
            // The format id is encoded as its own nested message and written as bytes into field 1
            // of the outer writer.
            val writer1 = ProtoWriter()
            val formatId = range.formatId
            writer1.int32(1, formatId.itag)
            val lastModified = formatId.lastModified
            // A zero last-modified value and null or empty xtags are left out entirely.
            if (lastModified != 0L) writer1.int64(2, lastModified)
            val xtags = formatId.xtags
            xtags?.takeIf { it.isNotEmpty() }?.let { writer1.string(3, it) }
            writer.bytes(writer1.toByteArray(), 1)
            val startTimeMs = range.startTimeMs
            val durationMs = range.durationMs
            // A zero start time is omitted in both the outer message and the nested one, while
            // duration and both segment indexes are always written.
            if (startTimeMs != 0L) writer.int64(2, startTimeMs)
            writer.int64(3, durationMs)
            writer.int32(4, range.startSegmentIndex)
            writer.int32(5, range.endSegmentIndex)
            // The second nested message repeats the start and duration with a fixed third field
            // and goes into field 6.
            val writer2 = ProtoWriter()
            if (range.startTimeMs != 0L) writer2.int64(1, range.startTimeMs)
            writer2.int64(2, durationMs)
            writer2.int32(3, 1000)
            writer.bytes(writer2.toByteArray(), 6)
            Unit
        }
        21.toByte() -> {
            val activity = captured as MainActivity
            val s1 = p1 as String
            activity.latestVersionName = s1
            Unit
        }
        22.toByte() -> {
            val info = captured as Listentogether.TrackInfo
            val info1 = p1 as Listentogether.TrackInfo
            // Returns true for tracks whose id differs from the captured one, so used as a filter
            // it drops that track.
            info1.id != info.id
        }
        23.toByte() -> {
            val scanner = captured as LocalMusicScanner
            val intValue = p1 as Int
            val state = scanner._state
            // The state is replaced by a copy with only the progress changed, so observers of the
            // flow see a new value.
            state.value = state.value.copy(progress = intValue)
            Unit
        }
        24.toByte() -> {
            val reversedItems = captured as List<MediaItem>
            val intValue = p1 as Int
            // Indexes the captured list directly, so an out-of-range position throws.
            reversedItems[intValue].getMetadata() != null
        }
        25.toByte() -> {
            val engine = captured as SyncEngine
            val cursor = p1 as Cursor
            val id = cursor.getString(0)
            val name = cursor.getString(1)
            val browseId = engine.stringOrNull(cursor, 2)
            val remoteSyncId = engine.longOrNull(cursor, 3)
            // Any non-zero integer in column 4 counts as editable.
            val isEditable = cursor.getInt(4) != 0
            RawPlaylist(id, name, browseId, remoteSyncId, isEditable)
        }
        26.toByte() -> {
            val id = captured as ZoneId
            val cursor = p1 as Cursor
            val name = cursor.getString(0)
            val storedMillis = cursor.getLong(1)
            // The stored time is a UTC wall-clock time; reinterpret it in the given zone.
            val epochMillis = LocalDateTime.ofInstant(Instant.ofEpochMilli(storedMillis), ZoneOffset.UTC)
                .atZone(id)
                .toInstant()
                .toEpochMilli()
            SyncEvent(epochMillis, cursor.getLong(2), name)
        }
        27.toByte() -> {
            val map = captured as HashMap<String, List<Any?>>
            val cursor = p1 as Cursor
            val remoteId = cursor.getString(0)
            val title = cursor.getString(1)
            // The artist list is looked up by the same column-0 id. An id missing from the map
            // leaves the joined field null.
            val joined = map[cursor.getString(0)]?.joinToString(", ")
            val extra = SyncEngine.stringOrNull(cursor, 2)
            SyncSaved("album", remoteId, title, joined, extra)
        }
        28.toByte() -> {
            val state = captured as TopAppBarState
            val scope = p1 as GraphicsLayerScope
            scope.alpha =
                state.overlappedFraction.coerceIn(0f, 1f)
            scope.compositingStrategy = CompositingStrategy.Offscreen
            Unit
        }
        else -> {
            val brush = captured as Brush
            val scope = p1 as LayoutNodeDrawScope
            // The content is drawn first, so the brush rectangle covers the whole area on top of
            // it.
            scope.drawContent()
            scope.drawRect(brush)
            Unit
        }
    }
}
