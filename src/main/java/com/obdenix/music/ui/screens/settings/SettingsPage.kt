/*
 * Gives every settings screen the same frame: one scrolling column that holds a back-arrow header
 * and then the page's own content, spaced 16 dp apart.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.theme.LocalHorizon

/** A settings page: a back button and [title] over the scrolling [content]. */
@Composable
internal fun SettingsPage(title: String, navController: NavController, content: @Composable ColumnScope.() -> Unit) {
    // The header scrolls away with the content, because both sit in the same scrolling column.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(Modifier.padding(start = 4.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // navigateUp leaves the page through the NavController passed in. The icon has no
            // content description.
            IconButton(onClick = { navController.navigateUp() }) { Icon(painterResource(R.drawable.arrow_back), null) }
            Text(title, style = MaterialTheme.typography.titleLarge, color = LocalHorizon.current.ink)
        }
        // Runs in the column's scope, so every item a page emits gets the same 16 dp spacing as
        // the header.
        content()
    }
}
