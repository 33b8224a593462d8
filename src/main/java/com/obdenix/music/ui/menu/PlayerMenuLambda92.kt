/*
 * Runs one player action when invoked, picked by classId: start a radio job on the service's
 * scope, skip back, toggle play or pause, or skip forward. Each branch also calls the supplied
 * callback, after the action for the radio branch and before it for the others.
 */
package com.obdenix.music.ui.menu


import com.obdenix.music.playback.PlayerConnection
import kotlinx.coroutines.launch

import timber.log.Timber

class PlayerMenuLambda92 private constructor(
    val connection: PlayerConnection,
    val function: Function0<*>,
    val classId: Byte
) : Function0<Unit> {

    /**
     * This constructor always selects the radio branch; the other one takes classId from the
     * caller, and any value other than 0, 1 or 2 falls through to seekToNext.
     */
    constructor(connection: PlayerConnection, function: Function0<*>) : this(connection, function, 0)

    constructor(function: Function0<*>, connection: PlayerConnection, classId: Byte) :
        this(connection, function, classId)

    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                // A failure while reading the service or launching the job is logged under the
                // PlayerConnection tag and not rethrown, so the callback below still runs.
                try {
                    val service = connection.service
                    service.scope.launch(block = startRadioJob(service))
                } catch (e: Exception) {
                    Timber.tag("PlayerConnection")
                    Timber.e(e)
                }
                function.invoke()
            }

            1.toByte() -> {
                function.invoke()
                connection.seekToPrevious()
            }

            2.toByte() -> {
                function.invoke()
                connection.togglePlayPause()
            }

            else -> {
                function.invoke()
                connection.seekToNext()
            }
        }
    }
}
