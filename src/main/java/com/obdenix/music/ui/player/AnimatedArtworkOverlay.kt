package com.obdenix.music.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.obdenix.music.models.MediaMetadata

/**
 * Draws the song's artwork over its parent while [isActive] says so (the ambient screen hides it
 * below STARTED). [crop] fills the bounds instead of fitting them.
 */
@Composable
fun AnimatedArtworkOverlay(
    metadata: MediaMetadata?,
    isActive: () -> Boolean,
    modifier: Modifier = Modifier,
    crop: Boolean = false,
) {
    val url = metadata?.thumbnailUrl ?: return
    if (!isActive()) return
    AsyncImage(
        model = url,
        contentDescription = metadata.title,
        modifier = modifier,
        contentScale = if (crop) ContentScale.Crop else ContentScale.Fit,
    )
}
