/*
 * Packs five orderings into one Comparator, picked by kind: 0 sorts preview sizes by falling
 * strategy score, 1 sorts selected clients by a delegate comparator and then an authentication
 * rank, 2 sorts lyrics tracks by falling match score, 3 sorts playlist songs by a delegate and
 * then collated album title, and any other kind sorts album items by artist position. The
 * constructors set kind, context and desired, and compare casts those two fields to the types that
 * its branch expects.
 */
package com.journeyapps.barcodescanner.camera

import com.journeyapps.barcodescanner.Size
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.innertubex.extraction.strategy.AuthenticationPolicy
import com.obdenix.innertubex.extraction.strategy.ClientSelectionRequest
import com.obdenix.innertubex.extraction.strategy.SelectedClient
import com.obdenix.lrclib.LrcLib
import com.obdenix.lrclib.models.Track
import com.obdenix.music.db.`DatabaseDao$songs$lambda$0$$inlined$compareBy$1`
import com.obdenix.music.db.entities.PlaylistSong
import com.obdenix.music.poster.`PosterGlints$place$$inlined$thenBy$1`

import java.text.Collator
import java.util.Comparator

/**
 * Comparator shared by several orderings; [kind] selects which one is applied.
 */
class `PreviewScalingStrategy$1` : Comparator<Any?> {
    /**
     * Picks the branch in compare; any value other than 0 to 3 falls through to the album-ranking
     * branch.
     */
    @JvmField
    val kind: Byte

    /**
     * Input for the chosen branch: a scoring strategy, a client request, an artist string, a
     * collator or a fallback position map.
     */
    @JvmField
    val context: Any?

    @JvmField
    val desired: Any?

    constructor(
        comparator: `PosterGlints$place$$inlined$thenBy$1`<*>,
        request: ClientSelectionRequest,
        flag: Boolean
    ) {
        // The flag argument is ignored; this constructor always builds the client ordering, with
        // the delegate comparator held in desired.
        this.kind = 1
        this.desired = comparator
        this.context = request
    }

    /**
     * The caller must pair kind with matching context and desired types, or compare fails with
     * ClassCastException.
     */
    constructor(desired: Any?, context: Any?, kind: Byte) {
        this.kind = kind
        this.desired = desired
        this.context = context
    }

    constructor(
        preferred: PreviewScalingStrategy,
        desired: Size
    ) {
        this.kind = 0
        this.context = preferred
        this.desired = desired
    }

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int {
        return when (kind.toInt()) {
            0 -> {
                val preferred = context as PreviewScalingStrategy
                val desiredSize = desired as Size
                val aScore = preferred.getScore(a as Size, desiredSize)
                val bScore = preferred.getScore(b as Size, desiredSize)

                // The arguments are reversed so that higher scores sort first; scores of 0.8 for a
                // and 0.3 for b give a negative result, which puts a ahead.
                bScore.compareTo(aScore)
            }
            1 -> {
                val request = context as ClientSelectionRequest
                val hints = request.hints
                val authenticated = request.authenticated
                var result = (desired as `PosterGlints$place$$inlined$thenBy$1`<Any?>).compare(a, b)
                if (result == 0) {
                    // Clients that don't support authentication are ranked after the others
                    // when an authenticated, non-kids video is requested.
                    val clientA = a as SelectedClient
                    val policy = AuthenticationPolicy.UNSUPPORTED
                    // Rank 1 needs an authenticated request, a wish for video, content not flagged
                    // as kids (null counts as not kids) and a manifest whose authentication is
                    // unsupported; a null manifest gives rank 0.
                    val rankA = if (authenticated && hints.wantVideo && hints.isKidsContent != true &&
                        clientA.manifest?.authentication == policy
                    ) 1 else 0
                    val clientB = b as SelectedClient
                    val rankB = if (authenticated && hints.wantVideo && hints.isKidsContent != true &&
                        clientB.manifest?.authentication == policy
                    ) 1 else 0
                    result = rankA.compareTo(rankB)
                }
                result
            }
            2 -> {
                val artist = context as String
                val title = desired as String
                // Best match first: average similarity of title and artist, plus a bonus for synced lyrics.
                val trackB = b as Track
                val syncedB = if (trackB.syncedLyrics != null) 1.0 else 0.0
                val titleSimilarityB = LrcLib.calculateStringSimilarity(title, trackB.trackName)
                val scoreB = (LrcLib.calculateStringSimilarity(artist, trackB.artistName) + titleSimilarityB) /
                    2.0 + syncedB
                val trackA = a as Track
                val syncedA = if (trackA.syncedLyrics == null) 0.0 else 1.0
                val titleSimilarityA = LrcLib.calculateStringSimilarity(title, trackA.trackName)
                val scoreA = (LrcLib.calculateStringSimilarity(artist, trackA.artistName) + titleSimilarityA) /
                    2.0 + syncedA
                // The higher score sorts first. A synced track with similarities of 1.0 and 0.6
                // scores 1.8, which beats an unsynced exact match at 1.0.
                scoreB.compareTo(scoreA)
            }
            3 -> {
                var result = (desired as `DatabaseDao$songs$lambda$0$$inlined$compareBy$1`<Any?>).compare(a, b)
                if (result == 0) {
                    val collator = context as Collator
                    // A song without an album uses an empty title, so the collator never receives
                    // null.
                    val titleA = (a as PlaylistSong).song.album?.title ?: ""
                    val titleB = (b as PlaylistSong).song.album?.title ?: ""
                    result = collator.compare(titleA, titleB)
                }
                result
            }
            else -> {
                val fallbackPositions = context as Map<*, *>
                val positions = desired as Map<*, *>

                // Position of the album's first artist found in either map; unknown albums sort last.
                fun rankOf(item: AlbumItem): Int =
                    (item.artists ?: emptyList()).mapNotNull { it.id }.firstNotNullOfOrNull { id ->
                        val source = if (positions.values.contains(id)) positions else fallbackPositions
                        source.entries.firstOrNull { it.value == id }?.key as Int?
                    } ?: Int.MAX_VALUE

                // With artist ids x and y, where only y appears, at key 3, the rank is 3.
                val rankA = rankOf(a as AlbumItem)
                val rankB = rankOf(b as AlbumItem)
                // compareTo is used instead of subtraction, so Int.MAX_VALUE ranks cannot
                // overflow.
                rankA.compareTo(rankB)
            }
        }
    }
}
