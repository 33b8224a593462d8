package com.obdenix.music.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import com.auralyst.app.R
import dagger.Lazy
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Keeps the widget state from playback ([updateWidgets]) and the daily streak,
 * and renders it to every placed widget ([renderAll]).
 */
class AuralysWidgetManager(
    private val context: Context,
    private val streakManager: Lazy<StreakManager>,
) {

    private val streakScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var streakJob: Job? = null

    /**
     * Holds (days, listened today). The collector writes it on Dispatchers.Default and renders
     * read it.
     */
    @Volatile private var streak: Pair<Int, Boolean> = 0 to false

    /** Last snapshot built by [updateWidgets]. */
    @Volatile private var last: AuralysWidgetState? = null

    private var cachedArtworkUri: String? = null
    private var cachedCover: Bitmap? = null
    private var cachedAccent: Int = 0xFF2A2F3A.toInt()

    private val imageLoader by lazy { context.imageLoader }

    init {
        instance = this
    }

    companion object {
        /**
         * The manager last built (the app's singleton). The receivers and the configuration
         * activity take it from here, as Hilt does not inject them in this build.
         */
        @Volatile private var instance: AuralysWidgetManager? = null

        /** The app's manager, or, when none was built yet in this process, a new one. */
        @JvmStatic
        fun get(context: Context): AuralysWidgetManager = instance ?: synchronized(this) {
            instance ?: context.applicationContext.let { app ->
                AuralysWidgetManager(app, Lazy { com.obdenix.music.utils.ListeningStreakManager(app) })
            }
        }
    }

    /** What the widgets show now: the last playback snapshot (or the idle one) with the streak. */
    fun currentState(): AuralysWidgetState = withStreak(last ?: idleState())

    /** Starts observing the streak once. */
    @Synchronized
    fun watchStreak() {
        // renderAll calls this on every render; the check and @Synchronized make sure only one
        // collector is started.
        if (streakJob != null) return
        streakJob = streakScope.launch {
            // didListenToday is read again each time daysFlow emits, not on its own.
            streakManager.get().daysFlow
                .map { days -> days to streakManager.get().didListenToday() }
                .collect { value ->
                    if (value != streak) {
                        streak = value
                        renderAll(null)
                    }
                }
        }
    }

    fun idleState(): AuralysWidgetState = AuralysWidgetState(
        title = context.getString(R.string.no_song_playing),
        artist = context.getString(R.string.tap_to_open),
        cover = null,
        accent = 0xFF2A2F3A.toInt(),
        isPlaying = false,
        isLiked = false,
        duration = 0L,
        position = 0L,
        streakDays = 0,
        streakLit = false,
    )

    /**
     * Renders every placed widget (or just [appWidgetIds]) at its exact current
     * size.
     */
    @Synchronized // renders come from several threads (start-up, player, config); one at a time
    fun renderAll(appWidgetIds: IntArray?) {
        val mgr = AppWidgetManager.getInstance(context)
        val ids = appWidgetIds ?: widgetIds(mgr)
        // With no placed widgets, nothing renders and the streak is not observed.
        if (ids.isEmpty()) return
        watchStreak()
        // Before the first updateWidgets, the idle state is shown.
        val state = currentState()
        for (id in ids) {
            val (w, h) = sizeOf(mgr, id)
            val config = AuralysWidgetConfigStore.load(context, id)
            try {
                mgr.updateAppWidget(id, AuralysWidgetRenderer.build(context, config, state, w, h, dark = true))
            } catch (ce: CancellationException) {
                throw ce
            } catch (t: Throwable) {
                // If rendering fails, fall back to a plain dark widget without the cover.
                Timber.tag("AuralysWidget").w(t, "Render failed for $id; falling back to dark")
                try {
                    mgr.updateAppWidget(
                        id,
                        AuralysWidgetRenderer.build(
                            context, config.copy(style = WidgetStyle.DARK),
                            state.copy(cover = null), w, h, dark = true,
                        ),
                    )
                } catch (ce: CancellationException) {
                    throw ce
                } catch (t2: Throwable) {
                    // A failure for one id does not stop the other widgets from rendering.
                    Timber.tag("AuralysWidget").w(t2, "Fallback render failed for $id")
                }
            }
        }
    }

    /** (width, height) in dp of a widget instance, for the current orientation. */
    fun sizeOf(mgr: AppWidgetManager, id: Int): Pair<Int, Int> {
        val options = mgr.getAppWidgetOptions(id)
        val landscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // In landscape the width comes from the max-width option and the height from the
        // min-height option; in portrait, from the min width and the max height.
        val minW = if (landscape) AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH else AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH
        val maxH = if (landscape) AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT else AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT
        // Each option can be missing or 0, so fall back to the reported min width, then to 250 dp;
        // height falls back likewise to 110 dp.
        val widthDp = options.getInt(minW).takeIf { it > 0 } ?: options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).takeIf { it > 0 } ?: 250
        val heightDp = options.getInt(maxH).takeIf { it > 0 } ?: options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT).takeIf { it > 0 } ?: 110
        return widthDp to heightDp
    }

    /** All of this provider's placed ids, across every widget variant. */
    fun widgetIds(mgr: AppWidgetManager): IntArray =
        AuralysWidgetReceiver.PROVIDERS
            .flatMap { mgr.getAppWidgetIds(ComponentName(context, it)).toList() }
            .toIntArray()

    /**
     * Returns the same instance when the streak is unchanged.
     */
    fun withStreak(state: AuralysWidgetState): AuralysWidgetState {
        val (days, lit) = streak
        return if (days == state.streakDays && lit == state.streakLit) state
        else state.copy(streakDays = days, streakLit = lit)
    }

    /**
     * Builds a new snapshot from the playback values and re-renders all widgets.
     * The cover and its accent color are reloaded only when the artwork changes.
     */
    suspend fun updateWidgets(
        title: String,
        artist: String,
        artworkUri: String?,
        isPlaying: Boolean,
        isLiked: Boolean,
        durationMs: Long,
        positionMs: Long,
    ) {
        // A null cover is retried on every update, so a failed load is retried the next time. A
        // null uri always gives no cover and the default accent.
        if (artworkUri == null || artworkUri != cachedArtworkUri || cachedCover == null) {
            cachedCover = artworkUri?.let { uri ->
                withContext(Dispatchers.IO) {
                    val request = ImageRequest.Builder(context)
                        .data(uri)
                        .allowHardware(false)
                        .build()
                    (imageLoader.execute(request) as? SuccessResult)?.image?.toBitmap()
                }
            }
            cachedArtworkUri = artworkUri
            val cover = cachedCover
            cachedAccent = if (cover != null) {
                try {
                    // Sample a downscaled copy to keep the Palette pass cheap.
                    val sample = Bitmap.createScaledBitmap(cover, 48, 48, true)
                    val palette = Palette.Builder(sample).maximumColorCount(12).generate()
                    val candidate = palette.getDominantColor(0xFF2A2F3A.toInt())
                    // Prefer the dark muted swatch, then the dominant color, then the default
                    // grey.
                    val dominant = palette.getColorForTarget(Target.DARK_MUTED, candidate)
                    // Bright colors are scaled to 55%, e.g. (200, 160, 120) becomes (110, 88, 66).
                    if (ColorUtils.calculateLuminance(dominant) > 0.18) {
                        Color.rgb(
                            (Color.red(dominant) * 0.55f).toInt(),
                            (Color.green(dominant) * 0.55f).toInt(),
                            (Color.blue(dominant) * 0.55f).toInt(),
                        )
                    } else {
                        dominant
                    }
                } catch (_: Exception) {
                    0xFF2A2F3A.toInt()
                }
            } else {
                0xFF2A2F3A.toInt()
            }
        }

        // The streak fields stay zero here; renderAll fills them from the current streak when it
        // renders.
        last = AuralysWidgetState(
            title = title,
            artist = artist,
            cover = cachedCover,
            accent = cachedAccent,
            isPlaying = isPlaying,
            isLiked = isLiked,
            duration = durationMs,
            position = positionMs,
            streakDays = 0,
            streakLit = false,
        )

        withContext(Dispatchers.Default) { renderAll(null) }
    }
}
