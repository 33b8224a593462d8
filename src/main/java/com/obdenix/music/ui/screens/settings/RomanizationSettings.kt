package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.constants.LyricsRomanizeAsMainKey
import com.obdenix.music.constants.LyricsRomanizeKey
import com.obdenix.music.ui.component.Material3SettingsGroup

/**
 * Romanization: whether the lyrics view shows the Latin-letter reading of Korean and Cyrillic
 * lines (LyricsViewModel's romanize), and whether it takes the line's place (asMain).
 */
@Composable
fun RomanizationSettings(navController: NavController) {
    SettingsPage(stringResource(R.string.romanization), navController) {
        Material3SettingsGroup(items = listOf(
            switchItem(LyricsRomanizeKey, true, R.string.romanize_lyrics, R.string.romanize_lyrics_desc),
            switchItem(LyricsRomanizeAsMainKey, false, R.string.romanize_as_main, R.string.romanize_as_main_desc),
        ))
    }
}
