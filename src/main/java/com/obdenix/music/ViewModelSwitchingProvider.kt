/*
 * Constructs one ViewModel per get() call and picks the class by id, with ids 0 to 43 ordered by
 * simple class name as in ViewModelCImpl's map. Shared services are read through SingletonCImpl's
 * DoubleCheck fields, so every ViewModel gets the same database, SyncUtils, caches and helpers.
 * The SavedStateHandle comes from the owning ViewModelCImpl instead and differs per component.
 * Nothing is cached here, so two get() calls on one provider give two distinct ViewModels that
 * share every singleton. The first ViewModel to ask for the database or a cache pays for building
 * it on the thread that calls get().
 */
package com.obdenix.music

import androidx.media3.datasource.cache.SimpleCache
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.eq.EqualizerService
import com.obdenix.music.eq.data.EQProfileRepository
import com.obdenix.music.local.LocalMusicScanner
import com.obdenix.music.local.LocalSongsViewModel
import com.obdenix.music.lyrics.LyricsHelper
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.sync.SyncViewModel
import com.obdenix.music.ui.screens.equalizer.EQViewModel
import com.obdenix.music.ui.screens.equalizer.wizard.WizardViewModel
import com.obdenix.music.ui.screens.search.SearchDiscoveryViewModel
import com.obdenix.music.utils.ListeningStreakManager
import com.obdenix.music.utils.NetworkConnectivityObserver
import com.obdenix.music.utils.RemoteHistoryMerger
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.viewmodels.AccountSettingsViewModel
import com.obdenix.music.viewmodels.AccountViewModel
import com.obdenix.music.viewmodels.AlbumViewModel
import com.obdenix.music.viewmodels.ArtistAlbumsViewModel
import com.obdenix.music.viewmodels.ArtistItemsViewModel
import com.obdenix.music.viewmodels.ArtistSongsViewModel
import com.obdenix.music.viewmodels.ArtistViewModel
import com.obdenix.music.viewmodels.AutoPlaylistViewModel
import com.obdenix.music.viewmodels.BackupRestoreViewModel
import com.obdenix.music.viewmodels.BrowseViewModel
import com.obdenix.music.viewmodels.CachePlaylistViewModel
import com.obdenix.music.viewmodels.ChartsViewModel
import com.obdenix.music.viewmodels.HistoryViewModel
import com.obdenix.music.viewmodels.HomeViewModel
import com.obdenix.music.viewmodels.LibraryAlbumsViewModel
import com.obdenix.music.viewmodels.LibraryArtistsViewModel
import com.obdenix.music.viewmodels.LibraryMixViewModel
import com.obdenix.music.viewmodels.LibraryPlaylistsViewModel
import com.obdenix.music.viewmodels.LibraryPodcastsViewModel
import com.obdenix.music.viewmodels.LibrarySongsViewModel
import com.obdenix.music.viewmodels.LocalPlaylistViewModel
import com.obdenix.music.viewmodels.LocalSearchViewModel
import com.obdenix.music.viewmodels.LyricsMenuViewModel
import com.obdenix.music.viewmodels.LyricsSourceViewModel
import com.obdenix.music.viewmodels.LyricsViewModel
import com.obdenix.music.viewmodels.MoodAndGenresViewModel
import com.obdenix.music.viewmodels.NewReleaseViewModel
import com.obdenix.music.viewmodels.OnlinePlaylistViewModel
import com.obdenix.music.viewmodels.OnlinePodcastViewModel
import com.obdenix.music.viewmodels.OnlineSearchSuggestionViewModel
import com.obdenix.music.viewmodels.OnlineSearchViewModel
import com.obdenix.music.viewmodels.PlaylistLinkImportViewModel
import com.obdenix.music.viewmodels.PlaylistsViewModel
import com.obdenix.music.viewmodels.RecapViewModel
import com.obdenix.music.viewmodels.RemoteHistoryMergeViewModel
import com.obdenix.music.viewmodels.StatsViewModel
import com.obdenix.music.viewmodels.StreakViewModel
import com.obdenix.music.viewmodels.TopPlaylistViewModel
import com.obdenix.music.viewmodels.YouTubeBrowseViewModel
import dagger.internal.Provider

/**
 * Unlike the singleton provider, this one also keeps the ViewModelCImpl, because several branches
 * read its savedStateHandle.
 */
class `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
  @JvmField val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`,
  @JvmField val viewModelCImpl: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl`,
  id: Int,
) : Provider<Any> {
  /**
   * Byte storage keeps 0 to 43 unchanged, while larger ids would wrap.
   */
  @JvmField val id: Byte = id.toByte()

  /**
   * Declared non-null, unlike the singleton provider's Any?, because every branch either returns a
   * new object or throws.
   */
  override fun `get`(): Any {
    // Widening back to Int lets the branches use Int literals, and a wrapped negative id matches
    // none of them.
    when (id.toInt()) {
      0 -> {
        // syncUtilsProvider is backed by DoubleCheck, so this is the same SyncUtils that
        // MainActivity receives.
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return AccountSettingsViewModel(syncUtils)
      }
      1 -> {
        // The module's Context is the same object that every singleton branch uses.
        val context = singletonCImpl.applicationContextModule.context
        // If nothing has asked for the database yet, this get() builds the InternalDatabase by
        // reflection and creates its two thread pools before returning.
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return AccountViewModel(context, database)
      }
      2 -> {
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // Reads the handle the ViewModel component builder received, so an AlbumViewModel built
        // through another component gets that component's handle.
        val savedStateHandle = viewModelCImpl.savedStateHandle
        return AlbumViewModel(database, savedStateHandle)
      }
      3 -> {
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // Shares the database with id 2 but gets the handle of its own component.
        val savedStateHandle = viewModelCImpl.savedStateHandle
        return ArtistAlbumsViewModel(database, savedStateHandle)
      }
      4 -> {
        val context = singletonCImpl.applicationContextModule.context
        val savedStateHandle = viewModelCImpl.savedStateHandle
        return ArtistItemsViewModel(context, savedStateHandle)
      }
      5 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val savedStateHandle = viewModelCImpl.savedStateHandle
        // The constructor takes the handle before the database, the reverse of the order in which
        // the locals are fetched; only the argument order matters.
        return ArtistSongsViewModel(context, savedStateHandle, database)
      }
      6 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // The database and SyncUtils here are the same objects that id 7 receives.
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        val savedStateHandle = viewModelCImpl.savedStateHandle
        return ArtistViewModel(context, savedStateHandle, database, syncUtils)
      }
      7 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val savedStateHandle = viewModelCImpl.savedStateHandle
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return AutoPlaylistViewModel(context, savedStateHandle, database, syncUtils)
      }
      8 -> {
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // Receives the same MusicDatabase object that every other branch gets.
        return BackupRestoreViewModel(database)
      }
      9 -> {
        val savedStateHandle = viewModelCImpl.savedStateHandle
        return BrowseViewModel(savedStateHandle)
      }
      10 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // The player cache's size limit was fixed when the cache was first built, and this
        // ViewModel gets that same instance.
        val playerCache = singletonCImpl.providePlayerCacheProvider.get() as SimpleCache
        return CachePlaylistViewModel(context, database, playerCache)
      }
      // Takes no arguments, so nothing from either component is consulted.
      11 -> return ChartsViewModel()
      12 -> {
        // Both come from cached singletons with no database dependency, so this branch never
        // builds song.db.
        val profileRepository = singletonCImpl.eQProfileRepositoryProvider.get() as EQProfileRepository
        val equalizerService = singletonCImpl.equalizerServiceProvider.get() as EqualizerService
        return EQViewModel(profileRepository, equalizerService)
      }
      13 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return HistoryViewModel(context, database)
      }
      // Gathers four dependencies, and first use may create the database, SyncUtils and the
      // observer.
      14 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        // Shares this observer with LyricsHelper and LyricsMenuViewModel.
        val connectivityObserver = singletonCImpl.provideNetworkConnectivityObserverProvider.get() as NetworkConnectivityObserver
        return HomeViewModel(context, database, syncUtils, connectivityObserver)
      }
      15 -> {
        // Ids 15 to 19 fetch the same three objects in the same order and differ only in the class
        // they build.
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return LibraryAlbumsViewModel(context, database, syncUtils)
      }
      16 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return LibraryArtistsViewModel(context, database, syncUtils)
      }
      17 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return LibraryMixViewModel(context, database, syncUtils)
      }
      18 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return LibraryPlaylistsViewModel(context, database, syncUtils)
      }
      19 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return LibraryPodcastsViewModel(context, database, syncUtils)
      }
      20 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // The first DownloadUtil request builds the StandaloneDatabaseProvider and both
        // SimpleCache folders before this ViewModel exists.
        val downloadUtil = singletonCImpl.downloadUtilProvider.get() as DownloadUtil
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return LibrarySongsViewModel(context, database, downloadUtil, syncUtils)
      }
      21 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val savedStateHandle = viewModelCImpl.savedStateHandle
        return LocalPlaylistViewModel(context, savedStateHandle, database)
      }
      22 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return LocalSearchViewModel(context, database)
      }
      23 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // The scanner carries the application-wide SupervisorJob scope, which belongs to the
        // singleton graph and not to this ViewModel.
        val scanner = singletonCImpl.localMusicScannerProvider.get() as LocalMusicScanner
        return LocalSongsViewModel(context, database, scanner)
      }
      24 -> {
        // This helper was built with the same observer and database that are fetched on the next
        // two lines.
        val lyricsHelper = singletonCImpl.lyricsHelperProvider.get() as LyricsHelper
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val connectivityObserver = singletonCImpl.provideNetworkConnectivityObserverProvider.get() as NetworkConnectivityObserver
        return LyricsMenuViewModel(lyricsHelper, database, connectivityObserver)
      }
      25 -> {
        val lyricsHelper = singletonCImpl.lyricsHelperProvider.get() as LyricsHelper
        return LyricsSourceViewModel(lyricsHelper)
      }
      // LyricsViewModel and MoodAndGenresViewModel both take no arguments.
      26 -> return LyricsViewModel()
      27 -> return MoodAndGenresViewModel()
      28 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return NewReleaseViewModel(context, database)
      }
      29 -> {
        val context = singletonCImpl.applicationContextModule.context
        val savedStateHandle = viewModelCImpl.savedStateHandle
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return OnlinePlaylistViewModel(context, savedStateHandle, database)
      }
      30 -> {
        val savedStateHandle = viewModelCImpl.savedStateHandle
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return OnlinePodcastViewModel(savedStateHandle, database, syncUtils)
      }
      31 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return OnlineSearchSuggestionViewModel(context, database)
      }
      32 -> {
        // Receives the Context and the handle but no database.
        val context = singletonCImpl.applicationContextModule.context
        val savedStateHandle = viewModelCImpl.savedStateHandle
        return OnlineSearchViewModel(context, savedStateHandle)
      }
      33 -> {
        // Receives only the database, with no Context or handle.
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return PlaylistLinkImportViewModel(database)
      }
      34 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return PlaylistsViewModel(context, database, syncUtils)
      }
      35 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return RecapViewModel(context, database)
      }
      36 -> {
        val context = singletonCImpl.applicationContextModule.context
        // The merger carries the application scope rather than one tied to this ViewModel.
        val merger = singletonCImpl.remoteHistoryMergerProvider.get() as RemoteHistoryMerger
        return RemoteHistoryMergeViewModel(context, merger)
      }
      37 -> {
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return SearchDiscoveryViewModel(database)
      }
      38 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // This is the same streak manager the widget manager reaches through its Lazy, and asking
        // for it here first is what creates it.
        val streakManager = singletonCImpl.listeningStreakManagerProvider.get() as ListeningStreakManager
        return StatsViewModel(context, database, streakManager)
      }
      39 -> {
        val streakManager = singletonCImpl.listeningStreakManagerProvider.get() as ListeningStreakManager
        return StreakViewModel(streakManager)
      }
      40 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return SyncViewModel(context, database)
      }
      41 -> {
        // The handle and the database come from different components: the handle from this one and
        // the database from the singleton graph.
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val savedStateHandle = viewModelCImpl.savedStateHandle
        return TopPlaylistViewModel(context, savedStateHandle, database)
      }
      42 -> {
        val context = singletonCImpl.applicationContextModule.context
        // This is the same EQProfileRepository that EQViewModel receives, so both hold one
        // repository object.
        val profileRepository = singletonCImpl.eQProfileRepositoryProvider.get() as EQProfileRepository
        return WizardViewModel(context, profileRepository)
      }
      // This is the last branch, and any id outside 0 to 43 throws an AssertionError carrying that
      // id.
      43 -> {
        val context = singletonCImpl.applicationContextModule.context
        val savedStateHandle = viewModelCImpl.savedStateHandle
        return YouTubeBrowseViewModel(context, savedStateHandle)
      }
      else -> throw AssertionError(id.toInt())
    }
  }
}
