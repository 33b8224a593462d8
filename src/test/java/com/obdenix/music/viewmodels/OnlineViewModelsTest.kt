/*
 * Builds each ViewModel through the app's Hilt graph, with route arguments placed in a
 * SavedStateHandle, then waits on its state until data arrives. build creates an activity
 * component and a ViewModel component by hand and takes the ViewModel from the Hilt ViewModel map.
 * await idles the main looper in a loop with a 30-second limit. seed writes rows on the IO
 * dispatcher before a ViewModel is built. Online tests rely on the data served under the class
 * rule YouTubeMusicStandInRule, and database tests use the app component's database.
 */
package com.obdenix.music.viewmodels

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.YouTubeMusicStandInRule
import com.obdenix.music.App
import com.obdenix.music.`DaggerApp_HiltComponents_SingletonC$ActivityCImpl`
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.SearchHistory
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.ui.screens.search.SearchDiscoveryViewModel
import com.obdenix.music.ui.screens.search.SearchScreenNavAction
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The online and search ViewModels, each built by the app's graph with its route arguments. */
@RunWith(AndroidJUnit4::class)
class OnlineViewModelsTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    /**
     * This is the database obtained from the same app component the ViewModels are built from.
     */
    private val database = app.component.database()

    private inline fun <reified T : ViewModel> build(vararg args: Pair<String, Any?>): T {
        // The activity component is built with a null activity; the cast to its concrete class is
        // what exposes viewModelComponentBuilder.
        val activityC = EntryPoints.get(app.component.retainedComponentBuilder().build(), ActivityComponentBuilderEntryPoint::class.java)
            .activityComponentBuilder().activity(null).build() as `DaggerApp_HiltComponents_SingletonC$ActivityCImpl`
        // Each pair becomes a SavedStateHandle entry, which is where the ViewModels read their
        // route arguments; a fresh RetainedLifecycleImpl gives each ViewModel its own lifecycle.
        val vmC = activityC.viewModelComponentBuilder.savedStateHandle(SavedStateHandle(mapOf(*args)))
            .viewModelLifecycle(RetainedLifecycleImpl()).build()
        // Looks up the factory by the reified class; the !! fails if that class is not in the Hilt
        // ViewModel map.
        return EntryPoints.get(vmC, ViewModelFactoriesEntryPoint::class.java).hiltViewModelMap[T::class.java]!!.get() as T
    }

    /** Waits (running the main looper) until [read] gives a value [done] accepts; [flows] get a collector first. */
    private fun <V> await(vararg flows: Flow<*>, read: () -> V, done: (V) -> Boolean = { it != null }): V {
        // Each flow gets a collector on Dispatchers.Unconfined that is never cancelled, so flows
        // that only run while collected keep producing values.
        flows.forEach { f -> CoroutineScope(Dispatchers.Unconfined).launch { f.collect {} } }
        val until = System.currentTimeMillis() + 30_000
        // Each pass runs pending main-looper work, then sleeps 20 ms to give background
        // dispatchers time to post results.
        while (!done(read()) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // Reads once more after the loop, so a value arriving at the deadline still passes; on
        // failure, the message shows the last value read.
        return read().also { assertTrue("timed out, last $it", done(it)) }
    }

    /**
     * Blocks until the writes finish, so a ViewModel built afterwards starts with the rows in
     * place.
     */
    private fun seed(block: MusicDatabase.() -> Unit) = runBlocking(Dispatchers.IO) { database.block() }

    /**
     * Stores a song, its artist, and the link between them at position 0.
     */
    private fun MusicDatabase.song(id: String, title: String, artist: ArtistEntity) {
        insert(SongEntity(id, title))
        insert(artist)
        insert(SongArtistMap(id, artist.id, 0))
    }

    @Test
    fun albumLoadsItsSongsFromItsPage() {
        val vm = build<AlbumViewModel>("albumId" to "MPREstandinTidelines1")
        // albumPage holds a Result, and getOrThrow turns a failed load into the test's error.
        val page = await(read = { vm.albumPage.value })!!.getOrThrow()
        assertEquals("Tidelines", page.title)
        assertEquals(listOf("Paper Lanterns", "Low Tide"), page.items.map { it.title })
    }

    @Test
    fun aMoodButtonOpensItsSongsThroughYouTubeBrowse() {
        val moods = build<MoodAndGenresViewModel>()
        val section = await(read = { moods.moodAndGenres.value })!!.single()
        assertEquals("Moods & moments" to listOf("Relax", "Energize"), section.title to section.items.map { it.title })
        // Energize is the second item; its endpoint's browseId and params become the browse
        // ViewModel's route arguments.
        val energize = section.items[1].endpoint
        val browse = build<YouTubeBrowseViewModel>("browseId" to energize.browseId, "params" to energize.params)
        assertEquals(listOf("Low Tide", "Glass Garden", "Orbit Song"), await(read = { browse.result.value })!!.items.map { it.title })
    }

    @Test
    fun chartsRankByPlaysAndNewReleasesListAlbums() {
        val charts = build<ChartsViewModel>()
        // Only the first three chart items are compared.
        assertEquals(listOf("Low Tide", "Night Ferry", "Orbit Song"), await(read = { charts.charts.value })!!.getOrThrow().items.take(3).map { it.title })
        val releases = build<NewReleaseViewModel>()
        // The default check accepts any non-null value, so this list is awaited until it is
        // non-empty instead.
        assertEquals(listOf("Glass Garden", "Tidelines", "Night Ferries"), await(read = { releases.newReleaseAlbums.value }) { it.isNotEmpty() }.map { it.title })
    }

    @Test
    fun onlinePlaylistListsItsSongsInOrder() {
        val vm = build<OnlinePlaylistViewModel>("playlistId" to "PLstandinEveningMix")
        // Waits only for the playlist; playlistSongs is read once the playlist is present.
        await(read = { vm.playlist.value })
        assertEquals(listOf("stHarbor002", "stLumen0001", "stMirae0001"), vm.playlistSongs.value.map { it.id })
    }

    @Test
    fun artistAlbumsFollowTheAlbumsSectionAndArtistItemsTheirEndpoint() {
        val albums = build<ArtistAlbumsViewModel>("artistId" to "UCstandinLumenVale0001")
        assertEquals(listOf("Tidelines"), await(read = { albums.albums.value })!!.map { it.title })
        val items = build<ArtistItemsViewModel>("browseId" to "UCstandinHarborKeys002", "params" to "songs")
        assertEquals(listOf("Night Ferry", "Lighthouse Waltz"), await(read = { items.itemsPage.value })!!.items.map { it.title })
    }

    @Test
    fun onlineSearchShowsTheSummaryThenOnePagePerFilter() {
        val vm = build<OnlineSearchViewModel>("query" to "lighthouse")
        // The first item of the first summary is the top result for the query.
        assertEquals("Lighthouse Waltz", await(read = { vm.summaryPage.value })!!.summaries.first().items.first().title)
        vm.filter.value = YouTube.SearchFilter.FILTER_VIDEO
        // The video filter is expected to give an empty page; done requires a non-null page, not
        // just any change.
        await(read = { vm.filteredPage.value }) { it != null && it.items.isEmpty() }
        vm.filter.value = YouTube.SearchFilter.FILTER_SONG
        // Waiting for a non-empty page keeps the earlier empty video page from being taken as the
        // song result.
        assertEquals(listOf("Lighthouse Waltz"), await(read = { vm.filteredPage.value }) { it?.items?.isNotEmpty() == true }!!.items.map { it.title })
    }

    @Test
    fun suggestionsJoinPastSearchesStartingWithTheTextAndTheTopResult() {
        // Of these three past searches, only the two starting with night match the query set
        // below.
        seed { listOf("night ferry", "nightfall", "orbit").forEach { insert(SearchHistory(query = it)) } }
        val vm = build<OnlineSearchSuggestionViewModel>()
        vm.query.value = "night"
        val state = await(vm.viewState, read = { vm.viewState.value }) { it.items.isNotEmpty() }
        // Example: nightfall is expected before night ferry, although night ferry was inserted
        // first.
        assertEquals(listOf("nightfall", "night ferry"), state.history.map { it.query })
        // The first item is the song Night Ferry from the online results.
        assertTrue(state.items.first() is SongItem && state.items.first().title == "Night Ferry")
    }

    @Test
    fun localSearchGroupsMatchesByKindAndFilters() {
        val lumen = ArtistEntity("UClumen", "Lumen Vale")
        seed { song("s1", "Paper Lanterns", lumen); song("s2", "Low Tide", lumen) }
        val vm = build<LocalSearchViewModel>()
        vm.query.value = "lumen"
        // Only a result whose query is lumen is accepted, so a result for any earlier query does
        // not end the wait.
        val all = await(vm.result, read = { vm.result.value }) { it.query == "lumen" }
        // Example: the song titles do not contain lumen, so both songs are grouped under SONG only
        // through their artist Lumen Vale.
        assertEquals(setOf(LocalFilter.SONG, LocalFilter.ARTIST), all.map.keys)
        assertEquals(2, all.map.getValue(LocalFilter.SONG).size)
        vm.filter.value = LocalFilter.ARTIST
        // A result for the new filter is recognised by its filter field.
        val artists = await(read = { vm.result.value }) { it.filter == LocalFilter.ARTIST }
        assertEquals(listOf("UClumen"), artists.map.getValue(LocalFilter.ARTIST).map { it.id })
        // With the artist filter set, only the ARTIST group is present.
        assertEquals(setOf(LocalFilter.ARTIST), artists.map.keys)
    }

    @Test
    fun searchDiscoveryKeepsTopSongsToFortyFiveDaysAndArtistsToNinety() {
        val now = LocalDateTime.now()
        val (a, b) = ArtistEntity("UCa", "A") to ArtistEntity("UCb", "B")
        // recent was played 10 days ago for 1 s, and old was played 60 and 100 days ago for 9 s
        // each.
        seed {
            song("recent", "Recent", a); song("old", "Old", b)
            insert(Event(songId = "recent", timestamp = now.minusDays(10), playTime = 1_000))
            insert(Event(songId = "old", timestamp = now.minusDays(60), playTime = 9_000))
            insert(Event(songId = "old", timestamp = now.minusDays(100), playTime = 9_000))
        }
        val vm = build<SearchDiscoveryViewModel>()
        // Example: only recent, at 10 days, falls within 45 days, so top holds recent alone, while
        // recent lists both songs.
        assertEquals(listOf("recent"), await(vm.top, read = { vm.top.value }) { it.isNotEmpty() }.map { it.id })
        assertEquals(listOf("recent", "old"), await(vm.recent, read = { vm.recent.value }) { it.size == 2 }.map { it.id })
        // B's play 60 days ago counts, the one 100 days ago does not: 9 s against A's 1 s.
        val artists = await(vm.artists, read = { vm.artists.value }) { it.size == 2 }
        assertEquals(listOf("UCb" to 1, "UCa" to 1), artists.map { it.id to it.songCount })
    }

    @Test
    fun topPlaylistTakesAsManySongsAsItsRouteSays() {
        val a = ArtistEntity("UCa", "A")
        seed {
            // Three songs with play times of 5 s, 9 s and 1 s, each played once two years ago.
            listOf("x" to 5_000L, "y" to 9_000L, "z" to 1_000L).forEach { (id, time) ->
                song(id, id, a)
                insert(Event(songId = id, timestamp = LocalDateTime.now().minusYears(2), playTime = time))
            }
        }
        // The route argument top is the string 2, the number of songs to take.
        val vm = build<TopPlaylistViewModel>("top" to "2")
        // Example: y (9 s) comes before x (5 s), and z (1 s) falls outside the limit of 2.
        assertEquals(listOf("y", "x"), await(vm.topSongs, read = { vm.topSongs.value }) { !it.isNullOrEmpty() }!!.map { it.id })
    }

    @Test
    fun backToMainPopsToTheNavigationBarsScreen() {
        // A NavHostController with a ComposeNavigator and a flat graph of four empty routes, with
        // home as the start destination.
        val nav = NavHostController(app).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph("home") { listOf("home", "search", "album", "artist").forEach { composable(it) {} } }
        }
        // The back stack is now home, search, album, artist.
        nav.navigate("search"); nav.navigate("album"); nav.navigate("artist")
        SearchScreenNavAction(nav, 11).invoke()
        assertEquals("search", nav.currentDestination?.route)
    }

    companion object {
        /**
         * A JUnit class rule shared by every test in this class.
         */
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
