package com.obdenix.music.ui.menu

import com.obdenix.music.playback.MusicService
import kotlinx.coroutines.CoroutineScope

/** The player menu's "start radio" job: a radio of the playing song follows it in the queue. */
internal fun startRadioJob(service: MusicService): suspend CoroutineScope.() -> Unit = {
    service.startRadioSeamlessly()
}
