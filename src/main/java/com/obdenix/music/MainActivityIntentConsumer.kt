package com.obdenix.music

import android.content.Intent
import androidx.core.util.Consumer
import androidx.navigation.NavHostController

// Passes a new intent to the recognition and deep link handlers.
class MainActivityIntentConsumer(val activity: MainActivity, val navController: NavHostController) : Consumer<Intent> {

    /**
     * Recognition handling runs before deep link handling, and both receive every intent.
     */
    override fun accept(intent: Intent) {
        MainActivity.handleRecognitionIntent(intent, navController)
        activity.handleDeepLinkIntent(intent, navController)
    }
}
