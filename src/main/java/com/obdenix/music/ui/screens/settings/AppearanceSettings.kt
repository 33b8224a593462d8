package com.obdenix.music.ui.screens.settings

import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.constants.UiStyleKey
import com.obdenix.music.ui.component.Material3SettingsGroup
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.theme.UiStyle
import com.obdenix.music.utils.rememberEnumPreference

/** Appearance: the UI style (editorial or glass), stored under UiStyleKey, which the theme reads. */
@Composable
fun AppearanceSettings(navController: NavController) {
    var style by rememberEnumPreference(UiStyleKey, UiStyle.DEFAULT)
    SettingsPage(stringResource(R.string.settings_appearance), navController) {
        Material3SettingsGroup(
            title = stringResource(R.string.ui_style),
            items = UiStyle.entries.map { option ->
                Material3SettingsItem(
                    title = { Text(stringResource(if (option == UiStyle.EDITORIAL) R.string.ui_style_editorial else R.string.ui_style_glass)) },
                    trailingContent = { RadioButton(selected = style == option, onClick = { style = option }) },
                    onClick = { style = option },
                )
            },
        )
    }
}
