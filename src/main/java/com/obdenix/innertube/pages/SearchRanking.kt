/*
 * Reorders a search summary page so that its top result leads with a fitting song and, where
 * possible, is followed by that song's credited artist. When stripVideos is set, arrange removes
 * video sections and video rows, then builds a pool of candidate songs from the top and songs
 * sections. It keeps the first song in that pool unless its title or duration marks it as a
 * compilation upload. It then rewrites the top and songs sections around the chosen song.
 * promoteArtist runs last on every path, and both matching steps share the accent-stripping word
 * splitting of tokens and normalizeName.
 */
package com.obdenix.innertube.pages

import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.YTItem
import java.text.Normalizer

object SearchRanking {
    /**
     * Splits on runs of any character that is neither a letter nor a digit, so "rock-n'roll"
     * yields "rock", "n" and "roll".
     */
    val WORD_SPLIT = "[^\\p{L}\\p{N}]+".toRegex()
    /**
     * If any query token is in this set, arrange keeps the first pooled song even when it looks
     * like a compilation.
     */
    val MEDLEY_INTENT = setOf("medley", "mashup", "mix", "nonstop", "kompilasi", "compilation", "full", "album")
    /**
     * Matches whole words in any case, so "Non-Stop", "nonstop" and "MEDLEY" all count, while
     * "medleys" does not.
     */
    val MEDLEY_WORD = """\b(medley|mashup|non-?stop)\b""".toRegex(RegexOption.IGNORE_CASE)

    /**
     * Lowercases the text, decomposes it with NFD and strips the combining marks, so "Café!"
     * becomes {"cafe"}. The empty pieces that leading separators leave are dropped, and repeated
     * words collapse into one entry of the set.
     */
    fun tokens(text: String): Set<String> {
        val normalized =
            Normalizer
                .normalize(text.lowercase(), Normalizer.Form.NFD)
                .replace("\\p{Mn}+".toRegex(), "")
        return normalized.split(WORD_SPLIT).filter { it.isNotEmpty() }.toSet()
    }

    /**
     * Only SongItem rows count as videos, and only when they look like a video and are not
     * episodes. Other item types never count.
     */
    fun isVideoRow(item: YTItem) = item is SongItem && !item.isEpisode && item.looksLikeVideo

    fun musicOnly(items: List<YTItem>): ArrayList<YTItem> = ArrayList(items.filter { !isVideoRow(it) })

    /**
     * Splits only on " / " with spaces around it, so "A / B / C" counts as three segments and is a
     * medley, while "A/B/C" counts as one.
     */
    fun looksLikeMedley(title: String): Boolean {
        val segments = title.split(" / ").count { it.isNotBlank() }
        return segments >= 3 || title.contains(MEDLEY_WORD)
    }

    /**
     * The song matches when every query token appears among the tokens of its title or of any
     * artist name. An empty query set matches every song.
     */
    fun matches(song: SongItem, queryTokens: Set<String>): Boolean {
        val dataTokens = tokens(song.title) + song.artists.flatMap { tokens(it.name) }
        return dataTokens.containsAll(queryTokens)
    }

    // A medley title, or a duration far above the median of comparable songs, hints at a compilation upload.
    fun isSuspicious(top: SongItem, songs: List<SongItem>, queryTokens: Set<String>): Boolean {
        if (looksLikeMedley(top.title)) {
            return true
        }

        // Songs with unknown duration, and songs under 360 seconds, are never suspicious by
        // length.
        val topDuration = top.duration ?: return false
        if (topDuration < 360) {
            return false
        }

        // Peers are the other songs that match the query and are not medleys themselves. Songs
        // without a duration are left out.
        val peerDurations =
            songs
                .filter { it.id != top.id && matches(it, queryTokens) && !looksLikeMedley(it.title) }
                .mapNotNull { it.duration }
                .sorted()
        if (peerDurations.isEmpty()) {
            return false
        }

        // For an even count this takes the upper middle value. With peers [200, 240, 300, 320] the
        // median is 300, so a top song of 800 s exceeds 750 and is suspicious.
        val median = peerDurations[peerDurations.size / 2]
        return topDuration > median * 2.5
    }

    fun arrange(
        page: SearchSummaryPage,
        query: String?,
        stripVideos: Boolean,
        hasUserArtistText: ((SongItem, SongItem) -> Boolean)?,
        userArtist: ArtistItem?,
    ): SearchSummaryPage {
        val arranged =
            if (stripVideos) {
                // The top section is read before stripping, so topIsVideo reflects the page's
                // original first item.
                val top = page.summaries.firstOrNull { it.isTopResult }
                val topFirst = top?.items?.firstOrNull()
                val topIsVideo = topFirst is SongItem && isVideoRow(topFirst)

                // Whole VIDEOS sections go, video rows are removed from every other section, and
                // any section left empty is dropped, which can include the top section.
                val sections =
                    page.summaries
                        .mapNotNull { summary ->
                            if (summary.kind == SearchSectionKind.VIDEOS) {
                                null
                            } else {
                                summary.copy(items = summary.items.filterNot(::isVideoRow))
                                    .takeIf { it.items.isNotEmpty() }
                            }
                        }.toCollection(ArrayList())

                if (top == null) {
                    SearchSummaryPage(sections)
                } else {
                    val topIndex = sections.indexOfFirst { it.isTopResult }
                    val topSection = sections.getOrNull(topIndex)
                    val songsIndex = sections.indexOfFirst { !it.isTopResult && it.kind == SearchSectionKind.SONGS }
                    val songsSection = sections.getOrNull(songsIndex)

                    // Reordering is attempted only when the original lead was a video or the
                    // stripped top section still starts with a song.
                    if (!topIsVideo && topSection?.items?.firstOrNull() !is SongItem) {
                        SearchSummaryPage(sections)
                    } else {
                        val topSongs =
                            topSection
                                ?.items
                                ?.filterIsInstance<SongItem>()
                                .orEmpty()
                        val sectionSongs =
                            songsSection
                                ?.items
                                ?.filterIsInstance<SongItem>()
                                .orEmpty()
                        val topSong = topFirst as? SongItem
                        val sameArtistSongs =
                            if (topIsVideo && topSong != null && hasUserArtistText != null) {
                                sectionSongs.filter { hasUserArtistText(topSong, it) }
                            } else {
                                emptyList()
                            }

                        // When the lead was a video, the top section's remaining songs come first,
                        // then songs accepted by hasUserArtistText, then the songs section.
                        // Otherwise the songs section comes first, so its first song becomes the
                        // pick.
                        val ordered =
                            if (topIsVideo) {
                                topSongs + (sameArtistSongs + sectionSongs)
                            } else {
                                sectionSongs + topSongs
                            }

                        // Keeps the first occurrence of each id, so the pool's order decides
                        // userPick.
                        val pool =
                            ordered
                                .distinctBy { it.id }
                                .toCollection(ArrayList())

                        val userPick = pool.firstOrNull()
                        val tokens = query?.let { tokens(it) }.orEmpty()

                        // Queries with no tokens, a '/', or a medley word keep userPick. Otherwise
                        // a suspicious pick is replaced by the next pooled song that matches and
                        // is not suspicious, falling back to userPick.
                        val chosen =
                            if (userPick == null || tokens.isEmpty() || (query ?: "").contains('/') || tokens.any { it in MEDLEY_INTENT }) {
                                userPick
                            } else if (!isSuspicious(userPick, pool, tokens)) {
                                userPick
                            } else {
                                pool.drop(1).firstOrNull { matches(it, tokens) && !isSuspicious(it, pool, tokens) }
                                    ?: userPick
                            }

                        // chosen is null only when the pool is empty.
                        if (chosen == null) {
                            SearchSummaryPage(sections)
                        } else {
                            val chosenId = chosen.id
                            val topHasChosen = topSection?.items?.firstOrNull()?.id == chosenId

                            // If the lead was not a video and the chosen song already leads the
                            // top section, the stripped sections are returned unchanged.
                            if (!topIsVideo && topHasChosen) {
                                SearchSummaryPage(sections)
                            } else {
                                // When the lead was a video, the other songs of the top section
                                // move down into the songs section.
                                val movedTopSongs =
                                    if (topIsVideo) {
                                        topSongs.filter { it.id != chosenId }
                                    } else {
                                        emptyList()
                                    }
                                val songTailItems = songsSection?.items.orEmpty().filter { it.id != chosenId }
                                val songsTail = (movedTopSongs + songTailItems).distinctBy { it.id }
                                val songsTailIds = songsTail.mapTo(HashSet()) { it.id }

                                // The top section keeps its other items, minus the chosen song and
                                // anything now in the songs tail. After a video lead it keeps no
                                // songs at all.
                                val existingSong =
                                    topSection
                                        ?.items
                                        .orEmpty()
                                        .filter {
                                            it.id != chosenId &&
                                                it.id !in songsTailIds &&
                                                (!topIsVideo || it !is SongItem)
                                        }
                                // A new top section is created when stripping emptied the old one,
                                // and the chosen song is placed first.
                                val promoted =
                                    (topSection ?: SearchSummary("Top result", emptyList(), true, SearchSectionKind.TOP))
                                        .copy(items = listOf(chosen) + existingSong)

                                // Until the songs section is edited, output matches sections, so
                                // the song indices found above still apply.
                                val output = ArrayList(sections)

                                if (songsIndex >= 0) {
                                    // A songs section that would be empty is removed instead of
                                    // being left with no items.
                                    if (songsTail.isEmpty()) {
                                        output.removeAt(songsIndex)
                                    } else {
                                        output[songsIndex] = output[songsIndex].copy(items = songsTail)
                                    }
                                } else if (songsTail.isNotEmpty()) {
                                    // The new Songs section goes right after the top section, or
                                    // at index 0 when there is none.
                                    val at = (sections.indexOfFirst { it.isTopResult }.takeIf { it >= 0 } ?: -1) + 1
                                    output.add(at, SearchSummary("Songs", songsTail, kind = SearchSectionKind.SONGS))
                                }

                                // The top section is looked up again because removing or inserting
                                // the songs section can shift its index.
                                val topTarget = output.indexOfFirst { it.isTopResult }
                                if (topTarget >= 0) {
                                    output[topTarget] = promoted
                                } else {
                                    output.add(0, promoted)
                                }
                                SearchSummaryPage(output)
                            }
                        }
                    }
                }
            } else {
                page
            }
        // Runs for both the stripped and the untouched page.
        return promoteArtist(arranged, userArtist)
    }

    /**
     * Reduces a name the same way tokens does, but keeps word order and also drops a trailing "-
     * topic". For example, "Beyoncé - Topic" becomes "beyonce".
     */
    fun normalizeName(name: String): String {
        val decomposed =
            Normalizer
                .normalize(name.lowercase(), Normalizer.Form.NFD)
                .replace("\\p{Mn}+".toRegex(), "")
        return decomposed
            .replace("\\s*-\\s*topic$".toRegex(), "")
            .split(WORD_SPLIT)
            .filter { it.isNotEmpty() }
            .joinToString(" ")
    }

    fun promoteArtist(
        page: SearchSummaryPage,
        userArtist: ArtistItem?,
    ): SearchSummaryPage {
        val topIndex = page.summaries.indexOfFirst { it.isTopResult }
        if (topIndex < 0) {
            return page
        }
        val top = page.summaries[topIndex]
        // Acts only when the top section starts with a song whose second item is not already an
        // artist.
        val topSong = top.items.firstOrNull() as? SongItem ?: return page
        val credited = topSong.artists
        if (top.items.getOrNull(1) is ArtistItem) {
            return page
        }

        // Artists without an id can still match by name, and names that normalize to empty are
        // ignored.
        val creditedIds = credited.mapNotNull { it.id }.toSet()
        val creditedNames = credited.map { normalizeName(it.name) }.filter { it.isNotEmpty() }.toSet()
        if (creditedIds.isEmpty() && creditedNames.isEmpty()) {
            return page
        }

        val artistsIndex = page.summaries.indexOfFirst { !it.isTopResult && it.kind == SearchSectionKind.ARTISTS }
        val artistsSection = page.summaries.getOrNull(artistsIndex)
        // userArtist is checked before the entries of the artists section.
        val artistCandidates = listOfNotNull(userArtist) + artistsSection?.items.orEmpty().filterIsInstance<ArtistItem>()

        // A match by id wins over a match by name, even when the name match comes earlier in the
        // candidates.
        val chosen =
            artistCandidates.firstOrNull { it.id in creditedIds }
                ?: artistCandidates.firstOrNull { normalizeName(it.title) in creditedNames }
                ?: return page
        val chosenId = chosen.id

        val summaries = page.summaries.toMutableList()
        // The chosen artist goes into slot 1, and any other copy of it in the top section is
        // removed.
        summaries[topIndex] =
            top.copy(
                items = listOf(topSong, chosen) + top.items.drop(1).filterNot { it.id == chosenId },
            )
        // The chosen artist is also removed from the artists section, and that section is dropped
        // if this leaves it empty.
        if (artistsIndex >= 0) {
            val remaining = summaries[artistsIndex].items.filter { it.id != chosenId }
            if (remaining.isEmpty()) {
                summaries.removeAt(artistsIndex)
            } else {
                summaries[artistsIndex] = summaries[artistsIndex].copy(items = remaining)
            }
        }
        return SearchSummaryPage(summaries)
    }
}
