/*
 * Turns a Spotify or Apple Music link into an ExternalPlaylist by downloading a public page and
 * reading track rows from JSON embedded in a script tag. fetch dispatches on the source to
 * fetchSpotify or fetchApple. Each of those resolves the link, calls fetchPage on a rebuilt page
 * URL and hands the body to its parser, then rejects null parses and empty track lists. The
 * parsers count rows they cannot use in skippedUnavailable and set mayBeTruncated from the list
 * size or the header's declared count. All requests share one lazily built OkHttpClient and run on
 * Dispatchers.IO, and exceptions other than cancellation reach the caller as a Result.failure.
 */
package com.obdenix.music.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Fetches the public page for a Spotify/Apple Music link and scrapes the track listing out of it.
 *
 * Spotify is read from its embed page (JSON in `__NEXT_DATA__`), Apple Music from its music.apple.com
 * page (`serialized-server-data`). Listings that may be incomplete carry [ExternalPlaylist.mayBeTruncated].
 * Parse failures are turned into a FETCH_FAILED error instead of crashing.
 */
object PlaylistLinkFetcher {

    /**
     * Built on the first fetchPage call and reused by every later request, so all fetches share
     * one client.
     */
    private val client: OkHttpClient by lazy { OkHttpClient() }

    /** Sends the page hosts (open.spotify.com, music.apple.com, short links) to a stand-in; unset, they are used as written. */
    const val PAGES_BASE_PROPERTY = "obdenix.playlistpages.base"

    /**
     * Cancellation is rethrown so the coroutine stays cancellable, and PlaylistLinkException keeps
     * its own reason. Any other Exception, such as a network IOException, is logged and wrapped as
     * FETCH_FAILED carrying its message.
     */
    suspend fun fetch(source: PlaylistLinkSource, url: String): Result<ExternalPlaylist> = try {
        Result.success(
            when (source) {
                PlaylistLinkSource.SPOTIFY -> fetchSpotify(url)
                PlaylistLinkSource.APPLE_MUSIC -> fetchApple(url)
            },
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: PlaylistLinkException) {
        Result.failure(e)
    } catch (e: Exception) {
        Timber.w(e, "playlist link fetch failed")
        Result.failure(
            PlaylistLinkException(
                PlaylistLinkException.Reason.FETCH_FAILED,
                e.message,
            ),
        )
    }

    // --- Spotify: the embed page's Next.js payload ---

    private suspend fun fetchSpotify(url: String): ExternalPlaylist {
        // A full link is parsed directly, and a short link is followed over the network only when
        // that fails. If neither gives a link, the input is INVALID_LINK.
        val link = PlaylistLinkParser.parseSpotifyLink(url)
            ?: resolveSpotifyShortLink(url)
            ?: throw PlaylistLinkException(PlaylistLinkException.Reason.INVALID_LINK)
        // The embed page is always built from the parsed kind and id, whatever form the input link
        // had, and only the body of the pair is kept.
        val html = fetchPage("https://open.spotify.com/embed/${link.kind}/${link.id}")?.second
            ?: throw PlaylistLinkException(PlaylistLinkException.Reason.FETCH_FAILED)
        // A parser exception is logged and treated like a null parse, so malformed JSON becomes
        // FETCH_FAILED rather than escaping.
        val parsed = runCatching { parseSpotifyHtml(html) }
            .onFailure { Timber.w(it, "spotify embed parse failed") }
            .getOrNull()
            ?: throw PlaylistLinkException(PlaylistLinkException.Reason.FETCH_FAILED)
        // A page that parsed but yielded no usable tracks is reported as EMPTY, which is distinct
        // from FETCH_FAILED.
        if (parsed.tracks.isEmpty()) throw PlaylistLinkException(PlaylistLinkException.Reason.EMPTY)
        // The resolved link is attached, so callers keep the kind and id behind the listing.
        return parsed.copy(spotifyLink = link)
    }

    /**
     * Returns null for links that are not short links, so fetchSpotify falls through to
     * INVALID_LINK. Network failures also give null, except cancellation, which is rethrown from
     * onFailure.
     */
    private suspend fun resolveSpotifyShortLink(url: String): SpotifyLink? {
        if (!PlaylistLinkParser.isSpotifyShortLink(url)) return null
        val shortUrl = PlaylistLinkParser.extractLink(url) ?: return null
        val (finalUrl, html) = runCatching { fetchPage(shortUrl) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull() ?: return null
        // A redirect that ended on a recognisable Spotify URL takes priority over scanning the
        // body.
        PlaylistLinkParser.parseSpotifyLink(finalUrl)?.let { return it }
        // No usable redirect: look for a full playlist/album link in the page body instead.
        val found = Regex("https://open\\.spotify\\.com/(?:[a-z-]+/)?(?:playlist|album)/[A-Za-z0-9]{22}")
            .find(html)?.value
        // Only the first match is used. The optional segment lets a localised path such as
        // /intl-de/playlist/ followed by a 22-character id still match.
        return found?.let { PlaylistLinkParser.parseSpotifyLink(it) }
    }

    /**
     * Walks __NEXT_DATA__ down to props.pageProps.state.data.entity. A missing step returns null,
     * which fetchSpotify reports as FETCH_FAILED.
     */
    private fun parseSpotifyHtml(html: String): ExternalPlaylist? {
        val payload = PlaylistLinkParser.scriptContent(html, "__NEXT_DATA__") ?: return null
        val root = runCatching { PlaylistLinkParser.json.parseToJsonElement(payload) }.getOrNull() ?: return null
        val entity = PlaylistLinkParser.path(root, "props", "pageProps", "state", "data", "entity")
            as? JsonObject ?: return null
        val trackList = entity["trackList"] as? JsonArray ?: return null
        var unavailable = 0
        val tracks = trackList.mapNotNull { element ->
            val item = element as? JsonObject
            val entityType = PlaylistLinkParser.str(item?.get("entityType"))
            val title = PlaylistLinkParser.str(item?.get("title"))
            // A row that is not an object, has no title, or has an entityType other than track
            // counts as unavailable. A row with no entityType at all is kept.
            if (item == null || title == null || (entityType != null && entityType != "track")) {
                unavailable++
                return@mapNotNull null
            }
            // Durations of zero or less become null, and the subtitle is split into artist names.
            ExternalTrack(
                title = title,
                artists = PlaylistLinkParser.splitArtists(PlaylistLinkParser.str(item["subtitle"])),
                durationMs = PlaylistLinkParser.num(item["duration"])?.takeIf { it > 0 },
            )
        }
        // The title falls back from name to title to the literal Spotify. With the truncation
        // rule, a playlist whose trackList has exactly 100 rows is flagged even if all of them are
        // usable, while a 300-row album is not.
        return ExternalPlaylist(
            source = PlaylistLinkSource.SPOTIFY,
            title = PlaylistLinkParser.str(entity["name"]) ?: PlaylistLinkParser.str(entity["title"]) ?: "Spotify",
            tracks = tracks,
            // A non-album listing with 100 or more items is flagged as possibly incomplete.
            mayBeTruncated = PlaylistLinkParser.str(entity["type"]) != "album" && trackList.size >= 100,
            skippedUnavailable = unavailable,
            coverUrl = PlaylistLinkParser.str(
                (PlaylistLinkParser.path(entity, "coverArt", "sources") as? JsonArray)
                    ?.firstOrNull()
                    ?.let { PlaylistLinkParser.path(it, "url") },
            ),
        )
    }

    // --- Apple Music: the page's serialized server data ---

    private suspend fun fetchApple(url: String): ExternalPlaylist {
        // Only full Apple Music links are accepted, because there is no short-link path.
        val link = PlaylistLinkParser.parseAppleMusicLink(url)
            ?: throw PlaylistLinkException(PlaylistLinkException.Reason.INVALID_LINK)
        // The page URL is rebuilt from the storefront, kind and id alone, so any other part of the
        // input URL is dropped.
        val pageUrl = "https://music.apple.com/${link.storefront}/${link.kind}/${link.id}"
        val html = fetchPage(pageUrl)?.second
            ?: throw PlaylistLinkException(PlaylistLinkException.Reason.FETCH_FAILED)
        val parsed = runCatching { parseAppleHtml(html) }
            .onFailure { Timber.w(it, "apple music parse failed") }
            .getOrNull()
            ?: throw PlaylistLinkException(PlaylistLinkException.Reason.FETCH_FAILED)
        if (parsed.tracks.isEmpty()) throw PlaylistLinkException(PlaylistLinkException.Reason.EMPTY)
        // Unlike the Spotify path, no link is attached to the result.
        return parsed
    }

    private fun parseAppleHtml(html: String): ExternalPlaylist? {
        val payload = PlaylistLinkParser.scriptContent(html, "serialized-server-data") ?: return null
        val root = runCatching { PlaylistLinkParser.json.parseToJsonElement(payload) }.getOrNull() ?: return null

        // The header and the track rows are located by section key, wherever they sit in the tree.
        val header = run {
            val found = mutableListOf<JsonObject>()
            // Only the first item of the first header section is used. Without one, the title
            // falls back to Apple Music and the artwork and declared count stay null.
            PlaylistLinkParser.findSections(root, "containerDetailHeaderLockup", found)
            (found.firstOrNull()?.get("items") as? JsonArray)?.firstOrNull() as? JsonObject
        }
        val trackSections = mutableListOf<JsonObject>()
        PlaylistLinkParser.findSections(root, "trackLockup", trackSections)
        // No track sections means the page shape is not recognised, so this returns null
        // (FETCH_FAILED) rather than an empty list (EMPTY).
        if (trackSections.isEmpty()) return null

        var unavailable = 0
        val tracks = trackSections
            .flatMap { it["items"] as? JsonArray ?: emptyList() }
            .mapNotNull { item ->
                val data = item as? JsonObject
                val title = PlaylistLinkParser.str(data?.get("title"))
                // Non-object items and items without a title are counted as unavailable.
                if (data == null || title == null) {
                    unavailable++
                    return@mapNotNull null
                }
                ExternalTrack(
                    title = title,
                    // Prefer the flat "artistName"; otherwise take the titles of "subtitleLinks".
                    artists = PlaylistLinkParser.str(data["artistName"])?.let { listOf(it) }
                        ?: ((data["subtitleLinks"] as? JsonArray)
                            ?.mapNotNull { PlaylistLinkParser.str(PlaylistLinkParser.path(it, "title")) }.orEmpty()),
                    durationMs = PlaylistLinkParser.num(data["duration"])?.takeIf { it > 0 },
                )
            }

        // The declared count is compared with every row seen. A trackCount of 250 with 100 kept
        // and 0 skipped is flagged, while 250 with 240 kept and 10 skipped is not.
        val trackCount = PlaylistLinkParser.num(header?.get("trackCount"))?.toInt()
        return ExternalPlaylist(
            source = PlaylistLinkSource.APPLE_MUSIC,
            title = PlaylistLinkParser.str(header?.get("title")) ?: "Apple Music",
            tracks = tracks,
            coverUrl = PlaylistLinkParser.appleArtwork(header?.get("artwork")),
            declaredCount = trackCount,
            mayBeTruncated = trackCount != null && trackCount > tracks.size + unavailable,
            skippedUnavailable = unavailable,
        )
    }

    /** Returns the final URL after redirects and the page body, or null when the page can't be used. */
    private suspend fun fetchPage(url: String): Pair<String, String>? = withContext(Dispatchers.IO) {
        client.newCall(
            Request.Builder()
                .url(System.getProperty(PAGES_BASE_PROPERTY)?.let { url.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: url)
                .header(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) " +
                        "Chrome/124.0 Safari/537.36",
                )
                .header("Accept-Language", "en-US,en;q=0.9")
                .build(),
        ).execute().use { response ->
            if (!response.isSuccessful) return@use null
            // A non-2xx status or a missing body gives null, which the fetch methods turn into
            // FETCH_FAILED. The whole body is read into memory before the length check, and that
            // limit counts characters, not bytes.
            val body = response.body?.string() ?: return@use null
            // Oversized pages are not parsed.
            if (body.length > 12_000_000) return@use null
            // The URL of the final request after redirects is returned, and
            // resolveSpotifyShortLink relies on it to recover the target link.
            response.request.url.toString() to body
        }
    }
}
