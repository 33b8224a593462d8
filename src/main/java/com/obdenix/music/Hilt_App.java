package com.obdenix.music;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of {@link App}: owns the singleton component, created once from the application context,
 * and creates it on the first {@link #onCreate()} so every later lookup finds it built.
 */
public abstract class Hilt_App extends Application implements GeneratedComponentManager<Object> {
    public boolean injected = false;

    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
        () -> DaggerApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
            .build());

    public final ApplicationComponentManager componentManager() {
      return componentManager;
    }

    @Override
    public final Object generatedComponent() {
      return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
      // The component is created before App's own start-up code runs.
      if (!injected) {
        injected = true;
        App_GeneratedInjector injector = (App_GeneratedInjector) generatedComponent();
      }
      super.onCreate();
    }
}
