/*
 * Builds the service's dependency component lazily and fills MusicService's fields from it. The
 * component comes from generatedComponent, which uses double-checked locking over a volatile
 * field. onCreate casts that component to the service's injector, reaches the singleton component
 * through it, and takes each field from that component's providers. It does this before handing
 * over to the base class's onCreate.
 */
package com.obdenix.music.playback;

import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.session.MediaLibraryService;

import com.obdenix.music.DaggerApp_HiltComponents_SingletonC$ServiceCImpl;
import com.obdenix.music.DaggerApp_HiltComponents_SingletonC$SingletonCImpl;
import com.obdenix.music.db.MusicDatabase;
import com.obdenix.music.eq.EqualizerService;
import com.obdenix.music.eq.data.EQProfileRepository;
import com.obdenix.music.listentogether.ListenTogetherManager;
import com.obdenix.music.lyrics.LyricsHelper;
import com.obdenix.music.utils.ListeningStreakManager;
import com.obdenix.music.utils.SyncUtils;
import com.obdenix.music.widget.AuralysWidgetManager;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of {@link MusicService}: lazily creates the service's Hilt component and populates
 * MusicService's injected fields on the first {@link #onCreate()}.
 */
public abstract class Hilt_MusicService extends MediaLibraryService implements GeneratedComponentManager<Object> {
    /**
     * This is volatile so that the unlocked first check in generatedComponent sees a manager that
     * another thread has fully published.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * This flag guards injection so it runs at most once per instance. It is a plain field, read
     * and written without componentManagerLock.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
      // The outer check skips the lock once the manager exists. The inner check stops two threads
      // that both saw null from each creating a manager.
      if (componentManager == null) {
        synchronized (componentManagerLock) {
          if (componentManager == null) {
            componentManager = new ServiceComponentManager(this);
          }
        }
      }
      return componentManager.generatedComponent();
    }

    // Injects the service's dependencies once, before the service itself starts.
    @Override
    public void onCreate() {
      if (!injected) {
        injected = true;
        // The component is cast to the injector type and then to the concrete service component,
        // whose singletonCImpl field exposes the providers read below.
        MusicService_GeneratedInjector injector = (MusicService_GeneratedInjector) generatedComponent();
        MusicService service = (MusicService) this;
        DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = ((DaggerApp_HiltComponents_SingletonC$ServiceCImpl) injector).singletonCImpl;
        service.database = (MusicDatabase) singletonCImpl.provideDatabaseProvider.get();
        service.lyricsHelper = (LyricsHelper) singletonCImpl.lyricsHelperProvider.get();
        service.syncUtils = (SyncUtils) singletonCImpl.syncUtilsProvider.get();
        service.downloadUtil = (DownloadUtil) singletonCImpl.downloadUtilProvider.get();
        // The session callback is constructed here rather than taken from a provider. It uses the
        // application context plus the database and download-util providers that also fill the
        // fields above.
        service.mediaLibrarySessionCallback = new MediaLibrarySessionCallback(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            (MusicDatabase) singletonCImpl.provideDatabaseProvider.get(),
            (DownloadUtil) singletonCImpl.downloadUtilProvider.get());
        service.equalizerService = (EqualizerService) singletonCImpl.equalizerServiceProvider.get();
        service.listeningStreakManager = (ListeningStreakManager) singletonCImpl.listeningStreakManagerProvider.get();
        service.eqProfileRepository = (EQProfileRepository) singletonCImpl.eQProfileRepositoryProvider.get();
        service.widgetManager = (AuralysWidgetManager) singletonCImpl.auralysWidgetManagerProvider.get();
        service.listenTogetherManager = (ListenTogetherManager) singletonCImpl.provideListenTogetherManagerProvider.get();
        service.playerCache = (SimpleCache) singletonCImpl.providePlayerCacheProvider.get();
        service.downloadCache = (SimpleCache) singletonCImpl.provideDownloadCacheProvider.get();
      }
      super.onCreate();
    }
}
