/*
 * Holds one composable content lambda that renders seven different pieces of UI, picked by
 * classId. Each secondary constructor packs its eight arguments into slot0..slot7 in its own order
 * and fixes a classId. invoke casts the slots back by those same positions and asks the composer
 * whether it may skip. Otherwise it remembers click handlers and emits a menu group, three dialog
 * buttons, an animated section, a lazy album row, a playlist header or a thumbnail menu. The slot
 * order in each constructor and the casts in its branch must stay in step, or the casts throw.
 */
package com.obdenix.music.ui.menu

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.`ListItemKt$$ExternalSyntheticLambda11`
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.`NavHostKt$$ExternalSyntheticLambda12`
import com.obdenix.innertube.models.PlaylistItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.constants.AddToPlaylistPosition
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.poster.`PosterScreenKt$$ExternalSyntheticLambda18`
import com.obdenix.music.ui.component.Material3MenuGroup
import com.obdenix.music.ui.component.Material3MenuItemData
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.component.`SettingsSleepTimerDialogKt$$ExternalSyntheticLambda17`
import com.obdenix.music.ui.player.`QueueKt$$ExternalSyntheticLambda58`
import com.obdenix.music.ui.screens.playlist.LocalPlaylistHeader
import com.obdenix.music.ui.screens.playlist.`TopPlaylistScreenKt$$ExternalSyntheticLambda2`
import com.obdenix.music.utils.SyncUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Shared composable lambda; [classId] selects which content is rendered and how the slots are read.
 */
class QueueMenuKtExternalSyntheticLambda15 private constructor(
    @JvmField val slot0: Any?,
    @JvmField val slot1: Any?,
    @JvmField val slot2: Any?,
    @JvmField val slot3: Any?,
    @JvmField val slot4: Any?,
    @JvmField val slot5: Any?,
    @JvmField val slot6: Any?,
    @JvmField val slot7: Any?,
    @JvmField val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Sets classId 6, which no numbered branch handles, so invoke renders it in the else branch.
     * scope goes to slot0 and launcher to slot1, matching the casts there.
     */
    constructor(
        launcher: ManagedActivityResultLauncher<*, *>,
        menuState: MenuState,
        playlist: Playlist,
        thumbnailState: MutableState<*>,
        database: MusicDatabase,
        scope: CoroutineScope,
        handledRef: Ref.BooleanRef,
        context: Context,
    ) : this(scope, launcher, thumbnailState, database, menuState, playlist, handledRef, context, 6)

    /**
     * modeState is stored in slot2 and the first two timer states in slot0 and slot1, so branch 1
     * reads the mode from slot2. Reordering here without changing that branch would cast a timer
     * state as the mode.
     */
    constructor(
        modeState: MutableState<*>,
        firstTimerState: MutableState<*>,
        secondTimerState: MutableState<*>,
        thirdTimerState: MutableState<*>,
        fourthTimerState: MutableState<*>,
        fifthTimerState: MutableState<*>,
        sixthTimerState: MutableState<*>,
        seventhTimerState: MutableState<*>,
    ) : this(
        firstTimerState,
        secondTimerState,
        modeState,
        thirdTimerState,
        fourthTimerState,
        fifthTimerState,
        sixthTimerState,
        seventhTimerState,
        1,
    )

    /**
     * position lands in slot1 and onDismiss in slot4, while the four dialog states fill slot2,
     * slot5, slot6 and slot7 in argument order, as branch 2 reads them.
     */
    constructor(
        dialogState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        position: AddToPlaylistPosition,
        database: MusicDatabase,
        onDismiss: Function0<*>,
        scope: CoroutineScope,
    ) : this(scope, position, dialogState, database, onDismiss, secondState, thirdState, fourthState, 2)

    /**
     * firstState goes to slot6 and albumsState to slot7. Branch 4 casts albumsState.value to a
     * List and, when explicit albums are hidden, casts each element to Album.
     */
    constructor(
        firstState: State<*>,
        secondState: State<*>,
        haptic: HapticFeedback,
        menuState: MenuState,
        navController: NavHostController,
        scope: CoroutineScope,
        hideExplicitState: MutableState<*>,
        albumsState: State<*>,
    ) : this(scope, secondState, hideExplicitState, haptic, menuState, navController, firstState, albumsState, 4)

    /**
     * item goes to slot1 and syncUtils to slot2. Branch 3 reads isEpisode, setVideoId and
     * historyRemoveToken from this one SongItem to decide which menu entries exist.
     */
    constructor(
        item: SongItem,
        database: MusicDatabase,
        songState: State<*>,
        syncUtils: SyncUtils,
        onDismiss: Function0<*>,
        onHistoryRemoved: Function0<*>,
        scope: CoroutineScope,
        toggleState: State<*>,
    ) : this(scope, item, syncUtils, database, onDismiss, onHistoryRemoved, songState, toggleState, 3)

    /**
     * The only constructor that puts something other than a scope in slot0: playlist goes there
     * and snackbarHostState to slot1. This instance must be invoked as lazy list item content,
     * because branch 5 casts the receiver to LazyItemScope.
     */
    constructor(
        playlist: Playlist,
        headerState: MutableState<*>,
        snackbarHostState: SnackbarHostState,
        songsState: MutableState<*>,
        remotePlaylistState: State<*>,
        firstDialogState: MutableState<*>,
        secondDialogState: MutableState<*>,
        thirdDialogState: MutableState<*>,
    ) : this(
        playlist,
        snackbarHostState,
        headerState,
        songsState,
        firstDialogState,
        secondDialogState,
        remotePlaylistState,
        thirdDialogState,
        5,
    )

    /**
     * Arguments are stored in the order given, so slot positions match parameter positions
     * directly for branch 0.
     */
    constructor(
        scope: CoroutineScope,
        metadata: MediaMetadata,
        songState: MutableState<*>,
        database: MusicDatabase,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        titleState: State<*>,
        progressState: ParcelableSnapshotMutableFloatState,
    ) : this(scope, metadata, songState, database, firstAction, secondAction, titleState, progressState, 0)

    /**
     * receiver is read only by branch 5. composerArg must be a Composer and changedArg a boxed
     * Int; every branch casts them unchecked, so other types throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // rememberedValue returns Composer.Empty for a slot never written, so comparing against it
        // detects the first composition of each remembered handler.
        val empty = Composer.Empty
        // Values 0 to 5 pick a branch; any other classId, including the 6 set by the launcher
        // constructor, falls to the else branch.
        when (classId.toInt()) {
            0 -> {
                val scope = slot0 as CoroutineScope
                val metadata = slot1 as MediaMetadata
                val songState = slot2 as MutableState<*>
                val database = slot3 as MusicDatabase
                val firstAction = slot4 as Function0<*>
                val secondAction = slot5 as Function0<*>
                val titleState = slot6 as State<*>
                val progressState = slot7 as ParcelableSnapshotMutableFloatState
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // shouldExecute gets true when the masked bits differ from 16. For example,
                // changed 16 gives 16 and 0x11 = 16, so false is passed and skipping is allowed,
                // while changed 17 gives 17, so true is passed. When it returns false,
                // skipToGroupEnd below keeps the earlier output.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The replace group wraps the whole list building so the remembered handlers
                    // inside it keep stable slot positions across recompositions.
                    composer.startReplaceGroup(163475712)
                    val items = buildList {
                        // Remembered under a fixed key, so the title composable keeps its identity
                        // across recompositions while the titleState it captures is refreshed.
                        val title = rememberComposableLambda(
                            -857780890,
                            `ListItemKt$$ExternalSyntheticLambda11`(titleState, 14.toByte()),
                            composer,
                        )
                        // The plain or evaluates every changed call on each pass; each call reads
                        // and updates its own composer slot, so short-circuiting would leave slots
                        // unread and shift every later comparison.
                        val firstChanged = composer.changedInstance(scope) or composer.changed(metadata) or
                            composer.changed(songState) or composer.changedInstance(database)
                        // rememberedValue reads the next slot in sequence, so its place after the
                        // changed calls must not move or become conditional, or it would receive
                        // another slot's value.
                        var firstClick = composer.rememberedValue()
                        if (firstChanged || firstClick === empty) {
                            firstClick = `SongMenuKt$$ExternalSyntheticLambda44`(
                                scope,
                                progressState,
                                metadata,
                                database,
                                songState,
                            )
                            composer.updateRememberedValue(firstClick)
                        }
                        // Always the first of exactly two entries. The cast to () -> Unit holds
                        // because this slot only ever stores the handler built above.
                        add(
                            Material3MenuItemData(
                                title,
                                `_lambda$_635869209`,
                                `_lambda$_413957528`,
                                firstClick as () -> Unit,
                            ),
                        )
                        // Rebuilt only when firstAction or secondAction differ by equality; both
                        // go into one handler together with byte 20.
                        val secondChanged = composer.changed(firstAction) or composer.changed(secondAction)
                        var secondClick = composer.rememberedValue()
                        if (secondChanged || secondClick === empty) {
                            secondClick = `QueueMenuKt$$ExternalSyntheticLambda21`(firstAction, secondAction, 20.toByte())
                            composer.updateRememberedValue(secondClick)
                        }
                        add(
                            Material3MenuItemData(
                                `_lambda$_1823321649`,
                                `lambda$980406288`,
                                `_lambda$_510833071`,
                                secondClick as () -> Unit,
                            ),
                        )
                    }
                    // Closed before Material3MenuGroup so the menu group's own composition sits
                    // outside this replace group.
                    composer.endReplaceGroup()
                    // Receives the entries in the order they were added.
                    Material3MenuGroup(items, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val modeState = slot2 as MutableState<*>
                val firstTimerState = slot0 as MutableState<*>
                val secondTimerState = slot1 as MutableState<*>
                val thirdTimerState = slot3 as MutableState<*>
                val fourthTimerState = slot4 as MutableState<*>
                val fifthTimerState = slot5 as MutableState<*>
                val sixthTimerState = slot6 as MutableState<*>
                val seventhTimerState = slot7 as MutableState<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Visible only while modeState.value equals "weekdays_weekends"; null or any
                    // other string hides the section. Enter expands and fades in, exit shrinks and
                    // fades out, both using a spring with damping ratio 0.75 and stiffness 1500.
                    // All seven timer states go to content remembered under a fixed key.
                    AnimatedVisibility(
                        (modeState.value as String?) == "weekdays_weekends",
                        null,
                        expandVertically(animationSpec = spring(0.75f, 1500f)) + fadeIn(),
                        shrinkVertically(animationSpec = spring(0.75f, 1500f)) + fadeOut(),
                        null,
                        rememberComposableLambda(
                            2129045766,
                            `SettingsSleepTimerDialogKt$$ExternalSyntheticLambda17`(
                                firstTimerState,
                                secondTimerState,
                                thirdTimerState,
                                fourthTimerState,
                                fifthTimerState,
                                sixthTimerState,
                                seventhTimerState,
                                0.toByte(),
                            ),
                            composer,
                        ),
                        composer,
                        200064,
                        18,
                    )
                } else {
                    // Reached when shouldExecute returns false; skipToGroupEnd keeps what was
                    // emitted last time.
                    composer.skipToGroupEnd()
                }
            }

            // Emits three text buttons in sequence. The first two remember handlers keyed on the
            // same four inputs; the third has no keys.
            2 -> {
                val scope = slot0 as CoroutineScope
                val database = slot3 as MusicDatabase
                val position = slot1 as AddToPlaylistPosition
                val onDismiss = slot4 as Function0<*>
                val dialogState = slot2 as MutableState<*>
                val secondState = slot5 as MutableState<*>
                val thirdState = slot6 as MutableState<*>
                val fourthState = slot7 as MutableState<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Keys on position.ordinal rather than on position, so the handler is rebuilt
                    // only when a different enum constant arrives.
                    val addChanged = composer.changedInstance(scope) or composer.changedInstance(database) or
                        composer.changed(position.ordinal) or composer.changed(onDismiss)
                    var onAdd = composer.rememberedValue()
                    if (addChanged || onAdd === empty) {
                        // The dialog states are captured but not compared, so a cached handler
                        // keeps the state instances it was built with until one of the four keys
                        // changes.
                        onAdd = `AddToPlaylistDialogKt$$ExternalSyntheticLambda10`(
                            dialogState,
                            secondState,
                            thirdState,
                            fourthState,
                            position,
                            database,
                            onDismiss,
                            scope,
                        )
                        composer.updateRememberedValue(onAdd)
                    }
                    TextButton(
                        onAdd as () -> Unit, null, false, null, null, null,
                        `_lambda$_1633927040`, composer, 805306368, 510,
                    )
                    // These are the same keys as the first button, but they are checked again
                    // because each changed call compares against its own slot. Reusing addChanged
                    // would leave those slots unread and misalign every remembered value after it.
                    val secondChanged = composer.changedInstance(scope) or composer.changedInstance(database) or
                        composer.changed(position.ordinal) or composer.changed(onDismiss)
                    var onSecond = composer.rememberedValue()
                    if (secondChanged || onSecond === empty) {
                        // Unlike onAdd, this handler takes only dialogState, secondState and
                        // thirdState; fourthState is not passed to it.
                        onSecond = `SongMenuKt$$ExternalSyntheticLambda35`(
                            scope,
                            dialogState,
                            database,
                            position,
                            onDismiss,
                            secondState,
                            thirdState,
                        )
                        composer.updateRememberedValue(onSecond)
                    }
                    TextButton(
                        onSecond as () -> Unit, null, false, null, null, null,
                        `lambda$1274838441`, composer, 805306368, 510,
                    )
                    // With no keys, this handler is built once from dialogState and byte 25 and
                    // then reused for as long as this group stays in the composition.
                    var onThird = composer.rememberedValue()
                    if (onThird === empty) {
                        onThird = `AlbumMenuKt$$ExternalSyntheticLambda24`(dialogState, 25.toByte())
                        composer.updateRememberedValue(onThird)
                    }
                    TextButton(
                        onThird as () -> Unit, null, false, null, null, null,
                        `_lambda$_924293304`, composer, 805306374, 510,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // The song menu length depends on the item. Two entries are always added, plus one if
            // isEpisode and one if historyRemoveToken is set, giving 2 to 4. An episode with a
            // token gives 4; an ordinary song without one gives 2.
            3 -> {
                val item = slot1 as SongItem
                val database = slot3 as MusicDatabase
                val songState = slot6 as State<*>
                val syncUtils = slot2 as SyncUtils
                val onDismiss = slot4 as Function0<*>
                val onHistoryRemoved = slot5 as Function0<*>
                val scope = slot0 as CoroutineScope
                val toggleState = slot7 as State<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.startReplaceGroup(-2037046646)
                    val items = buildList {
                        // Both sides of this check open a replace group with distinct keys, the
                        // else side an empty one. That way, remembered slots inside the episode
                        // branch are never matched against slots from the other path.
                        if (item.isEpisode) {
                            composer.startReplaceGroup(1781227257)
                            // setVideoId picks the variant. Non-null passes byte 0 and adds an
                            // entry with two content values; null passes byte 1 and adds one with
                            // three. Both key on the same five inputs, listed in a different
                            // order.
                            if (item.setVideoId != null) {
                                composer.startReplaceGroup(1781224219)
                                val episodeChanged = composer.changedInstance(database) or
                                    composer.changed(songState) or composer.changedInstance(syncUtils) or
                                    composer.changedInstance(item) or composer.changed(onDismiss)
                                var onEpisode = composer.rememberedValue()
                                if (episodeChanged || onEpisode === empty) {
                                    onEpisode = `YouTubeSongMenuKt$$ExternalSyntheticLambda34`(
                                        database,
                                        syncUtils,
                                        item,
                                        onDismiss,
                                        songState,
                                        0.toByte(),
                                    )
                                    composer.updateRememberedValue(onEpisode)
                                }
                                add(
                                    Material3MenuItemData(
                                        `lambda$2003386225`,
                                        `_lambda$_1473685710`,
                                        onClick = onEpisode as () -> Unit,
                                    ),
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(1782549872)
                                val episodeChanged = composer.changedInstance(database) or
                                    composer.changed(songState) or composer.changedInstance(item) or
                                    composer.changedInstance(syncUtils) or composer.changed(onDismiss)
                                var onEpisode = composer.rememberedValue()
                                if (episodeChanged || onEpisode === empty) {
                                    onEpisode = `YouTubeSongMenuKt$$ExternalSyntheticLambda34`(
                                        database,
                                        syncUtils,
                                        item,
                                        onDismiss,
                                        songState,
                                        1.toByte(),
                                    )
                                    composer.updateRememberedValue(onEpisode)
                                }
                                add(
                                    Material3MenuItemData(
                                        `_lambda$_1244766200`,
                                        `lambda$2139321353`,
                                        `lambda$1228441610`,
                                        onEpisode as () -> Unit,
                                    ),
                                )
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1784277471)
                            composer.endReplaceGroup()
                        }
                        // The history entry exists only while the item carries a
                        // historyRemoveToken. Its handler gets onHistoryRemoved as well as
                        // onDismiss, plus byte 27.
                        if (item.historyRemoveToken != null) {
                            composer.startReplaceGroup(1784383119)
                            val historyChanged = composer.changedInstance(scope) or composer.changedInstance(item) or
                                composer.changed(onHistoryRemoved) or composer.changed(onDismiss)
                            var onRemoveFromHistory = composer.rememberedValue()
                            if (historyChanged || onRemoveFromHistory === empty) {
                                onRemoveFromHistory = `SongMenuKt$$ExternalSyntheticLambda42`(
                                    scope,
                                    item,
                                    onHistoryRemoved,
                                    onDismiss,
                                    27.toByte(),
                                )
                                composer.updateRememberedValue(onRemoveFromHistory)
                            }
                            add(
                                Material3MenuItemData(
                                    `_lambda$_724378091`,
                                    `_lambda$_2132588842`,
                                    onClick = onRemoveFromHistory as () -> Unit,
                                ),
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1785874591)
                            composer.endReplaceGroup()
                        }
                        // The toggle entry's title and description are separate remembered
                        // composables, each built around toggleState with bytes 26 and 27 and kept
                        // under fixed keys.
                        val toggleTitle = rememberComposableLambda(
                            -1719758681,
                            `ListItemKt$$ExternalSyntheticLambda11`(toggleState, 26.toByte()),
                            composer,
                        )
                        val toggleDescription = rememberComposableLambda(
                            -933408024,
                            `ListItemKt$$ExternalSyntheticLambda11`(toggleState, 27.toByte()),
                            composer,
                        )
                        // Rebuilt when scope, toggleState, database, item or onDismiss change.
                        // This entry and the song entry below are added on every pass, after any
                        // episode or history entries.
                        val toggleChanged = composer.changedInstance(scope) or composer.changed(toggleState) or
                            composer.changedInstance(database) or composer.changedInstance(item) or
                            composer.changed(onDismiss)
                        var onToggle = composer.rememberedValue()
                        if (toggleChanged || onToggle === empty) {
                            onToggle = `SongMenuKt$$ExternalSyntheticLambda44`(
                                scope,
                                onDismiss,
                                database,
                                item,
                                toggleState,
                                12.toByte(),
                            )
                            composer.updateRememberedValue(onToggle)
                        }
                        add(
                            Material3MenuItemData(
                                toggleTitle,
                                toggleDescription,
                                onClick = onToggle as () -> Unit,
                            ),
                        )
                        // The last entry's handler gets scope, database, songState and item but
                        // not onDismiss, unlike the entries above it.
                        val songTitle = rememberComposableLambda(
                            -839056688,
                            `ListItemKt$$ExternalSyntheticLambda11`(songState, 28.toByte()),
                            composer,
                        )
                        val songDescription = rememberComposableLambda(
                            -1070319407,
                            `ListItemKt$$ExternalSyntheticLambda11`(songState, 29.toByte()),
                            composer,
                        )
                        val songChanged = composer.changed(songState) or composer.changedInstance(scope) or
                            composer.changedInstance(item) or composer.changedInstance(database)
                        var onSong = composer.rememberedValue()
                        if (songChanged || onSong === empty) {
                            onSong = `SongMenuKt$$ExternalSyntheticLambda42`(
                                scope,
                                database,
                                songState,
                                item,
                                28.toByte(),
                            )
                            composer.updateRememberedValue(onSong)
                        }
                        add(
                            Material3MenuItemData(
                                songTitle,
                                songDescription,
                                `_lambda$_1301582126`,
                                onSong as () -> Unit,
                            ),
                        )
                    }
                    // Every start in this branch has exactly one matching end on each path, so
                    // this end closes the group opened before the list building.
                    composer.endReplaceGroup()
                    Material3MenuGroup(items, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Shows the album list in a horizontal lazy row, optionally without explicit albums.
            4 -> {
                val firstState = slot6 as State<*>
                val secondState = slot1 as State<*>
                val haptic = slot3 as HapticFeedback
                val menuState = slot4 as MenuState
                val navController = slot5 as NavHostController
                val scope = slot0 as CoroutineScope
                val hideExplicitState = slot2 as MutableState<*>
                val albumsState = slot7 as State<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // hideExplicitState.value is cast to Boolean, so it must hold a non-null
                    // Boolean. When true, albums whose album.explicit is set are dropped: three
                    // albums with one explicit give two. When false, the list is passed through as
                    // is.
                    val albums: List<*> = if (hideExplicitState.value as Boolean) {
                        (albumsState.value as List<*>).filter { !(it as Album).album.explicit }
                    } else {
                        albumsState.value as List<*>
                    }
                    // The row gets 8 dp of horizontal padding outside, and its content is padded
                    // by the horizontal part of the system bar insets.
                    val modifier = Modifier.padding(horizontal = 8.dp)
                    val systemBars = WindowInsetsHolder.current(composer).systemBars
                    val contentPadding = systemBars.only(WindowInsetsSides.Horizontal).asPaddingValues(composer)
                    // changedInstance compares by identity. With filtering on, filter returns a
                    // new list on each pass, so this key differs every time and the row content is
                    // rebuilt.
                    val rowChanged = composer.changedInstance(albums) or composer.changed(firstState) or
                        composer.changed(secondState) or composer.changedInstance(haptic) or
                        composer.changed(menuState) or composer.changedInstance(navController) or
                        composer.changedInstance(scope)
                    var rowContent = composer.rememberedValue()
                    if (rowChanged || rowContent === empty) {
                        rowContent = `NavHostKt$$ExternalSyntheticLambda12`(
                            albums,
                            haptic,
                            menuState,
                            navController,
                            scope,
                            firstState,
                            secondState,
                            9.toByte(),
                        )
                        composer.updateRememberedValue(rowContent)
                    }
                    // rowContent is cast to the LazyListScope builder; the slot only holds the
                    // value built above, so the cast holds.
                    LazyRow(
                        modifier, null, contentPadding, null, null, null, false, null,
                        rowContent as LazyListScope.() -> Unit, composer, 6, 506,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // The only branch that uses the receiver, which supplies the item scope for the
            // header's animation modifier.
            5 -> {
                val playlist = slot0 as Playlist
                val headerState = slot2 as MutableState<*>
                val snackbarHostState = slot1 as SnackbarHostState
                val songsState = slot3 as MutableState<*>
                val remotePlaylistState = slot6 as State<*>
                val firstDialogState = slot4 as MutableState<*>
                val secondDialogState = slot5 as MutableState<*>
                val thirdDialogState = slot7 as MutableState<*>
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                var changed = changedArg as Int
                // If the low bits say nothing about the item scope, they are filled from
                // composer.changed(itemScope): 4 when it changed, 2 when not.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(itemScope)) 4 else 2)
                }
                // Mask 0x13 and target 18 take the scope bits into account. Changed 0 with an
                // unchanged scope becomes 2, and 2 and 0x13 = 2, so the body runs. Changed 16
                // becomes 18, giving 18, so false is passed and skipping is allowed.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // songs and remotePlaylist are read from state during composition, so a change
                    // to either recomposes this header; remotePlaylist may be null.
                    val songs = songsState.value as List<*>
                    val remotePlaylist = remotePlaylistState.value as PlaylistItem?
                    var onFirstDialog = composer.rememberedValue()
                    // The three dialog openers have no keys and are built once, each around its
                    // own dialog state with bytes 16, 17 and 18. The header handler below is
                    // rebuilt when headerState changes.
                    if (onFirstDialog === empty) {
                        onFirstDialog = `TopPlaylistScreenKt$$ExternalSyntheticLambda2`(firstDialogState, 16.toByte())
                        composer.updateRememberedValue(onFirstDialog)
                    }
                    var onSecondDialog = composer.rememberedValue()
                    if (onSecondDialog === empty) {
                        onSecondDialog = `TopPlaylistScreenKt$$ExternalSyntheticLambda2`(secondDialogState, 17.toByte())
                        composer.updateRememberedValue(onSecondDialog)
                    }
                    var onThirdDialog = composer.rememberedValue()
                    if (onThirdDialog === empty) {
                        onThirdDialog = `TopPlaylistScreenKt$$ExternalSyntheticLambda2`(thirdDialogState, 18.toByte())
                        composer.updateRememberedValue(onThirdDialog)
                    }
                    val headerChanged = composer.changed(headerState)
                    var onHeader = composer.rememberedValue()
                    if (headerChanged || onHeader === empty) {
                        onHeader = `TopPlaylistScreenKt$$ExternalSyntheticLambda2`(headerState, 19.toByte())
                        composer.updateRememberedValue(onHeader)
                    }
                    // Modifier.animateItem comes from the LazyItemScope receiver, which is why the
                    // receiver cast above is needed. Invoking this instance outside a lazy list
                    // item fails at that cast.
                    LocalPlaylistHeader(
                        playlist,
                        songs,
                        remotePlaylist,
                        onFirstDialog as () -> Unit,
                        onSecondDialog as () -> Unit,
                        onThirdDialog as () -> Unit,
                        onHeader as () -> Unit,
                        snackbarHostState,
                        with(itemScope) { Modifier.animateItem() },
                        composer,
                        12807168,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Emits CustomThumbnailMenu with pick, reset and dismiss callbacks built from the
                // slots.
                val launcher = slot1 as ManagedActivityResultLauncher<*, *>
                val menuState = slot4 as MenuState
                val playlist = slot5 as Playlist
                val thumbnailState = slot2 as MutableState<*>
                val database = slot3 as MusicDatabase
                val scope = slot0 as CoroutineScope
                val handledRef = slot6 as Ref.BooleanRef
                val context = slot7 as Context
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The pick handler depends only on the launcher and is rebuilt when a
                    // different launcher instance arrives.
                    val launcherChanged = composer.changedInstance(launcher)
                    var onPick = composer.rememberedValue()
                    if (launcherChanged || onPick === empty) {
                        onPick = `PosterScreenKt$$ExternalSyntheticLambda18`(launcher, 3.toByte())
                        composer.updateRememberedValue(onPick)
                    }
                    // onReset is created on every execution of this branch rather than remembered,
                    // so it always captures the current playlist, thumbnailState, database, scope,
                    // handledRef and context.
                    val onReset = `QueueKt$$ExternalSyntheticLambda58`(
                        playlist,
                        thumbnailState,
                        database,
                        scope,
                        handledRef,
                        context,
                    )
                    // The dismiss callback is a bound reference to menuState.dismiss, kept until
                    // menuState changes by equality.
                    val menuChanged = composer.changed(menuState)
                    var onDismiss = composer.rememberedValue()
                    if (menuChanged || onDismiss === empty) {
                        onDismiss = menuState::dismiss
                        composer.updateRememberedValue(onDismiss)
                    }
                    // Handlers pulled from remembered slots are cast to () -> Unit; onReset is
                    // passed directly.
                    CustomThumbnailMenu(onPick as () -> Unit, onReset, onDismiss as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch ends here; Unit is returned only to satisfy the Function3 return type.
        return Unit
    }
}
