/*
 * Packs many small two-argument callbacks into one class: the byte given at construction picks
 * which branch of invoke runs, and the single captured object is cast to the type that branch
 * expects. Most branches are composable content lambdas. Each receives a Composer and an Int of
 * changed flags, skips when the flags allow it, and otherwise emits text or layout for the
 * captured value. The other branches are plain functions: list-key builders that join a title, an
 * item id and an index; a comparator over local library items; a query-parameter appender; a
 * rectangle test; and a callback that starts a playback queue. Each call reads only its two
 * arguments, the two fields set in the constructor and objects reached through them, so one
 * instance can be invoked any number of times.
 */
package com.obdenix.music

import android.graphics.RectF
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.ScrimKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.window.DialogLayout
import androidx.compose.ui.window.PopupLayout
import androidx.core.view.WindowCompat
import androidx.media3.common.MediaItem
import androidx.navigation.compose.DialogNavigator
import androidx.sqlite.SQLite
import coil3.disk.`DiskLruCache$$ExternalSyntheticLambda0`
import coil3.util.UtilsKt
import com.auralyst.app.R
import com.obdenix.innertube.models.Album
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.YTItem
import com.obdenix.innertube.pages.HistoryPage
import com.obdenix.innertube.pages.SearchSummary
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.AlbumWithSongs
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.EventWithSong
import com.obdenix.music.db.entities.LocalItem
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.Song
import com.obdenix.music.listentogether.proto.Listentogether
import com.obdenix.music.lyrics.LyricsTiming
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.playback.DynamicIslandController
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.playback.alarm.MusicAlarmEntry
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.poster.sticker.StickerEditFlow
import com.obdenix.music.poster.sticker.StickerEditScreenKt
import com.obdenix.music.sync.`RoomSyncStore$apply$2`
import com.obdenix.music.ui.component.DynamicIslandPillKt
import com.obdenix.music.ui.component.IconFamily
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.component.backdrop.catalog.utils.InteractiveHighlight
import com.obdenix.music.ui.screens.OptionStats
import com.obdenix.music.ui.theme.ColorMode
import com.obdenix.music.ui.theme.UiStyle
import com.obdenix.music.utils.`DataStoreKt$rememberPreference$1$1`
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.video.VideoBackoff
import com.obdenix.music.video.VideoModeController
import com.obdenix.music.viewmodels.DateAgo
import io.ktor.http.`Cookie$$ExternalSyntheticOutline0`
import io.ktor.http.ParametersBuilder
import io.ktor.util.`Encoder$$ExternalSyntheticBUOutline0`
import java.text.Collator
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.AwaitKt

/**
 * Implementing the two-argument function type lets an instance go wherever a (Any?, Any?) -> Any?
 * callback is expected. The creator must pair each classId with a captured object of the matching
 * type, or the cast at the top of that branch throws ClassCastException.
 */
class MainActivityLambda0 : (Any?, Any?) -> Any? {
    /**
     * Selects the branch of invoke. Values 0 through 28 have their own branches, and every other
     * value falls to the last branch, which treats captured as a ColorMode.
     */
    val classId: Byte
    /**
     * The one object the chosen branch works on, such as the activity, a view, a state holder or a
     * collator. It is fixed for the life of the instance.
     */
    val captured: Any?
    constructor(classId: Byte, captured: Any?) {
        this.classId = classId
        this.captured = captured
    }

    /**
     * Stores the same two fields as the first constructor, with captured taken first and classId
     * last.
     */
    constructor(captured: Any?, i: Int, classId: Byte) {
        this.classId = classId
        this.captured = captured
    }

    /**
     * Returns Unit from the composable and callback branches, an Int from the comparator, a
     * Boolean from the rectangle test and a String from the key builders. In composable branches,
     * first is the Composer and second the changed flags. When shouldExecute reports that nothing
     * needs redrawing, the branch calls skipToGroupEnd so the previously emitted content stays in
     * place.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // The node updaters and the layout-node constructor are read once up front but are used
        // only by branches 20 and 25, which emit a layout node directly.
        val updaterModifier = ComposeUiNode.SetModifier
        val updaterCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val updaterResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val updaterMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val layoutNodeConstructor = LayoutNode.Constructor
        val companion = Modifier
        // Only branch 7 fills titleText. result stays null until a branch assigns Unit to it.
        // otherRank starts at 2 so that branch 21 needs no assignment when the second item is an
        // Artist.
        var titleText: String? = null
        var result: Any? = null
        var otherRank = 2
        val unit = Unit
        val capturedValue = captured
        when (classId.toInt()) {
            0 -> {
                // Branch 0 draws the whole app, but only once the activity reports that it is
                // ready.
                val activity = capturedValue as MainActivity
                val composer = first as Composer
                val flags = second as Int
                // For flags 6, 6 and 3 is 2, so needsUpdate is false and the branch may skip. For
                // flags 1 it is 1 and the body runs. The low bit goes to shouldExecute along with
                // this result.
                val needsUpdate = (flags and 3) != 2
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(flags and 1, needsUpdate)) {
                    // Until appReady is true, the branch opens and closes an empty replace group
                    // under a different key. The two states therefore occupy distinct composition
                    // groups, and switching between them replaces the content instead of reusing
                    // its slots.
                    if (activity.`appReady$delegate`.value as Boolean) {
                        gapComposer.startReplaceGroup(-1296266529)
                        val latestVersionName = activity.`latestVersionName$delegate`.value as String?
                        val changedInstance = gapComposer.changedInstance(activity)
                        // The callback handed to ObdenixApp is remembered across recompositions.
                        // It is rebuilt only when the activity instance changes or nothing has
                        // been remembered yet, so ordinary recompositions pass the same function
                        // object.
                        var remembered = gapComposer.rememberedValue()
                        if (changedInstance || remembered == Composer.Empty) {
                            remembered = `DiskLruCache$$ExternalSyntheticLambda0`(21.toByte(), activity)
                            gapComposer.updateRememberedValue(remembered)
                        }
                        val function = remembered as (Any?) -> Any?
                        val playerConnection = activity.`playerConnectionSnapshot$delegate`.value as PlayerConnection?
                        val database: MusicDatabase = activity.database
                        val downloadUtil: DownloadUtil = activity.downloadUtil
                        val syncUtils: SyncUtils = activity.syncUtils
                        val tapScope = PlayerConnection.tapScope
                        val stableFlags = DownloadUtil.`$stable` shl 12
                        val list = SyncUtils.SYNC_SNAPSHOTS
                        // The last argument combines DownloadUtil.$stable shifted left by 12 with
                        // a fixed bit pattern and is passed as ObdenixApp's changed flags.
                        activity.ObdenixApp(latestVersionName, function, playerConnection, database, downloadUtil, syncUtils, gapComposer,
                            stableFlags or 0x41200)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-1295885973)
                        gapComposer.end(false)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            1 -> {
                // Branches 1, 2, 4, 5 and 6 hand the Composer to the captured view, layout or
                // navigator. Only branch 1 checks the flags for skipping; the others ignore second
                // and always call through.
                val view = capturedValue as AbstractComposeView
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(flags and 1, needsUpdate)) {
                    view.Content(0, gapComposer)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            2 -> {
                val view = capturedValue as ComposeView
                val composer = first as Composer
                view.Content(Stack.updateChangedFlags(1), composer)
                return unit
            }

            3 -> {
                val strategyLambda = capturedValue as `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
                val firstRect = first as RectF
                val secondRect = second as RectF
                // Both android RectF values are converted to Compose Rect before the test, so the
                // Compose geometry rules below apply.
                val rect = ColorKt.toComposeRect(firstRect)
                val otherRect = ColorKt.toComposeRect(secondRect)
                val overlaps: Boolean
                // Variant 22 tests for any overlap, the others whether the first rect's center lies in the second
                when (strategyLambda.`$r8$classId`.toInt()) {
                    // Example: first (0,0,10,10) and second (6,6,20,20) overlap, so variant 22
                    // returns true. The first rect's center (5,5) lies outside the second, so
                    // every other variant returns false.
                    22 -> {
                        overlaps = rect.overlaps(otherRect)
                    }

                    else -> {
                        // Rect.contains counts the left and top edges as inside and the right and
                        // bottom edges as outside. A center lying exactly on the second rect's
                        // right edge therefore yields false.
                        overlaps = otherRect.contains_k_4lQ0M(rect.getCenter_F1C5BW0())
                    }
                }
                return overlaps
            }

            4 -> {
                val layout = capturedValue as DialogLayout
                val composer = first as Composer
                layout.Content(Stack.updateChangedFlags(1), composer)
                return unit
            }

            5 -> {
                val layout = capturedValue as PopupLayout
                val composer = first as Composer
                layout.Content(Stack.updateChangedFlags(1), composer)
                return unit
            }

            6 -> {
                val navigator = capturedValue as DialogNavigator
                val composer = first as Composer
                // Branch 6 hosts the dialog destinations of the captured navigator, with no skip
                // check.
                SQLite.DialogHost(navigator, composer, Stack.updateChangedFlags(1))
                return unit
            }

            7 -> {
                // Branch 7 shows an optional title. A null resource id produces an empty title;
                // any other id is resolved to its string.
                val number = capturedValue as Int?
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(flags and 1, needsUpdate)) {
                    var resolved: Any? = null

                    // Each path opens its own replace group, so switching between a null and a
                    // non-null id does not reuse the other path's slots.
                    if (number == null) {
                        gapComposer.startReplaceGroup(-1566649193)
                    } else {
                        gapComposer.startReplaceGroup(-1566649192)
                        titleText = WindowCompat.stringResource(number.toInt(), gapComposer)
                        resolved = titleText
                    }
                    gapComposer.end(false)
                    // When number was null nothing was resolved, so titleText is set to the empty
                    // string. The non-null assertion below therefore cannot fail on that path.
                    if (resolved == null) {
                        titleText = ""
                        resolved = titleText
                    }
                    // The title is styled with titleLarge from the current MaterialTheme, read
                    // through its composition local.
                    TextKt.Text_Nvy7gAk(titleText!!, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.titleLarge, gapComposer, 0, 0, 131070)
                } else {
                    gapComposer.skipToGroupEnd()
                }

                return unit
            }

            8 -> {
                val state = capturedValue as SnackbarHostState
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val updateBit = flags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(updateBit, needsUpdate)) {
                    // Branch 8 places a SnackbarHost that shows the snackbars queued on the
                    // captured SnackbarHostState.
                    ScrimKt.SnackbarHost(state, null, null, gapComposer, 6, 6)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            9 -> {
                // Branch 9 appends each value in the list under the same parameter name, in list
                // order. An empty list appends nothing, and values already in the builder under
                // that name stay alongside the new ones.
                val builder = capturedValue as ParametersBuilder
                val name = first as String
                val values = second as List<String>
                for (parameterValue in values) {
                    builder.append(name, parameterValue)
                }
                return unit
            }

            10 -> {
                val controller = capturedValue as DynamicIslandController
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(flags and 1, needsUpdate)) {
                    // Branch 10 draws the island overlay from the controller's ui and
                    // islandActions.
                    DynamicIslandPillKt.DynamicIslandOverlayContent(controller.ui, controller.islandActions, gapComposer, 0)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            11 -> {
                val flow = capturedValue as StickerEditFlow
                val composer = first as Composer
                // Branch 11 shows the sticker editor for the captured flow, with no skip check.
                StickerEditScreenKt.StickerEditScreen(flow, composer, Stack.updateChangedFlags(9))
                return unit
            }

            12 -> {
                val stats = capturedValue as OptionStats
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(flags and 1, needsUpdate)) {
                    val groupKey: Int
                    val labelRes: Int
                    // Branch 12 maps each OptionStats ordinal to a label: 0 weeks, 1 months, 2
                    // years, 3 continuous. Each label has its own group key, so the resource
                    // lookup for one option keeps slots separate from another.
                    when (stats.ordinal) {
                        0 -> {
                            groupKey = -631653284
                            labelRes = R.string.weeks
                        }

                        1 -> {
                            groupKey = -631650531
                            labelRes = R.string.months
                        }

                        2 -> {
                            groupKey = -631647780
                            labelRes = R.string.years
                        }

                        3 -> {
                            groupKey = -631644895
                            labelRes = R.string.continuous
                        }

                        else -> {
                            // Any other ordinal throws the value built by
                            // Cookie$$ExternalSyntheticOutline0.m, so a new OptionStats constant
                            // needs its own branch here before it can be displayed.
                            throw `Cookie$$ExternalSyntheticOutline0`.m(gapComposer, -631655254, false)
                        }
                    }
                    // The helper receives the group key and the resource id, and its result is the
                    // text that is displayed.
                    TextKt.Text_Nvy7gAk(`Cookie$$ExternalSyntheticOutline0`.m(gapComposer, groupKey, labelRes, gapComposer, false), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer, 0, 0, 262142)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            13 -> {
                val highlight = capturedValue as InteractiveHighlight
                val change = first as PointerInputChange
                val offset = second as Offset
                // Branch 13 launches a coroutine in the highlight's animationScope, with a job
                // built from the highlight and the pointer change. The launch returns at once
                // without waiting for the job.
                AwaitKt.`launch$default`(highlight.animationScope, null, null, `RoomSyncStore$apply$2`(highlight, change, null, 19.toByte()), 3)
                return unit
            }

            14 -> {
                val state = capturedValue as ParcelableSnapshotMutableIntState
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(flags and 1, needsUpdate)) {
                    // Positive offsets map to EARLIER, negative offsets to LATER and zero to NONE.
                    // For example, an offset of 500 selects EARLIER and -500 selects LATER.
                    val timingOffset = state.intValue
                    val ordinal = (if (timingOffset > 0) LyricsTiming.Direction.EARLIER
                    else if (timingOffset < 0) LyricsTiming.Direction.LATER else LyricsTiming.Direction.NONE).ordinal

                    val label: String
                    // The label is chosen by the direction's ordinal: 0 gives the zero label, 1
                    // the earlier label and 2 the later label.
                    when (ordinal) {
                        0 -> {
                            label = `Cookie$$ExternalSyntheticOutline0`.m(gapComposer, -1362827149, R.string.auralys_lyrics_timing_value_zero, gapComposer, false)
                        }

                        1 -> {
                            gapComposer.startReplaceGroup(-1362822758)
                            // The earlier and later labels format LyricsTiming.seconds of the
                            // current offset into their resource string. Which resource is chosen
                            // carries the direction.
                            label = WindowCompat.stringResource(R.string.auralys_lyrics_timing_value_earlier, arrayOf(LyricsTiming.seconds(state.intValue)), gapComposer)
                            gapComposer.end(false)
                        }

                        2 -> {
                            gapComposer.startReplaceGroup(-1362817224)
                            label = WindowCompat.stringResource(R.string.auralys_lyrics_timing_value_later, arrayOf(LyricsTiming.seconds(state.intValue)), gapComposer)
                            gapComposer.end(false)
                        }

                        else -> {
                            // Other ordinals throw, as in branch 12.
                            throw `Cookie$$ExternalSyntheticOutline0`.m(gapComposer, -1362830512, false)
                        }
                    }
                    // The timing label is drawn in onSurfaceVariant with the bodyMedium style.
                    TextKt.Text_Nvy7gAk(label, null, (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onSurfaceVariant, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.bodyMedium, gapComposer, 0, 0, 131066)
                } else {
                    gapComposer.skipToGroupEnd()
                }

                return unit
            }

            15 -> {
                val album = capturedValue as Album
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val updateBit = flags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(updateBit, needsUpdate)) {
                    // Branch 15 shows the album's name with default text styling.
                    TextKt.Text_Nvy7gAk(album.name, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer, 0, 0, 262142)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            16 -> {
                val controller = capturedValue as VideoModeController
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val updateBit = flags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(updateBit, needsUpdate)) {
                    // Branch 16 draws the picture of the captured video controller.
                    VideoBackoff.VideoModePicture(controller, null, true, gapComposer, 392, 2)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            17 -> {
                val songs = capturedValue as AlbumWithSongs
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val updateBit = flags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(updateBit, needsUpdate)) {
                    val artists = songs.artists
                    // Branch 17 lists the album's artists as clickable text across the full width,
                    // styled with titleMedium in onSurface.
                    ItemsKt.ClickableArtistTextEntities(artists, SizeKt.fillMaxWidth(companion, 1f), (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.titleMedium, (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onSurface, Int.MAX_VALUE, 0, gapComposer, 24624)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            18 -> {
                val section = capturedValue as HistoryPage.HistorySection
                val index = first as Int
                val item = second as SongItem
                val title = section.title
                val id = item.id
                // Example: title "Recent", item id "abc" and index 3 give "Recent_abc_3". Because
                // the index is part of the key, the same song appearing twice in one section still
                // gets two distinct keys.
                return StringBuilder(title).append("_").append(id).append("_").append(index).toString()
            }

            19 -> {
                val ago = capturedValue as DateAgo
                val index = first as Int
                val song = second as EventWithSong
                val id = song.event.id
                // Branch 19 builds a key from the DateAgo's string form, the event id and the
                // index, joined with underscores.
                return "$ago" + "_" + id + "_" + index
            }

            20 -> {
                val payload = capturedValue as Listentogether.JoinRequestPayload
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(flags and 1, needsUpdate)) {
                    // Branch 20 emits a Box that fills the available size and centers its content.
                    val alignment = Alignment.Center
                    val modifier = SizeKt.fillMaxSize(companion, 1f)
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                    val hashCode = gapComposer.compositeKeyHashCode.hashCode()
                    val locals = gapComposer.currentCompositionLocalScope()
                    val materializedModifier = ZIndexModifierKt.materializeModifier(gapComposer, modifier)
                    // Node emission follows a fixed order. It starts a reusable node, then creates
                    // a LayoutNode while inserting or reuses the existing one otherwise. It then
                    // sets the measure policy, composition locals and key hash, reconciles, and
                    // sets the modifier. end(true) below closes the node.
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(layoutNodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Stack.set_impl(gapComposer, policy, updaterMeasurePolicy)
                    Stack.set_impl(gapComposer, locals, updaterResolvedCompositionLocals)
                    Stack.set_impl(gapComposer, hashCode, updaterCompositeKeyHash)
                    Stack.reconcile_impl(gapComposer)
                    Stack.set_impl(gapComposer, materializedModifier, updaterModifier)
                    val username = payload.getUsername()
                    // Example: username "abc" gives "A", and an empty username gives an empty
                    // string, because take(1) accepts shorter input. Locale.ROOT keeps the
                    // uppercasing the same whatever the device locale.
                    val initial = username.take(1).uppercase(Locale.ROOT)
                    // The initial is drawn bold in onSecondary with the titleMedium style.
                    TextKt.Text_Nvy7gAk(initial, null, (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onSecondary, 0L, null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.titleMedium, gapComposer, 1572864, 0, 131002)
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            21 -> {
                // Orders playlists, songs, artists, then albums; items of the same kind by collated name
                val collator = capturedValue as Collator
                // Either argument may be null. A null item, or one outside the four kinds, ends
                // the comparison: the code calls Encoder$$ExternalSyntheticBUOutline0.m$1 and then
                // returns result, which is still null.
                val item = first as LocalItem?
                val other = second as LocalItem?
                if (item != null) {
                    // Example: a Song against an Artist ranks 1 against 2, so the song sorts first
                    // and no names are compared. Two songs fall through to the collator on their
                    // titles.
                    val isPlaylist = item is Playlist
                    val rank: Int
                    if (isPlaylist) {
                        rank = 0
                    } else if (item is Song) {
                        rank = 1
                    } else if (item is Artist) {
                        rank = 2
                    } else {
                        if (item !is com.obdenix.music.db.entities.Album) {
                            `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                            return result
                        }
                        rank = 3
                    }
                    if (other != null) {
                        val otherIsPlaylist = other is Playlist
                        if (otherIsPlaylist) {
                            otherRank = 0
                        } else if (other is Song) {
                            otherRank = 1
                        } else if (other !is Artist) {
                            if (other !is com.obdenix.music.db.entities.Album) {
                                `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                                return result
                            }
                            otherRank = 3
                        }
                        val compare: Int
                        if (rank != otherRank) {
                            compare = rank.compareTo(otherRank)
                        } else {
                            val name: String
                            if (isPlaylist) {
                                name = (item as Playlist).playlist.name
                            } else if (item is Song) {
                                name = item.song.title
                            } else if (item is Artist) {
                                name = item.artist.name
                            } else {
                                if (item !is com.obdenix.music.db.entities.Album) {
                                    `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                                    return result
                                }
                                name = item.album.title
                            }
                            val otherName: String
                            if (otherIsPlaylist) {
                                otherName = (other as Playlist).playlist.name
                            } else if (other is Song) {
                                otherName = other.song.title
                            } else if (other is Artist) {
                                otherName = other.artist.name
                            } else {
                                if (other !is com.obdenix.music.db.entities.Album) {
                                    `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                                    return result
                                }
                                otherName = other.album.title
                            }
                            // The captured collator decides how case and accents order, so names
                            // that differ only in letter case can compare as equal, depending on
                            // its strength.
                            compare = collator.compare(name, otherName)
                        }
                        return compare
                    } else {
                        // A null second item is handled the same way as a null first item.
                        `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                        return result
                    }
                } else {
                    `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                    return result
                }
            }

            22 -> {
                val summary = capturedValue as SearchSummary
                val index = first as Int
                val item = second as YTItem
                // Branch 22 joins the title, id and index with slashes, for example "Songs/xyz/0".
                return summary.title + "/" + item.id + "/" + index
            }

            23 -> {
                val connection = capturedValue as PlayerConnection?
                val songs = first as List<Song>
                val index = second as Int
                // Branch 23 does nothing when there is no player connection.
                if (connection != null) {
                    // Songs convert to MediaItems in list order, so index refers to the same
                    // position in both lists.
                    val mediaItems = ArrayList<MediaItem>(songs.size)
                    for (song in songs) {
                        mediaItems.add(UtilsKt.toMediaItem(song))
                    }
                    val queue = ListQueue("", mediaItems, index, 0L, null, 24, null)
                    val tapScope = PlayerConnection.tapScope
                    connection.playQueue(queue, true, null)
                }
                return unit
            }

            24 -> {
                // Branch 24 shows the value of the preference state held by the captured object.
                val state: State<*> = (capturedValue as `DataStoreKt$rememberPreference$1$1`).`$state`
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(flags and 1, needsUpdate)) {
                    val label: String
                    // A stored value of "Google" shows a localized label, and any other value is
                    // shown as stored. A null value goes to the else branch and fails the non-null
                    // cast there.
                    if (state.value as String? == "Google") {
                        label = `Cookie$$ExternalSyntheticOutline0`.m(gapComposer, -1131916525, R.string.ai_provider_google_label, gapComposer, false)
                    } else {
                        // The empty replace group keeps this path's group structure separate from
                        // the Google path's.
                        gapComposer.startReplaceGroup(-1131914804)
                        gapComposer.end(false)
                        label = state.value as String
                    }
                    TextKt.Text_Nvy7gAk(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer, 0, 0, 262142)
                } else {
                    gapComposer.skipToGroupEnd()
                }

                return unit
            }

            25 -> {
                val map = capturedValue as Map<String, String>
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val updateBit = flags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(updateBit, needsUpdate)) {
                    // Branch 25 emits a Column aligned to top and start. It then adds one text row
                    // per map entry with a non-empty value, in the map's iteration order.
                    val policy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, gapComposer, 0)
                    val hashCode = gapComposer.compositeKeyHashCode.hashCode()
                    val locals = gapComposer.currentCompositionLocalScope()
                    val modifier = ZIndexModifierKt.materializeModifier(gapComposer, companion)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(layoutNodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Stack.set_impl(gapComposer, policy, updaterMeasurePolicy)
                    Stack.set_impl(gapComposer, locals, updaterResolvedCompositionLocals)
                    Stack.set_impl(gapComposer, hashCode, updaterCompositeKeyHash)
                    Stack.reconcile_impl(gapComposer)
                    Stack.set_impl(gapComposer, modifier, updaterModifier)
                    // This outer replace group wraps the loop. Each entry then opens one of two
                    // inner groups, depending on whether its value is empty.
                    gapComposer.startReplaceGroup(327576195)
                    for (entry in map.entries) {
                        val key = entry.key
                        val value = entry.value
                        // An entry with an empty value gets only an empty group and produces no
                        // text.
                        if (value.length > 0) {
                            gapComposer.startReplaceGroup(78433639)
                            val primary = (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.primary
                            val builder = StringBuilder(16)
                            val ranges = ArrayList<AnnotatedString.Builder.MutableRange<out AnnotatedString.Annotation>>()
                            builder.append("$key: ")
                            // Only the first link in the value is made clickable
                            val pattern = Pattern.compile("https?://[^\\s]+")
                            val matcher = pattern.matcher(value)
                            // findNext searches from index 0 of the value. A value with no http or
                            // https link is appended unchanged.
                            val match = UtilsKt.findNext(matcher, 0, value)
                            if (match != null) {
                                val linkText = match.value
                                val prefix = value.substring(0, match.range.first)
                                // range.last is inclusive, so the suffix starts one character
                                // after the match.
                                val suffix = value.substring(match.range.last + 1)
                                builder.append(prefix)
                                val linkStart = builder.length
                                builder.append(linkText)
                                val linkEnd = builder.length
                                builder.append(suffix)
                                // The link annotation uses the matched text as its URL and is
                                // drawn underlined in the theme's primary color.
                                val url = LinkAnnotation.Url(linkText, TextLinkStyles(SpanStyle(primary, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.Underline, null, 61438), null, null, null), null)
                                ranges.add(AnnotatedString.Builder.MutableRange(url, linkStart, linkEnd, null, 8))
                            } else {
                                builder.append(value)
                            }
                            val text = builder.toString()
                            // Each builder range becomes an immutable AnnotatedString.Range over
                            // the finished text before the AnnotatedString is built.
                            val resolvedRanges = ArrayList<AnnotatedString.Range<out AnnotatedString.Annotation>>(ranges.size)
                            val size = ranges.size
                            for (index in 0 until size) {
                                resolvedRanges.add(ranges[index].toRange(builder.length))
                            }
                            // Each row's text uses bodyMedium recolored to onSurface; the link
                            // keeps its own span color.
                            TextKt.Text_Z58ophY(AnnotatedString(text, resolvedRanges), OffsetKt.`padding_VpY3zN4$default`(companion, 0f, 4f, 1), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, TextStyle.`copy_p1EtxEg$default`((gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.bodyMedium, (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onSurface, 0L, null, null, 0L, null, 0L, null, null, 16777214), gapComposer, 48, 0, 262140)
                            gapComposer.end(false)
                        } else {
                            gapComposer.startReplaceGroup(80972601)
                            gapComposer.end(false)
                        }
                    }

                    // The first end closes the loop's replace group, and end(true) closes the
                    // Column's node.
                    gapComposer.end(false)
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            26 -> {
                val entry = capturedValue as MusicAlarmEntry?
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val updateBit = flags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(updateBit, needsUpdate)) {
                    val groupKey: Int
                    val labelRes: Int
                    // Branch 26 shows the new-alarm label when no entry is given and the edit
                    // label otherwise, each under its own group key.
                    if (entry == null) {
                        groupKey = 654821353
                        labelRes = R.string.alarm_new
                    } else {
                        groupKey = 654900744
                        labelRes = R.string.alarm_edit
                    }
                    TextKt.Text_Nvy7gAk(`Cookie$$ExternalSyntheticOutline0`.m(gapComposer, groupKey, labelRes, gapComposer, false), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer, 0, 0, 262142)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            27 -> {
                val style = capturedValue as UiStyle
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val updateBit = flags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(updateBit, needsUpdate)) {
                    val groupKey: Int
                    val labelRes: Int
                    // Branch 27 maps ordinal 0 to the editorial label and 1 to the glass label.
                    // Any other ordinal throws.
                    when (style.ordinal) {
                        0 -> {
                            groupKey = -227492827
                            labelRes = R.string.ui_style_editorial
                        }

                        1 -> {
                            groupKey = -227489599
                            labelRes = R.string.ui_style_glass
                        }

                        else -> {
                            throw `Cookie$$ExternalSyntheticOutline0`.m(gapComposer, -227495110, false)
                        }
                    }
                    TextKt.Text_Nvy7gAk(`Cookie$$ExternalSyntheticOutline0`.m(gapComposer, groupKey, labelRes, gapComposer, false), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer, 0, 0, 262142)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }

            28 -> {
                val family = capturedValue as IconFamily
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val updateBit = flags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(updateBit, needsUpdate)) {
                    val labelRes: Int
                    // Branch 28 maps icon families 0, 1 and 2 to the line, ios and round labels.
                    // An unknown ordinal calls m$1 and then returns result, still null, instead of
                    // Unit.
                    when (family.ordinal) {
                        0 -> {
                            labelRes = R.string.icon_family_line
                        }

                        1 -> {
                            labelRes = R.string.icon_family_ios
                        }

                        2 -> {
                            labelRes = R.string.icon_family_round
                        }

                        else -> {
                            `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                            return result
                        }
                    }
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(labelRes, gapComposer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer, 0, 0, 262142)
                } else {
                    gapComposer.skipToGroupEnd()
                }

                // result is set to Unit here, so both the drawn and the skipped paths return Unit.
                result = unit
                return result
            }

            else -> {
                // This branch handles every classId not matched above. Any unknown id is therefore
                // treated as the ColorMode branch, and the cast fails if captured is of another
                // type.
                val mode = capturedValue as ColorMode
                val composer = first as Composer
                val flags = second as Int
                val needsUpdate = (flags and 3) != 2
                val updateBit = flags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(updateBit, needsUpdate)) {
                    val labelRes: Int
                    // Ordinals 0, 1 and 2 map to the neutral, cover and custom labels. Other
                    // ordinals return null, as in branch 28.
                    when (mode.ordinal) {
                        0 -> {
                            labelRes = R.string.color_mode_neutral
                        }

                        1 -> {
                            labelRes = R.string.color_mode_cover
                        }

                        2 -> {
                            labelRes = R.string.color_mode_custom
                        }

                        else -> {
                            `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                            return result
                        }
                    }
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(labelRes, gapComposer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer, 0, 0, 262142)
                } else {
                    gapComposer.skipToGroupEnd()
                }

                result = unit
                return result
            }
        }
    }
}
