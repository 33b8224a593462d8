/*
 * Application-wide object graph: each field pairs a SwitchingProvider id with
 * DoubleCheck.provider. The provider's when-branch builds the object on the first get(), and every
 * later call, from any thread, returns that same instance. Nothing is built while this class is
 * constructed; a get() resolves its own dependencies by calling get() on sibling fields, so a
 * request for the database also creates the InternalDatabase beneath it. The entry-point methods,
 * the widget-receiver injector and both component builders read from these fields, and the
 * builders pass this instance to every activity-retained and service component they create.
 */
package com.obdenix.music

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.di.LyricsHelperEntryPoint
import com.obdenix.music.listentogether.ListenTogetherClient
import com.obdenix.music.listentogether.ListenTogetherEntryPoint
import com.obdenix.music.lyrics.LyricsHelper
import com.obdenix.music.poster.PosterDatabaseEntryPoint
import com.obdenix.music.recognition.RecognitionEntryPoint
import com.obdenix.music.widget.AuralysWidgetManager
import com.obdenix.music.widget.AuralysWidgetReceiver
import com.obdenix.music.widget.AuralysWidgetReceiver_GeneratedInjector
import com.obdenix.music.widget.AuralysWidgetSquareReceiver_GeneratedInjector
import com.obdenix.music.widget.AuralysWidgetStripReceiver_GeneratedInjector
import com.obdenix.music.widget.AuralysWidgetTallReceiver_GeneratedInjector
import com.obdenix.music.widget.AuralysWidgetTinyReceiver_GeneratedInjector
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * applicationContextModule supplies the Context that most SwitchingProvider branches read.
 */
class `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`(
  @JvmField val applicationContextModule: ApplicationContextModule,
) : App_GeneratedInjector,
    LyricsHelperEntryPoint,
    PosterDatabaseEntryPoint,
    RecognitionEntryPoint,
    ListenTogetherEntryPoint,
    AuralysWidgetReceiver_GeneratedInjector,
    AuralysWidgetSquareReceiver_GeneratedInjector,
    AuralysWidgetStripReceiver_GeneratedInjector,
    AuralysWidgetTallReceiver_GeneratedInjector,
    AuralysWidgetTinyReceiver_GeneratedInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {
  /**
   * Must stay the first property: the initializers below pass singletonCImpl to each
   * SwitchingProvider, and a property declared later would still be null at that point.
   */
  @JvmField val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl` = this

  /**
   * Id 0 gives one CoroutineScope for the whole graph, shared by the local music scanner (id 5)
   * and the remote history merger (id 16).
   */
  @JvmField val provideApplicationScopeProvider: Provider<Any?> =
      DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 0
      )
      )

  /**
   * Field ids do not follow declaration order, and the id alone picks the branch; here id 4 builds
   * the Room database that the id 3 provider below wraps.
   */
  @JvmField val provideInternalDatabaseProvider: Provider<Any?> =
      DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 4
      )
      )

  @JvmField val provideDatabaseProvider: Provider<Any?> = DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 3
      )
      )

  /**
   * Id 2, the streak manager, is read directly by ViewModels, and the widget manager built by id 1
   * reaches it lazily through this same DoubleCheck.
   */
  @JvmField val listeningStreakManagerProvider: Provider<Any?> =
      DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 2
      )
      )

  @JvmField val auralysWidgetManagerProvider: Provider<Any?> =
      DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 1
      )
      )

  @JvmField val localMusicScannerProvider: Provider<Any?> = DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 5
      )
      )

  @JvmField val provideNetworkConnectivityObserverProvider:
      Provider<Any?> =
      DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 7
      )
      )

  @JvmField val lyricsHelperProvider: Provider<Any?> = DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 6
      )
      )

  /**
   * Id 8 reads dao from the InternalDatabase instance that provideInternalDatabaseProvider holds.
   */
  @JvmField val provideDaoProvider: Provider<Any?> = DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 8
      )
      )

  /**
   * One StandaloneDatabaseProvider backs both SimpleCache instances and DownloadUtil.
   */
  @JvmField val provideDatabaseProvider2: Provider<Any?> =
      DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 10
      )
      )

  /**
   * Building this once matters for more than cost, because Media3 allows only one SimpleCache
   * instance per cache folder at a time.
   */
  @JvmField val provideDownloadCacheProvider: Provider<Any?> = DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 11
      )
      )

  @JvmField val providePlayerCacheProvider: Provider<Any?> = DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 12
      )
      )

  /**
   * Id 9 pulls in the database, the database provider and both caches, so the first DownloadUtil
   * request builds that whole chain.
   */
  @JvmField val downloadUtilProvider: Provider<Any?> = DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 9
      )
      )

  @JvmField val syncUtilsProvider: Provider<Any?> = DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 13
      )
      )

  /**
   * The id 15 client is the object that ListenTogetherManager (id 14) wraps and that
   * listenTogetherClient() returns.
   */
  @JvmField val provideListenTogetherClientProvider: Provider<Any?> =
      DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 15
      )
      )

  @JvmField val provideListenTogetherManagerProvider: Provider<Any?> =
      DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 14
      )
      )

  @JvmField val remoteHistoryMergerProvider: Provider<Any?> =
      DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 16
      )
      )

  /**
   * Ids 17 and 18 take no singleton dependencies, and caching keeps one repository and one
   * equalizer service for every ViewModel that asks for them.
   */
  @JvmField val eQProfileRepositoryProvider: Provider<Any?> =
      DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 17
      )
      )

  @JvmField val equalizerServiceProvider: Provider<Any?> = DoubleCheck.provider(
      `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
      singletonCImpl = singletonCImpl, id = 18
      )
      )

  /**
   * Entry points hand out the cached instances, so callers outside injection share them with
   * injected classes.
   */
  override fun database(): MusicDatabase = provideDatabaseProvider.get() as MusicDatabase

  override fun lyricsHelper(): LyricsHelper = lyricsHelperProvider.get() as LyricsHelper

  override fun listenTogetherClient(): ListenTogetherClient =
      provideListenTogetherClientProvider.get() as ListenTogetherClient

  /**
   * Only the manager field is set, and every receiver gets the single AuralysWidgetManager.
   */
  override fun injectAuralysWidgetReceiver(receiver: AuralysWidgetReceiver) {
    receiver.manager = auralysWidgetManagerProvider.get() as AuralysWidgetManager
  }

  /**
   * The SavedStateHandleHolder is ignored, and each build() creates a new retained component that
   * shares this singleton graph.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      object : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

        override fun build() = `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl)
      }

  /**
   * The service argument is ignored, so each ServiceCImpl built here receives nothing but this
   * graph.
   */
  override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
    override fun service(service: android.app.Service) = this

    override fun build() = `DaggerApp_HiltComponents_SingletonC$ServiceCImpl`(singletonCImpl)
  }
}
