package com.obdenix.music.ui.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.auralyst.app.R
import com.obdenix.music.lyrics.LyricsEntry
import com.obdenix.music.constants.DynamicIslandLayout
import kotlin.math.max

/** Shared constants of the glass surfaces. */
object VolumeMath {
    /** The mini player's lens: light blur, a strong rim bend with depth, a thinner veil. */
    @JvmField
    val MiniPlayer = GlassLensRecipe(6f, 1.5f, 16f, 22f, 0.04f, 0.8f, true)

    /** Frost top rim on dark and light surfaces (the G1 tier's rim alphas). */
    val RIM_DARK = Color.White.copy(alpha = 0.22f)
    val RIM_LIGHT = Color.White.copy(alpha = 0.9f)

    /**
     * Unscaled height in dp of the expanded island: the row is a band of at least 72 dp around
     * the cover; the card stacks the header (cover height), the progress row and the buttons.
     */
    fun expandedHeight(config: DynamicIslandConfig): Float {
        if (config.layout == DynamicIslandLayout.ROW) return max(72f, config.coverScale * 48f / 100f + 24f)
        val header = max(config.coverScale * 52f / 100f, 38f * config.textScale / 100f)
        val progress = if (config.showProgress) 18f + 4f else 10f
        val buttons = if (config.showButtons) 40f else 0f
        return 16f + header + 10f + progress + buttons + 14f
    }

    /** Index of the last lyric line started at [positionMs], or -1 before the first. */
    fun startedLineIndex(lines: List<*>, positionMs: Long): Int =
        lines.indexOfLast { (it as LyricsEntry).time <= positionMs }

    /** An indeterminate spinner in the app's accent (a busy row of a menu). */
    @Composable
    fun CircularProgressIndicator(
        modifier: Modifier = Modifier,
        color: Color = MaterialTheme.colorScheme.primary,
        strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
        trackColor: Color = Color.Transparent,
        strokeCap: StrokeCap = StrokeCap.Round,
    ) = androidx.compose.material3.CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)

    /**
     * Asks for a new playlist's name, starting from [initialTextFieldValue]; Create hands it to
     * [onCreate], and is off while the name is blank or a playlist [isCreating].
     */
    @Composable
    fun CreatePlaylistDialog(onDismiss: () -> Unit, initialTextFieldValue: String, onCreate: (String) -> Unit, isCreating: Boolean) {
        var name by rememberSaveable { mutableStateOf(initialTextFieldValue) }
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(stringResource(R.string.create_playlist)) },
            text = { OutlinedTextField(name, { name = it }, label = { Text(stringResource(R.string.playlist_name)) }, singleLine = true) },
            confirmButton = {
                TextButton(enabled = name.isNotBlank() && !isCreating, onClick = { onCreate(name) }) { Text(stringResource(R.string.create)) }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        )
    }
}
