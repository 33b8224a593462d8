package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.constants.EnableLrcLibKey
import com.obdenix.music.ui.component.Material3SettingsGroup

/** Content: the lyrics sources the app asks (LrcLib, which its provider reads as enabled or not). */
@Composable
fun ContentSettings(navController: NavController) {
    SettingsPage(stringResource(R.string.settings_content), navController) {
        Material3SettingsGroup(title = stringResource(R.string.lyrics_sources), items = listOf(
            switchItem(EnableLrcLibKey, true, R.string.enable_lrclib, R.string.enable_lrclib_caption),
        ))
    }
}
