package com.obdenix.music

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.eq.EqualizerService
import com.obdenix.music.eq.data.EQProfileRepository
import com.obdenix.music.local.LocalMusicScanner
import com.obdenix.music.local.LocalSongsViewModel
import com.obdenix.music.sync.SyncViewModel
import com.obdenix.music.ui.screens.equalizer.EQViewModel
import com.obdenix.music.ui.screens.equalizer.wizard.WizardViewModel
import com.obdenix.music.viewmodels.CachePlaylistViewModel
import androidx.media3.datasource.cache.SimpleCache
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
      10 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val playerCache = singletonCImpl.providePlayerCacheProvider.get() as SimpleCache
        // Only ViewModel that takes the player cache; creating it also creates that SimpleCache
        // and its database provider if not yet built.
        return CachePlaylistViewModel(context, database, playerCache)
      }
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
