/*
 * Copies fully downloaded songs out of the media cache into shared storage, builds recap and
 * streak posters and opens the share sheet for them, and matches external playlist tracks to
 * search results. An export reads the song and format rows once, checks that every byte is cached,
 * inserts a pending MediaStore entry (with two fallbacks), streams the cache into it and then
 * clears the pending flag. The recap poster loads its thumbnails, with the song and artist images
 * fetched concurrently, renders on the Default dispatcher and saves on IO before the chooser
 * starts. Matching tries several query variants under two search filters, pausing between calls,
 * then a summary search, and finally picks the closest match from everything collected.
 */
package com.obdenix.music.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.net.toUri
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import com.auralyst.app.R
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.ui.utils.resize
import com.obdenix.music.viewmodels.RecapData
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

object DownloadExporter {

    /**
     * export reports its failure cases through the message: "NOT_DOWNLOADED", "UNSUPPORTED" or
     * "IO", with the underlying exception as cause for IO.
     */
    class ExportException : Exception {
        constructor() : super()
        constructor(message: String?) : super(message)
        constructor(message: String?, cause: Throwable?) : super(message, cause)
    }

    /**
     * Copies the cache blob of [songId] to the shared storage.
     * Returns the `content://` URI of the created file.
     */
    suspend fun export(
        context: Context,
        util: DownloadUtil,
        songId: String,
    ): Result<Uri> = withContext(Dispatchers.IO) {
        // first() takes the current value of each flow once; the export does not keep observing
        // the database.
        val song = util.database.song(songId).first()
        val format = util.database.format(songId).first()
        // A missing format gives -1, which the length check below rejects.
        val length = format?.contentLength ?: -1L

        // isCached over 0 until length is true only when the whole file is cached, so partially
        // downloaded songs are refused.
        if (song == null || format == null || length <= 0 || !util.downloadCache.isCached(songId, 0, length)) {
            return@withContext Result.failure(ExportException("NOT_DOWNLOADED"))
        }
        // RELATIVE_PATH and IS_PENDING are API 29 columns, so older systems are refused before
        // anything is inserted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return@withContext Result.failure(ExportException("UNSUPPORTED"))
        }

        // Codec parameters are dropped, e.g. "audio/webm; codecs=opus" becomes "audio/webm" and
        // then the extension "webm"; a blank type becomes "audio/mp4".
        val mimeType = format.mimeType.substringBefore(";").trim()
            .ifBlank { "audio/mp4" }
        // Checks run in order, so "audio/mpeg" gives "mp3" and any unrecognised type falls back to
        // "m4a".
        val extension = when {
            mimeType.contains("mp4") || mimeType.contains("m4a") -> "m4a"
            mimeType.contains("webm") -> "webm"
            mimeType.contains("ogg") -> "ogg"
            mimeType.contains("mpeg") -> "mp3"
            else -> "m4a"
        }
        val artist = song.artists.joinToString(", ") { it.name }
        val raw = if (artist.isBlank()) song.song.title else "$artist - ${song.song.title}"
        // Reserved and control characters become underscores, then spaces and dots are trimmed and
        // the name is capped at 120 characters, e.g. "AC/DC - Back: In" becomes "AC_DC - Back_
        // In".
        val baseName = FILENAME_INVALID_CHARS.matcher(raw).replaceAll("_").trim().trim('.')
            .take(120).ifBlank { "Auralys" }
        val fileName = "$baseName.$extension"

        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.Audio.Media.TITLE, song.song.title)
            if (artist.isNotBlank()) put(MediaStore.Audio.Media.ARTIST, artist)
            song.album?.title?.let { put(MediaStore.Audio.Media.ALBUM, it) }
            put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/Auralys")
            // The pending flag keeps the entry hidden from other apps until the copy finishes and
            // the flag is cleared after writing.
            put(MediaStore.Audio.Media.IS_PENDING, 1)
        }

        // Retry without the MIME type, then fall back to the Downloads collection.
        var uri = runCatching {
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
        }
        if (uri.isFailure) {
            Timber.tag(TAG).w("Insert failed with MIME %s, retrying without type", mimeType)
            // The copy constructor leaves the original values untouched while the MIME type is
            // removed.
            val loose = ContentValues(values).apply { remove(MediaStore.MediaColumns.MIME_TYPE) }
            uri = runCatching {
                resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, loose)
            }
        }
        if (uri.isFailure) {
            Timber.tag(TAG).w("Insert under Music failed for %s, falling back to Downloads", fileName)
            // The Downloads entry carries only name, type and path, without the audio title,
            // artist and album tags.
            val fallback = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/Auralys")
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            uri = runCatching {
                resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, fallback)
            }
        }
        // Only the exception from the last attempt is logged and returned.
        uri.exceptionOrNull()?.let { failure ->
            Timber.tag(TAG).e(failure, "No media store could accept %s", songId)
            return@withContext Result.failure(ExportException("IO", failure))
        }
        // insert can return null without throwing, which is reported as an IO failure too.
        val destination = uri.getOrNull()
            ?: return@withContext Result.failure(ExportException("IO"))

        return@withContext try {
            // Read only from the download cache; there is no upstream source.
            val dataSource = CacheDataSource(util.downloadCache, null, FileDataSource(), null, 0, null, CacheKeyFactory.DEFAULT)

            // CacheKeyFactory.DEFAULT uses the explicit key when one is set, so the lookup depends
            // on songId rather than on the URI.
            val dataSpec = DataSpec.Builder()
                .setUri("https://auralys.invalid/$songId".toUri())
                .setKey(songId)
                .build()
            val input = DataSourceInputStream(dataSource, dataSpec)
            val output = resolver.openOutputStream(destination)
                ?: throw IOException("Cannot open the output file")
            // use closes both streams even when the copy throws, the output before the input.
            input.use { src -> output.use { dst -> src.copyTo(dst) } }

            // Clearing the pending flag publishes the finished file to other apps.
            resolver.update(
                destination,
                ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) },
                null, null,
            )
            Result.success(destination)
        } catch (t: Exception) {
            Timber.tag(TAG).e(t, "Export failed for %s", songId)
            // The partial entry is removed; a failure to delete is ignored so the original error
            // is what gets returned.
            runCatching { resolver.delete(destination, null, null) }
            Result.failure(ExportException("IO", t))
        }
    }

    /**
     * Matches backslash, slash, colon, asterisk, question mark, double quote, angle brackets, pipe
     * and U+0000 to U+001F.
     */
    private val FILENAME_INVALID_CHARS = Pattern.compile("[\\\\/:*?\"<>|\\u0000-\\u001F]")
    private const val TAG = "DownloadExporter"

    /**
     * Builds the recap poster and opens the Android share sheet.
     */
    suspend fun share(context: Context, data: RecapData, userName: String) {
        val poster = create(context, data, userName)
        // The poster is written to a file on the IO dispatcher, and the returned URI is what the
        // intent shares.
        val uri = withContext(Dispatchers.IO) { saveShareImage(context, poster) }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant lets the receiving app open the image URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // FLAG_ACTIVITY_NEW_TASK allows starting the chooser from a context that is not an
        // Activity.
        context.startActivity(
            Intent.createChooser(shareIntent, context.getString(R.string.auralys_recap_share))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Builds a streak poster and opens the Android share sheet.
     */
    suspend fun share(context: Context, data: ListeningStreak) {
        val poster = withContext(Dispatchers.Default) { renderStreakPoster(data, context) }
        val uri = withContext(Dispatchers.IO) { saveShareImage(context, poster) }
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(
            Intent.createChooser(shareIntent, context.getString(R.string.auralys_streak_share))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    /**
     * At most five songs and five artists are drawn; because results are awaited in list order,
     * each bitmap list lines up by index with songs and artists, holding null where a load failed.
     */
    suspend fun create(context: Context, data: RecapData, userName: String): Bitmap {
        val songs = data.songs.take(5)
        val artists = data.artists.take(5)
        // The cover is loaded first and finishes before the song and artist loads start, which
        // then run concurrently.
        val (coverImage, songImages, artistBitmaps) = coroutineScope {
            Triple(
                load(context, data.coverThumbnail, 256),
                songs.map { song -> async { load(context, song.thumbnailUrl, 96) } }
                    .map { it.await() },
                artists.map { artist ->
                    async { load(context, artist.artist.thumbnailUrl, 112) }
                }.map { artist -> artist.await() },
            )
        }
        return withContext(Dispatchers.Default) {
            buildRecapPoster(context, userName, data, songs, artists, coverImage, songImages, artistBitmaps)
        }
    }

    /**
     * Loads [url] as a software bitmap of [size] pixels, or null when it is blank or fails to load.
     */
    suspend fun load(context: Context, url: String?, size: Int): Bitmap? {
        // A null or blank URL returns null without making any request.
        if (url.isNullOrBlank()) return null
        return try {
            val request = ImageRequest.Builder(context)
                .data(url.resize(size, size))
                .size(size)
                .allowHardware(false)
                .build()
            SingletonImageLoader.get(context).execute(request).image?.toBitmap()
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Draws [bitmap] center-cropped into [rect] (as a circle or rounded rectangle), or a tinted
     * placeholder when it is missing, followed by a thin outline.
     */
    @JvmStatic
    fun drawCover(
        canvas: Canvas,
        bitmap: Bitmap?,
        rect: RectF,
        radius: Float,
        circle: Boolean,
        paint: Paint,
        bitmapPaint: Paint,
        color: Int,
    ) {
        // The same path is used for clipping, for the placeholder fill and for the outline.
        val path = Path()
        if (circle) {
            path.addOval(rect, Path.Direction.CW)
        } else {
            path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        }
        if (bitmap != null) {
            val save = canvas.save()
            canvas.clipPath(path)
            try {
                // Takes a centred square from the source, e.g. a 160x90 bitmap gives side 90 and
                // the source rect (35, 0, 125, 90), scaled into rect.
                val side = minOf(bitmap.width, bitmap.height)
                canvas.drawBitmap(
                    bitmap,
                    Rect(
                        (bitmap.width - side) / 2,
                        (bitmap.height - side) / 2,
                        (bitmap.width + side) / 2,
                        (bitmap.height + side) / 2,
                    ),
                    rect,
                    bitmapPaint,
                )
            } finally {
                // Restoring to the saved count removes the clip even if drawBitmap throws.
                canvas.restoreToCount(save)
            }
        } else {
            // The placeholder keeps the RGB of color with alpha set to 160.
            paint.color = Color.argb(160, Color.red(color), Color.green(color), Color.blue(color))
            canvas.drawPath(path, paint)
        }
        // Translucent white outline
        paint.color = 0x33FFFFFF
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.5f
        canvas.drawPath(path, paint)
        // The shared paint is left in FILL style, but its colour stays the outline colour for the
        // caller's next draw.
        paint.style = Paint.Style.FILL
    }

    @JvmStatic
    fun ellipsize(text: String, paint: TextPaint, width: Float): String =
        TextUtils.ellipsize(text, paint, width.coerceAtLeast(1f), TextUtils.TruncateAt.END).toString()

    @JvmStatic
    fun fromName(name: String?): AppIcon =
        AppIcon.entries.firstOrNull { it.name == name } ?: AppIcon.DEFAULT

    /**
     * Requests one history chunk for the given continuation with the language fixed to "en".
     */
    suspend fun fetch(continuation: String?) = YouTube.musicHistoryChunk(continuation, "en")

    suspend fun match(track: ExternalTrack): SongItem? {
        return try {
            val title = track.title
            val artist = track.artists.firstOrNull().orEmpty()
            // Queries differing only by case are merged and order is kept, so the first query is
            // the one from queryFor.
            val queries = listOf(
                PlaylistLinkParser.queryFor(track),
                "${PlaylistLinkParser.stripDecorations(title)} $artist".trim(),
                "$title $artist".trim(),
            ).distinctBy { it.lowercase(Locale.ROOT) }

            val imported = mutableListOf<SongItem>()
            // The flag skips the pause before the very first search; every later search waits 120
            // ms.
            var first = true
            for (filter in listOf(
                YouTube.SearchFilter("EgWKAQIIAWoKEAkQBRAKEAMQBA%3D%3D"),
                YouTube.SearchFilter("EgWKAQIQAWoKEAkQChAFEAMQBA%3D%3D"),
            )) {
                for (query in queries) {
                    if (!first) delay(120)
                    first = false
                    // A null result means both attempts failed, so that query is skipped.
                    val songs = searchSongs(query, filter.value) ?: continue
                    imported += songs
                    // The first confident match ends the whole search immediately.
                    PlaylistLinkParser.chooseMatch(track, songs)?.let { return it }
                }
            }

            delay(120)
            // The summary search uses only the first query.
            val summary = searchSummaryItems(queries.first())
            imported += summary
            PlaylistLinkParser.chooseMatch(track, summary)?.let { return it }
            // If no confident match was found, the closest one is picked from every song collected
            // so far.
            PlaylistLinkParser.chooseClosestMatch(track, imported)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Timber.w(e, "Cannot match playlist track: %s", track.title)
            null
        }
    }

    suspend fun searchSongs(query: String, filter: String): List<SongItem>? {
        // Makes at most two attempts, 600 ms apart; a success returns only the SongItem entries,
        // and other errors are swallowed.
        repeat(2) { attempt ->
            if (attempt > 0) delay(600)
            val result = YouTube.search(query, YouTube.SearchFilter(filter))
            result.getOrNull()?.let { page -> return page.items.filterIsInstance<SongItem>() }
            val error = result.exceptionOrNull()
            if (error is CancellationException) throw error
        }
        return null
    }

    suspend fun searchSummaryItems(query: String): List<SongItem> {
        val result = YouTube.searchSummary(query, false)
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        // A failed search gives an empty list; items from all summary sections are flattened
        // together.
        return result.getOrNull()?.summaries.orEmpty()
            .flatMap { it.items }.filterIsInstance<SongItem>()
    }
}
