package com.obdenix.music.listentogether

/** Hilt entry point through which the Listen Together screens reach the client. */
interface ListenTogetherEntryPoint {
    fun listenTogetherClient(): ListenTogetherClient
}
