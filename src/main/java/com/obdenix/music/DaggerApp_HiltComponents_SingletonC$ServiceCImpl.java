package com.obdenix.music;

import com.obdenix.music.playback.MusicService_GeneratedInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of one service. It holds the singleton component, whose providers
 * {@link com.obdenix.music.playback.Hilt_MusicService} reads to fill the service's fields.
 */
public final class DaggerApp_HiltComponents_SingletonC$ServiceCImpl implements ServiceComponent,
    MusicService_GeneratedInjector, GeneratedComponent {
    public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    public DaggerApp_HiltComponents_SingletonC$ServiceCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }
}
