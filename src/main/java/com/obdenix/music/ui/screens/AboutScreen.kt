/*
 * Builds the About settings page from one group of five rows: app name with version, licence,
 * support, updater and changelog. Only the support row keeps local state, a flag that shows the
 * support dialog until the dialog's dismiss callback clears it. The updater and changelog rows
 * navigate by route on the shared controller.
 */
package com.obdenix.music.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.BuildConfig
import com.obdenix.music.ui.component.Material3SettingsGroup
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.component.SupportDialog
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.screens.settings.SettingsPage

/** About: the app's name and version, its licence, which opens in the browser, the support dialog, the updater and the changelog. */
@Composable
fun AboutScreen(navController: NavController) {
    // Hands the licence address to the composition's URI handler when its row is tapped.
    val uriHandler = LocalUriHandler.current
    // Survives recomposition but not configuration changes, since it uses remember rather than
    // rememberSaveable.
    var support by remember { mutableStateOf(false) }
    SettingsPage(stringResource(R.string.about), navController) {
        // The version row has no click action; it only shows BuildConfig.VERSION_NAME through the
        // version_format string.
        Material3SettingsGroup(items = listOf(
            Material3SettingsItem(
                icon = painterResource(R.drawable.info),
                title = { Text(stringResource(R.string.app_name)) },
                description = { Text(stringResource(R.string.version_format, BuildConfig.VERSION_NAME)) },
            ),
            Material3SettingsItem(
                icon = painterResource(R.drawable.info),
                title = { Text(stringResource(R.string.credits_license_name)) },
                description = { Text(LICENSE_URL) },
                onClick = { uriHandler.openUri(LICENSE_URL) },
            ),
            Material3SettingsItem(
                icon = painterResource(R.drawable.favorite),
                title = { Text(stringResource(R.string.support_title)) },
                onClick = { support = true },
            ),
            Material3SettingsItem(
                icon = painterResource(R.drawable.update),
                title = { Text(stringResource(R.string.updater)) },
                onClick = { navController.navigate("settings/updater") },
            ),
            Material3SettingsItem(
                icon = painterResource(R.drawable.history),
                title = { Text(stringResource(R.string.changelog)) },
                onClick = { navController.navigate("settings/changelog") },
            ),
        ))
        // Drawn inside the page content after the group. The lambda is the dismiss callback that
        // hides the dialog again.
        if (support) SupportDialog { support = false }
    }
}

/** The licence the app is under (CommunityLink). */
private const val LICENSE_URL = "https://www.gnu.org/licenses/gpl-3.0.html"
