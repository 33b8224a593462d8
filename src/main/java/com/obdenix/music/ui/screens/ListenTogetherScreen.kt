package com.obdenix.music.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.auralyst.app.R
import com.obdenix.music.listentogether.ListenTogetherClient
import com.obdenix.music.listentogether.ListenTogetherEntryPoint
import com.obdenix.music.listentogether.RoomRole
import com.obdenix.music.ui.screens.settings.SettingsPage
import dagger.hilt.android.EntryPointAccessors

/**
 * The room screen: create a room or join one by code with a username; in a room, its code, the
 * role and the listeners. [fromSettings] shows the link to the Listen Together settings.
 */
@Composable
fun ListenTogetherScreen(navController: NavHostController, fromSettings: Boolean) {
    val context = LocalContext.current
    val client = remember {
        EntryPointAccessors.fromApplication(context.applicationContext, ListenTogetherEntryPoint::class.java).listenTogetherClient()
    }
    SettingsPage(stringResource(R.string.listen_together), navController) {
        ListenTogetherContent(client)
        if (!fromSettings) SettingsLinkCard({ navController.navigate("settings/integrations/listen_together") })
    }
}

@Composable
fun ListenTogetherContent(client: ListenTogetherClient) {
    val roomCode by client.roomCode.collectAsState()
    val role by client.role.collectAsState()
    val members by client.members.collectAsState()
    var username by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (roomCode == null) {
            OutlinedTextField(username, { username = it }, label = { Text(stringResource(R.string.listen_together_username)) })
            Button({ client.createRoom(username) }, enabled = username.isNotBlank()) {
                Text(stringResource(R.string.listen_together_create_room))
            }
            OutlinedTextField(code, { code = it }, label = { Text(stringResource(R.string.listen_together_room_code)) })
            OutlinedButton({ client.joinRoom(code, username) }, enabled = username.isNotBlank() && code.isNotBlank()) {
                Text(stringResource(R.string.listen_together_join_room))
            }
        } else {
            Text("${stringResource(R.string.listen_together_room_code)}: $roomCode", style = MaterialTheme.typography.titleMedium)
            Text(if (role == RoomRole.HOST) "Host" else "Listener")
            members.forEach { Text(it.username) }
            OutlinedButton(client::leaveRoom) { Text("Leave") }
        }
    }
}

/** A card that opens the Listen Together settings. */
@Composable
fun SettingsLinkCard(onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(16.dp).clickable(onClick = onClick)) {
        Row(Modifier.padding(16.dp)) { Text(stringResource(R.string.listen_together_description)) }
    }
}
