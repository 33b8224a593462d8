package com.obdenix.music.utils

import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import java.time.Clock
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.TreeMap
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

private suspend fun RemoteHistoryImporter.runImport(request: ImportRequest): ImportOutcome {
    val today = LocalDate.now(clock)
    val nowDevice = LocalDateTime.now(clock)

    val collected = ArrayList<RemoteHistoryImporter.Page>()
    val locals = ArrayList<LocalPlay>()
    val existing = HashSet<String>()
    val logicalFetched = Ref.IntRef()
    val skipped = Ref.IntRef()
    val error = Ref.ObjectRef<Throwable?>()
    val stoppedByTimeout = Ref.BooleanRef()
    val stoppedByCap = Ref.BooleanRef()

    // Page fetching is bounded to one minute; a null result means it timed out.
    val timedOut = withTimeoutOrNull(60_000L) {
        fetchPages(
            error, logicalFetched, collected, skipped, request, today,
            stoppedByTimeout, stoppedByCap, locals, existing,
        )
    } == null

    if (error.element != null) Timber.tag("HistoryMerge").w(error.element, "%d", logicalFetched.element)
    else if (timedOut) Timber.tag("HistoryMerge").w("%d", logicalFetched.element)

    val songsById = LinkedHashMap<String, SongItem>()
    val sections = collected.map { page ->
        page.songs.forEach { songsById.putIfAbsent(it.id, it) }
        RemoteSection(page.title, page.songs.map { RemoteSong(it.id, it.duration) })
    }

    // Resolve section titles into days in pass order (newest first). Titles that don't parse
    // and dates that don't go back in time are dropped; a repeated title on the same day
    // merges into the day kept last.
    val resolvedPages = ArrayList<RemoteDay>()
    val droppedTitles = ArrayList<String>()
    var lastTitle: String? = null
    var lastDate: LocalDate? = null
    for (section in sections) {
        val title = section.title
        val songs = section.songs
        val date = HistoryTitleParser.parse(title, today)
        if (date == null) {
            droppedTitles += title
        } else {
            val t = title.trim().lowercase()
            if (lastDate != null && date == lastDate && t == lastTitle && resolvedPages.isNotEmpty()) {
                val last = resolvedPages.last()
                // The repeated section's songs are placed after the songs already kept for that
                // day.
                resolvedPages[resolvedPages.size - 1] = RemoteDay(last.day, last.songs + songs)
            } else if (lastDate != null && !date.isBefore(lastDate)) {
                droppedTitles += title
            } else {
                resolvedPages += RemoteDay(date, songs)
                lastTitle = t
                lastDate = date
            }
        }
    }
    droppedTitles.distinct().forEach { title ->
        if (RemoteHistoryImporter.loggedTitles.add(title)) Timber.tag("HistoryMerge").w(title)
    }

    // With no usable day, nothing is written and the plan is null.
    if (resolvedPages.isEmpty()) {
        return ImportOutcome(
            0,
            logicalFetched.element,
            skipped.element,
            stoppedByTimeout.element,
            stoppedByCap.element,
            timedOut,
            error.element,
            droppedTitles,
            null,
        )
    }

    val oldest = resolvedPages.minOf { it.day }
    val newest = resolvedPages.maxOf { it.day }

    // The query runs from the day before the oldest day to the end of the day after the newest,
    // covering both neighbouring days.
    val locRange = database.eventStampsBetween(
        oldest.minusDays(1L).atStartOfDay(),
        newest.plusDays(2L).atStartOfDay(),
    )
        .map { LocalPlay(it.songId, it.timestamp) }

    // Remote songs per day, newest day first; days up to the floor day are only counted.
    val byDay = TreeMap<LocalDate, MutableList<RemoteSong>>(Comparator.reverseOrder())
    var belowFloor = 0
    for (day in resolvedPages) {
        val dayDate = day.day
        // Dates after today are ignored entirely.
        if (dayDate.isAfter(today)) continue
        val songs = day.songs.filter { !it.songId.isBlank() }
        val floorDay = request.floorDay
        // The floor day itself is excluded from import; its songs only add to the below-floor
        // count.
        if (floorDay != null && !dayDate.isAfter(floorDay)) {
            belowFloor += songs.size
        } else {
            byDay.getOrPut(dayDate) { ArrayList() }.addAll(songs)
        }
    }

    val plan = if (byDay.isEmpty()) {
        MergePlan(emptyList(), 0, 0, 0, 0, belowFloor)
    } else {
        val pending = HashMap<DaySong, Int>()
        val order = ArrayList<DaySong>()
        var remoteTotal = 0
        for ((dayDate, songs) in byDay) {
            for (song in songs) {
                remoteTotal++
                val key = DaySong(dayDate.toEpochDay(), song.songId)
                val count = pending[key]
                // Keys keep first-seen order, newest day first, because byDay iterates in reverse
                // date order.
                if (count == null) order += key
                pending[key] = (count ?: 0) + 1
            }
        }

        // Plays the user removed earlier are not imported again.
        var removedMatched = 0
        for ((key, removedCount) in request.removed) {
            val count = pending[key] ?: continue
            // Negative removed counts act as zero, and no more is taken than is still pending.
            val taken = min(count, removedCount.coerceAtLeast(0))
            pending[key] = count - taken
            removedMatched += taken
        }

        // The window is widened by one day each way so adjacent-day matching can see neighbours of
        // the oldest and newest kept days.
        val fromDay = byDay.lastKey().toEpochDay() - 1L
        val toDay = byDay.firstKey().toEpochDay() + 1L
        val localByDay = HashMap<DaySong, ArrayList<LocalPlay>>()
        for (play in locRange) {
            val epochDay = play.at.toLocalDate().toEpochDay()
            if (epochDay in fromDay..toDay) {
                localByDay.getOrPut(DaySong(epochDay, play.songId)) { ArrayList() }.add(play)
            }
        }
        for (plays in localByDay.values) plays.sortBy { it.at }

        // Local plays on the same day cover remote ones first.
        var matchedSameDay = 0
        for (key in order) {
            val count = pending.getValue(key)
            if (count == 0) continue
            val plays = localByDay[key] ?: continue
            val taken = min(count, plays.size)
            // The plays are sorted by time, so the earliest local plays are consumed first.
            repeat(taken) { plays.removeAt(0) }
            pending[key] = count - taken
            matchedSameDay += taken
        }

        // Then plays next to midnight on a neighbouring day: the previous day's evening or the
        // next day's morning, whichever is closer to the day boundary.
        var matchedAdjacent = 0
        for (key in order) {
            var count = pending.getValue(key)
            if (count == 0) continue
            val previous = localByDay[DaySong(key.epochDay - 1L, key.songId)]
            val next = localByDay[DaySong(key.epochDay + 1L, key.songId)]
            while (count > 0) {
                val fromPrevious = previous?.withIndex()
                    ?.filter { it.value.at.toLocalTime().toSecondOfDay() >= 43_200 }
                    ?.minByOrNull { 86_400L - it.value.at.toLocalTime().toSecondOfDay() }
                val fromNext = next?.withIndex()
                    ?.filter { it.value.at.toLocalTime().toSecondOfDay() < 43_200 }
                    ?.minByOrNull { it.value.at.toLocalTime().toSecondOfDay().toLong() }
                if (fromPrevious == null && fromNext == null) break
                val previousGap = if (fromPrevious != null) {
                    86_400L - fromPrevious.value.at.toLocalTime().toSecondOfDay()
                } else Long.MAX_VALUE
                val nextGap = if (fromNext != null) {
                    fromNext.value.at.toLocalTime().toSecondOfDay().toLong()
                } else Long.MAX_VALUE
                // On equal gaps the previous evening wins.
                if (fromPrevious != null && previousGap <= nextGap) {
                    previous!!.removeAt(fromPrevious.index)
                } else {
                    next!!.removeAt(fromNext!!.index)
                }
                count--
                matchedAdjacent++
            }
            pending[key] = count
        }

        // What is left is spread over the day in list order, the first song latest;
        // today only up to the current time.
        val plays = ArrayList<PlannedPlay>()
        for ((dayDate, songs) in byDay) {
            val remaining = HashMap<String, Int>()
            for (song in songs) {
                val count = pending[DaySong(dayDate.toEpochDay(), song.songId)] ?: 0
                if (count > 0) remaining[song.songId] = count
            }
            if (remaining.isEmpty()) continue
            val start = dayDate.atStartOfDay()
            val span = if (dayDate == today) {
                // Today's span runs only to the current time, kept between 60 and 86399 seconds so
                // the slot formula never divides a zero span.
                Duration.between(start, nowDevice).seconds.coerceIn(60L, 86_399L)
            } else 86_399L
            val size = songs.size
            songs.forEachIndexed { index, song ->
                val left = remaining[song.songId] ?: return@forEachIndexed
                if (left > 0) {
                    remaining[song.songId] = left - 1
                    // Slot midpoints with the first song latest. For size 4 and span 86399, index
                    // 0 lands at 7*86399/8 = 75599 s and index 3 at 86399/8 = 10799 s after
                    // midnight.
                    var at = start.plusSeconds(((size - 1 - index) * 2L + 1L) * span / (size * 2L))
                    // Rounding can still place a slot past the current time, so it is clamped to
                    // now.
                    if (dayDate == today && at.isAfter(nowDevice)) at = nowDevice
                    val durationSec = (song.durationSec ?: 0).takeIf { it > 0 }
                    // A missing or non-positive duration becomes 180 s, and every duration is
                    // capped at 360 s before conversion to milliseconds.
                    plays += PlannedPlay(song.songId, at, min(durationSec ?: 180, 360) * 1000L)
                }
            }
        }
        // Ties in time are broken by song id so the write order is stable.
        plays.sortWith(compareBy<PlannedPlay> { it.at }.thenBy { it.songId })
        MergePlan(plays, remoteTotal, matchedSameDay, matchedAdjacent, removedMatched, belowFloor)
    }

    val written = if (plan.plays.isNotEmpty()) {
        write(plan, songsById)
    } else 0

    return ImportOutcome(
        written,
        logicalFetched.element,
        skipped.element,
        stoppedByTimeout.element,
        stoppedByCap.element,
        timedOut,
        error.element,
        droppedTitles,
        plan,
    )
}

/**
 * Merges the account's YouTube Music history into the local play history (`event` rows): pages
 * the history, plans the plays that the local history lacks ([runImport]) and writes them.
 */
class RemoteHistoryImporter(val database: MusicDatabase, val clock: Clock) {
    /** One history section as fetched: its title ("Today", "Yesterday", "March 3") and songs. */
    class Page(val title: String, val songs: List<SongItem>)

    suspend fun run(request: ImportRequest): ImportOutcome = runImport(request)

    /**
     * Pages the history (at most 40 pages or 2000 entries) into [collected], counting [pages] and
     * [entries]; [reachedEnd] when the history ran out or an incremental run reached a day before
     * [ImportRequest.stopBelowDay]; [capped] when a limit stopped it; [error] when a page failed.
     * [existing] holds the continuation tokens followed, so a repeated token ends the paging.
     * [locals] is left to the plan, which reads the local plays itself.
     */
    suspend fun fetchPages(
        error: Ref.ObjectRef<Throwable?>,
        pages: Ref.IntRef,
        collected: ArrayList<Page>,
        entries: Ref.IntRef,
        request: ImportRequest,
        today: LocalDate,
        reachedEnd: Ref.BooleanRef,
        capped: Ref.BooleanRef,
        @Suppress("UNUSED_PARAMETER") locals: ArrayList<LocalPlay>,
        existing: HashSet<String>,
    ) {
        var continuation: String? = null
        do {
            if (pages.element >= 40 || entries.element >= 2000) {
                capped.element = true
                return
            }
            val page = YouTube.musicHistoryChunk(continuation, "en").getOrElse {
                error.element = it
                return
            }
            pages.element++
            for (section in page.sections) {
                collected += Page(section.title, section.songs)
                entries.element += section.songs.size
                val stopBelow = request.stopBelowDay
                val day = HistoryTitleParser.parse(section.title, today)
                if (request.mode == ImportMode.INCREMENTAL && stopBelow != null && day != null && day.isBefore(stopBelow)) {
                    reachedEnd.element = true
                    return
                }
            }
            continuation = page.continuation
        } while (continuation != null && existing.add(continuation))
        reachedEnd.element = continuation == null
    }

    /**
     * Writes the planned plays as `event` rows, adding the songs (with their artists) that
     * song.db lacks and each song's new play time to its total. Returns the number of plays written.
     */
    suspend fun write(plan: MergePlan, songs: Map<String, SongItem>): Int = withContext(Dispatchers.IO) {
        val playTime = HashMap<String, Long>()
        database.delegate.runInTransaction {
            for (play in plan.plays) {
                if (database.getSongById(play.songId) == null) {
                    val item = songs[play.songId]
                    database.insert(
                        SongEntity(
                            id = play.songId,
                            title = item?.title ?: play.songId,
                            duration = item?.duration ?: -1,
                            thumbnailUrl = item?.thumbnail,
                            albumId = item?.album?.id,
                            albumName = item?.album?.name,
                            explicit = item?.explicit ?: false,
                        ),
                    )
                    item?.artists?.forEachIndexed { position, artist ->
                        val artistId = artist.id ?: return@forEachIndexed
                        database.insert(ArtistEntity(id = artistId, name = artist.name))
                        database.insert(SongArtistMap(songId = play.songId, artistId = artistId, position = position))
                    }
                }
                database.insert(Event(songId = play.songId, timestamp = play.at, playTime = play.playTimeMs))
                playTime.merge(play.songId, play.playTimeMs) { a, b -> PlayTimeSum.INSTANCE.invoke(a, b) as Long }
            }
            for ((songId, added) in playTime) {
                val song = database.getSongById(songId)?.song ?: continue
                database.update(song.copy(totalPlayTime = song.totalPlayTime + added))
            }
        }
        plan.plays.size
    }

    companion object {
        /** Section titles already logged as unreadable, so each is logged once per process. */
        val loggedTitles: MutableSet<String> = Collections.synchronizedSet(HashSet())
    }
}
