/*
 * Drives one recognition at a time through a small state machine kept in `ui`. start checks the
 * microphone permission and asks for it when it is missing. listen then switches to Listening and
 * records and matches audio in a coroutine whose outcome becomes Found or Failed. Found and Failed
 * both offer start again, and a History button sits under every state.
 */
package com.obdenix.music.ui.screens.recognition

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.auralyst.app.R
import com.obdenix.music.MainActivityNavControllerLambda
import com.obdenix.music.recognition.RecognitionEntryPoint
import com.obdenix.music.recognition.recognizeAndSave
import com.obdenix.shazamkit.ShazamKit
import com.obdenix.music.ui.screens.search.SearchScreenNavAction
import com.obdenix.music.ui.screens.settings.SettingsPage
import com.obdenix.shazamkit.models.RecognitionResult
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * The screen's states are Ready before any attempt, Listening while a coroutine runs, and then
 * Found or Failed with a message.
 */
private sealed interface RecognitionUi {
    data object Ready : RecognitionUi
    data object Listening : RecognitionUi
    data class Found(val result: RecognitionResult) : RecognitionUi
    data class Failed(val message: String) : RecognitionUi
}

/** Listens to the music around and names the song; [autoStart] starts listening at once. */
@Composable
fun RecognitionScreen(navController: NavHostController, autoStart: Boolean) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var ui by remember { mutableStateOf<RecognitionUi>(RecognitionUi.Ready) }
    // Listening is set before the launch so the spinner shows at once. The trailing Unit makes
    // this lambda a () -> Unit instead of returning the Job. The coroutine is cancelled if the
    // screen leaves composition.
    val listen = {
        ui = RecognitionUi.Listening
        scope.launch {
            val database = EntryPointAccessors.fromApplication(context.applicationContext, RecognitionEntryPoint::class.java).database()
            // Recording starts inside the coroutine, because record() is evaluated as an argument.
            // A success carrying null means no match, so it also ends in Failed.
            ui = recognizeAndSave(database, ShazamKit.record(), ShazamKit.SAMPLE_RATE).fold(
                onSuccess = { it?.let(RecognitionUi::Found) ?: RecognitionUi.Failed("No match found") },
                onFailure = { RecognitionUi.Failed(it.message ?: it.toString()) },
            )
        }
        Unit
    }
    // This is reached only when start finds the permission missing; a refusal shows a message
    // instead of listening.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) listen() else ui = RecognitionUi.Failed("Microphone permission denied")
    }
    val start = {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) listen()
        else permission.launch(Manifest.permission.RECORD_AUDIO)
    }
    // The effect is keyed on autoStart, so it runs on entry and again only if autoStart changes,
    // not on each recomposition.
    LaunchedEffect(autoStart) { if (autoStart) start() }
    SettingsPage(stringResource(R.string.search_shortcut_recognize), navController) { Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Copying ui to a local value lets the Found and Failed branches smart-cast it.
        when (val state = ui) {
            RecognitionUi.Ready -> ReadyState(start)
            RecognitionUi.Listening -> ListeningState()
            is RecognitionUi.Found -> {
                Text(state.result.title, style = MaterialTheme.typography.headlineSmall)
                Text(state.result.artist, style = MaterialTheme.typography.bodyLarge)
                Button({ MainActivityNavControllerLambda(navController, 3).invoke(state.result) }) { Text("Search") }
                OutlinedButton(start) { Text("Listen again") }
            }
            is RecognitionUi.Failed -> {
                Text(state.message)
                // A failure keeps its message above the same start button that Ready shows.
                ReadyState(start)
            }
        }
        // Id 14 is the one searchShortcuts pairs with the recognition history label.
        OutlinedButton(SearchScreenNavAction(navController, 14)) { Text("History") }
    } }
}

/**
 * Only calls onStart; it is shared by the Ready and Failed states.
 */
@Composable
fun ReadyState(onStart: () -> Unit) {
    Button(onStart) { Text("Tap to recognise") }
}

/**
 * Emits two children into the caller's Column, which stacks and centres them.
 */
@Composable
fun ListeningState() {
    CircularProgressIndicator()
    Text("Listening…")
}
