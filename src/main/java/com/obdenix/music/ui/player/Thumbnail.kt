/*
 * Shows the queue around the current song as a horizontal pager of covers and turns a settled
 * swipe into a seek on the player connection. The items are rebuilt whenever the playing metadata
 * changes. Keying the pager on them resets it to the new current index, so after each track change
 * the pager starts on the playing song. Play state only scales the cards, and the like flag only
 * adds a heart.
 */
package com.obdenix.music.ui.player

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import coil3.compose.AsyncImage
import coil3.util.metadata
import com.auralyst.app.R
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.ui.component.glass
import com.obdenix.music.ui.component.painterResource

/** The previous, current and next items of the queue, and where the current one sits in [items]. */
class MediaItemsData(val currentIndex: Int, val items: List<MediaItem>)

/**
 * The player's cover: the current song's artwork between its neighbours in the queue. Swiping to
 * a neighbour plays it; a tap runs [onClick], a long press [onLongClick]. A paused cover shrinks a
 * little; a liked song wears a heart; without [showCover] only the glass card shows.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Thumbnail(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: () -> Unit = {},
    isPlaying: Boolean,
    isLiked: Boolean,
    showCover: Boolean = true,
) {
    // Without a player connection nothing is drawn.
    val playerConnection = LocalPlayerConnection.current ?: return
    val metadata by playerConnection.mediaMetadata.collectAsState()
    // Rebuilt on each metadata change, so the neighbours follow the queue as it advances.
    val data = remember(metadata, playerConnection) { CurrentQueueItems(playerConnection, true)() }
    // Paused covers animate down to 90% size, and playing ones animate back to full size.
    val scale by animateFloatAsState(if (isPlaying) 1f else 0.9f, label = "thumbnailScale")
    // New data discards the old pager state, so the initial page below is read again.
    key(data) {
        // A negative current index starts the pager at page 0.
        val pagerState = rememberPagerState(initialPage = data.currentIndex.coerceAtLeast(0)) { data.items.size }
        LaunchedEffect(pagerState.settledPage) {
            val page = pagerState.settledPage
            // The first settled page equals the initial page, so no seek runs on entry. With no
            // known current index, nothing is seeked.
            if (data.currentIndex < 0 || page == data.currentIndex) return@LaunchedEffect
            // This is one step per settle, whatever the distance: from index 1, settling on page 3
            // still calls seekToNext once, and the resulting metadata change rebuilds the pager.
            if (page > data.currentIndex) playerConnection.seekToNext() else playerConnection.seekToPrevious()
        }
        // The index in the key keeps pages distinct when the same media id is queued twice, as in
        // id@0 and id@2.
        HorizontalPager(pagerState, modifier, key = { data.items[it].mediaId + "@" + it }) { page ->
            val item = data.items[page]
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp)
                    .graphicsLayer { scaleX = scale; scaleY = scale }
                    .glass(RoundedCornerShape(20.dp))
                    .combinedClickable(onClick = onClick, onLongClick = onLongClick),
            ) {
                if (showCover) {
                    // Prefers the thumbnail URL and title from item.metadata, falling back to the
                    // media item's own artwork and title.
                    AsyncImage(
                        model = item.metadata?.thumbnailUrl ?: item.mediaMetadata.artworkUri,
                        contentDescription = item.metadata?.title ?: item.mediaMetadata.title?.toString(),
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                // The heart marks only the current page, since isLiked is one flag for the whole
                // pager.
                if (isLiked && page == data.currentIndex) {
                    Icon(
                        painterResource(R.drawable.favorite), stringResource(R.string.filter_liked),
                        tint = MaterialTheme.colorScheme.error,
                        modifier = Modifier.align(Alignment.BottomEnd).padding(12.dp).size(24.dp),
                    )
                }
            }
        }
    }
}
