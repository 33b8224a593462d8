/*
 * Holds many unrelated tie-breaking orderings behind one Comparator, chosen by classId. Most
 * branches first ask base, another comparator, and only consult their own key when it returns 0,
 * so how these objects nest sets the priority of keys. The other branches use base as data for the
 * comparison, such as a map, a set, a seed, a search string or a target value. Each branch casts
 * both arguments to the type it expects, so a wrong pairing of classId, base and element type
 * fails with a cast exception while sorting.
 */
package com.obdenix.music.poster

import androidx.collection.MutableLongIntMap
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.semantics.SemanticsNode
import com.materialkolor.hct.Hct
import com.materialkolor.temperature.TemperatureCache
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertubex.extraction.strategy.ClientSelectionRequest
import com.obdenix.innertubex.extraction.strategy.SelectedClient
import com.obdenix.innertubex.models.YouTubeClient
import com.obdenix.innertubex.models.response.PlayerResponse
import com.obdenix.music.lyrics.LyricsSelection
import com.obdenix.music.ui.screens.HomeSection
import com.obdenix.music.ui.screens.settings.`SettingsHubKt$rankSettings$Hit`
import java.util.Locale
import kotlin.math.abs
import kotlin.random.Random

// classId selects which of the merged comparators runs; base holds the value it captured.
class `PosterGlints$place$$inlined$thenBy$1`(val classId: Byte, val base: Any?) : Comparator<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int {
        val cmp = when (classId.toInt()) {
            0 -> {
                val base = base as `PosterGlints$place$$inlined$compareByDescending$1`
                val c = base.compare(a, b)
                // Glints are ordered by rank descending from base, then smaller y first.
                if (c == 0) thenByY(a as Glint, b as Glint) else c
            }
            // Numbers are ordered by the Int the map holds for them, smaller first.
            1 -> thenBy(a as Number, b as Number, base as MutableLongIntMap)
            2 -> {
                val base = base as Comparator<Any?>
                var c = base.compare(a, b)
                if (c == 0) {
                    val ln = (a as SemanticsNode).layoutNode
                    val rn = (b as SemanticsNode).layoutNode
                    // Nodes tied on base fall back to layout zIndex, then placement order, lower
                    // first.
                    c = if (ln.zIndex == rn.zIndex) {
                        ln.placeOrder.compareTo(rn.placeOrder)
                    } else {
                        ln.zIndex.compareTo(rn.zIndex)
                    }
                }
                c
            }
            3 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                // Nodes still tied after base are ordered by id.
                if (c == 0) thenBy(a as SemanticsNode, b as SemanticsNode) else c
            }
            4 -> thenBy(a as Hct, b as Hct, base as TemperatureCache)
            5 -> {
                val base = base as Comparator<Any?>
                val c = base.compare(a, b)
                if (c == 0) thenByChannels(a as PlayerResponse.StreamingData.Format, b as PlayerResponse.StreamingData.Format) else c
            }
            6 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                if (c == 0) thenBySampleRate(a as PlayerResponse.StreamingData.Format, b as PlayerResponse.StreamingData.Format) else c
            }
            7 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                if (c == 0) thenByContainer(a as PlayerResponse.StreamingData.Format, b as PlayerResponse.StreamingData.Format) else c
            }
            8 -> {
                val base = base as Comparator<Any?>
                val c = base.compare(a, b)
                if (c == 0) thenByCodec(a as PlayerResponse.StreamingData.Format, b as PlayerResponse.StreamingData.Format) else c
            }
            9 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                if (c == 0) thenByBitrate(a as PlayerResponse.StreamingData.Format, b as PlayerResponse.StreamingData.Format) else c
            }
            // Clients are ordered by how well their transport fits the request; cases 11 and 12
            // add manifest id and score as tie-breaks.
            10 -> thenBy(a as SelectedClient, b as SelectedClient, base as ClientSelectionRequest)
            11 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                if (c == 0) thenByManifest(a as SelectedClient, b as SelectedClient) else c
            }
            12 -> {
                val base = base as Comparator<Any?>
                val c = base.compare(a, b)
                if (c == 0) thenByScore(a as SelectedClient, b as SelectedClient) else c
            }
            // base is the search text the strings are scored against.
            13 -> thenByQuery(a as String, b as String, base as String)
            14 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                // Strings tied on base fall back to natural string order.
                if (c == 0) compareValues(a as String, b as String) else c
            }
            15 -> {
                val base = base as Comparator<Any?>
                val c = base.compare(a, b)
                // Original position breaks the last tie, keeping input order for otherwise equal
                // items.
                if (c == 0) (a as IndexedValue<*>).index.compareTo((b as IndexedValue<*>).index) else c
            }
            16 -> thenBy(a as IndexedValue<*>, b as IndexedValue<*>, base as Set<Any?>)
            17 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                if (c == 0) {
                    val l = (a as IndexedValue<*>).value as LyricsSelection.Candidate
                    val r = (b as IndexedValue<*>).value as LyricsSelection.Candidate
                    // Lyrics candidates tied on base are ordered by rank, smaller first.
                    l.rank.compareTo(r.rank)
                } else {
                    c
                }
            }
            18 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                if (c == 0) {
                    val l = a as IndexedValue<*>
                    val r = b as IndexedValue<*>
                    l.index.compareTo(r.index)
                } else {
                    c
                }
            }
            19 -> {
                val base = base as Comparator<Any?>
                val c = base.compare(a, b)
                if (c == 0) {
                    val l = a as IndexedValue<*>
                    val r = b as IndexedValue<*>
                    l.index.compareTo(r.index)
                } else {
                    c
                }
            }
            20 -> {
                val base = base as `PosterGlints$place$$inlined$compareByDescending$1`
                val c = base.compare(a, b)
                // Photo spots are ordered by strength descending, then y ascending, with case 21
                // adding x.
                if (c == 0) thenByY(a as PhotoSpot, b as PhotoSpot) else c
            }
            21 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                if (c == 0) thenByX(a as PhotoSpot, b as PhotoSpot) else c
            }
            22 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                // Glints still tied after base fall back to x, smaller first.
                if (c == 0) thenByX(a as Glint, b as Glint) else c
            }
            23 -> {
                val base = base as `PosterGlints$place$$inlined$compareByDescending$1`
                val c = base.compare(a, b)
                if (c == 0) thenByY(a as Glint, b as Glint) else c
            }
            24 -> {
                val base = base as `PosterGlints$place$$inlined$thenBy$1`
                val c = base.compare(a, b)
                if (c == 0) thenByX(a as Glint, b as Glint) else c
            }
            25 -> thenBy(a as Number, b as Number, base as ArrayList<LongArray>)
            // base supplies the seed for the shuffled home section order.
            26 -> thenBy(a as HomeSection, b as HomeSection, base as MutableLongState)
            27 -> thenBy(a as HomeSection?, b as HomeSection?, base as Map<HomeSection?, Int?>)
            28 -> {
                val base = base as Comparator<Any?>
                val c = base.compare(a, b)
                // Settings hits tied on base keep ascending index order.
                if (c == 0) thenBy(a as `SettingsHubKt$rankSettings$Hit`, b as `SettingsHubKt$rankSettings$Hit`) else c
            }
            else -> thenBy(a as SongItem, b as SongItem, base as Int?)
        }
        return cmp
    }

    /**
     * Songs nearer the target duration come first. A missing or non-positive duration, or a null
     * target, scores Int.MAX_VALUE and sinks to the end. With target 200, durations 195 and 210
     * give 5 and 10, so the 195 song leads.
     */
    private fun thenBy(a: SongItem, b: SongItem, target: Int?): Int {
        val diffA = a.duration?.takeIf { it > 0 }?.let { d -> target?.let { abs(it - d) } } ?: Int.MAX_VALUE
        val diffB = b.duration?.takeIf { it > 0 }?.let { d -> target?.let { abs(it - d) } } ?: Int.MAX_VALUE
        return diffA.compareTo(diffB)
    }

    /**
     * Higher score comes first: exact match 2000, prefix 1000, anything else 100, and all 0 when
     * ref is empty. Only the candidate is lowercased, so ref must already be lowercase to match.
     * With ref rock, Rock scores 2000, Rocket 1000 and Hard Rock 100.
     */
    private fun thenByQuery(a: String, b: String, ref: String): Int {
        fun score(s: String): Int {
            val l = s.lowercase(Locale.ROOT)
            return when {
                ref.isEmpty() -> 0
                l == ref -> 2000
                l.startsWith(ref) -> 1000
                else -> 100
            }
        }
        return score(b).compareTo(score(a))
    }

    /**
     * false sorts before true, so genres in the selected set go after unselected ones.
     */
    private fun thenBy(a: IndexedValue<*>, b: IndexedValue<*>, selectedGenres: Set<Any?>): Int {
        val aSelected = selectedGenres.contains(a.value)
        val bSelected = selectedGenres.contains(b.value)
        return aSelected.compareTo(bSelected)
    }

    private fun thenByX(a: Glint, b: Glint): Int {
        // Positive compare => a sorted after b else before b
        return a.x.compareTo(b.x)
    }

    private fun thenByY(a: Glint, b: Glint): Int {
        // Positive compare => a sorted after b else before b
        return a.y.compareTo(b.y)
    }

    private fun thenByX(a: PhotoSpot, b: PhotoSpot): Int {
        // Positive compare => a sorted after b else before b
        return a.x.compareTo(b.x)
    }

    private fun thenByY(a: PhotoSpot, b: PhotoSpot): Int {
        // Positive compare => a sorted after b else before b
        return a.y.compareTo(b.y)
    }

    /**
     * Each section gets a tier base plus a random offset from a Random seeded with homeSeed plus
     * its id hash. As a result, a section scores the same in every comparison under one seed, and
     * the order stays consistent. SpeedDial, QuickPicks and DailyDiscover land in 300 to 899;
     * KeepListening, AccountPlaylists, ForgottenFavorites and FromTheCommunity in 200 to 699; all
     * others in 50 to 149. Higher scores come first, and since the ranges overlap, a lower tier
     * can lead.
     */
    private fun thenBy(a: HomeSection, b: HomeSection, homeSeed: MutableLongState): Int {
        val rand1 = Random(homeSeed.longValue + a.id.hashCode())
        val q1 = if (a == HomeSection.SpeedDial || a == HomeSection.QuickPicks || a == HomeSection.DailyDiscover) 500 else if (a == HomeSection.KeepListening || a == HomeSection.AccountPlaylists || a == HomeSection.ForgottenFavorites || a == HomeSection.FromTheCommunity) 300 else 100
        val r1 = if (a == HomeSection.SpeedDial || a == HomeSection.QuickPicks || a == HomeSection.DailyDiscover) -200 else if (a == HomeSection.KeepListening || a == HomeSection.AccountPlaylists || a == HomeSection.ForgottenFavorites || a == HomeSection.FromTheCommunity) -100 else -50
        val r20 = if (a == HomeSection.SpeedDial || a == HomeSection.QuickPicks || a == HomeSection.DailyDiscover) 400 else if (a == HomeSection.KeepListening || a == HomeSection.AccountPlaylists || a == HomeSection.ForgottenFavorites || a == HomeSection.FromTheCommunity) 400 else 50
        val score1 = q1 + if (a == HomeSection.SpeedDial || a == HomeSection.QuickPicks || a == HomeSection.DailyDiscover) rand1.nextInt(r1, r20) else if (a == HomeSection.KeepListening || a == HomeSection.AccountPlaylists || a == HomeSection.ForgottenFavorites || a == HomeSection.FromTheCommunity) rand1.nextInt(r1, r20) else rand1.nextInt(r1, r20)

        val rand2 = Random(homeSeed.longValue + b.id.hashCode())
        val q2 = if (b == HomeSection.SpeedDial || b == HomeSection.QuickPicks || b == HomeSection.DailyDiscover) 500 else if (b == HomeSection.KeepListening || b == HomeSection.AccountPlaylists || b == HomeSection.ForgottenFavorites || b == HomeSection.FromTheCommunity) 300 else 100
        val r2 = if (b == HomeSection.SpeedDial || b == HomeSection.QuickPicks || b == HomeSection.DailyDiscover) -200 else if (b == HomeSection.KeepListening || b == HomeSection.AccountPlaylists || b == HomeSection.ForgottenFavorites || b == HomeSection.FromTheCommunity) -100 else -50
        val r22 = if (b == HomeSection.SpeedDial || b == HomeSection.QuickPicks || b == HomeSection.DailyDiscover) 400 else if (b == HomeSection.KeepListening || b == HomeSection.AccountPlaylists || b == HomeSection.ForgottenFavorites || b == HomeSection.FromTheCommunity) 400 else 50
        val score2 = q2 + if (b == HomeSection.SpeedDial || b == HomeSection.QuickPicks || b == HomeSection.DailyDiscover) rand2.nextInt(r2, r22) else if (b == HomeSection.KeepListening || b == HomeSection.AccountPlaylists || b == HomeSection.ForgottenFavorites || b == HomeSection.FromTheCommunity) rand2.nextInt(r2, r22) else rand2.nextInt(r2, r22)

        return score2.compareTo(score1)
    }

    /**
     * Higher score comes first. A similar-recommendation section scores 30 minus its index, a home
     * page section 20 minus its index, and anything else its featureOrder value or 0. An index of
     * 2 gives 28 and 18 respectively.
     */
    private fun thenBy(a: HomeSection?, b: HomeSection?, featureOrder: Map<HomeSection?, Int?>): Int {
        fun scoreOf(s: HomeSection?): Int =
            (s as? HomeSection.SimilarRecommendation)?.let { 30 - it.index }
                ?: (s as? HomeSection.HomePageSection)?.let { 20 - it.index }
                ?: featureOrder[s] ?: 0

        return scoreOf(b).compareTo(scoreOf(a))
    }

    /**
     * Settings hits are ordered by ascending index.
     */
    private fun thenBy(a: `SettingsHubKt$rankSettings$Hit`, b: `SettingsHubKt$rankSettings$Hit`): Int =
        a.index.compareTo(b.index)

    /**
     * a and b are indexes into slices; the row with the larger value at element 3 comes first.
     */
    private fun thenBy(a: Number, b: Number, slices: ArrayList<LongArray>): Int {
        // Positive compare => a sorted after b else before b
        return slices[b.toInt()][3].compareTo(slices[a.toInt()][3])
    }

    private fun thenBy(a: Number, b: Number, map: MutableLongIntMap): Int =
        map[a.toLong()].compareTo(map[b.toLong()])

    /**
     * Lower preference comes first. With transport ordinal 0, SABR clients go last and, for kids
     * content, WEB_KIDS leads the rest. With ordinal 2, SABR clients lead. Any other ordinal
     * leaves all clients tied.
     */
    private fun thenBy(a: SelectedClient, b: SelectedClient, request: ClientSelectionRequest): Int {
        fun pref(s: SelectedClient): Int = when (request.transportPreference.ordinal) {
            0 -> when {
                s.client.useSabr -> 2
                request.hints.isKidsContent == true -> if (s.client == YouTubeClient.WEB_KIDS) 0 else 1
                else -> 1
            }
            2 -> if (!s.client.useSabr) 1 else 0
            else -> 0
        }
        return pref(a).compareTo(pref(b))
    }

    /**
     * compareValues puts a null manifest id before any id.
     */
    private fun thenByManifest(a: SelectedClient, b: SelectedClient): Int {
        // Positive compare => a sorted after b else before b
        return compareValues(a.manifest?.id, b.manifest?.id)
    }

    /**
     * Higher score comes first, because b is compared against a.
     */
    private fun thenByScore(a: SelectedClient, b: SelectedClient): Int {
        // Positive compare => a sorted after b else before b
        return b.score.compareTo(a.score)
    }

    /**
     * Lower rank comes first: anything unmatched 0, av01 1, and the other listed video codecs or
     * containers 2. Because av01 is checked first, video/mp4 with an av01 codec ranks 1.
     */
    private fun thenByCodec(a: PlayerResponse.StreamingData.Format, b: PlayerResponse.StreamingData.Format): Int {
        // Positive compare => a sorted after b else before b
        fun rank(f: PlayerResponse.StreamingData.Format): Int {
            val mt = f.mimeType.lowercase(Locale.ROOT)
            return when {
                mt.contains("av01") -> 1
                mt.contains("avc1") || mt.contains("vp09") || mt.contains("vp9") || mt.contains("video/mp4") || mt.contains("video/webm") -> 2
                else -> 0
            }
        }
        return rank(a).compareTo(rank(b))
    }

    /**
     * Lower rate comes first, with null treated as 0 and anything above 48000 clamped to it. So
     * 44100 precedes 48000, and 96000 ties with 48000.
     */
    private fun thenBySampleRate(a: PlayerResponse.StreamingData.Format, b: PlayerResponse.StreamingData.Format): Int {
        // Positive compare => a sorted after b else before b
        fun pref(rate: Int?): Int {
            val v = (rate ?: 0).coerceIn(0, 48_000)
            return v
        }
        return pref(a.audioSampleRate).compareTo(pref(b.audioSampleRate))
    }

    /**
     * Non-stereo channel counts come first, then unknown, with stereo last.
     */
    private fun thenByChannels(a: PlayerResponse.StreamingData.Format, b: PlayerResponse.StreamingData.Format): Int {
        // Positive compare => a sorted after b else before b
        fun chModeRank(f: PlayerResponse.StreamingData.Format): Int = when (f.audioChannels) {
            2 -> 2
            null -> 1
            else -> 0
        }
        return chModeRank(a).compareTo(chModeRank(b))
    }

    /**
     * Containers are ordered other, then audio/mp4, then audio/webm; the match is case sensitive.
     */
    private fun thenByContainer(a: PlayerResponse.StreamingData.Format, b: PlayerResponse.StreamingData.Format): Int {
        // Positive compare => a sorted after b else before b
        fun rank(f: PlayerResponse.StreamingData.Format): Int = when {
            f.mimeType.contains("audio/webm") -> 2
            f.mimeType.contains("audio/mp4") -> 1
            else -> 0
        }
        return rank(a).compareTo(rank(b))
    }

    /**
     * Bitrate is ordered descending, with zero or negative treated as Int.MAX_VALUE so it sorts
     * ahead of all real rates. For example, 0 leads 128000, which leads 64000.
     */
    private fun thenByBitrate(a: PlayerResponse.StreamingData.Format, b: PlayerResponse.StreamingData.Format): Int {
        // Positive compare => a sorted after b else before b
        return (b.bitrate.takeIf { it > 0 } ?: Int.MAX_VALUE)
            .compareTo(a.bitrate.takeIf { it > 0 } ?: Int.MAX_VALUE)
    }

    /**
     * Colors are ordered by the temperature cached for them; compareValues puts a missing entry
     * first.
     */
    private fun thenBy(a: Hct, b: Hct, cache: TemperatureCache): Int {
        val ta = cache.tempsByHct[a]
        val tb = cache.tempsByHct[b]
        return compareValues(ta, tb)
    }

    /**
     * Lower semantics id comes first.
     */
    private fun thenBy(a: SemanticsNode, b: SemanticsNode): Int {
        // Positive compare => a sorted after b else before b
        return a.id.compareTo(b.id)
    }
}
