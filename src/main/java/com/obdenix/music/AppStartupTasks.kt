package com.obdenix.music

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Executes deferred startup initialization tasks in the background.
 * This function coordinates several background operations:
 * - Initializing settings from preferences.
 * - Launching a background task in the given scope.
 * - Setting up reactive observers for settings changes.
 * - Rendering all widgets after a short delay.
 */
suspend fun App.startBackgroundTasks(scope: CoroutineScope) {
    // Initialize application state from preferences
    initializeSettings()

    // Launch debug data initialization
    scope.launch(Dispatchers.IO) {
        // Runs in the caller's scope rather than applicationScope, so cancelling that scope stops
        // this task but not the observers below.
        initializeDebugData()
    }

    // Set up reactive observers for settings changes
    applicationScope.launch(Dispatchers.IO) {
        // collect suspends until its flow completes, so each observer gets its own coroutine;
        // sharing one would keep later observers from starting.
        dynamicFontSize.collect { isEnabled ->
            languageUtil.setDynamicFont(isEnabled)
        }
    }

    applicationScope.launch(Dispatchers.IO) {
        smartDownloadEnabled.collect { enabled ->
            if (enabled) {
                // Every emission schedules or cancels the worker, so repeated equal values repeat
                // the call.
                SmartDownloadWorker.schedule(this@startBackgroundTasks)
            } else {
                SmartDownloadWorker.cancel(this@startBackgroundTasks)
            }
        }
    }
    applicationScope.launch(Dispatchers.IO) {
        albumForYouEnabled.collect { enabled ->
            if (enabled) {
                AlbumForYouWorker.schedule(this@startBackgroundTasks)
            } else {
                AlbumForYouWorker.cancel(this@startBackgroundTasks)
            }
        }
    }
    applicationScope.launch(Dispatchers.IO) {
        appLanguage.collect { language ->
            languageUtil.setLocale(language)
        }
    }
    applicationScope.launch(Dispatchers.IO) {
        contentTagsEnabled.collect { enabled ->
            if (enabled) {
                ContentTagWorker.schedule(this@startBackgroundTasks)
            } else {
                ContentTagWorker.cancel(this@startBackgroundTasks)
            }
        }
    }

    // Render widgets once startup has settled; failures are ignored
    applicationScope.launch(Dispatchers.Default) {
        // 4,000 ms counted from this launch, not from the end of the other tasks.
        delay(4_000)
        runCatching { widgetManager.renderAll(null) }
    }

    applicationScope.launch(Dispatchers.IO) {
        androidAutoEnabled.collect { enabled ->
            AndroidAutoIntegration.setEnabled(this@startBackgroundTasks, enabled)
        }
    }

}
