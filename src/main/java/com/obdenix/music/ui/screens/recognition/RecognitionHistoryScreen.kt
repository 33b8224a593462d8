/*
 * Reads the recognition history from a database obtained through a Hilt entry point and lists each
 * row with its title, artist and short date. A tap runs the row as a search, and a button above
 * the rows clears the history.
 */
package com.obdenix.music.ui.screens.recognition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.auralyst.app.R
import com.obdenix.music.MainActivityNavControllerLambda
import com.obdenix.music.recognition.RecognitionEntryPoint
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.shazamkit.models.RecognitionResult
import dagger.hilt.android.EntryPointAccessors
import java.text.DateFormat
import java.util.Date

/** The songs recognised so far, newest first; a tap searches for one. */
@Composable
fun RecognitionHistoryScreen(navController: NavHostController) {
    val context = LocalContext.current
    // The database is looked up once from the application context and kept by remember across
    // recompositions.
    val database = remember { EntryPointAccessors.fromApplication(context.applicationContext, RecognitionEntryPoint::class.java).database() }
    // The value is null until the flow first emits, so the page gets no result before then.
    val history by database.recognitionHistory().collectAsState(null)
    PageColumn(navController, stringResource(R.string.search_shortcut_recognition_history), history?.let { Result.success(it) }, history.isNullOrEmpty()) {
        // The clear button is the first lazy item, placed above the rows.
        item {
            TextButton({ database.query { clearRecognitionHistory() } }) { Text(stringResource(R.string.recognition_clear_history)) }
        }
        // Rows are keyed by id. The date column treats recognizedAt as epoch milliseconds and
        // formats it in the default locale's short date style.
        items(history.orEmpty(), key = { it.id }) { row ->
            ListItem(
                headlineContent = { Text(row.title) },
                supportingContent = { Text(row.artist) },
                trailingContent = { Text(DateFormat.getDateInstance(DateFormat.SHORT).format(Date(row.recognizedAt))) },
                modifier = Modifier.clickable {
                    // Rebuilds a RecognitionResult from the stored title, artist and trackId and
                    // hands it to the same navigation call the recognition screen's Search button
                    // uses.
                    MainActivityNavControllerLambda(navController, 3).invoke(RecognitionResult(row.title, row.artist, row.trackId))
                },
            )
        }
    }
}
