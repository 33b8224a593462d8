package com.obdenix.music

import com.google.common.collect.Maps
import com.google.common.collect.RegularImmutableMap
import com.obdenix.music.widget.AuralysWidgetConfigActivity_GeneratedInjector
import dagger.hilt.android.internal.lifecycle.`DefaultViewModelFactories$ActivityEntryPoint`
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import okhttp3.internal.http.StatusLine

/**
 * Activity-level component shared by MainActivity and the widget config activity. It keeps the
 * singleton and activity-retained components it is created with, so activity bindings can reach
 * their providers.
 */
class `DaggerApp_HiltComponents_SingletonC$ActivityCImpl`(
  @JvmField val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`,
  @JvmField val activityRetainedCImpl: `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : MainActivity_GeneratedInjector,
    AuralysWidgetConfigActivity_GeneratedInjector,
    `DefaultViewModelFactories$ActivityEntryPoint`,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    GeneratedComponent {
  /**
   * Names every ViewModel this activity may obtain from the Hilt ViewModel factory. Entries run in
   * the same order as ids 0 to 43 in ViewModelCImpl, sorted by simple class name regardless of
   * package.
   */
  override fun getViewModelKeys(): LazyClassKeyMap<Boolean> {
    // 44 is the number of entries below and is passed to the builder; keep the two equal when a
    // ViewModel is added or removed.
    Maps.checkNonnegative(44, "expectedSize")
    val builder = StatusLine(44)
    // Every key maps to this same value true; only which names are present varies.
    val value = true
    builder.put("com.obdenix.music.viewmodels.AccountSettingsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.AccountViewModel", value)
    builder.put("com.obdenix.music.viewmodels.AlbumViewModel", value)
    builder.put("com.obdenix.music.viewmodels.ArtistAlbumsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.ArtistItemsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.ArtistSongsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.ArtistViewModel", value)
    builder.put("com.obdenix.music.viewmodels.AutoPlaylistViewModel", value)
    builder.put("com.obdenix.music.viewmodels.BackupRestoreViewModel", value)
    builder.put("com.obdenix.music.viewmodels.BrowseViewModel", value)
    builder.put("com.obdenix.music.viewmodels.CachePlaylistViewModel", value)
    builder.put("com.obdenix.music.viewmodels.ChartsViewModel", value)
    // This equalizer-screen ViewModel sits between Charts and History only because of its simple
    // name; the other entries from outside the viewmodels package follow the same rule.
    builder.put("com.obdenix.music.ui.screens.equalizer.EQViewModel", value)
    builder.put("com.obdenix.music.viewmodels.HistoryViewModel", value)
    builder.put("com.obdenix.music.viewmodels.HomeViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LibraryAlbumsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LibraryArtistsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LibraryMixViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LibraryPlaylistsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LibraryPodcastsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LibrarySongsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LocalPlaylistViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LocalSearchViewModel", value)
    builder.put("com.obdenix.music.local.LocalSongsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LyricsMenuViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LyricsSourceViewModel", value)
    builder.put("com.obdenix.music.viewmodels.LyricsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.MoodAndGenresViewModel", value)
    builder.put("com.obdenix.music.viewmodels.NewReleaseViewModel", value)
    builder.put("com.obdenix.music.viewmodels.OnlinePlaylistViewModel", value)
    builder.put("com.obdenix.music.viewmodels.OnlinePodcastViewModel", value)
    builder.put("com.obdenix.music.viewmodels.OnlineSearchSuggestionViewModel", value)
    builder.put("com.obdenix.music.viewmodels.OnlineSearchViewModel", value)
    builder.put("com.obdenix.music.viewmodels.PlaylistLinkImportViewModel", value)
    builder.put("com.obdenix.music.viewmodels.PlaylistsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.RecapViewModel", value)
    builder.put("com.obdenix.music.viewmodels.RemoteHistoryMergeViewModel", value)
    builder.put("com.obdenix.music.ui.screens.search.SearchDiscoveryViewModel", value)
    builder.put("com.obdenix.music.viewmodels.StatsViewModel", value)
    builder.put("com.obdenix.music.viewmodels.StreakViewModel", value)
    builder.put("com.obdenix.music.sync.SyncViewModel", value)
    builder.put("com.obdenix.music.viewmodels.TopPlaylistViewModel", value)
    builder.put("com.obdenix.music.ui.screens.equalizer.wizard.WizardViewModel", value)
    builder.put("com.obdenix.music.viewmodels.YouTubeBrowseViewModel", value)
    val map: RegularImmutableMap<String, Boolean> = builder.build(true)
    // Keys stay class names as strings; LazyClassKeyMap is what allows them to be looked up by
    // class.
    return LazyClassKeyMap(map)
  }
}
