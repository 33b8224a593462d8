/*
 * Draws one of three composables chosen by classId: an OK button, an animated artwork overlay
 * bound to the shared metadata state, or a Cancel button. Both buttons set that state to null
 * before calling onClick, so the callback and the overlay both see the metadata already cleared.
 */
package com.obdenix.music.poster

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.player.AnimatedArtworkOverlay

private class PosterButtonLambda(
    private val classId: Byte,
	private val onClick: () -> Unit,
	private val state: MutableState<MediaMetadata?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId.toInt()) {
            0 -> TextButton(
				onClick = {
                    state.value = null
                    onClick()
                },
				content = { Text(stringResource(android.R.string.ok)) },
            )

            // The overlay reads state.value during composition, so it recomposes whenever the
            // metadata changes; fillMaxSize(1f) stretches it over the whole parent.
            1 -> {
                val value = state.value
                val modifier = Modifier.fillMaxSize(1f)
				AnimatedArtworkOverlay(
					value,
					onClick,
					modifier,
				)
            }

            else -> TextButton(
				onClick = {
                    state.value = null
                    onClick()
                },
				content = { Text(stringResource(android.R.string.cancel)) },
            )
        }
    }
}
