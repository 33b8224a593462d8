package com.obdenix.music.utils

/** Whether a merge of the YouTube Music history may run now, or why not. */
object RemoteHistoryMergeGate {
    /** Outcome of the remote history merge eligibility check: run now, or the reason to skip. */
    enum class Decision { RUN, SKIP_SIGNED_OUT, SKIP_PAUSED, SKIP_SWITCH_OFF, SKIP_DATA_SAVER, SKIP_OFFLINE, SKIP_TOO_SOON }

    /** The least time between two runs that nobody asked for. */
    const val MIN_INTERVAL_MS = 6 * 60 * 60 * 1000L

    /**
     * The switch comes first, then the account, a paused local history, the network and data
     * saver; a [force]d run (asked for by the user) skips only the interval since [lastRunAt].
     */
    fun decide(
        switchOn: Boolean,
        signedIn: Boolean,
        historyPaused: Boolean,
        online: Boolean,
        dataSaver: Boolean,
        lastRunAt: Long,
        now: Long,
        force: Boolean,
    ): Decision = when {
        !switchOn -> Decision.SKIP_SWITCH_OFF
        !signedIn -> Decision.SKIP_SIGNED_OUT
        historyPaused -> Decision.SKIP_PAUSED
        !online -> Decision.SKIP_OFFLINE
        dataSaver -> Decision.SKIP_DATA_SAVER
        !force && now - lastRunAt < MIN_INTERVAL_MS -> Decision.SKIP_TOO_SOON
        else -> Decision.RUN
    }
}
