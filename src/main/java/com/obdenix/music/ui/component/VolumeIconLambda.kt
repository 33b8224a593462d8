/*
 * Composable function object that draws a 24 dp volume icon, using the muted artwork when called
 * with muted set. The active tint applies only when muted and useActiveTint are both true; every
 * other case gets the inactive tint.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.auralyst.app.R

internal class VolumeIconLambda(
    private val useActiveTint: Boolean,
    private val activeTint: Color,
    private val inactiveTint: Color,
) : @Composable (Boolean) -> Unit {
    @Composable
    override fun invoke(muted: Boolean) {
        Icon(
            painter = painterResource(if (muted) R.drawable.volume_off else R.drawable.volume_down),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (muted && useActiveTint) activeTint else inactiveTint,
        )
    }
}
