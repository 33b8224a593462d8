package com.obdenix.music

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.innertubex.InnerTube
import com.obdenix.music.playback.MusicService
import com.obdenix.stubs.YouTubeMusicStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README, "Start"): runs the app from MainActivity under Robolectric with the
 * YouTube Music stand-in, and saves screenshots of the first screen and of the route given by
 * -Droute=… under target/screenshots/ (with -Dsignin=<email>, signed in on the login page first).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    private val standIn = YouTubeMusicStandIn.start().also { System.setProperty(InnerTube.BASE_PROPERTY, it.baseUrl) }

    private val service = boundMusicService()

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        try {
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Quick picks").fetchSemanticsNodes().isNotEmpty() }
            save("home")
            // The player sheet: play the first Quick pick, then tap the mini player to expand it.
            rule.onAllNodesWithText("Paper Lanterns")[0].performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Paper Lanterns").fetchSemanticsNodes().size >= 2 }
            rule.onAllNodesWithText("Paper Lanterns").apply { get(fetchSemanticsNodes().size - 1).performClick() }
            save("player")
            val route = System.getProperty("route")?.takeIf { it.isNotBlank() } ?: return
            // Back folds the player sheet, then the route opens beneath it.
            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            rule.waitForIdle()
            System.getProperty("signin")?.takeIf { it.isNotBlank() }?.let(::signIn)
            rule.runOnUiThread { rule.activity.navController.navigate(route) }
            save(route.replace('/', '_'))
        } finally {
            service.destroy()
            System.clearProperty(InnerTube.BASE_PROPERTY)
            standIn.stop()
        }
    }

    /** Signs in as [email] on the login page (the stand-in's sign-in), as a user would, before the route opens. */
    private fun signIn(email: String) {
        rule.runOnUiThread { rule.activity.navController.navigate("login") }
        rule.onNode(hasSetTextAction()).performTextInput(email)
        rule.onNodeWithText("Sign in").performClick()
        rule.waitUntil(30_000) { rule.activity.navController.currentDestination?.route != "login" }
    }

    /** Lets loads and images settle, then draws the window into target/screenshots/[name].png. */
    private fun save(name: String) {
        repeat(3) {
            rule.waitForIdle()
            Thread.sleep(700)
        }
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val file = File("target/screenshots/$name.png").absoluteFile
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
