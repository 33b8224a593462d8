/*
 * Checks content pages of MainActivity against the class-wide YouTubeMusicStandInRule: the
 * library's filterable mix, an artist's library songs and albums, the cached songs, a home browse
 * section and a podcast page. Tests either seed song.db through database.query or start from the
 * home feed. They move by tapping visible text and confirm each page with waitForRoute, which
 * polls the NavController's route pattern and then waits for idle. A bound MusicService is created
 * with each test instance and destroyed after each test.
 */
package com.obdenix.music.ui.screens

import com.obdenix.music.boundMusicService
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.media3.datasource.cache.SimpleCache
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.App
import com.obdenix.music.MainActivity
import com.obdenix.music.YouTubeMusicStandInRule
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.playback.MusicService
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import com.obdenix.music.waitForText

/** The library's mix, an artist's library songs and albums, the cached songs, a browse page and a podcast. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentScreensTest {
    /**
     * Created when JUnit builds the test instance, before the activity rule starts; stopService
     * destroys it.
     */
    private val service = boundMusicService()

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After fun stopService() { service.destroy() }

    private fun route() = rule.activity.navController.currentDestination?.route

    /**
     * Callers pass the route pattern with its placeholders, for example
     * "local_playlist/{playlistId}", not the filled path.
     */
    private fun waitForRoute(route: String) {
        rule.waitUntil(30_000) { route() == route }
        // After the route matches, waiting for idle lets the new page compose before the caller
        // looks for its text.
        rule.waitForIdle()
    }

    /** Paper Lanterns by Lumen Vale liked, so in the library, and a saved playlist. */
    private fun library() {
        rule.activity.database.query {
            insert(ArtistEntity(id = "UCstandinLumenVale0001", name = "Lumen Vale"))
            // The song is both liked and in the library, and SongArtistMap links it at position 0
            // to the artist inserted above.
            insert(SongEntity(id = "stLumen0001", title = "Paper Lanterns", duration = 204, liked = true, inLibrary = LocalDateTime.now()))
            insert(SongArtistMap(songId = "stLumen0001", artistId = "UCstandinLumenVale0001", position = 0))
            insert(PlaylistEntity(id = "LProad", name = "Road trip", bookmarkedAt = LocalDateTime.now()))
        }
        rule.onNodeWithText("Library").performClick()
        rule.waitForText("Lumen Vale")
        // Both rows must show before a test goes on, so the library has picked up the inserted
        // data.
        rule.waitForText("Road trip")
    }

    /** Scrolls the home feed to [text] once it has loaded. */
    private fun scrollHomeTo(text: String) {
        rule.waitForText("Quick picks")
        // Matches the one vertically scrolling container that can scroll to a child; onNode fails
        // if there are several, and performScrollToNode fails if no child has [text].
        rule.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(hasText(text))
    }

    @Test
    fun theLibrarysMixIsNarrowedByItsFilterAndOpensAPlaylist() {
        library()
        rule.onNode(hasSetTextAction()).performTextInput("road")
        // Filtering by "road" must drop the artist row, so the wait ends when no Lumen Vale node
        // is left.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Lumen Vale").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Road trip").performClick()
        waitForRoute("local_playlist/{playlistId}")
    }

    @Test
    fun aLibraryArtistsPageLinksToAllItsLibrarySongs() {
        library()
        rule.onNodeWithText("Lumen Vale").performClick()
        // The artist route pattern also carries an isPodcastChannel query argument.
        waitForRoute("artist/{artistId}?isPodcastChannel={isPodcastChannel}")
        rule.waitForText("From your library")
        rule.waitForText("Low Tide") // the artist's songs on YouTube Music, one of them not in the library
        // The first See all leads to the artist's library songs, so Low Tide, listed on the artist
        // page, must not appear there.
        rule.onAllNodesWithText("See all")[0].performClick()
        waitForRoute("artist/{artistId}/songs")
        rule.waitForText("Paper Lanterns")
        rule.onNodeWithText("Lumen Vale").assertExists()
        rule.onNodeWithText("Low Tide").assertDoesNotExist()
    }

    @Test
    fun anArtistsAlbumsSeeAllListsTheirAlbums() {
        // Opens the artist by id straight away, on the UI thread, without first building a
        // library.
        rule.runOnUiThread { rule.activity.navController.navigate("artist/UCstandinHarborKeys002") }
        rule.waitForText("Albums")
        rule.onAllNodesWithText("See all")[1].performClick() // Songs, then Albums
        waitForRoute("artist/{artistId}/albums")
        rule.waitForText("Night Ferries")
        rule.onNodeWithText("Lighthouse Waltz").assertDoesNotExist() // a song of the page, not an album
    }

    @Test
    fun aPlayedSongIsListedAmongTheCachedSongs() {
        rule.waitForText("Quick picks")
        rule.onAllNodesWithText("Paper Lanterns")[0].performClick()
        // The player cache comes from the app component and is cast to SimpleCache so its keys can
        // be read; the cast throws if the provider returns another cache type.
        val cache = (rule.activity.application as App).component.providePlayerCacheProvider.get() as SimpleCache
        // The song counts as cached once its media id, stLumen0001, is a key; the play started
        // above must get it there within 30 seconds.
        rule.waitUntil(30_000) { "stLumen0001" in cache.keys }
        rule.onNodeWithText("Search").performClick()
        rule.onNodeWithText("Cached songs").performScrollTo().performClick() // SearchScreenNavAction id 6
        waitForRoute("cache_playlist/{playlist}")
        // The page title confirms the page itself has composed, not just the route.
        rule.waitForText("Cached songs")
        rule.waitForText("Lumen Vale • Tidelines • 3:24") // the played song with its artist, as the player keeps it in song.db
        rule.onNodeWithText("Low Tide").assertDoesNotExist() // a Quick pick not played
    }

    @Test
    fun aHomeSectionsTitleOpensItsWholePageWhoseEpisodeOpensItsPodcast() {
        // Podcasts is a section title lower down the home feed, so it is scrolled into view before
        // it is tapped.
        scrollHomeTo("Podcasts")
        rule.onNodeWithText("Podcasts").performClick()
        waitForRoute("browse/{browseId}")
        rule.waitForText("Harbor Talk")
        rule.waitForText("Night Crossings")
        // An episode on the browse page opens its podcast's page rather than playing.
        rule.onNodeWithText("Night Crossings").performClick()
        waitForRoute("online_podcast/{podcastId}")
        rule.waitForText("Tuning the Keys")
    }

    @Test
    fun aPodcastFromHomeListsItsEpisodesAndIsSubscribedInTheLibrary() {
        scrollHomeTo("Harbor Talk")
        rule.onNodeWithText("Harbor Talk").performClick()
        waitForRoute("online_podcast/{podcastId}")
        rule.waitForText("Tuning the Keys")
        rule.onNodeWithText("Night Crossings").assertExists()
        rule.onNodeWithText("Subscribe to podcast").performClick()
        // savedPodcasts is a Flow; first() takes its current list, which is polled until it holds
        // only the Harbor Talk id.
        rule.waitUntil(30_000) { runBlocking { rule.activity.database.savedPodcasts().first() }.map { it.id } == listOf("MPSPstandinHarborTalk1") }
        rule.waitForText("Subscribed")
        // single() also fails if more than one podcast was saved.
        assertEquals("Harbor Talk", runBlocking { rule.activity.database.savedPodcasts().first() }.single().title)
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
