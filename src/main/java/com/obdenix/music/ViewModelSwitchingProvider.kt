package com.obdenix.music

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.eq.EqualizerService
import com.obdenix.music.eq.data.EQProfileRepository
import com.obdenix.music.local.LocalMusicScanner
import com.obdenix.music.local.LocalSongsViewModel
import com.obdenix.music.lyrics.LyricsHelper
import com.obdenix.music.sync.SyncViewModel
import com.obdenix.music.ui.screens.equalizer.EQViewModel
import com.obdenix.music.ui.screens.equalizer.wizard.WizardViewModel
import com.obdenix.music.utils.NetworkConnectivityObserver
import com.obdenix.music.viewmodels.LyricsMenuViewModel
import com.obdenix.music.viewmodels.LyricsSourceViewModel
import com.obdenix.music.viewmodels.LyricsViewModel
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
      12 -> {
        val profileRepository = singletonCImpl.eQProfileRepositoryProvider.get() as EQProfileRepository
        val equalizerService = singletonCImpl.equalizerServiceProvider.get() as EqualizerService
        // Shares the singleton EQProfileRepository with WizardViewModel (42).
        return EQViewModel(profileRepository, equalizerService)
      }
      23 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val scanner = singletonCImpl.localMusicScannerProvider.get() as LocalMusicScanner
        // Only ViewModel that takes the scanner; the scanner's first creation also fetches the
        // application scope.
        return LocalSongsViewModel(context, database, scanner)
      }
      24 -> {
        val lyricsHelper = singletonCImpl.lyricsHelperProvider.get() as LyricsHelper
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val connectivityObserver = singletonCImpl.provideNetworkConnectivityObserverProvider.get() as NetworkConnectivityObserver
        // Gets the same connectivity observer instance that LyricsHelper was built with, since
        // both come from one singleton binding.
        return LyricsMenuViewModel(lyricsHelper, database, connectivityObserver)
      }
      25 -> {
        val lyricsHelper = singletonCImpl.lyricsHelperProvider.get() as LyricsHelper
        return LyricsSourceViewModel(lyricsHelper)
      }
      26 -> return LyricsViewModel()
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
