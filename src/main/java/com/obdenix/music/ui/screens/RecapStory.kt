/*
 * Shows a listening recap as a full-screen sequence of story pages that the user steps through by
 * tapping, drawn over a moving gradient tinted from artwork colours. RecapStory builds the page
 * list from RecapData. It loads a small bitmap of each page's artwork through Coil's singleton
 * loader and turns it into StoryColors with paletteColors, storing the result by URL. pageIndex,
 * paused and the per-page progress Animatable are shared state: the auto-advance effect writes
 * them, the tap handler writes them and the progress bar reads them. StoryPageContent maps each
 * page to a card, the small Story* composables give the cards a common style, and RecapStoryDialog
 * hosts the story in an edge-to-edge dialog.
 */
package com.obdenix.music.ui.screens

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import coil3.compose.AsyncImage
import coil3.request.allowHardware
import com.auralyst.app.R
import com.obdenix.music.ui.component.pressScale
import com.obdenix.music.ui.utils.resize
import com.obdenix.music.viewmodels.RecapData
import java.text.NumberFormat
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Per-page colours used when a page has no artwork or palette extraction fails, picked by page
 * position modulo the list size. With six entries, page index 7 uses entry 1.
 */
val FallbackColors = listOf(
    StoryColors(top = Color(0xFF7A2E8E), bottom = Color(0xFF1A0B24), blob = Color(0xFFFF7EB3)),
    StoryColors(top = Color(0xFFB4462B), bottom = Color(0xFF240C07), blob = Color(0xFFFFB86B)),
    StoryColors(top = Color(0xFF1F5FA8), bottom = Color(0xFF07142A), blob = Color(0xFF6FD3FF)),
    StoryColors(top = Color(0xFF2E7D5B), bottom = Color(0xFF06190F), blob = Color(0xFFB8F27C)),
    StoryColors(top = Color(0xFF5B3CC4), bottom = Color(0xFF0E0828), blob = Color(0xFF9EA8FF)),
    StoryColors(top = Color(0xFFC0392B), bottom = Color(0xFF1C0606), blob = Color(0xFFFFD166)),
)

/**
 * Dimmer white used for secondary text and for list ranks other than the first.
 */
val White65 = Color.White.copy(alpha = 0.65f)

/**
 * Runs the story: one page at a time, each shown for six seconds, with a progress segment per
 * page. Holding a finger down pauses the timer. Tapping the left 30% steps back and tapping
 * elsewhere steps forward. Stepping past either end calls onClose.
 */
@Composable
fun RecapStory(
    data: RecapData,
    periodLabel: String,
    onClose: () -> Unit,
    onExplore: () -> Unit,
) {
    val context = LocalContext.current

    // The list always starts with MINUTES and ends with OUTRO. The list pages need at least two
    // entries, so a single song adds TOP_SONG but not TOP_SONGS. With no songs and no artists the
    // list is [MINUTES, OUTRO], so maxIndex is 1.
    val pages = remember(data) {
        buildList {
            add(StoryPage.MINUTES)
            if (data.songs.isNotEmpty()) add(StoryPage.TOP_SONG)
            if (data.artists.isNotEmpty()) add(StoryPage.TOP_ARTIST)
            if (data.songs.size >= 2) add(StoryPage.TOP_SONGS)
            if (data.artists.size >= 2) add(StoryPage.TOP_ARTISTS)
            add(StoryPage.OUTRO)
        }
    }

    // Artwork whose palette tints the background of a page
    val artworkFor: (StoryPage) -> String? = remember(data) {
        { page ->
            when (page) {
                // Both song pages use the first song's artwork, so they share one URL key and one
                // palette.
                StoryPage.TOP_SONG -> data.songs.firstOrNull()?.thumbnailUrl
                StoryPage.TOP_SONGS -> data.songs.firstOrNull()?.thumbnailUrl
                // Both artist pages likewise share the first artist's artwork and palette.
                StoryPage.TOP_ARTIST -> data.artists.firstOrNull()?.thumbnailUrl
                StoryPage.TOP_ARTISTS -> data.artists.firstOrNull()?.thumbnailUrl
                else -> null
            }
        }
    }

    // The map starts empty, so pages use fallback colours until the whole loop finishes. It is
    // published once, after every image has been processed, rather than page by page. Keying on
    // data restarts the loads when the recap changes.
    val paletteByUrl by produceState(initialValue = emptyMap<String, StoryColors>(), data) {
        val result = mutableMapOf<String, StoryColors>()
        // Loads run one after another. Pages without artwork are skipped, and they are never
        // looked up in the map.
        pages.forEachIndexed { index, page ->
            val url = artworkFor(page) ?: return@forEachIndexed
            // This is the same fallback the display picks for a page with no map entry, so a
            // failed extraction looks the same as no artwork.
            val fallback = FallbackColors[index % FallbackColors.size]
            val colors = runCatching {
                // The 100-pixel request keeps palette work cheap. Hardware bitmaps are turned off
                // because Palette has to read pixels. The prefixed cache key keeps this small
                // decode under its own memory-cache entry.
                val loader = coil3.SingletonImageLoader.get(context)
                val request = coil3.request.ImageRequest.Builder(context)
                    .data(url.resize(100, 100))
                    .size(100)
                    .allowHardware(false)
                    .memoryCacheKey("story_palette_$url")
                    .build()
                // A result that is not a BitmapImage, or any thrown failure but cancellation, yields the fallback.
                val bitmap = (loader.execute(request).image as? coil3.BitmapImage)?.bitmap
                if (bitmap != null) bitmap.paletteColors(fallback) else fallback
            }.onFailure { if (it is CancellationException) throw it }.getOrDefault(fallback)
            // A shared URL is written twice, and the later page wins. With pages [MINUTES,
            // TOP_SONG, TOP_ARTIST, TOP_SONGS, …], a failed load of the first song stores
            // FallbackColors[3], not FallbackColors[1], for both song pages.
            result[url] = colors
        }
        value = result
    }

    // pageIndex is not keyed on data, so every use below clamps it to the current page list.
    var pageIndex by remember { mutableIntStateOf(0) }
    var paused by remember { mutableStateOf(false) }
    val maxIndex = pages.lastIndex
    // A fresh Animatable at 0 is made for each page, so each bar starts empty. Pausing keeps the
    // same instance, so resuming continues from the current value.
    val progress = remember(pageIndex) { Animatable(0f) }

    // Fills the progress bar of the current page and then moves on, unless paused
    LaunchedEffect(pageIndex, paused) {
        if (paused) return@LaunchedEffect
        // The duration scales with the part still unfilled, so a page always takes 6000 ms of
        // unpaused time in total. If the user pauses at 0.25, the bar resumes with a 4500 ms
        // tween. A pause cancels animateTo, so the advance below does not run.
        progress.animateTo(1f, tween(((1f - progress.value) * 6000).toInt(), easing = LinearEasing))
        // On the last page the bar fills and stays full; the story does not close by itself.
        if (pageIndex < maxIndex) pageIndex += 1
    }

    val currentUrl = artworkFor(pages[pageIndex.coerceIn(0, maxIndex)])
    // The lookup is null for pages without artwork and before produceState has published its map;
    // both cases use the page's fallback entry.
    val colors = currentUrl?.let { paletteByUrl[it] } ?: FallbackColors[pageIndex % FallbackColors.size]

    // Page changes and palette arrival both fade the three colours over 700 ms instead of
    // switching at once.
    val animTop by animateColorAsState(colors.top, animationSpec = tween(700), label = "story_top")
    val animBottom by animateColorAsState(colors.bottom, animationSpec = tween(700), label = "story_bottom")
    val animBlob by animateColorAsState(colors.blob, animationSpec = tween(700), label = "story_blob")

    val infinite = rememberInfiniteTransition(label = "recap_blobs")
    // blobT goes from 0 to 1 every 16 s and restarts. Because it is scaled to a full 2π turn for
    // sin and cos, the jump back to 0 does not show.
    val blobT by infinite.animateFloat(
        0f, 1f,
        infiniteRepeatable(tween(16000, easing = LinearEasing), RepeatMode.Restart),
        label = "recap_blob_phase",
    )

    // pointerInput is keyed only on maxIndex, so reading onClose through this state makes taps and
    // the close button call the latest callback, not the one captured first.
    val rememberCallback = rememberUpdatedState(onClose)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawWithCache {
                // The animated colours and blobT are read only inside this draw lambda, so their
                // per-frame changes redraw this layer.
                onDrawBehind {
                    drawRect(
                        brush = Brush.verticalGradient(
                            0f to animTop,
                            1f to animBottom,
                            startY = 0f,
                            endY = size.height,
                        ),
                    )
                    val w = size.width
                    val h = size.height
                    // Blob radii are fractions of 0.8 × width. On a 1000 px wide screen the three
                    // radii are 440, 400 and 360 px.
                    val r = w * 0.8f
                    val t = blobT * 2f * PI.toFloat()
                    fun drawBlob(cx: Float, cy: Float, phase: Float, colorAlpha: Float, scale: Float) {
                        // Each blob swings ±12% of the width horizontally and ±8% of the height
                        // vertically. The phase separates the three blobs, and the 1.3 factor on
                        // the y phase keeps x and y out of step.
                        val offsetX = sin(t + phase).times(w * 0.12f).toDouble().toFloat()
                        val offsetY = cos(t + phase * 1.3f).times(h * 0.08f).toDouble().toFloat()
                        drawCircle(
                            color = animBlob.copy(alpha = colorAlpha),
                            radius = r * scale,
                            center = Offset(cx + offsetX, cy + offsetY),
                        )
                    }
                    // The blobs sit near the top-left, bottom-right and bottom-left, with
                    // decreasing alpha and size.
                    drawBlob(w * 0.15f, h * 0.1f, 0f, 0.22f, 0.55f)
                    drawBlob(w * 0.9f, h * 0.85f, 2f, 0.18f, 0.5f)
                    drawBlob(w * 0.1f, h * 0.9f, 4f, 0.14f, 0.45f)
                }
            }
            .pointerInput(maxIndex) {
                // onPress fires on every touch and pauses until release or cancellation. Changing
                // paused restarts the auto-advance effect, so a held finger freezes the bar and
                // lifting it resumes. Taps split at 30% of the width: on a 1080 px wide screen, x
                // < 324 goes back.
                detectTapGestures(
                    onPress = {
                        paused = true
                        tryAwaitRelease()
                        paused = false
                    },
                    onTap = { offset ->
                        if (offset.x < size.width * 0.3f) {
                            // On the first page a back tap closes the story instead.
                            if (pageIndex > 0) pageIndex -= 1
                            else rememberCallback.value()
                        } else {
                            // On the last page a forward tap closes the story instead.
                            if (pageIndex < maxIndex) pageIndex += 1
                            else rememberCallback.value()
                        }
                    },
                )
            },
    ) {
        // The incoming page fades in over 320 ms and scales up from 94%, while the outgoing page
        // fades out in 140 ms. The index is clamped because the content lambda may still render an
        // outgoing index.
        AnimatedContent(
            targetState = pageIndex,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { fadeIn(tween(320)) + scaleIn(initialScale = 0.94f, animationSpec = tween(320)) togetherWith fadeOut(tween(140)) },
            label = "recap_story",
        ) { index ->
            StoryPageContent(
                page = pages[index.coerceIn(0, maxIndex)],
                data = data,
                periodLabel = periodLabel,
                onExplore = onExplore,
            )
        }

        // This Column is placed after AnimatedContent in the Box, so the progress bar and header
        // draw above the page content. systemBarsPadding keeps them clear of the bars, since the
        // dialog draws edge to edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            // One equally weighted, 3 dp segment per page, 4 dp apart.
            Row(
                modifier = Modifier.fillMaxWidth().height(3.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                pages.forEachIndexed { i, _ ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.28f))
                            .drawBehind {
                                // Earlier pages are full and later pages are empty, and the
                                // current page follows progress. Halfway through the third of five
                                // pages the fractions are 1, 1, 0.5, 0, 0. progress.value is read
                                // at draw time, so the segment redraws each frame.
                                val frac = when {
                                    i < pageIndex -> 1f
                                    i > pageIndex -> 0f
                                    else -> progress.value
                                }
                                // The fill grows from the left edge and is clipped to the rounded
                                // segment.
                                drawRect(Color.White, size = Size(size.width * frac, size.height))
                            },
                    )
                }
            }
            // Header row: logo, then the period label filling the remaining width with ellipsis,
            // then the close button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.app_logo),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = periodLabel,
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                // The 36 dp round close button routes through the same latest-callback state as
                // the edge taps.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.16f))
                        .clickable { rememberCallback.value() },
                    contentAlignment = Alignment.Center,
                ) {
                    androidx.compose.material3.Icon(
                        painter = painterResource(R.drawable.close),
                        contentDescription = stringResource(R.string.auralys_recap_close),
                        tint = Color.White,
                        modifier = Modifier.size(18.dp),
                    )
                }
            }
        }
    }
}

/**
 * Puts RecapStory in a dialog. usePlatformDefaultWidth = false lets it span the full width, and
 * decorFitsSystemWindows = false lets it draw behind the system bars. A dismiss request calls the
 * same onClose as the close button.
 */
@Composable
fun RecapStoryDialog(
    data: RecapData,
    periodLabel: String,
    onClose: () -> Unit,
    onExplore: () -> Unit,
) {
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        RecapStory(data, periodLabel, onClose, onExplore)
    }
}

/**
 * Maps a page to its content. The four list and top pages call RecapCardContent with data and a
 * number, then invoke the returned composable right away with ().
 */
@Composable
fun StoryPageContent(
    page: StoryPage,
    data: RecapData,
    periodLabel: String,
    onExplore: () -> Unit,
) {
    when (page) {
        StoryPage.MINUTES -> MinutesCard(data, periodLabel)
        StoryPage.TOP_SONG -> RecapCardContent(data, 2)()
        StoryPage.TOP_ARTIST -> RecapCardContent(data, 0)()
        StoryPage.TOP_SONGS -> RecapCardContent(data, 5)()
        StoryPage.TOP_ARTISTS -> RecapCardContent(data, 4)()
        StoryPage.OUTRO -> OutroCard(periodLabel, onExplore)
    }
}

/**
 * Counts the minutes up from 0 to totalMinutes over 1200 ms. AnimatedContent composes the page
 * afresh each time it is shown, so returning to it counts from 0 again. The value is cut to a Long
 * and grouped by locale: 12345.6 shows as "12,345" in an English locale.
 */
@Composable
fun MinutesCard(data: RecapData, periodLabel: String) {
    val numberFormat = remember { NumberFormat.getIntegerInstance() }
    val animatedMinutes = remember { Animatable(0f) }
    LaunchedEffect(data.totalMinutes) {
        animatedMinutes.animateTo(data.totalMinutes.toFloat(), tween(1200, easing = FastOutSlowInEasing))
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        StoryLabel(text = periodLabel)
        Spacer(Modifier.height(28.dp))
        StoryLabel(text = stringResource(R.string.auralys_recap_story_listened_for), delay = 80)
        Text(
            text = numberFormat.format(animatedMinutes.value.toLong()),
            style = MaterialTheme.typography.displayLarge.copy(
                fontSize = 84.sp,
                lineHeight = 92.sp,
            ),
            fontWeight = FontWeight.Black,
            color = Color.White,
            maxLines = 1,
        )
        StoryHeadline(text = stringResource(R.string.auralys_recap_story_minutes), delay = 220, maxLines = 1)
        Spacer(Modifier.height(28.dp))
        // The song and artist counts are formatted the same way and joined by a spaced middle dot.
        Text(
            text = stringResource(R.string.auralys_recap_songs_count, numberFormat.format(data.songCount)) +
                "  ·  " +
                stringResource(R.string.auralys_recap_artists_count, numberFormat.format(data.artistCount)),
            style = MaterialTheme.typography.titleMedium,
            color = White80,
        )
    }
}

/**
 * Shows nothing when there are no songs. Otherwise it shows the first song with a 260 dp rounded
 * cover, its title over up to two lines, the artist on one line, and a pill with the play count.
 */
@Composable
fun TopSongCard(data: RecapData) {
    val song = data.songs.firstOrNull() ?: return
    val numberFormat = remember { NumberFormat.getIntegerInstance() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        StoryLabel(text = stringResource(R.string.auralys_recap_story_top_song))
        Spacer(Modifier.height(24.dp))
        StoryCover(url = song.thumbnailUrl, size = 260.dp, circular = false)
        Spacer(Modifier.height(28.dp))
        StoryHeadline(text = song.title, delay = 200, maxLines = 2, centered = true)
        Spacer(Modifier.height(6.dp))
        Text(
            text = song.artist,
            style = MaterialTheme.typography.titleMedium,
            color = White80,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.height(18.dp))
        StoryPill(text = stringResource(R.string.auralys_recap_story_plays, numberFormat.format(song.plays)), delay = 340)
    }
}

/**
 * Shows nothing when there are no artists. Otherwise it shows the first artist with a round 240 dp
 * cover and a pill with their minutes.
 */
@Composable
fun TopArtistCard(data: RecapData) {
    val artist = data.artists.firstOrNull() ?: return
    val numberFormat = remember { NumberFormat.getIntegerInstance() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        StoryLabel(text = stringResource(R.string.auralys_recap_story_top_artist))
        Spacer(Modifier.height(24.dp))
        StoryCover(url = artist.thumbnailUrl, size = 240.dp, circular = true)
        Spacer(Modifier.height(28.dp))
        StoryHeadline(text = artist.name, delay = 200, centered = true)
        Spacer(Modifier.height(18.dp))
        StoryPill(
            text = stringResource(R.string.auralys_recap_story_minutes_together, numberFormat.format(artist.minutes)),
            delay = 300,
        )
    }
}

/**
 * Lists up to five songs ranked from 1. Each row's delay grows by 90 per rank: 120, 210, 300, 390,
 * 480.
 */
@Composable
fun TopSongsCard(data: RecapData) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        StoryHeadline(text = stringResource(R.string.auralys_recap_story_top5_songs), delay = 0)
        Spacer(Modifier.height(28.dp))
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            data.songs.take(5).forEachIndexed { i, song ->
                StoryListRow(
                    rank = i + 1,
                    title = song.title,
                    subtitle = song.artist,
                    thumbnailUrl = song.thumbnailUrl,
                    circular = false,
                    delay = 120 + i * 90,
                )
            }
        }
    }
}

/**
 * Lists up to five artists ranked from 1, with each row's subtitle giving the artist's minutes in
 * short form.
 */
@Composable
fun TopArtistsCard(data: RecapData) {
    val numberFormat = remember { NumberFormat.getIntegerInstance() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        StoryHeadline(text = stringResource(R.string.auralys_recap_story_top5_artists), delay = 0)
        Spacer(Modifier.height(28.dp))
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            data.artists.take(5).forEachIndexed { i, artist ->
                StoryListRow(
                    rank = i + 1,
                    title = artist.name,
                    subtitle = stringResource(R.string.auralys_recap_minutes_short, numberFormat.format(artist.minutes)),
                    thumbnailUrl = artist.thumbnailUrl,
                    circular = true,
                    delay = 120 + i * 90,
                )
            }
        }
    }
}

/**
 * Closing page: logo and app name, a thank-you headline and subline, the period label, and a white
 * pill button that calls onExplore.
 */
@Composable
fun OutroCard(periodLabel: String, onExplore: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.app_logo),
            contentDescription = null,
            modifier = Modifier.size(104.dp),
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = "Auralys",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = Color.White,
        )
        Spacer(Modifier.height(36.dp))
        StoryHeadline(
            text = stringResource(R.string.auralys_recap_story_thanks),
            delay = 160,
            centered = true,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.auralys_recap_story_thanks_sub),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
            color = White80,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = periodLabel,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            color = White65,
        )
        Spacer(Modifier.height(36.dp))

        // clickable comes before padding, so the whole padded pill is the tap target, not just the
        // icon and text.
        Row(
            modifier = Modifier
                .pressScale(0.95f)
                .clip(CircleShape)
                .background(Color.White)
                .clickable(onClick = onExplore)
                .padding(horizontal = 28.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            androidx.compose.material3.Icon(
                painter = painterResource(R.drawable.share),
                contentDescription = null,
                tint = Color.Black,
                modifier = Modifier.size(20.dp),
            )
            Spacer(Modifier.width(10.dp))
            Text(
                text = stringResource(R.string.auralys_recap_share),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = Color.Black,
            )
        }
    }
}


/**
 * Small semi-bold, dimmed white label used above the story values.
 */
@Composable
fun StoryLabel(text: String, delay: Int = 0) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold,
        color = White80,
    )
}

/**
 * Large bold white headline, ellipsized after maxLines. The text is centred only when centered is
 * true.
 */
@Composable
fun StoryHeadline(text: String, delay: Int, maxLines: Int = 2, centered: Boolean = false) {
    Text(
        text = text,
        style = MaterialTheme.typography.displaySmall,
        fontWeight = FontWeight.Bold,
        color = Color.White,
        textAlign = if (centered) TextAlign.Center else TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

/**
 * Asks for an image at 2.5 × the dp value: a 260 dp cover requests 650 × 650 and a 240 dp cover
 * requests 600 × 600. shadow comes before clip so the shadow falls outside the clipped shape. The
 * translucent background shows while loading or when url is null. Circular covers get a thicker,
 * brighter border.
 */
@Composable
fun StoryCover(url: String?, size: Dp, circular: Boolean, modifier: Modifier = Modifier) {
    val shape = if (circular) CircleShape else RoundedCornerShape(24.dp)
    val scaledSize = (2.5f * size.value).toInt()
    val imageData = url?.resize(scaledSize, scaledSize)
    AsyncImage(
        model = imageData,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .size(size)
            .shadow(24.dp, shape)
            .clip(shape)
            .background(Color.White.copy(alpha = 0.12f))
            .border(
                width = if (circular) 3.dp else 1.dp,
                color = Color.White.copy(alpha = if (circular) 0.7f else 0.25f),
                shape = shape,
            ),
    )
}

/**
 * Bold label on a translucent capsule with a thin border. Padding is applied last, so it sits
 * inside the background and border.
 */
@Composable
fun StoryPill(text: String, delay: Int) {
    Text(
        text = text,
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Bold,
        color = Color.White,
        modifier = Modifier
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.18f))
            .border(1.dp, Color.White.copy(alpha = 0.3f), CircleShape)
            .padding(horizontal = 14.dp, vertical = 7.dp),
    )
}

/**
 * One ranked row: a 36 dp rank column, where rank 1 is full white and the rest dimmed, then a 56
 * dp thumbnail requested at 150 × 150. Title and subtitle are one line each, and a blank subtitle
 * is left out.
 */
@Composable
fun StoryListRow(
    rank: Int,
    thumbnailUrl: String?,
    circular: Boolean,
    title: String,
    subtitle: String,
    delay: Int,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = rank.toString(),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Black,
            color = if (rank == 1) Color.White else White65,
            modifier = Modifier.width(36.dp),
        )
        AsyncImage(
            model = thumbnailUrl?.resize(150, 150),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(56.dp)
                .clip(if (circular) CircleShape else RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.12f)),
        )
        Spacer(Modifier.width(14.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = White65,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Builds colours from up to 16 palette swatches, with each missing target falling back along a
 * chain. Dominant falls back to fallback.top. Vibrant falls back to dominant. Dark-vibrant falls
 * back to vibrant blended 60% toward black, and dark-muted to dark-vibrant. Light-muted falls back
 * to vibrant blended 35% toward white, and light-vibrant to light-muted. The top colour darkens
 * vibrant by 22%, so a channel of 200 becomes 156. The bottom colour darkens dark-muted by 55%.
 */
fun Bitmap.paletteColors(fallback: StoryColors): StoryColors {
    val palette = Palette.Builder(this).maximumColorCount(16).generate()
    val rawTop = palette.getDominantColor(fallback.top.toArgb())
    val vibrant = palette.getColorForTarget(Target.VIBRANT, rawTop)
    val darkVibrant = palette.getColorForTarget(Target.DARK_VIBRANT, ColorUtils.blendARGB(vibrant, Color.Black.toArgb(), 0.6f))
    val darkMuted = palette.getColorForTarget(Target.DARK_MUTED, darkVibrant)
    val lightMuted = palette.getColorForTarget(Target.LIGHT_MUTED, ColorUtils.blendARGB(vibrant, Color.White.toArgb(), 0.35f))
    val lightVibrant = palette.getColorForTarget(Target.LIGHT_VIBRANT, lightMuted)

    return StoryColors(
        top = Color(ColorUtils.blendARGB(vibrant, Color.Black.toArgb(), 0.22f)),
        bottom = Color(ColorUtils.blendARGB(darkMuted, Color.Black.toArgb(), 0.55f)),
        blob = Color(lightVibrant),
    )
}

/**
 * Dimmer white used for subtitles and secondary lines.
 */
val White80 = Color.White.copy(alpha = 0.8f)
