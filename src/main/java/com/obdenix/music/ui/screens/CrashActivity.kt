/*
 * Runs as its own activity that reads a crash log from the launching intent. It shows the log as
 * scrollable monospace text below a share button. The button hands the same text to the system
 * share sheet.
 */
package com.obdenix.music.ui.screens

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.auralyst.app.R

/** Shows the report that CrashHandler built, to copy or share. */
class CrashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing crash_log extra leaves the screen with an empty log rather than failing.
        val log = intent.getStringExtra("crash_log").orEmpty()
        setContent {
            // Uses a plain MaterialTheme with its default colours and typography.
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    Column(Modifier.padding(16.dp)) {
                        Text(stringResource(R.string.crash_title), style = MaterialTheme.typography.headlineSmall)
                        Row(Modifier.padding(vertical = 8.dp)) {
                            Button(onClick = { share(log) }) { Text(stringResource(R.string.crash_share)) }
                        }
                        // Only the log text scrolls; the title and button stay fixed above it.
                        Text(
                            log,
                            fontFamily = FontFamily.Monospace,
                            fontSize = 11.sp,
                            modifier = Modifier.verticalScroll(rememberScrollState()),
                        )
                    }
                }
            }
        }
    }

    private fun share(log: String) {
        // The log goes out as plain text in EXTRA_TEXT, and the chooser lets the user pick the
        // receiving app each time.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, log)
        startActivity(Intent.createChooser(send, getString(R.string.crash_share)))
    }
}
