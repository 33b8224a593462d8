/*
 * Lets the user choose how the app's theme is coloured: a mode picked from three options, and a
 * colour tapped from a row of swatches. Both choices are stored preferences that are read into
 * Compose state, so each write both recomposes the screen and persists the value. Mode rows write
 * colorMode directly. A swatch tap goes through handleColorSelection, which is given setters for
 * both values. The selected swatch is found by comparing stored ARGB ints.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.constants.ColorModeKey
import com.obdenix.music.constants.SelectedThemeColorKey
import com.obdenix.music.ui.component.Material3SettingsGroup
import com.obdenix.music.ui.theme.ColorMode
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.utils.rememberEnumPreference
import com.obdenix.music.utils.rememberPreference

/** The colours offered for the theme; the first is the preset seed, which stands for the cover colour mode. */
internal val ThemeColors = listOf(Color(0xFFC2623F), Color(0xFF3F6FC2), Color(0xFF2E8B57), Color(0xFF8E44AD), Color(0xFFD4A017))

/**
 * The theme: the colour mode (neutral, from the cover, custom) under ColorModeKey and the colour
 * picked under SelectedThemeColorKey, both of which the app's theme reads.
 */
@Composable
fun ThemeScreen(navController: NavController) {
    // Falls back to NETRAL when no mode has been stored yet.
    var colorMode by rememberEnumPreference(ColorModeKey, ColorMode.NETRAL)
    // Stored as an Int. With nothing stored, the first swatch's ARGB is used, so the first swatch
    // starts out ringed.
    var selectedColor by rememberPreference(SelectedThemeColorKey, ThemeColors.first().toArgb())
    // The colour is stored as ARGB; the preset seed means the cover mode, any other colour custom.
    val handleColorSelection = remember {
        // remember has no keys, so the handler is built once for this composition. The lambdas
        // write through the delegated state, so later calls still update the current preferences.
        // The colour setter casts its argument, so it must be given an Int ARGB value.
        `ThemeScreenKt$ThemeScreen$handleColorSelection$1$1`({ selectedColor = it as Int }, { mode: ColorMode -> colorMode = mode }, 0)
    }
    SettingsPage(stringResource(R.string.theme), navController) {
        // The three mode options are passed together with the current mode, and the trailing
        // lambda writes whichever mode is chosen back to the preference.
        Material3SettingsGroup(
            title = stringResource(R.string.color_mode),
            items = choiceItems(colorMode, listOf(
                ColorMode.NETRAL to stringResource(R.string.color_mode_neutral),
                ColorMode.SAMPUL to stringResource(R.string.color_mode_cover),
                ColorMode.KUSTOM to stringResource(R.string.color_mode_custom),
            )) { colorMode = it },
        )
        // The row does not scroll. Five 40dp circles with four 12dp gaps take 248dp, and the 24dp
        // padding on each side brings the total to 296dp.
        Row(Modifier.padding(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            ThemeColors.forEachIndexed { index, color ->
                val picked = selectedColor == color.toArgb()
                // A swatch is ringed only when its ARGB exactly equals the stored Int, so a stored
                // colour that is not in ThemeColors rings none. The tag index follows list order,
                // and "theme_color_0" is the preset seed.
                Box(
                    Modifier.size(40.dp).clip(CircleShape).background(color)
                        .then(if (picked) Modifier.border(3.dp, LocalHorizon.current.ink, CircleShape) else Modifier)
                        .clickable { handleColorSelection(color) }
                        .testTag("theme_color_$index"),
                )
            }
        }
    }
}
