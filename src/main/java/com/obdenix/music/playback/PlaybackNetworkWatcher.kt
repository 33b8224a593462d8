/*
 * Tracks whether the device's default network is unmetered and calls onValidatedNetwork when it
 * becomes validated. The flag starts from a one-time read of the active network's capabilities.
 * Once register() succeeds, the callback keeps state current and copies its unmetered value back
 * here.
 */
package com.obdenix.music.playback

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler

class PlaybackNetworkWatcher(
    private val connectivityManager: ConnectivityManager,
    private val handler: Handler,
    val onValidatedNetwork: () -> Unit,
) {
    /**
     * The callback writes this on the handler's thread, and other threads read it without a lock.
     */
    @Volatile
    var unmetered: Boolean = try {
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let { networkCapabilities ->
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED))
        } ?: false
    } catch (_: Exception) {
        // If the capability query throws, the network counts as metered.
        false
    }

    val state = DefaultNetworkState()
    private var registered = false

    private val callback = PlaybackNetworkWatcherCallback(this)

    /** Follows the default network from now on; its callbacks run on [handler]. */
    fun register() {
        if (registered) return
        // The flag is set only when registration succeeds, so a later call can retry after a
        // failure.
        registered = runCatching { connectivityManager.registerDefaultNetworkCallback(callback, handler) }.isSuccess
    }

    fun unregister() {
        if (!registered) return
        // Cleared before unregistering, so a failed unregister still counts as unregistered.
        registered = false
        runCatching { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
