/*
 * Turns the platform's default-network callbacks into a flow of whether an internet-capable
 * network is active; each collector registers its own callback and unregisters it when collection
 * stops.
 */
package com.obdenix.music.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the device has a network with internet access, now and as it changes. */
class NetworkConnectivityObserver(context: Context) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Emits the current state first, then each change. */
    val networkStatus: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                // A lost network need not mean offline, since another may already be active, so
                // the state is read again rather than sending false.
                trySend(isCurrentlyConnected())
            }
        }
        // The current state is sent before registering, so a collector gets a value even when no
        // network is up and no callback fires.
        trySend(isCurrentlyConnected())
        connectivity.registerDefaultNetworkCallback(callback)
        awaitClose { connectivity.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    fun isCurrentlyConnected(): Boolean {
        val network = connectivity.activeNetwork ?: return false
        return connectivity.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }
}
