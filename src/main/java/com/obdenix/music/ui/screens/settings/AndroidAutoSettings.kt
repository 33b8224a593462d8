package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.constants.AndroidAutoKey
import com.obdenix.music.ui.component.Material3SettingsGroup

/** Android Auto: whether the car may browse and control the player (AndroidAutoIntegration turns it away when off). */
@Composable
fun AndroidAutoSettings(navController: NavController) {
    SettingsPage(stringResource(R.string.android_auto), navController) {
        Material3SettingsGroup(items = listOf(
            switchItem(AndroidAutoKey, true, R.string.android_auto_enable, R.string.android_auto_enable_desc),
        ))
    }
}
