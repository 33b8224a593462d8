package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

/**
 * Thumb icon of a settings switch: a check mark while the switch is usable and on,
 * a close mark otherwise.
 */
class PlayerSettingsIconLambda(
    private val enabled: Boolean,
    private val value: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Check mark only when enabled is false and value is true; every other pair gets the close
        // mark. Size is fixed at 16 dp for the switch thumb.
        Icon(
            painter = painterResource(if (!enabled && value) R.drawable.check else R.drawable.close),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }
}
