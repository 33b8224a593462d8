/*
 * Shows the installed version and build, lets the user check whether a newer version exists, and
 * links to the changelog. The installed release is fixed from BuildConfig, and its single asset
 * supplies the architecture and variant text. Tapping the check item sets checking, which disables
 * the item and shows a spinner. A coroutine then asks WebUpdate for a version newer than
 * InstalledRelease.versionName and turns the answer into a message kept in result. The changelog
 * item navigates to the "settings/changelog" route.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.BuildConfig
import com.obdenix.music.ui.component.Material3SettingsGroup
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.utils.ReleaseAsset
import com.obdenix.music.utils.ReleaseInfo
import com.obdenix.music.utils.WebUpdate
import kotlinx.coroutines.launch

/**
 * The release this app is: its version, and its APK among a release's assets, one build for every
 * architecture ("universal") of the FOSS variant. Its notes are not shipped with it.
 */
internal val InstalledRelease = ReleaseInfo(
    "v" + BuildConfig.VERSION_NAME, BuildConfig.VERSION_NAME, "", "",
    arrayListOf(ReleaseAsset(0L, "Auralys-${BuildConfig.VERSION_NAME}.apk", "", "universal", "FOSS")),
)

/**
 * The updater: the installed version and build, and a check of the download page for a newer
 * version (WebUpdate); the changelog.
 */
@Composable
fun UpdaterScreen(navController: NavController) {
    // The context is captured so the coroutine can build strings after the tap, outside
    // composition, where stringResource cannot be called.
    val context = LocalContext.current
    // The scope belongs to this screen's composition, so leaving the screen cancels a running
    // check before result is written.
    val scope = rememberCoroutineScope()
    // Plain remember is lost on rotation, so a rotation during a check brings back an enabled item
    // with no spinner.
    var checking by remember { mutableStateOf(false) }
    // rememberSaveable keeps the last message across rotation. null means no check has finished
    // yet, and the item then shows no description.
    var result by rememberSaveable { mutableStateOf<String?>(null) }
    // Index 0 is the only asset InstalledRelease holds, and the cast expects it to be a
    // ReleaseAsset.
    val asset = InstalledRelease.assets[0] as ReleaseAsset
    SettingsPage(stringResource(R.string.updater), navController) {
        Material3SettingsGroup(items = listOf(
            Material3SettingsItem(
                icon = painterResource(R.drawable.info),
                title = { Text(stringResource(R.string.version_format, InstalledRelease.versionName)) },
                description = { Text("${asset.architecture} - ${asset.variant}") },
            ),
            Material3SettingsItem(
                icon = painterResource(R.drawable.update),
                title = { Text(stringResource(R.string.check_for_updates)) },
                description = result?.let { { Text(it) } },
                trailingContent = if (checking) ({ CircularProgressIndicator(Modifier.size(24.dp)) }) else null,
                isEnabled = !checking,
                onClick = {
                    checking = true
                    scope.launch {
                        // null means no newer version was found. Any other value goes into the
                        // message as is.
                        val newer = WebUpdate.newerThan(InstalledRelease.versionName)
                        // For example, a newer value of "1.4.0" produces web_update_available
                        // formatted with "1.4.0".
                        result = if (newer != null) context.getString(R.string.web_update_available, newer) else context.getString(R.string.web_update_none)
                        // Cleared only after result is set, so the item stays disabled until the
                        // message is in place.
                        checking = false
                    }
                },
            ),
            Material3SettingsItem(
                icon = painterResource(R.drawable.history),
                title = { Text(stringResource(R.string.changelog)) },
                onClick = { navController.navigate("settings/changelog") },
            ),
        ))
    }
}
