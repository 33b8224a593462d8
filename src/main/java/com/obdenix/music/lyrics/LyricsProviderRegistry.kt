package com.obdenix.music.lyrics

/** The lyrics sources by name, and the order they are asked in. */
object LyricsProviderRegistry {
    private val providers: List<LyricsProvider> = listOf(
        LrcRedLyricsProvider,
        LrcLibLyricsProvider,
        SimpMusicLyricsProvider,
        UnisonLyricsProvider,
    )

    val providerMap: Map<String, LyricsProvider> = providers.associateBy { it.name }

    fun getDefaultProviderOrder(): List<String> = providers.map { it.name }

    /** A saved order: names separated by commas. */
    fun deserializeProviderOrder(order: String): List<String> =
        order.split(',').map(String::trim).filter(String::isNotEmpty)
}
