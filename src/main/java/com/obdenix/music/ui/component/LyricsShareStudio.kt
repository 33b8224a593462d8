/*
 * Opens the lyrics card studio in a full-width dialog. An effect keyed on thumbnailUrl loads the
 * cover and fills the swatches, palette and cover holders that the studio content reads. The card
 * style, loading flag, pending share flag and share error are created here and handed to
 * LyricsShareStudioContent, together with the context and a coroutine scope for its work.
 * StudioTitle and Swatches are the small pieces used for section headings and colour choice.
 */
package com.obdenix.music.ui.component

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obdenix.music.utils.LyricsCardPalette
import com.obdenix.music.utils.LyricsCardStyle

/**
 * The lyrics card studio for [lyrics] of [title] by [artist]: the cover at [thumbnailUrl] gives
 * the preview and the colour swatches; sharing renders the card.
 */
@Composable
fun LyricsShareStudio(lyrics: String, title: String, artist: String, thumbnailUrl: String?, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val swatches = remember { mutableStateListOf<Color>() }
    val palette = remember { mutableStateOf<LyricsCardPalette?>(null) }
    val cover = remember { mutableStateOf<Bitmap?>(null) }
    val style = remember { mutableStateOf(LyricsCardStyle()) }
    val isLoading = remember { mutableStateOf(false) }
    val sharePending = remember { mutableStateOf(false) }
    val shareError = remember { mutableStateOf<String?>(null) }
    // Reloads when the cover address changes, and fills the same holders the content reads, so the
    // preview and the swatches update as loading finishes.
    LaunchedEffect(thumbnailUrl) { loadCoverAndPalette(context, thumbnailUrl, swatches, palette, cover) }
    // Setting usePlatformDefaultWidth to false lets the studio grow past the platform's default
    // dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        LyricsShareStudioContent(
            LocalConfiguration.current, swatches, cover, style, context, scope, lyrics, title, artist, onDismiss,
            isLoading, sharePending, shareError, palette,
        )
    }
}

/** A section heading of the studio. */
@Composable
fun StudioTitle(text: String) {
    // Full width, with 16 dp above the heading and 6 dp below.
    Text(text, style = MaterialTheme.typography.labelLarge, modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 6.dp))
}

/** A row of colour dots; the [selected] one is ringed, a tap calls [onSelect]. */
@Composable
fun Swatches(colors: List<Color>, selected: Color?, onSelect: (Color) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Colours compare by value, so a colour equal to selected is ringed with a 2 dp primary
        // border and the rest get 1 dp of grey. A null selected rings none of them. The 3 dp
        // padding leaves a gap between the ring and the filled dot.
        colors.forEach { color ->
            Box(
                Modifier
                    .size(28.dp)
                    .border(if (color == selected) 2.dp else 1.dp, if (color == selected) MaterialTheme.colorScheme.primary else Color.Gray, CircleShape)
                    .padding(3.dp)
                    .background(color, CircleShape)
                    .clickable { onSelect(color) },
            )
        }
    }
}
