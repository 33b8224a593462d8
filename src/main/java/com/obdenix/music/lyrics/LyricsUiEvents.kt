package com.obdenix.music.lyrics

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Transient (non-sticky) one-shot UI events.
 *
 * [send] only emits while at least one listener is counted for the event; with none it is a no-op.
 */
object LyricsUiEvents {

    enum class Event {
        /** Lyrics could not be retrieved. */
        LYRICS_UNAVAILABLE,
    }

    /** The shared channel. `replay=0` so a new collector never gets a stale event. */
    private val flow = MutableSharedFlow<Event>(replay = 0, extraBufferCapacity = 4)

    val events: SharedFlow<Event> = flow

    /**
     * Holds one counter per event, and send() emits only while its counter is above zero. tryEmit
     * never suspends. Once the four extra buffer slots are full, it returns false and the event is
     * dropped.
     */
    private val listeners: Map<Event, AtomicInteger> =
        Event.values().associateWith { AtomicInteger(0) }

    /** Emit [event], but only if at least one listener is counted for it. Returns true if it was emitted. */
    fun send(event: Event): Boolean = listeners.getValue(event).get() > 0 && flow.tryEmit(event)

    /** Uncount a listener (decrement clamped at 0). */
    fun stopListening(event: Event) {
        // The clamp stops a surplus stop from driving the count below zero, where later listeners
        // would not be counted.
        listeners.getValue(event).updateAndGet { v -> (v - 1).coerceAtLeast(0) }
    }
}
