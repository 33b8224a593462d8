/*
 * Draws the leading slot of a player row during an animated transition. When the target state is
 * true it shows a 56dp rounded artwork tile followed by a 12dp gap; otherwise it shows a
 * zero-width spacer. The tile is either a tinted small_icon drawable on the surfaceVariant color
 * or the track thumbnail, which Coil loads asynchronously and scales according to the shared
 * cropToFill state.
 */
package com.obdenix.music.ui.player

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.auralyst.app.R
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.component.painterResource

internal class PlayerLeadingIconContent(
    private val metadata: MediaMetadata,
    private val useSmallIcon: Boolean,
    private val cropToFill: androidx.compose.runtime.MutableState<Boolean>,
    private val smallIconTint: Color,
) {
    @Composable
    operator fun invoke(where: AnimatedContentScope,targetState: Boolean)
{
        // A false target yields a 0dp spacer, so the slot takes no width.
        if (targetState) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                if (useSmallIcon) {
                    // The clip comes before the background, so the surfaceVariant fill is drawn
                    // inside the 12dp rounded corners even though the fill's own shape is a
                    // rectangle.
                    Box(modifier = Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant, RectangleShape),
                        contentAlignment = Alignment.Center) {
                        // The 32dp icon is centered in the 56dp box, which leaves (56 - 32) / 2 =
                        // 12dp on each side.
                        Icon(
                            painter = painterResource(id = R.drawable.small_icon),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = smallIconTint,
                        )
                    }
                } else {
                    // Crop fills the 56dp square and cuts off whatever overflows, while Fit keeps
                    // the whole image and may leave empty bands inside the rounded clip.
                    AsyncImage(
                        model = metadata.thumbnailUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(56.dp)
                            .clip(RoundedCornerShape(12.dp)),
                        contentScale = if (cropToFill.value) ContentScale.Crop else ContentScale.Fit,
                    )
                }

                // Keeps a 12dp gap between the artwork and whatever follows it in the enclosing
                // layout.
                Spacer(Modifier.width(12.dp))
            }
        } else {
            Spacer(Modifier.width(0.dp))
        }
    }
}
