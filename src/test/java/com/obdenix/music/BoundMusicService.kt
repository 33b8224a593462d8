/*
 * Creates a MusicService and registers its binder with the shadow application for that component,
 * so MainActivity's later bindService connects to this instance; the caller destroys the
 * controller when done.
 */
package com.obdenix.music

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.playback.MusicService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Robolectric binds no service by itself: creates the MusicService that MainActivity's bindService then gets. */
fun boundMusicService(): ServiceController<MusicService> = ApplicationProvider.getApplicationContext<Application>().let { app ->
    Robolectric.buildService(MusicService::class.java).create().also {
        // The binder comes from one onBind call and is handed to each bind of that component.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), it.get().onBind(Intent()))
    }
}
