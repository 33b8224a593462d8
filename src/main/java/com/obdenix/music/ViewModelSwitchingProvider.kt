package com.obdenix.music

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.eq.EqualizerService
import com.obdenix.music.eq.data.EQProfileRepository
import com.obdenix.music.local.LocalMusicScanner
import com.obdenix.music.local.LocalSongsViewModel
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.sync.SyncViewModel
import com.obdenix.music.ui.screens.equalizer.EQViewModel
import com.obdenix.music.ui.screens.equalizer.wizard.WizardViewModel
import com.obdenix.music.utils.NetworkConnectivityObserver
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.viewmodels.AccountSettingsViewModel
import com.obdenix.music.viewmodels.ArtistViewModel
import com.obdenix.music.viewmodels.AutoPlaylistViewModel
import com.obdenix.music.viewmodels.HistoryViewModel
import com.obdenix.music.viewmodels.HomeViewModel
import com.obdenix.music.viewmodels.LibraryAlbumsViewModel
import com.obdenix.music.viewmodels.LibraryArtistsViewModel
import com.obdenix.music.viewmodels.LibraryMixViewModel
import com.obdenix.music.viewmodels.LibraryPlaylistsViewModel
import com.obdenix.music.viewmodels.LibraryPodcastsViewModel
import com.obdenix.music.viewmodels.LibrarySongsViewModel
import com.obdenix.music.viewmodels.LocalPlaylistViewModel
import com.obdenix.music.viewmodels.OnlinePodcastViewModel
import com.obdenix.music.viewmodels.PlaylistsViewModel
import dagger.internal.Provider

/**
 * Builds the ViewModel for its id on every call. Injected objects come from the singleton
 * providers, so all ViewModels share one MusicDatabase, SyncUtils and so on, while the
 * SavedStateHandle is this ViewModel's own.
 */
class `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
  @JvmField val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`,
  @JvmField val viewModelCImpl: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl`,
  id: Int,
) : Provider<Any> {
  /**
   * Same Byte rule as the singleton provider: ids 0 to 43 fit, anything past 127 would wrap
   * negative.
   */
  @JvmField val id: Byte = id.toByte()

  override fun `get`(): Any {
    when (id.toInt()) {
      0 -> {
        // The first SyncUtils request also creates MusicDatabase and opens song.db.
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return AccountSettingsViewModel(syncUtils)
      }
      6 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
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
      12 -> {
        val profileRepository = singletonCImpl.eQProfileRepositoryProvider.get() as EQProfileRepository
        val equalizerService = singletonCImpl.equalizerServiceProvider.get() as EqualizerService
        // Shares the singleton EQProfileRepository with WizardViewModel (42).
        return EQViewModel(profileRepository, equalizerService)
      }
      13 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return HistoryViewModel(context, database)
      }
      14 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        val connectivityObserver = singletonCImpl.provideNetworkConnectivityObserverProvider.get() as NetworkConnectivityObserver
        return HomeViewModel(context, database, syncUtils, connectivityObserver)
      }
      15 -> {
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
        val downloadUtil = singletonCImpl.downloadUtilProvider.get() as DownloadUtil
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        // Only ViewModel that takes DownloadUtil, whose first creation builds both SimpleCache
        // instances and the exoplayer database provider.
        return LibrarySongsViewModel(context, database, downloadUtil, syncUtils)
      }
      21 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val savedStateHandle = viewModelCImpl.savedStateHandle
        return LocalPlaylistViewModel(context, savedStateHandle, database)
      }
      23 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val scanner = singletonCImpl.localMusicScannerProvider.get() as LocalMusicScanner
        // Only ViewModel that takes the scanner; the scanner's first creation also fetches the
        // application scope.
        return LocalSongsViewModel(context, database, scanner)
      }
      30 -> {
        val savedStateHandle = viewModelCImpl.savedStateHandle
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return OnlinePodcastViewModel(savedStateHandle, database, syncUtils)
      }
      34 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
        return PlaylistsViewModel(context, database, syncUtils)
      }
      40 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return SyncViewModel(context, database)
      }
      42 -> {
        val context = singletonCImpl.applicationContextModule.context
        val profileRepository = singletonCImpl.eQProfileRepositoryProvider.get() as EQProfileRepository
        return WizardViewModel(context, profileRepository)
      }
      else -> throw AssertionError(id.toInt())
    }
  }
}
