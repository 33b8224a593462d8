/*
 * Renders one of seven composable bodies from a single function object: an analog time-picker
 * clock face, two artist action menus, album and artist hero headers, a recap share button, and a
 * playlist sort header. Each constructor stores up to seven captured values in the f$ slots and
 * one Boolean in f$4, and sets the class id that invoke switches on. The slot a value lands in
 * differs by constructor, so each branch of invoke must read it back from the same slot. invoke
 * always gets the composer as its second argument, and every body except the clock face also gets
 * a change bitmask as its third, which decides whether the body runs or skips its group. The
 * bodies cache callbacks by checking rememberedValue against Composer Empty and calling
 * updateRememberedValue, and they pair each startReplaceGroup or startReusableNode with an end
 * call.
 */
package androidx.compose.material3

import android.content.Context
import androidx.collection.MutableIntList
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.core.view.WindowCompat
import com.auralyst.app.R
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.pages.ArtistPage
import com.obdenix.music.MainActivityActionLambda
import com.obdenix.music.MainActivityLambda
import com.obdenix.music.constants.LibraryViewType
import com.obdenix.music.constants.PlaylistSongSortType
import com.obdenix.music.constants.PlaylistSortType
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.AlbumWithSongs
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.ui.component.GlassComponentsKt
import com.obdenix.music.ui.component.HeroHeaderKt
import com.obdenix.music.ui.component.IosIconsKt
import com.obdenix.music.ui.component.IosMotionKt
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.component.NewAction
import com.obdenix.music.ui.component.SortHeaderDirectionToggle
import com.obdenix.music.ui.component.SortHeaderMenuAction
import com.obdenix.music.ui.menu.ArtistMenuActionLambda
import com.obdenix.music.ui.menu.ArtistMenuKt
import com.obdenix.music.ui.menu.YouTubeArtistMenuActionLambda
import com.obdenix.music.ui.player.PlayerKtActionLambda
import com.obdenix.music.ui.player.QueueKtClickLambda
import com.obdenix.music.ui.player.QueueKtContentLambda
import com.obdenix.music.ui.screens.RecapStoryKtLambda
import com.obdenix.music.ui.screens.library.LibraryMixScreenKtClickLambda
import com.obdenix.music.ui.screens.library.LibraryMixScreenKtIconLambda
import com.obdenix.music.ui.screens.library.LibraryMixScreenSortMenuContent
import com.obdenix.music.ui.screens.library.LibraryScreenKt
import com.obdenix.music.ui.theme.ThemeKtLambda
import com.obdenix.music.ui.theme.UiStyleKt
import com.obdenix.music.ui.utils.YouTubeUtilsKt
import com.obdenix.music.utils.UtilsKt
import com.obdenix.music.viewmodels.ArtistViewModel
import com.obdenix.music.viewmodels.RecapData
import io.ktor.http.`Cookie$$ExternalSyntheticOutline0`
import io.ktor.util.`Encoder$$ExternalSyntheticBUOutline0`
import kotlinx.coroutines.CoroutineScope

// Several composable lambdas share this class; the class id picks the body that runs.
class `TimePickerKt$$ExternalSyntheticLambda8` : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the body in invoke. Constructors set 0, 3, 5 or 6 directly, and the general
     * constructor accepts any value. Ids 1, 2 and 4 reach their bodies only through that general
     * constructor, and every value outside 0 to 5 falls into the final else branch.
     */
    @JvmField val `$r8$classId`: Byte
    /**
     * Captured values are kept untyped in f$0 to f$7 and cast back in invoke. What each slot holds
     * depends on the class id, so a constructor and its matching branch of invoke must agree on
     * slot positions.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Boolean
    /**
     * The constructors for ids 3, 5 and 6 and the general one put their eighth captured value
     * here, while the id 0 constructor puts its sixth argument here. f$4 is the only Boolean slot
     * and is read into flag before the switch.
     */
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$7`: Any?

    constructor(
        state: AnalogTimePickerState?, colors: TimePickerColors?,
        firstRequester: FocusRequester?, secondRequester: FocusRequester?, flag: Boolean, owner: FocusOwner?,
        thirdRequester: FocusRequester?, fourthRequester: FocusRequester?
    ) {
        // Clock face layout: state and colors go into f$0 and f$1, the four focus requesters into
        // f$2, f$3, f$6 and f$7, and the focus owner into f$5, matching the casts in branch 0.
        `$r8$classId` = 0
        `f$0` = state
        `f$1` = colors
        `f$2` = firstRequester
        `f$3` = secondRequester
        `f$4` = flag
        `f$5` = owner
        `f$6` = thirdRequester
        `f$7` = fourthRequester
    }

    /**
     * Artist header layout for id 5: page and name may both be null, and branch 5 handles both
     * cases. The player connection goes to f$5 even though it is the last argument.
     */
    constructor(
        page: ArtistPage?, name: String?, artistState: MutableState<*>?, viewModel: ArtistViewModel?,
        flag: Boolean, observedState: State<*>?, mutableState: MutableState<*>?, connection: PlayerConnection?
    ) {
        `$r8$classId` = 5
        `f$0` = page
        `f$1` = name
        `f$2` = artistState
        `f$3` = viewModel
        `f$4` = flag
        `f$6` = observedState
        `f$7` = mutableState
        `f$5` = connection
    }

    /**
     * Playlist sort header layout for id 6, which has no branch of its own and runs through the
     * final else. There, flag picks the sort direction arrow.
     */
    constructor(
        sortType: PlaylistSortType?, flag: Boolean, onSortTypeChange: Function1<*, *>?,
        onDescendingChange: Function1<*, *>?, playlists: List<*>?, toggleState: MutableState<*>?,
        onViewTypeChange: Function1<*, *>?, viewType: LibraryViewType?
    ) {
        `$r8$classId` = 6
        `f$0` = sortType
        `f$4` = flag
        `f$1` = onSortTypeChange
        `f$2` = onDescendingChange
        `f$3` = playlists
        `f$6` = toggleState
        `f$7` = onViewTypeChange
        `f$5` = viewType
    }

    /**
     * Album header layout for id 3. The order of the State arguments matters because f$3 and f$5
     * are forwarded to different positions of the header's action lambda.
     */
    constructor(
        albumWithSongs: AlbumWithSongs?, mediaMetadataState: State<*>?, connection: PlayerConnection?,
        flag: Boolean, secondState: State<*>?, database: MusicDatabase?, menuState: MenuState?, thirdState: State<*>?
    ) {
        `$r8$classId` = 3
        `f$0` = albumWithSongs
        `f$1` = mediaMetadataState
        `f$2` = connection
        `f$4` = flag
        `f$3` = secondState
        `f$6` = database
        `f$7` = menuState
        `f$5` = thirdState
    }

    /**
     * General form used for any id. Arguments arrive in slot order 4, 0, 1, 2, 3, 6, 7, 5, so the
     * value meant for f$5 comes just before the id. Nothing here ties classId to the kinds of
     * values passed; a mismatch only shows up as a cast failure in invoke.
     */
    constructor(
        flag: Boolean, value0: Any?, value1: Any?, value2: Any?, value3: Any?, value6: Any?,
        value7: Any?, value5: Any?, classId: Byte
    ) {
        `$r8$classId` = classId
        `f$4` = flag
        `f$0` = value0
        `f$1` = value1
        `f$2` = value2
        `f$3` = value3
        `f$6` = value6
        `f$7` = value7
        `f$5` = value5
    }

    /**
     * Runs the body picked by classId. p2 is always the composer, and p3 is the change bitmask in
     * every branch except 0. Only branch 0 and the final branch read p1: branch 0 reads it as a
     * MutableIntList compared against TimePickerKt.Minutes and Hours, and the final branch as the
     * enclosing RowScope.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These are shared by the branches that emit layout nodes directly. Empty is the value a
        // remembered slot holds before its first write.
        val nodeFactory = LayoutNode.Constructor
        val companion = `Modifier$Companion`.`$$INSTANCE`
        val empty = `Composer$Companion`.Empty
        val flag = `f$4`
        when (`$r8$classId`.toInt()) {
            0 -> {
                // These casts follow the id 0 constructor's slot layout. f$4 needs no cast because
                // flag already holds it.
                val state = `f$0` as AnalogTimePickerState
                val colors = `f$1` as TimePickerColors
                val firstRequester = `f$2` as FocusRequester
                val secondRequester = `f$3` as FocusRequester
                val owner = `f$5` as FocusOwner
                val thirdRequester = `f$6` as FocusRequester
                val fourthRequester = `f$7` as FocusRequester
                val list = p1 as MutableIntList
                val gapComposer = p2 as GapComposer
                // A selection of 1 picks Minutes and anything else falls back to Hours. The list
                // passed in p1 is then compared by identity with that choice, so only the very
                // instance for the live selection counts as selected.
                val selectedList = if (state.state.getSelection_yecRtBI() == 1) TimePickerKt.Minutes
                        else TimePickerKt.Hours
                val timePickerState = state.state
                val isSelectedList = list === selectedList
                val isMinuteSelection = timePickerState.getSelection_yecRtBI() == 1
                // True only in 24-hour mode while selection is 0. With is24hour true and selection
                // 1, it stays false.
                val is24HourHourSelection = timePickerState.is24hour() && timePickerState.getSelection_yecRtBI() == 0
                val modifier = SizeKt.size_3ABfNKs(companion, 256.0f)
                // The semantics block is created once, while the remembered slot still holds
                // Empty, and reused afterwards, so the semantics modifier always gets the same
                // lambda instance.
                var semanticsBlock = gapComposer.rememberedValue()
                if (semanticsBlock === empty) {
                    semanticsBlock = `TextKt$$ExternalSyntheticLambda0`(15.toByte())
                    gapComposer.updateRememberedValue(semanticsBlock)
                }
                val semanticsModifier = SemanticsModifierKt.semantics(modifier, false, semanticsBlock as Function1<*, *>)
                // The clock face is a fixed 256-size circular layout. Its content lambda carries
                // every selection flag and all four focus requesters, and it is remembered under a
                // fixed key instead of being recreated on each pass.
                TimePickerKt.CircularLayout(semanticsModifier, 0.39453125f,
                        Expect_jvmKt.rememberComposableLambda(-99063847,
                        `TimePickerKt$$ExternalSyntheticLambda18`(colors, list, is24HourHourSelection, state,
                        isMinuteSelection, firstRequester, secondRequester, flag, owner, isSelectedList,
                        thirdRequester, fourthRequester), gapComposer), gapComposer, 384)
                return Unit
            }
            1 -> {
                // Branch 1 is built only through the general constructor: artist, scope, database
                // and connection sit in f$0 to f$3, dismiss in f$6, the pinned state in f$7 and
                // the context in f$5.
                val artist = `f$0` as Artist
                val scope = `f$1` as CoroutineScope
                val database = `f$2` as MusicDatabase
                val connection = `f$3` as PlayerConnection
                val onDismiss = `f$6` as Function0<*>
                val pinned = `f$7` as State<*>
                val context = `f$5` as Context
                val changed = p3 as Int
                val gapComposer = p2 as GapComposer
                // The body runs only when shouldExecute accepts bit 0 of changed together with
                // whether changed masked by 0x11 differs from 16. For example, changed 16 passes
                // false as the second argument. When the composer declines, skipToGroupEnd keeps
                // the earlier output.
                if (gapComposer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    gapComposer.startReplaceGroup(-55659158)
                    // Actions are collected in display order into a list builder and frozen with
                    // build before they are handed to the grid.
                    val actions = coil3.size.SizeKt.createListBuilder()
                    // When flag is false and the artist has at least one song, play and shuffle
                    // come first. With zero songs or flag true, an empty replace group stands in
                    // instead, so the group structure has the same shape in every case.
                    if (!flag) {
                        gapComposer.startReplaceGroup(1986342129)
                        if (artist.songCount > 0) {
                            gapComposer.startReplaceGroup(1986391419)
                            val playIcon = ArtistMenuKt.playIcon
                            val playLabel = WindowCompat.stringResource(R.string.play, gapComposer)
                            val playAction = Expect_jvmKt.rememberComposableLambda(-1513050959,
                                    ArtistMenuActionLambda(scope, database, artist, connection, onDismiss, 0.toByte()),
                                    gapComposer)
                            actions.add(NewAction(playIcon, playLabel, playAction))
                            val shuffleIcon = ArtistMenuKt.shuffleIcon
                            val shuffleLabel = WindowCompat.stringResource(R.string.shuffle, gapComposer)
                            val shuffleAction = Expect_jvmKt.rememberComposableLambda(-128556134,
                                    ArtistMenuActionLambda(scope, database, artist, connection, onDismiss, 1.toByte()),
                                    gapComposer)
                            actions.add(NewAction(shuffleIcon, shuffleLabel, shuffleAction))
                            gapComposer.end(false)
                        } else {
                            gapComposer.startReplaceGroup(1990025921)
                            gapComposer.end(false)
                        }
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(1990047745)
                        gapComposer.end(false)
                    }
                    // Pin is always present. pinned.value is cast to Boolean and picks both the
                    // group key and the label: unpin when true, pin when false.
                    val pinIcon = Expect_jvmKt.rememberComposableLambda(176953701,
                            `ListItemKt$$ExternalSyntheticLambda11`(pinned, 5.toByte()), gapComposer)
                    val groupKey: Int
                    val pinLabelRes: Int
                    if (pinned.value as Boolean) {
                        groupKey = 618403167
                        pinLabelRes = R.string.unpin
                    } else {
                        groupKey = 618404317
                        pinLabelRes = R.string.pin
                    }
                    val pinLabel = `Cookie$$ExternalSyntheticOutline0`.m(gapComposer, groupKey, pinLabelRes, gapComposer, false)
                    // The pin action uses the same scope, database, artist and dismiss callback as
                    // play and shuffle, plus the pinned state.
                    val pinAction = Expect_jvmKt.rememberComposableLambda(-1190737561,
                            PlayerKtActionLambda(scope, pinned, database, artist, onDismiss, 6.toByte()), gapComposer)
                    actions.add(NewAction(pinIcon, pinLabel, pinAction))
                    // Share is added only when the stored artist entry reports isYouTubeArtist.
                    // Other artists get an empty replace group.
                    if (artist.artist.isYouTubeArtist()) {
                        gapComposer.startReplaceGroup(1991843544)
                        val shareIcon = ArtistMenuKt.shareIcon
                        val shareLabel = WindowCompat.stringResource(R.string.share, gapComposer)
                        val shareAction = Expect_jvmKt.rememberComposableLambda(-1673978795,
                                MainActivityActionLambda(onDismiss, context, artist, 25.toByte()), gapComposer)
                        actions.add(NewAction(shareIcon, shareLabel, shareAction))
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(1993174529)
                        gapComposer.end(false)
                    }
                    // The list is built and the outer replace group closed before NewActionGrid is
                    // called, so the grid sits outside that group. The grid has 1 column when flag
                    // is true and 3 otherwise. For example, with flag false, a non-YouTube artist
                    // with 5 songs gets play, shuffle and pin in 3 columns.
                    val builtActions = coil3.size.SizeKt.build(actions)
                    gapComposer.end(false)
                    com.obdenix.music.ui.component.MenuKt.NewActionGrid(builtActions,
                            OffsetKt.padding_VpY3zN4(companion, 4.0f, 16.0f), if (flag) 1 else 3, gapComposer, 48, 0)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // Branch 2 also comes only from the general constructor, with the ArtistItem in
                // f$0, the connection in f$1, dismiss in f$2, pinned in f$3, scope in f$6,
                // database in f$7 and context in f$5.
                val item = `f$0` as ArtistItem
                val connection = `f$1` as PlayerConnection
                val onDismiss = `f$2` as Function0<*>
                val pinned = `f$3` as State<*>
                val scope = `f$6` as CoroutineScope
                val database = `f$7` as MusicDatabase
                val context = `f$5` as Context
                val changed = p3 as Int
                val gapComposer = p2 as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    gapComposer.startReplaceGroup(1849734880)
                    val actions = coil3.size.SizeKt.createListBuilder()
                    // With flag false, the radio action is offered only if the item has a
                    // radioEndpoint. A null endpoint, or flag true, leaves an empty group and no
                    // radio entry.
                    if (!flag) {
                        gapComposer.startReplaceGroup(-137408846)
                        val radioEndpoint = item.radioEndpoint
                        if (radioEndpoint == null) {
                            gapComposer.startReplaceGroup(35293071)
                            gapComposer.end(false)
                        } else {
                            gapComposer.startReplaceGroup(35293072)
                            val radioIcon = ArtistMenuKt.startRadioIcon
                            val radioLabel = WindowCompat.stringResource(R.string.start_radio, gapComposer)
                            val radioAction = Expect_jvmKt.rememberComposableLambda(372045024,
                                    YouTubeArtistMenuActionLambda(connection, radioEndpoint, onDismiss, 0.toByte()),
                                    gapComposer)
                            actions.add(NewAction(radioIcon, radioLabel, radioAction))
                            gapComposer.end(false)
                        }
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(36281662)
                        gapComposer.end(false)
                    }
                    // Pin follows the same rule as in branch 1, but its action works on the
                    // ArtistItem rather than a stored Artist.
                    val pinIcon = Expect_jvmKt.rememberComposableLambda(1468457792,
                            `ListItemKt$$ExternalSyntheticLambda11`(pinned, 21.toByte()), gapComposer)
                    val groupKey: Int
                    val pinLabelRes: Int
                    if (pinned.value as Boolean) {
                        groupKey = -137358206
                        pinLabelRes = R.string.unpin
                    } else {
                        groupKey = -137357056
                        pinLabelRes = R.string.pin
                    }
                    val pinLabel = `Cookie$$ExternalSyntheticOutline0`.m(gapComposer, groupKey, pinLabelRes, gapComposer, false)
                    val pinAction = Expect_jvmKt.rememberComposableLambda(-1362158594,
                            PlayerKtActionLambda(scope, pinned, database, item, onDismiss, 9.toByte()), gapComposer)
                    actions.add(NewAction(pinIcon, pinLabel, pinAction))
                    // Unlike branch 1, share is always added here, using the YouTube share icon.
                    // With flag true, the grid therefore shows pin and share in 1 column.
                    val shareIcon = ArtistMenuKt.youTubeShareIcon
                    val shareLabel = WindowCompat.stringResource(R.string.share, gapComposer)
                    val shareAction = Expect_jvmKt.rememberComposableLambda(1704407541,
                            ThemeKtLambda(context, onDismiss, item, 8.toByte()), gapComposer)
                    actions.add(NewAction(shareIcon, shareLabel, shareAction))
                    val builtActions = coil3.size.SizeKt.build(actions)
                    gapComposer.end(false)
                    com.obdenix.music.ui.component.MenuKt.NewActionGrid(builtActions,
                            OffsetKt.padding_VpY3zN4(companion, 4.0f, 16.0f), if (flag) 1 else 3, gapComposer, 48, 0)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val albumWithSongs = `f$0` as AlbumWithSongs
                val mediaMetadataState = `f$1` as State<*>
                val connection = `f$2` as PlayerConnection
                val secondState = `f$3` as State<*>
                val database = `f$6` as MusicDatabase
                val menuState = `f$7` as MenuState
                val thirdState = `f$5` as State<*>
                val changed = p3 as Int
                // Artwork is requested at 960 by 960 through YouTubeUtilsKt.resize. A null
                // thumbnailUrl skips the resize and passes null to the header.
                val thumbnailSize = 960
                val gapComposer = p2 as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val songs = albumWithSongs.songs
                    val album = albumWithSongs.album
                    // Durations are summed as an Int and multiplied by 1000 as a Long only when
                    // formatted. For songs of 200 and 185, the sum is 385 and makeTimeString
                    // receives 385000.
                    var totalDuration = 0
                    for (song in songs) {
                        totalDuration += song.song.duration
                    }
                    val songCountText = WindowCompat.pluralStringResource(R.plurals.n_song, songs.size,
                            arrayOf<Any?>(songs.size), gapComposer)
                    // The subtitle joins its parts with a bullet: the year if present, then the
                    // plural song count, then the total time if it is above zero. A yearless album
                    // whose songs all have duration 0 shows only the count text.
                    val subtitle = StringBuilder()
                    val year = album.year
                    if (year != null) {
                        subtitle.append(year.toInt())
                        subtitle.append(" \u2022 ")
                    }
                    subtitle.append(songCountText)
                    if (totalDuration > 0) {
                        subtitle.append(" \u2022 ")
                        subtitle.append(UtilsKt.makeTimeString(totalDuration * 1000L))
                    }
                    val subtitleText = subtitle.toString()
                    // Null metadata leaves currentId null, which makes isPlayingFromAlbum false
                    // without scanning the songs.
                    val metadata = mediaMetadataState.value as MediaMetadata?
                    val currentId = if (metadata != null) metadata.id else null
                    // True when the song now playing belongs to this album.
                    val isPlayingFromAlbum = currentId != null && songs.any { it.song.id == currentId }
                    val title = album.title
                    val thumbnailUrl = album.thumbnailUrl
                    val resizedThumbnail = if (thumbnailUrl != null)
                        YouTubeUtilsKt.resize(thumbnailUrl, thumbnailSize, thumbnailSize) else null
                    // Artist names are drawn by a separate remembered lambda that receives the
                    // whole albumWithSongs.
                    val artistsContent = Expect_jvmKt.rememberComposableLambda(816375854,
                            MainActivityLambda(17.toByte(), albumWithSongs), gapComposer)
                    // The header's action content gets the playing flag, the connection, flag, all
                    // three states, the database and the menu state. f$3 and f$5 go to separate
                    // positions, so swapping them at construction changes which state each part
                    // reads.
                    HeroHeaderKt.HeroHeader_KYgFQTI(title, null, resizedThumbnail, null, null, subtitleText,
                            artistsContent, null, 0.0f,
                            Expect_jvmKt.rememberComposableLambda(1841222053,
                            `TextFieldKt$$ExternalSyntheticLambda2`(isPlayingFromAlbum, connection, flag, secondState,
                            albumWithSongs, database, menuState, thirdState), gapComposer), gapComposer, 1572864, 922)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // Branch 4 comes only from the general constructor. Both text slots may be null,
                // and sharingState is a MutableState holding a Boolean.
                val colorScheme = `f$0` as ColorScheme
                val recapState = `f$1` as State<*>
                val scope = `f$2` as CoroutineScope
                val context = `f$3` as Context
                val firstText = `f$6` as String?
                val secondText = `f$7` as String?
                val sharingState = `f$5` as MutableState<*>
                val changed = p3 as Int
                val gapComposer = p2 as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val alignment = `Alignment$Companion`.Center
                    // The button is 40 in size with 8 of end padding and has pressScale applied
                    // with 0.9.
                    val baseModifier = ItemsKt.pressScale(SizeKt.size_3ABfNKs(OffsetKt.`padding_qDBjuR0$default`(
                            companion, 0.0f, 0.0f, 8.0f, 0.0f, 11), 40.0f), 0.9f)
                    val shapeModifier: Modifier
                    // flag picks the look: a glass circle when true, otherwise a circle clip with
                    // a 1-wide outlineVariant border. The else path opens an empty replace group,
                    // so both paths pair their group calls the same way.
                    if (flag) {
                        gapComposer.startReplaceGroup(129119593)
                        shapeModifier = GlassComponentsKt.glass(companion, RoundedCornerShapeKt.CircleShape,
                                gapComposer, 6, 2)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(129121255)
                        gapComposer.end(false)
                        val shape = RoundedCornerShapeKt.CircleShape
                        shapeModifier = ImageKt.border_xT4_qwU(ClipKt.clip(companion, shape), 1.0f,
                                colorScheme.outlineVariant, shape)
                    }
                    val buttonModifier = baseModifier.then(shapeModifier)
                    // The click is enabled only when a recap is present, is not empty, and no
                    // share is in progress. A null recap, an empty one, or sharingState true each
                    // disable it.
                    val recap = recapState.value as RecapData?
                    val enabled = recap != null && !recap.isEmpty() && !(sharingState.value as Boolean)
                    // The click lambda is rebuilt on first composition or whenever the recap state
                    // object, scope, context or either text changes. Otherwise the cached instance
                    // goes to clickable.
                    val inputsChanged = gapComposer.changed(recapState) or gapComposer.changedInstance(scope) or
                            gapComposer.changedInstance(context) or gapComposer.changed(firstText) or
                            gapComposer.changed(secondText)
                    var onClick = gapComposer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        onClick = QueueKtClickLambda(scope, recapState, sharingState, context, firstText, secondText)
                        gapComposer.updateRememberedValue(onClick)
                    }
                    val clickableModifier = ImageKt.`clickable_oSLSa3U$default`(buttonModifier, enabled, null, null,
                            onClick as Function0<*>, 14)
                    // The Box node is emitted by hand. It starts a reusable node, creates it when
                    // inserting or reuses the current one, then sets the measure policy,
                    // composition locals and key hash, reconciles, and sets the materialized
                    // modifier. end(true) closes the node after its child.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                    val keyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val localMap = gapComposer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(gapComposer, clickableModifier)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeFactory)
                    } else {
                        gapComposer.useNode()
                    }
                    Stack.set_impl(gapComposer, measurePolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    Stack.set_impl(gapComposer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    Stack.set_impl(gapComposer, keyHash, `ComposeUiNode$Companion`.SetCompositeKeyHash)
                    Stack.reconcile_impl(gapComposer)
                    Stack.set_impl(gapComposer, materialized, `ComposeUiNode$Companion`.SetModifier)
                    // While sharing is true, the child is an 18-size progress indicator; otherwise
                    // it is a 20-size share icon with a content description. The two children sit
                    // in separate replace groups.
                    if (sharingState.value as Boolean) {
                        gapComposer.startReplaceGroup(-1141155269)
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(2.0f, 0.0f, 0, 390, 58, 0L, gapComposer,
                                SizeKt.size_3ABfNKs(companion, 18.0f))
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-1141027115)
                        IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.share, 0, gapComposer),
                                WindowCompat.stringResource(R.string.auralys_recap_share, gapComposer),
                                SizeKt.size_3ABfNKs(companion, 20.0f), 0L, gapComposer, 392, 8)
                        gapComposer.end(false)
                    }
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val page = `f$0` as ArtistPage?
                val name = `f$1` as String?
                val artistState = `f$2` as MutableState<*>
                val viewModel = `f$3` as ArtistViewModel
                val observedState = `f$6` as State<*>
                val mutableState = `f$7` as MutableState<*>
                val connection = `f$5` as PlayerConnection
                val changed = p3 as Int
                val thumbnailSize = 960
                val gapComposer = p2 as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Prefer the page's thumbnail, fall back to the stored artist.
                    var thumbnail: String? = if (page != null) page.artist.thumbnail else null
                    if (thumbnail == null) {
                        val artist = artistState.value as Artist?
                        thumbnail = if (artist != null) artist.artist.thumbnailUrl else null
                    }
                    // A null name shows the literal Unknown. If neither the page nor the stored
                    // artist has a thumbnail, the header has no artwork; a found thumbnail is
                    // resized to 960 by 960.
                    val title = name ?: "Unknown"
                    val resizedThumbnail = if (thumbnail != null)
                        YouTubeUtilsKt.resize(thumbnail, thumbnailSize, thumbnailSize) else null
                    // The header's action content is a remembered lambda given the view model,
                    // flag, the possibly null page, both states and the connection.
                    HeroHeaderKt.HeroHeader_KYgFQTI(title, null, resizedThumbnail, null, null, null, null, null, 0.0f,
                            Expect_jvmKt.rememberComposableLambda(1020751505,
                            QueueKtContentLambda(viewModel, flag, page, observedState, mutableState, connection),
                            gapComposer), gapComposer, 0, 1018)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // This branch serves id 6 and any other unlisted id. It lays out sort controls
                // inside the caller's Row, received as p1.
                val sortType = `f$0` as PlaylistSortType
                val onSortTypeChange = `f$1` as Function1<*, *>
                val onDescendingChange = `f$2` as Function1<*, *>
                val playlists = `f$3` as List<*>
                val toggleState = `f$6` as MutableState<*>
                val onViewTypeChange = `f$7` as Function1<*, *>
                val viewType = `f$5` as LibraryViewType
                val rowScope = p1 as RowScope
                var changed = p3 as Int
                val gapComposer = p2 as GapComposer
                // If the bits masked by 6 are unset, the RowScope is checked: changed 0 becomes 2
                // for an unchanged scope or 4 for a changed one. The skip test then masks with
                // 0x13 and compares against 18, so changed 2 passes true as the second argument.
                if ((changed and 6) == 0) {
                    changed = changed or if (gapComposer.changed(rowScope)) 4 else 2
                }
                if (gapComposer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Whether the sort menu is open lives in a remembered MutableState that starts
                    // false and survives recomposition. The open and dismiss actions both use it.
                    var menuState = gapComposer.rememberedValue()
                    if (menuState === empty) {
                        menuState = Stack.`mutableStateOf$default`(false)
                        gapComposer.updateRememberedValue(menuState)
                    }
                    val menuExpanded = menuState as MutableState<*>
                    val vertical = `Alignment$Companion`.CenterVertically
                    val paddingModifier = OffsetKt.`padding_VpY3zN4$default`(companion, 0.0f, 8.0f, 1)
                    val styleModifier: Modifier
                    // Glass style wraps the controls in a pill, RoundedCornerShape(50), with 8 of
                    // horizontal padding. Plain style adds nothing beyond the 8 of vertical
                    // padding.
                    if (UiStyleKt.isGlassStyle(gapComposer)) {
                        gapComposer.startReplaceGroup(-2138758585)
                        styleModifier = OffsetKt.`padding_VpY3zN4$default`(GlassComponentsKt.glass(companion,
                                RoundedCornerShapeKt.RoundedCornerShape(50), gapComposer, 6, 2), 8.0f, 0.0f, 2)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-2138602190)
                        gapComposer.end(false)
                        styleModifier = companion
                    }
                    val rowModifier = paddingModifier.then(styleModifier)
                    val arrangement = OffsetKt.Start
                    // First node: an inner Row for the sort button, the dropdown and the direction
                    // toggle, emitted with the same node steps as branch 4. It stays open until
                    // the end(true) after the direction toggle.
                    val rowPolicy = RowKt.rowMeasurePolicy(arrangement, vertical, gapComposer, 48)
                    val keyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val localMap = gapComposer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(gapComposer, rowModifier)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeFactory)
                    } else {
                        gapComposer.useNode()
                    }
                    val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                    Stack.set_impl(gapComposer, rowPolicy, setMeasurePolicy)
                    val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                    Stack.set_impl(gapComposer, localMap, setLocals)
                    val boxedKeyHash: Int? = keyHash
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    Stack.set_impl(gapComposer, boxedKeyHash, setKeyHash)
                    Stack.reconcile_impl(gapComposer)
                    val setModifier = `ComposeUiNode$Companion`.SetModifier
                    Stack.set_impl(gapComposer, materialized, setModifier)
                    // The interaction source comes from the remembered slot, or from the helper on
                    // first composition.
                    val rememberedSource = gapComposer.rememberedValue()
                    val interactionSource = (if (rememberedSource === empty)
                        `ButtonKt$$ExternalSyntheticOutline0`.m(gapComposer) else rememberedSource) as MutableInteractionSourceImpl
                    val ripple = RippleKt.`ripple_Ou1YvPQ$default`(false, 0.0f, 0L, null, 254)
                    // openMenu and dismissMenu are each remembered once over the same menu state
                    // and differ only in the byte they pass. They are never rebuilt, because that
                    // state object is itself remembered.
                    var openMenu = gapComposer.rememberedValue()
                    if (openMenu === empty) {
                        openMenu = SortHeaderMenuAction(menuExpanded, 0.toByte())
                        gapComposer.updateRememberedValue(openMenu)
                    }
                    // Second node: a clickable Row nested in the first, holding the sort label and
                    // the expand arrow. Its end(true) comes right after the arrow icon.
                    val sortButtonModifier = OffsetKt.padding_VpY3zN4(ImageKt.`clickable_O2vRcR0$default`(companion,
                            interactionSource, ripple, false, null, null, openMenu as Function0<*>, 28), 4.0f, 8.0f)
                    val sortButtonPolicy = RowKt.rowMeasurePolicy(arrangement, vertical, gapComposer, 48)
                    val sortButtonKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val sortButtonLocalMap = gapComposer.currentCompositionLocalScope()
                    val sortButtonMaterialized = ZIndexModifierKt.materializeModifier(gapComposer, sortButtonModifier)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeFactory)
                    } else {
                        gapComposer.useNode()
                    }
                    Stack.set_impl(gapComposer, sortButtonPolicy, setMeasurePolicy)
                    Stack.set_impl(gapComposer, sortButtonLocalMap, setLocals)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(sortButtonKeyHash, gapComposer, setKeyHash, gapComposer)
                    Stack.set_impl(gapComposer, sortButtonMaterialized, setModifier)
                    // Ordinals 0 to 3 map to the create date, name, song count and last updated
                    // labels in enum declaration order, so reordering PlaylistSortType changes
                    // which label appears.
                    val labelRes = when (sortType.ordinal) {
                        0 -> R.string.sort_by_create_date
                        1 -> R.string.sort_by_name
                        2 -> R.string.sort_by_song_count
                        3 -> R.string.sort_by_last_updated
                        else -> {
                            `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                            return null
                        }
                    }
                    val label = WindowCompat.stringResource(labelRes, gapComposer)
                    val theme = MaterialThemeKt._localMaterialTheme
                    TextKt.Text_Nvy7gAk(label, null,
                            (gapComposer.consume(theme) as `MaterialTheme$Values`).colorScheme.onSurface, 0L, null, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null,
                            (gapComposer.consume(theme) as `MaterialTheme$Values`).typography.labelMedium, gapComposer, 0,
                            0, 131066)
                    val painter = IosIconsKt.painterResource(R.drawable.expand_more, 0, gapComposer)
                    val onSurfaceVariant = (gapComposer.consume(theme) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant
                    IconKt.Icon_ww6aTOc(painter, null,
                            SizeKt.size_3ABfNKs(OffsetKt.`padding_qDBjuR0$default`(companion, 2.0f, 0.0f, 0.0f, 0.0f,
                            14), 18.0f), onSurfaceVariant, gapComposer, 440, 0)
                    gapComposer.end(true)
                    // The dropdown's open state comes from isSortMenuExpanded over the shared
                    // state, and its width is at least 172. Its items come from a remembered
                    // lambda given the menu state, the current sort type and onSortTypeChange.
                    val expanded = com.obdenix.music.ui.component.MenuKt.isSortMenuExpanded(menuExpanded)
                    var dismissMenu = gapComposer.rememberedValue()
                    if (dismissMenu === empty) {
                        dismissMenu = SortHeaderMenuAction(menuExpanded, 1.toByte())
                        gapComposer.updateRememberedValue(dismissMenu)
                    }
                    ItemsKt.DropdownMenu_4kj__NE(expanded, dismissMenu as Function0<*>,
                            SizeKt.`widthIn_VpY3zN4$default`(companion, 172.0f, 0.0f, 2), 0L, null, null,
                            Expect_jvmKt.rememberComposableLambda(-1251947255,
                            LibraryMixScreenSortMenuContent(4.toByte(), menuExpanded, sortType, onSortTypeChange),
                            gapComposer), gapComposer, 1573296, 56)
                    if ((sortType as Any) !== PlaylistSongSortType.CUSTOM) {
                        gapComposer.startReplaceGroup(-412779036)
                        // flag true shows the downward arrow and false the upward one. The toggle
                        // receives onDescendingChange and the current flag.
                        val directionIcon = if (flag) R.drawable.arrow_downward else R.drawable.arrow_upward
                        val onSurface = (gapComposer.consume(theme) as `MaterialTheme$Values`).colorScheme.onSurface
                        ItemsKt.ResizableIconButton_FU0evQE(directionIcon,
                                OffsetKt.padding_3ABfNKs(SizeKt.size_3ABfNKs(companion, 32.0f), 8.0f), onSurface,
                                false, SortHeaderDirectionToggle(onDescendingChange, flag), gapComposer, 48)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-412398170)
                        gapComposer.end(false)
                    }
                    // This closes the inner Row. What follows goes directly into the caller's Row,
                    // where the weighted Spacer takes the leftover width and pushes the count and
                    // buttons to the end.
                    gapComposer.end(true)
                    OffsetKt.Spacer(gapComposer, rowScope.weight(companion, 1.0f, true))
                    // playlists.size serves as both the plural quantity and the format argument;
                    // an empty list passes 0 for both.
                    val countText = WindowCompat.pluralStringResource(R.plurals.n_playlist, playlists.size,
                            arrayOf<Any?>(playlists.size), gapComposer)
                    val titleSmall = (gapComposer.consume(theme) as `MaterialTheme$Values`).typography.titleSmall
                    TextKt.Text_Nvy7gAk(countText, null,
                            (gapComposer.consume(theme) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant, 0L,
                            null, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleSmall, gapComposer, 0, 0,
                            131066)
                    // The toggle callback is rebuilt only on first composition or when the
                    // composer reports toggleState as changed.
                    val toggleChanged = gapComposer.changed(toggleState)
                    var onToggle = gapComposer.rememberedValue()
                    if (toggleChanged || onToggle === empty) {
                        onToggle = RecapStoryKtLambda(toggleState, 28.toByte())
                        gapComposer.updateRememberedValue(onToggle)
                    }
                    IosMotionKt.IconButton(onToggle as Function0<*>,
                            SizeKt.size_3ABfNKs(OffsetKt.`padding_qDBjuR0$default`(companion, 8.0f, 0.0f, 0.0f, 0.0f,
                            14), 40.0f), false, null, LibraryScreenKt.toggleIconContent, gapComposer, 196656, 28)
                    // The view-type callback depends on onViewTypeChange and the view type's
                    // ordinal, so switching the view type rebuilds it with the new value. The icon
                    // lambda keeps its fixed key and receives viewType directly.
                    val viewTypeChanged = gapComposer.changed(onViewTypeChange) or gapComposer.changed(viewType.ordinal)
                    var onViewTypeClick = gapComposer.rememberedValue()
                    if (viewTypeChanged || onViewTypeClick === empty) {
                        onViewTypeClick = LibraryMixScreenKtClickLambda(onViewTypeChange, viewType, 1.toByte())
                        gapComposer.updateRememberedValue(onViewTypeClick)
                    }
                    IosMotionKt.IconButton(onViewTypeClick as Function0<*>,
                            SizeKt.size_3ABfNKs(OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, 8.0f, 0.0f,
                            11), 40.0f), false, null,
                            Expect_jvmKt.rememberComposableLambda(-1587327964,
                            LibraryMixScreenKtIconLambda(viewType, 1.toByte()), gapComposer),
                            gapComposer, 196656, 28)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
