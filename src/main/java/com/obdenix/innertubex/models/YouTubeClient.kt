package com.obdenix.innertubex.models

/**
 * One InnerTube client profile. [name] is the app's label for it (what the player code passes
 * around, e.g. "VISIONOS_SABR"); [clientName]/[clientVersion] go into the request context and
 * [clientId] into the X-YouTube-Client-Name header.
 */
data class YouTubeClient(
    val name: String,
    val clientName: String,
    val clientVersion: String,
    val clientId: String,
    val userAgent: String,
    /** Streams come through the server-ABR (SABR) protocol instead of plain URLs. */
    val useSabr: Boolean = false,
    /** Requests carry the web origin headers of music.youtube.com. */
    val isWeb: Boolean = true,
) {
    companion object {
        private const val WEB_USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36"

        val WEB_REMIX = YouTubeClient("WEB_REMIX", "WEB_REMIX", "1.20250310.01.00", "67", WEB_USER_AGENT)
        val WEB_KIDS = YouTubeClient("WEB_KIDS", "WEB_KIDS", "2.20250310.01.00", "76", WEB_USER_AGENT)
        val VISIONOS_SABR = YouTubeClient(
            "VISIONOS_SABR", "VISIONOS", "0.1", "101",
            "Mozilla/5.0 (Apple Vision Pro; CPU OS 2_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko)",
            useSabr = true, isWeb = false,
        )

        val ALL = listOf(WEB_REMIX, VISIONOS_SABR, WEB_KIDS)

        fun byName(name: String): YouTubeClient? = ALL.firstOrNull { it.name == name }
    }
}

/** Interface language and content region of the requests. */
data class YouTubeLocale(val gl: String, val hl: String) {
    /** "en" with "US" gives "en-US,en;q=0.9". */
    fun acceptLanguageHeader(): String = "$hl-$gl,$hl;q=0.9"
}
