/*
 * Tests the home-screen widgets end to end under Robolectric with native graphics. Widgets are
 * bound through the shadow AppWidgetManager with equal minimum and maximum sizes.
 * AuralysWidgetManager receives a playing song through updateWidgets, and the rendered views are
 * read back by id and compared with the positions AuralysWidgetLayout computes. Other tests drive
 * the configuration activity through its Compose semantics, send an update broadcast, and tap play
 * to check which service intent is started.
 */
package com.obdenix.music.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.auralyst.app.R
import com.obdenix.music.utils.ListeningStreakManager
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuralysWidgetTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val mgr = AppWidgetManager.getInstance(app)
    /**
     * The streak manager is passed through dagger.Lazy and is built on first get.
     */
    private val manager = AuralysWidgetManager(app, Lazy { ListeningStreakManager(app) })

    /** Binds widget [id] of [provider] at [w] × [h] dp. */
    private fun place(id: Int, provider: Class<*>, w: Int, h: Int) {
        // Lets bindAppWidgetIdIfAllowed succeed in the shadow.
        shadowOf(mgr).setAllowedToBindAppWidgets(true)
        // Minimum and maximum are equal, so each widget gets one exact size in dp.
        val options = Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, w)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, w)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, h)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, h)
        }
        mgr.bindAppWidgetIdIfAllowed(id, ComponentName(app, provider), options)
    }

    private fun playing() = runBlocking {
        // Playing and not liked, 50 000 ms into a 200 000 ms song, with null as the third
        // argument.
        manager.updateWidgets("Song A", "Artist B", null, isPlaying = true, isLiked = false, durationMs = 200_000, positionMs = 50_000)
    }

    /**
     * Finds a view inside the rendered widget by resource id; the !! fails when the rendered
     * layout lacks that id.
     */
    private fun box(id: Int, box: Int): View = shadowOf(mgr).getViewFor(id).findViewById<View>(box)!!

    @Test
    fun renderAllLaysOutEachPlacedWidgetForItsFormWithTheSong() {
        // Five receivers with sizes in dp; the final assertion requires that together they cover
        // every WidgetForm.
        val placed = listOf(
            Triple(AuralysWidgetTinyReceiver::class.java, 57, 57),
            Triple(AuralysWidgetStripReceiver::class.java, 250, 57),
            Triple(AuralysWidgetReceiver::class.java, 250, 110),
            Triple(AuralysWidgetSquareReceiver::class.java, 180, 180),
            Triple(AuralysWidgetTallReceiver::class.java, 180, 250),
        )
        // Widget ids start at 1 and follow list order.
        placed.forEachIndexed { i, (cls, w, h) -> place(i + 1, cls, w, h) }
        playing()
        manager.renderAll(null)

        val density = app.resources.displayMetrics.density
        val state = manager.currentState()
        val forms = placed.mapIndexed { i, (_, w, h) ->
            val id = i + 1
            // The same input is used for every widget: five true booleans, 1f and 0.
            val input = WidgetLayoutInput(true, true, true, true, true, 1f, 0)
            // The expected layout is recomputed from the same width, height and input that were
            // placed.
            val spec = AuralysWidgetLayout.layout(w.toFloat(), h.toFloat(), input)
            // Each widget root is described as the title and artist joined by a comma.
            assertEquals("${state.title}, ${state.artist}", shadowOf(mgr).getViewFor(id).contentDescription)
            val titleBox = box(id, R.id.aw_title_box)
            // The MICRO form hides the title box; other forms place it by padding.
            if (spec.form == WidgetForm.MICRO) {
                assertEquals(View.GONE, titleBox.visibility)
            } else {
                val title = spec.title!!
                assertEquals("Song A", box(id, R.id.aw_title).let { (it as TextView).text.toString() })
                assertEquals("Artist B", box(id, R.id.aw_artist).let { (it as TextView).text.toString() })
                // Spec positions are in dp and paddings are in pixels, so each position is
                // multiplied by density and rounded.
                assertEquals(Math.round(title.x * density), titleBox.paddingLeft)
                assertEquals(Math.round(title.y * density), titleBox.paddingTop)
            }
            val play = box(id, R.id.aw_play_box)
            assertEquals(View.VISIBLE, play.visibility)
            // The disc is the smallest of playDisc, the slot width and the slot height, centred
            // horizontally in its slot. Example: slot x 10, w 60 and disc 40 give (10 + 10) ×
            // density.
            assertEquals(Math.round((spec.play.x + (spec.play.w - minOf(spec.playDisc, spec.play.w, spec.play.h)) / 2f) * density), play.paddingLeft)
            spec.form
        }
        // Every form appears at least once among the five widgets.
        assertEquals(WidgetForm.entries.toSet(), forms.toSet())
    }

    @Test
    fun configSavedInTheActivityIsStoredAndRendered() {
        place(7, AuralysWidgetReceiver::class.java, 250, 110)
        playing()
        // Before configuration, the layout shows the cover.
        assertEquals(View.VISIBLE, box(7, R.id.aw_cover_box).visibility)

        val intent = Intent(app, AuralysWidgetConfigActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        val activity = Robolectric.buildActivity(AuralysWidgetConfigActivity::class.java, intent).setup().get()
        // Searches the view tree depth-first for the first Compose root, whose semantics owner
        // lists the nodes.
        fun root(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val nodes = root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        // Runs the node's click action directly, as a tap would.
        fun click(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action!!.invoke()
        // Matches the first node whose text equals the resolved string resource.
        fun withText(res: Int) = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(res) } == true }
        click(withText(R.string.aw_size_large))
        // The first switch is "Show cover".
        click(nodes.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null })
        // Lets the clicks' state changes settle before Done is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        click(withText(R.string.aw_config_done))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)

        val saved = AuralysWidgetConfigStore.load(app, 7)
        // Only textSize and showCover differ from the default config.
        assertEquals(AuralysWidgetConfig(textSize = WidgetTextSize.LARGE, showCover = false), saved)
        // The saved config already applies to widget 7, so its cover box is gone.
        assertEquals(View.GONE, box(7, R.id.aw_cover_box).visibility)
    }

    @Test
    fun updateBroadcastRendersThroughTheQueue() {
        place(11, AuralysWidgetSquareReceiver::class.java, 180, 180)
        // An update broadcast addressed to the square receiver for widget 11 only.
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, AuralysWidgetSquareReceiver::class.java))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(11)),
        )
        // No song has been given to the manager here, so the title is expected to read the
        // no-song-playing string.
        val idle = app.getString(R.string.no_song_playing)
        val deadline = System.currentTimeMillis() + 30_000
        fun title() = shadowOf(mgr).getViewFor(11)?.findViewById<TextView>(R.id.aw_title)?.text?.toString()
        // Rendering does not finish within sendBroadcast, so the main looper is idled until the
        // title matches or 30 s pass.
        while (title() != idle && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(idle, title())
    }

    @Test
    fun aFlatRowLeavesItsTitleLessRoomForPrevAndNextThanForLike() {
        // Title width of a 250 × 57 dp row, with only the like and skip inputs varied.
        fun titleWidth(like: Boolean, skip: Boolean) =
            AuralysWidgetLayout.row(250f, 57f, WidgetLayoutInput(true, true, true, like, skip, 1f, 0)).title!!.w
        // Giving the row prev and next leaves a narrower title than giving it like.
        assertTrue(titleWidth(like = false, skip = true) < titleWidth(like = true, skip = false))
    }

    @Test
    fun playPauseTapReachesMusicService() {
        place(9, AuralysWidgetReceiver::class.java, 250, 110)
        playing()
        // Clicking the play view fires its pending intent.
        box(9, R.id.aw_play).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The started intent is read from the shadow's record of started services.
        val started = shadowOf(app).nextStartedService
        assertEquals("com.obdenix.music.playback.MusicService", started.component?.className)
        assertEquals("com.obdenix.music.widget.PLAY_PAUSE", started.action)
    }
}
