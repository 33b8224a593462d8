/*
 * Three settings groups write preferences that other code reads. The UI style list offers every
 * UiStyle entry as a radio row. A switch turns the dynamic font size on or off. The language
 * choice lists the system default first, then each tag in appLanguages.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.constants.AppLanguageKey
import com.obdenix.music.constants.DynamicFontSizeKey
import com.obdenix.music.constants.UiStyleKey
import com.obdenix.music.ui.component.Material3SettingsGroup
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.theme.UiStyle
import com.obdenix.music.utils.LanguageUtil
import com.obdenix.music.utils.rememberEnumPreference
import com.obdenix.music.utils.rememberPreference
import java.util.Locale

/** The languages the app has its strings in (res/values), offered beside the system's. */
private val appLanguages = listOf("en")

/**
 * Appearance: the UI style (editorial or glass), stored under UiStyleKey, which the theme reads;
 * the font size and the app's language, which App's start-up observers apply through LanguageUtil.
 */
@Composable
fun AppearanceSettings(navController: NavController) {
    // The style defaults to UiStyle.DEFAULT and the language to LanguageUtil.SYSTEM.
    var style by rememberEnumPreference(UiStyleKey, UiStyle.DEFAULT)
    var language by rememberPreference(AppLanguageKey, LanguageUtil.SYSTEM)
    SettingsPage(stringResource(R.string.settings_appearance), navController) {
        // Both the row and its radio button set the style. EDITORIAL gets the editorial label, and
        // every other entry gets the glass label.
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
        // The dynamic font size is on unless it has been switched off.
        Material3SettingsGroup(items = listOf(switchItem(DynamicFontSizeKey, true, R.string.dynamic_font_size, R.string.dynamic_font_size_desc)))
        // Each tag is named in its own language: "en" gives "English". SYSTEM is stored as the
        // choice for following the system.
        Material3SettingsGroup(
            title = stringResource(R.string.app_language),
            items = choiceItems(language, listOf(LanguageUtil.SYSTEM to stringResource(R.string.system_default)) +
                appLanguages.map { tag -> tag to Locale.forLanguageTag(tag).let { it.getDisplayName(it) } }) { language = it },
        )
    }
}
