package com.obdenix.music

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider
import dagger.hilt.internal.GeneratedComponent

/**
 * Component for a single ViewModel instance. It holds that ViewModel's SavedStateHandle; singleton
 * dependencies are reached through the singleton component passed to each provider.
 */
class `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl`(
  singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`,
  activityRetainedCImpl: `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
  @JvmField val savedStateHandle: SavedStateHandle,
) : ViewModelFactoriesEntryPoint,
    ViewModelComponent,
    GeneratedComponent {
  /**
   * These providers are not wrapped in DoubleCheck, so each get() builds a new ViewModel. Passing
   * this while fields are still being initialized works because savedStateHandle, a
   * primary-constructor property, is assigned before these initializers run and no get() is made
   * here.
   */
  @JvmField val accountSettingsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 0
      )

  /**
   * Ids count up from 0 in field order and must match both the branch in the ViewModel
   * SwitchingProvider and the position of the class name in getViewModelKeys.
   */
  @JvmField val accountViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 1
      )

  @JvmField val albumViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 2
      )

  @JvmField val artistAlbumsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 3
      )

  @JvmField val artistItemsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 4
      )

  @JvmField val artistSongsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 5
      )

  @JvmField val artistViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 6
      )

  @JvmField val autoPlaylistViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 7
      )

  @JvmField val backupRestoreViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 8
      )

  @JvmField val browseViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 9
      )

  @JvmField val cachePlaylistViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 10
      )

  @JvmField val chartsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 11
      )

  /**
   * Id 12 is EQViewModel from the equalizer screen package; it sits between Charts and History
   * because the ids follow simple class names.
   */
  @JvmField val eQViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 12
      )

  @JvmField val historyViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 13
      )

  @JvmField val homeViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 14
      )

  @JvmField val libraryAlbumsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 15
      )

  @JvmField val libraryArtistsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 16
      )

  @JvmField val libraryMixViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 17
      )

  @JvmField val libraryPlaylistsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 18
      )

  @JvmField val libraryPodcastsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 19
      )

  @JvmField val librarySongsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 20
      )

  @JvmField val localPlaylistViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 21
      )

  @JvmField val localSearchViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 22
      )

  /**
   * Id 23 builds LocalSongsViewModel from the local package, placed by the same simple-name order.
   */
  @JvmField val localSongsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 23
      )

  @JvmField val lyricsMenuViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 24
      )

  @JvmField val lyricsSourceViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 25
      )

  @JvmField val lyricsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 26
      )

  @JvmField val moodAndGenresViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 27
      )

  @JvmField val newReleaseViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 28
      )

  @JvmField val onlinePlaylistViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 29
      )

  @JvmField val onlinePodcastViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 30
      )

  /**
   * Id 31 must stay ahead of OnlineSearchViewModel (32) to match the key order.
   */
  @JvmField val onlineSearchSuggestionViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`
      = `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 31
      )

  @JvmField val onlineSearchViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 32
      )

  @JvmField val playlistLinkImportViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 33
      )

  @JvmField val playlistsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 34
      )

  @JvmField val recapViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 35
      )

  @JvmField val remoteHistoryMergeViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 36
      )

  /**
   * Id 37 is SearchDiscoveryViewModel from the search screen package.
   */
  @JvmField val searchDiscoveryViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 37
      )

  @JvmField val statsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 38
      )

  @JvmField val streakViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 39
      )

  /**
   * Id 40 is SyncViewModel from the sync package.
   */
  @JvmField val syncViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 40
      )

  @JvmField val topPlaylistViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 41
      )

  /**
   * Id 42 is WizardViewModel from the equalizer wizard package.
   */
  @JvmField val wizardViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 42
      )

  /**
   * 43 is the last id; a new ViewModel needs a field here, a branch in the provider, a key entry,
   * and the count 44 passed to the key builder updated to match.
   */
  @JvmField val youTubeBrowseViewModelProvider: `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, viewModelCImpl = this, id = 43
      )

  /**
   * The ViewModels this component can build, by class name; only those whose classes are written
   * so far are listed (their ids are the ones the SwitchingProvider has a branch for).
   */
  @Suppress("UNCHECKED_CAST")
  override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
      LazyClassKeyMap.of(ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(18)
      .put("com.obdenix.music.viewmodels.AccountSettingsViewModel", accountSettingsViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.ArtistViewModel", artistViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.AutoPlaylistViewModel", autoPlaylistViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.HistoryViewModel", historyViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.HomeViewModel", homeViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.LibraryAlbumsViewModel", libraryAlbumsViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.LibraryArtistsViewModel", libraryArtistsViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.LibraryMixViewModel", libraryMixViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.LibraryPlaylistsViewModel", libraryPlaylistsViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.LibraryPodcastsViewModel", libraryPodcastsViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.LibrarySongsViewModel", librarySongsViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.LocalPlaylistViewModel", localPlaylistViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.OnlinePodcastViewModel", onlinePodcastViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.viewmodels.PlaylistsViewModel", playlistsViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.ui.screens.equalizer.EQViewModel", eQViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.local.LocalSongsViewModel", localSongsViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.sync.SyncViewModel", syncViewModelProvider as Provider<ViewModel>)
      .put("com.obdenix.music.ui.screens.equalizer.wizard.WizardViewModel", wizardViewModelProvider as Provider<ViewModel>)
      .buildOrThrow())

  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()
}
