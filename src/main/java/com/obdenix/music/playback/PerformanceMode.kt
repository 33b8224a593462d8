package com.obdenix.music.playback

import androidx.media3.common.C
import com.obdenix.music.constants.PerformanceModeKey
import com.obdenix.music.utils.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Performance mode (setting PerformanceModeKey, on unless turned off): while on, the player keeps
 * the CPU and Wi-Fi awake as it streams (WAKE_MODE_NETWORK); off, it keeps only the CPU awake.
 */
object PerformanceMode {
    suspend fun scheduleFromPreferences(service: MusicService) {
        val on = service.dataStore.data.first()[PerformanceModeKey] ?: true
        withContext(Dispatchers.Main) {
            service.player.setWakeMode(if (on) C.WAKE_MODE_NETWORK else C.WAKE_MODE_LOCAL)
        }
    }
}
