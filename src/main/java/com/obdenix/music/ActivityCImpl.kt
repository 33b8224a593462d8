/*
 * Activity-level Hilt component: it fills MainActivity's injected fields from the singleton graph
 * and gives Hilt's default ViewModel factory two things, the set of class names it may build and a
 * builder for per-ViewModel components. Both component references arrive through the constructor
 * and are passed on unchanged, so every object reached from here is the single cached instance
 * held by the SingletonCImpl. getHiltInternalFactoryFactory joins the two parts. A
 * SavedStateHandle must be handed to the builder before build(), or build() fails.
 */
package com.obdenix.music

import androidx.lifecycle.SavedStateHandle
import com.google.common.collect.ImmutableMap
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.widget.AuralysWidgetConfigActivity_GeneratedInjector
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

/**
 * Holds no providers of its own: singletonCImpl supplies every injected object, and it is handed
 * on together with activityRetainedCImpl to each ViewModel component built here.
 */
class `DaggerApp_HiltComponents_SingletonC$ActivityCImpl`(
  @JvmField val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`,
  @JvmField val activityRetainedCImpl: `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : MainActivity_GeneratedInjector,
    AuralysWidgetConfigActivity_GeneratedInjector,
    ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    ActivityComponent,
    GeneratedComponent {
  /**
   * Builds a fresh name-keyed map on each call, with every value set to true; LazyClassKeyMap
   * stores names as keys and matches a Class by its name. buildOrThrow throws
   * IllegalArgumentException if a name is put twice. The 44 names are the same, in the same order,
   * as those in ViewModelCImpl.getHiltViewModelMap, and that order matches ids 0 to 43 of its
   * SwitchingProvider.
   */
  override fun getViewModelKeys(): Map<Class<*>, Boolean> {
    val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(44)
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
    val map: ImmutableMap<String, Boolean> = builder.buildOrThrow()
    return LazyClassKeyMap.of(map)
  }

  /**
   * Both values come from DoubleCheck providers, so every MainActivity instance, including one
   * recreated after a configuration change, gets the same MusicDatabase and SyncUtils objects. The
   * casts are needed because the singleton providers are typed Provider<Any?>.
   */
  override fun injectMainActivity(activity: MainActivity) {
    activity.database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
    activity.syncUtils = singletonCImpl.syncUtilsProvider.get() as SyncUtils
  }

  /**
   * Calls getViewModelKeys and getViewModelComponentBuilder again on each call, so each factory
   * gets its own key map and its own builder.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
      getViewModelComponentBuilder())

  /** Each build() gives a new ViewModel component holding that ViewModel's SavedStateHandle. */
  override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
    // Stays null until savedStateHandle() is called, and build() reads it, so the handle must be
    // set first.
    private var savedStateHandle: SavedStateHandle? = null

    // Returns the same builder so calls chain; a second call replaces the earlier handle.
    override fun savedStateHandle(handle: SavedStateHandle) = apply { savedStateHandle = handle }

    // The lifecycle is dropped, and the component built below never receives it.
    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

    // checkNotNull throws IllegalStateException when savedStateHandle() was never called on this
    // builder. Otherwise the handle goes to the new ViewModelCImpl, whose providers read it.
    override fun build() = `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl`(singletonCImpl,
        activityRetainedCImpl, checkNotNull(savedStateHandle))
  }
}
