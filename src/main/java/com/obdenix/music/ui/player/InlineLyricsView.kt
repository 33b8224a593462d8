/*
 * Shows the current song's lyrics inside the player and keeps them in step with playback.
 * PlayerPlayheadSource turns a media3 Player into the clock the lyrics list reads, and counts
 * seeks as jumps. InlineLyricsView reads the lyrics row and the song row from song.db by media id,
 * picks the loading, not-found or lyrics state, and passes lines, style, playhead and subtitles to
 * LyricsListView. Romanized and translated lines are matched back to the shown lines by index, and
 * each is used only when it fits the song on screen.
 */
package com.obdenix.music.ui.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.Player
import com.auralyst.app.R
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.constants.AiProviderKey
import com.obdenix.music.constants.AiSystemPromptKey
import com.obdenix.music.constants.DeeplApiKey
import com.obdenix.music.constants.DeeplFormalityKey
import com.obdenix.music.constants.OpenRouterApiKey
import com.obdenix.music.constants.OpenRouterBaseUrlKey
import com.obdenix.music.constants.OpenRouterModelKey
import com.obdenix.music.constants.TranslateLanguageKey
import com.obdenix.music.constants.TranslateModeKey
import com.obdenix.music.constants.LyricsRomanizeAsMainKey
import com.obdenix.music.constants.LyricsRomanizeKey
import com.obdenix.music.db.entities.Song
import com.obdenix.music.lyrics.LyricsEntry
import com.obdenix.music.lyrics.LyricsTranslationHelper
import com.obdenix.music.lyrics.LyricsUtils
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.component.ExperimentalLyricsManualTrigger
import com.obdenix.music.ui.component.ExperimentalLyricsTranslateAction
import com.obdenix.music.ui.component.LyricsListStyle
import com.obdenix.music.ui.component.LyricsListView
import com.obdenix.music.ui.component.LyricsMotionKt
import com.obdenix.music.ui.component.LyricsPlayheadSource
import com.obdenix.music.ui.component.LyricsShareStudio
import com.obdenix.music.ui.component.OriginalLyricsKtExternalSyntheticLambda26
import com.obdenix.music.ui.component.KeepScreenOnEffect
import com.obdenix.music.ui.component.rememberLyricsMotionEnv
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.utils.rememberPreference
import com.obdenix.music.viewmodels.LyricsSourceViewModel
import com.obdenix.music.viewmodels.LyricsViewModel
import java.util.Locale

/** The player's position for the lyrics clock; every seek counts as a jump. */
class PlayerPlayheadSource(private val player: Player) : LyricsPlayheadSource, Player.Listener {
    /**
     * Starts at zero and grows only while this object is registered as a listener on the player;
     * the caller adds it and removes it.
     */
    private var seeks = 0

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // Only seeks count as jumps; automatic moves to the next item and other discontinuity
        // reasons leave the count alone.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks++
    }

    override fun jumps(): Int = seeks
    override fun isPlaying(): Boolean = player.isPlaying
    override fun positionMs(): Long = player.currentPosition
    override fun speed(): Float = player.playbackParameters.speed
}

/**
 * The lyrics of [useSource] in the player, as song.db holds them (the service looks them up when
 * the song starts): synced lyrics follow [source] when [sourceIsAvailable], a tap on a line seeks
 * there and calls [onSeek], a long press opens the card studio for it; plain lyrics stand still;
 * none found offers a new search.
 */
@Composable
fun InlineLyricsView(
    useSource: MediaMetadata?,
    sourceIsAvailable: Boolean,
    onSeek: () -> Unit,
    source: LyricsPlayheadSource?,
    modifier: Modifier = Modifier,
) {
    // Without metadata or a player connection, nothing is drawn, not even the loading message.
    val metadata = useSource ?: return
    val playerConnection = LocalPlayerConnection.current ?: return
    val database = playerConnection.database
    val context = LocalContext.current
    val horizon = LocalHorizon.current
    // Both flows start at null and are rebuilt when the media id changes.
    val entity by remember(metadata.id) { database.lyrics(metadata.id) }.collectAsState(null)
    val song by remember(metadata.id) { database.song(metadata.id) }.collectAsState(null)
    val text = entity?.lyrics
    // Parsed once per distinct text; a non-empty result means the lyrics carry timestamps and are
    // treated as synced.
    val timed = remember(text) { text?.let(LyricsUtils::parseLyrics).orEmpty() }
    val synced = timed.isNotEmpty()
    // Plain lyrics drop blank lines, trim the rest and give each line time 0. A text of "a", an
    // empty line and " b" becomes two entries, "a" and "b". When the whole text is the NOT_FOUND
    // marker, every line is filtered out, so lines is empty and the not-found branch shows.
    val lines = if (synced) timed else remember(text) {
        text.orEmpty().lines().filter { it.isNotBlank() && text != NOT_FOUND }.map { LyricsEntry(0L, it.trim()) }
    }
    val playing by playerConnection.isPlaying.collectAsState()
    val motion = rememberLyricsMotionEnv(playing)
    // The romanize flag parses as preference && (song's romanizeLyrics ?: false), because ?: binds
    // tighter than &&. Romanization therefore needs both the preference and the song's own flag,
    // and stays off while the song row is null.
    val style = LyricsListStyle(
        LyricsMotionKt.DEFAULT_LYRICS_POSITION, 24f, 1.3f, true, rememberPreference(LyricsRomanizeAsMainKey, false).value, emptyList(), rememberPreference(LyricsRomanizeKey, true).value && song?.song?.romanizeLyrics ?: false, motion, horizon.ink,
    )
    val lyricsViewModel: LyricsViewModel = viewModel { LyricsViewModel() }
    // Restarts whenever the song, the lines or either romanize setting changes; the view model's
    // previous job is cancelled before the new run starts.
    LaunchedEffect(metadata.id, lines, style.romanizeLyrics, style.romanizeAsMain) {
        lyricsViewModel.processJob?.cancel()
        lyricsViewModel.processLines(style.romanizeAsMain, metadata.id, lines, style.romanizeLyrics)
    }
    // Romanized results carry the media id they were made for. Below they are used only when that
    // id matches the shown song: as replacement text when asMain, and as subtitles otherwise.
    val romanized by lyricsViewModel.romanized.collectAsState()
    // The line whose card is being designed, after a long press.
    var sharing by remember(metadata.id) { mutableStateOf<Int?>(null) }
    // A translate request (the button below) translates the lines shown with the AI settings.
    val shownLines = remember { mutableStateOf(lines) }
    val shownSong = remember { mutableStateOf<Song?>(null) }
    // The holders are created once and refreshed after every successful composition, so the
    // translate action, which captured the holders rather than their values, reads the current
    // lines and song.
    SideEffect { shownLines.value = lines; shownSong.value = song }
    val scope = rememberCoroutineScope()
    val translate = ExperimentalLyricsTranslateAction(
        true, scope, context, database,
        rememberPreference(AiProviderKey, "Google"), rememberPreference(DeeplApiKey, ""), rememberPreference(OpenRouterApiKey, ""),
        shownLines, rememberPreference(TranslateLanguageKey, Locale.getDefault().language),
        rememberPreference(OpenRouterBaseUrlKey, "https://openrouter.ai/api/v1"), rememberPreference(OpenRouterModelKey, "openrouter/auto"),
        rememberPreference(TranslateModeKey, "Literal"), rememberPreference(DeeplFormalityKey, "default"), shownSong,
        rememberPreference(AiSystemPromptKey, ""),
    )
    // Keyed on Unit, so the trigger starts once when the view enters composition and is cancelled
    // when it leaves; a change of song does not restart it.
    LaunchedEffect(Unit) { ExperimentalLyricsManualTrigger(translate).run() }
    // A stored translation is used only when its newline-split count equals the line count, and is
    // then keyed by line index. With 12 lines and 11 translated lines it is dropped, and any
    // matching romanized subtitles show instead.
    val translation = entity?.translatedLyrics?.takeIf(String::isNotEmpty)?.split('\n')?.takeIf { it.size == lines.size }
        ?.withIndex()?.associate { (i, line) -> i to line }
    val status by LyricsTranslationHelper.status.collectAsState()
    // Synced lyrics keep the screen on while they are shown.
    DisposableEffect(context, synced) { KeepScreenOnEffect(context, synced, 0).invoke(this) }

    when {
        // text is null both before the lyrics flow emits and when song.db has no lyrics row for
        // the id.
        text == null -> Message(stringResource(R.string.lyrics_loading), modifier)
        lines.isEmpty() -> {
            val sourceViewModel: LyricsSourceViewModel = viewModel { LyricsSourceViewModel(playerConnection.service.lyricsHelper) }
            val retry = OriginalLyricsKtExternalSyntheticLambda26(
                sourceViewModel, metadata, context,
                stringResource(R.string.lyrics_retry_offline), stringResource(R.string.lyrics_retry_failed), 0,
            )
            Message(stringResource(R.string.lyrics_not_found), modifier) {
                TextButton(onClick = retry) { Text(stringResource(R.string.retry)) }
            }
        }
        else -> Box(modifier) {
          // Romanized lines replace the text and drop word timings index by index; the other lines
          // keep their entry. The playhead is passed only when sourceIsAvailable. A tap seeks only
          // for synced lyrics, to the line time minus the song's lyrics offset: a line at 10000 ms
          // with offset 500 seeks to 9500 ms. onSeek is called for plain lyrics too.
          LyricsListView(
            lines = romanized?.takeIf { it.mediaId == metadata.id && it.asMain }?.let { r -> lines.mapIndexed { i, line -> r.lines[i]?.let { line.copy(text = it, words = null) } ?: line } } ?: lines,
            synced = synced,
            playhead = source.takeIf { sourceIsAvailable },
            style = style,
            offsetMs = song?.song?.lyricsOffset ?: 0,
            onLineClick = { index ->
                if (synced) playerConnection.seekTo(lines[index].time - (song?.song?.lyricsOffset ?: 0))
                onSeek()
            },
            modifier = Modifier.fillMaxSize(),
            subtitles = translation ?: romanized?.takeIf { it.mediaId == metadata.id && !it.asMain }?.lines.orEmpty(),
            onLineLongClick = { sharing = it },
          )
          // Sits over the bottom end of the list. It shows a status text while a translation runs
          // or after one fails, then the button that emits on the helper's manual trigger flow.
          Row(Modifier.align(Alignment.BottomEnd).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            when (val shown = status) {
                LyricsTranslationHelper.TranslationStatus.Translating -> Text(stringResource(R.string.ai_translating_lyrics), color = horizon.text2)
                is LyricsTranslationHelper.TranslationStatus.Error -> Text(shown.message, color = horizon.text2)
                else -> {}
            }
            TextButton(onClick = { LyricsTranslationHelper._manualTrigger.tryEmit(Unit) }) { Text(stringResource(R.string.lyrics_translate)) }
          }
        }
    }
    // Closing the studio clears sharing; a different media id also resets it, since sharing is
    // remembered per id.
    sharing?.let { index ->
        LyricsShareStudio(lines[index].text, metadata.title, metadata.artists.joinToString { it.name }, metadata.thumbnailUrl) { sharing = null }
    }
}

/**
 * Marker text stored in place of lyrics; when it is the whole text, the plain branch yields no
 * lines.
 */
private const val NOT_FOUND = "LYRICS_NOT_FOUND"

@Composable
private fun Message(text: String, modifier: Modifier, action: @Composable () -> Unit = {}) {
    Column(modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text, color = LocalHorizon.current.text2)
        action()
    }
}
