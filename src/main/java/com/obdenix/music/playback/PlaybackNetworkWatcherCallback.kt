/*
 * Updates the watcher's shared DefaultNetworkState from default-network callbacks and mirrors its
 * unmetered flag onto the watcher. onValidatedNetwork fires only when a network newly becomes
 * validated.
 */
package com.obdenix.music.playback

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import timber.log.Timber

class PlaybackNetworkWatcherCallback(private val outer: PlaybackNetworkWatcher) :
    ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        val state = outer.state
        val validated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val unmetered =
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED))
        // True when the network is not already the recorded validated one: a repeat callback for
        // the same validated network gives false, while a switch to another validated network
        // gives true.
        val becameValidated = validated && !(state.validated && state.network == network)
        state.network = network
        state.validated = validated
        state.unmetered = unmetered
        outer.unmetered = outer.state.unmetered
        if (becameValidated) {
            try {
                // The hook's exceptions are logged so they never escape the framework callback.
                outer.onValidatedNetwork()
            } catch (e: Exception) {
                Timber.tag("PlaybackNetwork").w(e)
            }
        }
    }

    override fun onLost(network: Network) {
        val state = outer.state
        // Losing a network other than the tracked one leaves the state as it is.
        if (state.network == network) {
            state.network = null
            state.validated = false
            state.unmetered = false
        }
        outer.unmetered = outer.state.unmetered
    }
}
