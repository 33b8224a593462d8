package com.obdenix.music.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.BuildConfig
import com.obdenix.music.ui.screens.settings.SettingsHubBody
import com.obdenix.music.ui.screens.settings.SettingsTiles
import com.obdenix.music.ui.theme.LocalHorizon

/** The You tab: the settings hub, whose search finds pages and settings and whose tiles open their pages. */
@Composable
fun YouScreen(navController: NavController) {
    val horizon = LocalHorizon.current
    var search by rememberSaveable { mutableStateOf("") }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 16.dp)) {
        Text(
            stringResource(R.string.you),
            style = MaterialTheme.typography.headlineMedium,
            color = horizon.ink,
            modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 16.dp),
        )
        RecapEntryCard { navController.navigate("recap") }
        SettingsHubBody(
            search = search,
            onSearch = { search = it },
            tiles = SettingsTiles,
            onTileClick = { tile -> navController.navigate(tile.route) },
            recommended = {
                Text(
                    stringResource(R.string.app_version_format, stringResource(R.string.app_name), BuildConfig.VERSION_NAME),
                    style = MaterialTheme.typography.bodyMedium,
                    color = horizon.text2,
                    modifier = Modifier.padding(horizontal = 24.dp),
                )
            },
        )
    }
}

/** The way into the listening recap (route recap). */
@Composable
fun RecapEntryCard(onClick: () -> Unit) {
    val horizon = LocalHorizon.current
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.recap_title), style = MaterialTheme.typography.titleMedium, color = horizon.ink)
            Text(stringResource(R.string.recap_entry_caption), style = MaterialTheme.typography.bodySmall, color = horizon.text2)
        }
    }
}
