/*
 * Bundles up to five captured values with a numeric tag into one object that can be called with
 * two arguments, and uses the tag to pick which UI behaviour to run. Constructors fill the five
 * slots and the tag. invoke switches on the tag and casts the slots back to the types that branch
 * expects. In every branch but one, it treats the first argument as the Compose Composer and the
 * second as change flags, drawing dialogs, text fields, lists and buttons or forwarding to other
 * composables. Branch 5 instead takes a playback position and a flag and updates lyrics state.
 * Slots are untyped, so values whose types do not match the tag's branch fail with a
 * ClassCastException only when invoked.
 */
package com.obdenix.music.ui.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.auralyst.app.R
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.PodcastItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.Song
import com.obdenix.music.lyrics.LyricsEntry
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.alarm.MusicAlarmEntry
import com.obdenix.music.poster.LibraryTile
import com.obdenix.music.poster.StickerLibItem
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.IconButton
import com.obdenix.music.ui.component.LocalArtistsGrid
import com.obdenix.music.ui.component.LyricsShareStudio
import com.obdenix.music.ui.component.glass
import com.obdenix.music.ui.menu.PlayerMenu
import com.obdenix.music.ui.screens.UserActionDialog
import com.obdenix.music.ui.screens.settings.AlarmSwitch
import com.obdenix.music.ui.screens.settings.SettingsHubBody
import com.obdenix.music.utils.PlaylistLinkSource
import com.obdenix.music.viewmodels.LinkImportUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("UNCHECKED_CAST")
class PlayerLambda1 : (Any?, Any?) -> Unit {
    /**
     * Chooses the branch of invoke: values 0 to 18 have their own branch, and any other value
     * falls to the settings body at the end. It is fixed at construction, so one instance always
     * runs the same branch.
     */
    val classId: Byte
    /**
     * The meaning of each slot depends on classId, and the same slot can be a state in one branch
     * and a callback in another. Slot positions must match what the branch reads, not the order of
     * the constructor's parameters.
     */
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?

    constructor(
        requester: FocusRequester,
        query: MutableState<*>,
        titleLayer: () -> Unit,
        isSearching: MutableState<*>,
        podcast: MutableState<*>
    ) {
        // Tag 13 reads arg0 as the focus requester, arg1 as the query, arg2 as the searching flag,
        // arg3 as the title-layer callback and arg4 as the podcast state. That is why isSearching
        // and titleLayer land in slots that differ from their parameter order.
        classId = 13
        arg0 = requester
        arg1 = query
        arg3 = titleLayer
        arg2 = isSearching
        arg4 = podcast
    }

    /**
     * Tag 7 shows the message string in arg0 beside the spinner only while arg3 (isLoading) is
     * true. It shows arg4 (error) in a tinted surface whenever that value is non-null.
     */
    constructor(
        username: MutableState<*>,
        roomCode: MutableState<*>,
        isLoading: MutableState<*>,
        message: String,
        error: MutableState<*>
    ) {
        classId = 7
        arg1 = username
        arg2 = roomCode
        arg3 = isLoading
        arg0 = message
        arg4 = error
    }

    /**
     * Stores the values in the order they are passed, with the State as the second one; the tag
     * comes last.
     */
    constructor(arg0: Any?, state: State<*>, arg2: Any?, arg3: Any?, arg4: Any?, classId: Byte) {
        this.classId = classId
        this.arg0 = arg0
        this.arg1 = state
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
    }

    /**
     * The MutableState is passed fifth but kept in arg1, so callers supply the other values for
     * slots 0, 2, 3 and 4, in that order.
     */
    constructor(arg0: Any?, arg2: Any?, arg3: Any?, arg4: Any?, state: MutableState<*>, classId: Byte) {
        this.classId = classId
        this.arg0 = arg0
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg1 = state
    }

    /**
     * Takes all five slots in order plus the tag; the Int parameter is not kept in any field.
     */
    constructor(arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, marker: Int, classId: Byte) {
        this.classId = classId
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
    }

    /**
     * Tag 11 reads arg2 (selectionMode) before arg3 (isSearching), so selection mode wins when
     * both are true. The requester goes to arg4 for the search field.
     */
    constructor(
        selected: List<*>,
        requester: FocusRequester,
        query: MutableState<*>,
        selectionMode: MutableState<*>,
        isSearching: MutableState<*>
    ) {
        classId = 11
        arg0 = selected
        arg4 = requester
        arg1 = query
        arg2 = selectionMode
        arg3 = isSearching
    }

    // Runs composable content with the composer and change flags this lambda was invoked with
    private fun runComposable(composer: Any?, changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed)
    }

    /**
     * p1 and p2 mean different things per branch. For every branch except 5 they are the Composer
     * and the change flags; for 5 they are a Long position and a Boolean. A value of the wrong
     * type for the current tag throws a ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (classId.toInt()) {
            // Tag 0 draws an OK button whose only effect is to set the Boolean in arg1 to false.
            0 -> runComposable(p1, p2 as Int) {
                val showDialog = arg1 as MutableState<Boolean>
                TextButton(
                    onClick = {
                        showDialog.value = false
                    }
                ) {
                    Text(text = stringResource(android.R.string.ok))
                }
            }
            1 -> runComposable(p1, p2 as Int) {
                // The Box writes its layout coordinates into arg1 on each global positioning pass,
                // so code reading that state sees where this content sits. propagateMinConstraints
                // passes the incoming minimum size on to the children. The content in arg2 is
                // drawn first and the context menu from arg3 after it, with arg4 handed to that
                // menu.
                Box(
                    modifier = (arg0 as Modifier).onGloballyPositioned { (arg1 as MutableState<LayoutCoordinates?>).value = it },
                    contentAlignment = Alignment.TopStart,
                    propagateMinConstraints = true
                ) {
                    (arg2 as @Composable () -> Unit)()
                    (arg3 as BasicTextContextMenuProvider).ContextMenu(arg4 as () -> Unit)
                }
            }
            // The following restart calls always recompose, whatever flags they get
            2 -> runComposable(p1, 1) {
                // Passes the slots straight through as the tile's item, modifier and three
                // callbacks.
                LibraryTile(arg0 as StickerLibItem, arg1 as Modifier, arg2 as () -> Unit, arg3 as () -> Unit, arg4 as () -> Unit)
            }
            3 -> runComposable(p1, 1) {
                LocalArtistsGrid(arg0 as String, arg1 as String, arg2 as (Any?, Any?, Any?) -> Unit, arg3 as String, arg4 as Modifier)
            }
            4 -> runComposable(p1, 1) {
                LyricsShareStudio(arg0 as String, arg1 as String, arg2 as String, arg3 as String, arg4 as () -> Unit)
            }
            5 -> {
                // Tag 5 stores the flag from p2 in arg1 and the raw position in arg2, then writes
                // the current lyrics line index into arg4. The song's lyricsOffset, or 0 when
                // there is no song, shifts only the lookup target, not the stored position.
                val position = p1 as Long
                val lines = arg0 as List<LyricsEntry>
                (arg1 as MutableState<Boolean>).value = p2 as Boolean
                (arg2 as MutableLongState).longValue = position
                val offset = (arg3 as State<Song?>).value?.song?.lyricsOffset ?: 0
                val target = position + offset
                // Index of the last line that starts before target + 100 ms
                var index = 0
                // The scan stops at the first line whose time reaches target + 100 and steps back
                // one. Example: with times 0, 1000 and 2000, position 1500 and offset 0, the
                // threshold is 1600. Indexes 0 and 1 pass, 2000 stops the scan at 2, and index 1
                // is chosen. A target past every line leaves the last index. An empty list, or a
                // first line at or after the threshold, gives -1.
                while (true) {
                    if (index >= lines.size) {
                        index = lines.size - 1
                        break
                    }
                    if (lines[index].time >= 100L + target) {
                        index--
                        break
                    }
                    index++
                }
                (arg4 as MutableIntState).intValue = index
            }
            // Tag 6 inserts the artist when arg1 is false and deletes it when it is true, on the
            // IO dispatcher. arg1 is read inside the coroutine, so its value at run time decides.
            // arg4 is called right after launching, without waiting for the database work.
            6 -> runComposable(p1, p2 as Int) {
                val database = arg2 as MusicDatabase
                val artist = arg3 as Artist
                (arg0 as CoroutineScope).launch(Dispatchers.IO) {
                    if (!(arg1 as State<Boolean>).value) {
                        database.query {
                            insert(artist)
                        }
                    } else {
                        database.query {
                            delete(artist)
                        }
                    }
                }
                (arg4 as () -> Unit)()
            }
            7 -> runComposable(p1, p2 as Int) {
                val username = arg1 as MutableState<String>
                val roomCode = arg2 as MutableState<String>
                // Username and room code are two-way bound: each keystroke writes straight into
                // the MutableState from arg1 or arg2, and the field shows that state back.
                Column(
                    Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.listen_together_description),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    OutlinedTextField(
                        value = username.value,
                        onValueChange = { username.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.username)) },
                        placeholder = { Text(stringResource(R.string.username)) },
                        leadingIcon = { Icon(painterResource(R.drawable.person), contentDescription = null) },
                        trailingIcon = {
                            if (username.value.isNotEmpty()) {
                                // The clear button appears only while the name is non-empty and
                                // resets it to an empty string.
                                IconButton(onClick = { username.value = "" }) {
                                    Icon(painterResource(R.drawable.close), contentDescription = null)
                                }
                            }
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                            unfocusedIndicatorColor = MaterialTheme.colorScheme.outline,
                            focusedLabelColor = MaterialTheme.colorScheme.primary
                        )
                    )
                    HorizontalDivider()
                    Text(
                        text = stringResource(id = R.string.join_existing_room),
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The supporting text shows the room code's current length in characters, for
                    // example 6 for a six-character code.
                    OutlinedTextField(
                        value = roomCode.value,
                        onValueChange = { roomCode.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.room_code)) },
                        placeholder = { Text(stringResource(R.string.room_code)) },
                        leadingIcon = { Icon(painterResource(R.drawable.link), contentDescription = null) },
                        supportingText = { Text("${roomCode.value.length}") },
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                            unfocusedIndicatorColor = MaterialTheme.colorScheme.outline,
                            focusedLabelColor = MaterialTheme.colorScheme.primary
                        )
                    )
                    if ((arg3 as State<Boolean>).value) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                color = MaterialTheme.colorScheme.primary,
                                strokeWidth = 2.dp
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = arg0 as String,
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    (arg4 as State<String?>).value?.let {
                        // The error text appears only when arg4 holds a non-null string, drawn on
                        // the error colour at 10% alpha.
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(8.dp),
                            color = MaterialTheme.colorScheme.error.copy(alpha = 0.1f)
                        ) {
                            Text(it, Modifier.padding(12.dp), fontSize = 13.sp)
                        }
                    }
                }
            }
            // Forwards the metadata, sheet state, nullable flag and two callbacks unchanged.
            8 -> runComposable(p1, 1) {
                PlayerMenu(arg0 as MediaMetadata, arg1 as BottomSheetState, arg2 as Boolean?, arg3 as () -> Unit, arg4 as () -> Unit)
            }
            // Same insert-or-delete toggle as tag 6, but for an ArtistItem. arg4 again runs before
            // the database work has necessarily finished.
            9 -> runComposable(p1, p2 as Int) {
                val database = arg2 as MusicDatabase
                val artist = arg3 as ArtistItem
                (arg0 as CoroutineScope).launch(Dispatchers.IO) {
                    if (!(arg1 as State<Boolean>).value) {
                        database.query {
                            insert(artist)
                        }
                    } else {
                        database.query {
                            delete(artist)
                        }
                    }
                }
                (arg4 as () -> Unit)()
            }
            10 -> runComposable(p1, p2 as Int) {
                val songItem = arg0 as SongItem
                val librarySong = arg1 as State<Song?>
                val database = arg2 as MusicDatabase
                val scope = arg3 as CoroutineScope
                // Episodes count as liked once saved to the library
                val liked = if (songItem.isEpisode) {
                    librarySong.value?.song?.inLibrary != null
                } else {
                    librarySong.value?.song?.liked == true
                }
                IconButton(
                    onClick = {
                        scope.launch(Dispatchers.IO) {
                            // With no library row the click does nothing. Otherwise the row is
                            // replaced by the result of song.toggleLike(), on the IO dispatcher.
                            librarySong.value?.song?.let { song ->
                                database.query {
                                    update(song.toggleLike())
                                }
                            }
                        }
                    }
                ) {
                    Icon(
                        painterResource(if (liked) R.drawable.favorite else R.drawable.favorite_border),
                        contentDescription = null
                    )
                }
            }
            11 -> runComposable(p1, p2 as Int) {
                val selected = arg0 as List<*>
                val query = arg1 as MutableState<TextFieldValue>
                if ((arg2 as State<Boolean>).value) {
                    // The plural form and the number shown both come from the size of arg0. For
                    // example, 1 and 3 selected items pick different plural forms.
                    Text(text = pluralStringResource(R.plurals.n_selected, selected.size, selected.size))
                } else if ((arg3 as State<Boolean>).value) {
                    // In search mode every container and indicator colour is transparent, so only
                    // the glass circle behind the field shows. arg4 lets other code move focus
                    // into it.
                    TextField(
                        value = query.value,
                        onValueChange = { v -> query.value = v },
                        textStyle = MaterialTheme.typography.titleLarge,
                        placeholder = { Text(stringResource(R.string.search)) },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        singleLine = true,
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .glass(CircleShape)
                            .focusRequester(arg4 as FocusRequester)
                    )
                } else {
                    // With neither selection nor search on, the title falls back to the history
                    // label.
                    Text(text = stringResource(id = R.string.history))
                }
            }
            12 -> runComposable(p1, 1) {
                UserActionDialog(arg0 as String, arg1 as () -> Unit, arg2 as () -> Unit, arg3 as () -> Unit, arg4 as () -> Unit)
            }
            13 -> runComposable(p1, p2 as Int) {
                val query = arg1 as MutableState<TextFieldValue>
                // Tag 13 shows the same search field without the glass background. When not
                // searching it shows the podcast title, or an empty string while arg4 holds null.
                if ((arg2 as State<Boolean>).value) {
                    TextField(
                        value = query.value,
                        onValueChange = { v -> query.value = v },
                        textStyle = MaterialTheme.typography.titleLarge,
                        placeholder = { Text(stringResource(R.string.search)) },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        singleLine = true,
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(arg0 as FocusRequester)
                    )
                } else {
                    // The callback in arg3 is called from inside the graphicsLayer block, so it
                    // runs when the layer's properties are computed rather than during
                    // composition.
                    Text(
                        text = (arg4 as State<PodcastItem?>).value?.title ?: "",
                        modifier = Modifier.graphicsLayer { (arg3 as () -> Unit)() }
                    )
                }
            }
            14 -> runComposable(p1, 1) {
                // Forwards the field value, change callback, string, action callback and modifier
                // unchanged.
                com.obdenix.music.ui.screens.search.SearchField(
                    arg0 as TextFieldValue,
                    arg1 as (TextFieldValue) -> kotlin.Unit,
                    arg2 as String,
                    arg3 as () -> kotlin.Unit,
                    arg4 as Modifier
                )
            }
            15 -> runComposable(p1, 1) {
                // Passes the alarm being edited, two lists and the dismiss and save callbacks
                // through; the save callback receives a MusicAlarmEntry.
                com.obdenix.music.ui.screens.settings.AlarmEditorDialog(
                    arg0 as MusicAlarmEntry,
                    arg1 as List<Nothing>,
                    arg2 as List<Nothing>,
                    arg3 as () -> kotlin.Unit,
                    arg4 as (MusicAlarmEntry) -> kotlin.Unit
                )
            }
            // Tag 16 edits one alarm in the shared list in arg1. The switch and the delete button
            // both launch in arg2 and hold the mutex in arg3 while reading and replacing the list.
            // Two updates that share that mutex therefore cannot interleave their read and their
            // write.
            16 -> runComposable(p1, p2 as Int) {
                val entry = arg0 as MusicAlarmEntry
                val alarms = arg1 as MutableState<List<MusicAlarmEntry>>
                val scope = arg2 as CoroutineScope
                val mutex = arg3 as Mutex
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AlarmSwitch(
                        entry.enabled,
                        { enabled ->
                            scope.launch {
                                mutex.withLock {
                                    // Every element equal to entry is replaced by a copy with the
                                    // new enabled value; all other elements are kept as they are.
                                    alarms.value = alarms.value.map { if (it == entry) it.copy(enabled = enabled) else it }
                                }
                            }
                        },
                        false
                    )
                    IconButton(
                        onClick = {
                            scope.launch {
                                mutex.withLock {
                                    // List minus removes only the first element equal to entry, so
                                    // a duplicate alarm stays in the list.
                                    alarms.value = alarms.value - entry
                                }
                            }
                        }
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.delete),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
            17 -> runComposable(p1, p2 as Int) {
                // Tag 17 shows each string in arg0 as a full-width clickable row and bolds the one
                // equal to arg3.
                val options = arg0 as ArrayList<String>
                val pending = arg1 as MutableState<String>
                val onSelect = arg2 as (String) -> Unit
                val current = arg3 as String
                LazyColumn {
                    items(options) { option ->
                        Text(
                            text = option,
                            fontWeight = if (option == current) FontWeight.Bold else null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // pending is set before onSelect is called, so the state
                                    // already holds the chosen option when onSelect runs.
                                    pending.value = option
                                    onSelect(option)
                                }
                                .padding(16.dp)
                        )
                    }
                }
            }
            18 -> runComposable(p1, 1) {
                // Forwards the import state, link source and three callbacks unchanged.
                com.obdenix.music.ui.screens.settings.InputContent(
                    arg0 as LinkImportUiState,
                    arg1 as PlaylistLinkSource,
                    arg2 as (Any?) -> Unit,
                    arg3 as () -> Unit,
                    arg4 as () -> Unit
                )
            }
            else -> runComposable(p1, 1) {
                // Any tag not matched above, including values over 18, forwards the slots to
                // SettingsHubBody.
                SettingsHubBody(
                    arg0 as String,
                    arg1 as (Any?) -> Unit,
                    arg2 as List<Nothing>,
                    arg3 as (Any?) -> Unit,
                    arg4 as @Composable () -> Unit
                )
            }
        }
    }
}
