/*
 * Entry point for the singleton component. The builder requires an ApplicationContextModule, and
 * build turns it into a SingletonCImpl. Hilt_App calls this from its component manager.
 */
package com.obdenix.music;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/** Creates the application's singleton component from its ApplicationContextModule. */
public final class DaggerApp_HiltComponents_SingletonC {
    /**
     * Private, so creation goes only through builder().
     */
    private DaggerApp_HiltComponents_SingletonC() {
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      private ApplicationContextModule applicationContextModule;

      private Builder() {
      }

      public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
        // A null module is rejected immediately, not at build time.
        this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
        return this;
      }

      public DaggerApp_HiltComponents_SingletonC$SingletonCImpl build() {
        // Throws IllegalStateException if applicationContextModule was never called.
        Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
        return new DaggerApp_HiltComponents_SingletonC$SingletonCImpl(applicationContextModule);
      }
    }
}
