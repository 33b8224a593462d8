/*
 * Lets the user set the Listen Together server URL and shows the client's recent log lines. The
 * client is looked up from the application's Hilt graph through ListenTogetherEntryPoint, because
 * a composable cannot receive constructor injection. The URL field is bound to a stored
 * preference. The log lines are collected from the client's logs flow, so each new entry
 * recomposes the column.
 */
package com.obdenix.music.ui.screens.settings.integrations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.obdenix.music.constants.ListenTogetherServerUrlKey
import com.obdenix.music.listentogether.ListenTogetherClient
import com.obdenix.music.listentogether.ListenTogetherEntryPoint
import com.obdenix.music.utils.rememberPreference
import dagger.hilt.android.EntryPointAccessors

/** The Listen Together settings: the server URL and the client's log. */
@Composable
fun ListenTogetherSettings(navController: NavHostController) {
    val context = LocalContext.current
    // remember makes the lookup once per composition, and applicationContext resolves the entry
    // point against the application component.
    val client = remember {
        EntryPointAccessors.fromApplication(context.applicationContext, ListenTogetherEntryPoint::class.java).listenTogetherClient()
    }
    // Falls back to DEFAULT_SERVER_URL when nothing is stored, and each keystroke writes the
    // preference.
    var serverUrl by rememberPreference(ListenTogetherServerUrlKey, ListenTogetherClient.DEFAULT_SERVER_URL)
    val logs by client.logs.collectAsState()
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(serverUrl, { serverUrl = it }, label = { Text("Server URL") }, modifier = Modifier.fillMaxWidth())
        // Only the last 20 entries are shown, in stored order. A shorter list is shown whole, and
        // an empty list shows nothing.
        logs.takeLast(20).forEach { Text(it) }
    }
}
