/*
 * Holds the activity-retained scope. It keeps the singleton component, hands out one retained
 * lifecycle and builds activity components. Each ActivityCImpl it builds receives both this
 * component and the singleton component, so activity bindings can reach singleton ones.
 */
package com.obdenix.music;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Component that outlives configuration changes of one activity; it builds that activity's
 * component, which in turn builds the ViewModel components.
 */
public final class DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
    public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    /**
     * A self-reference that the anonymous builder below passes on to the activity components it
     * creates.
     */
    public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;
    /** One lifecycle per retained component, cleared when the activity finishes for good. */
    public final Provider<RetainedLifecycleImpl> provideActivityRetainedLifecycleProvider =
        DoubleCheck.provider(RetainedLifecycleImpl::new);

    public DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl(
        DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // DoubleCheck creates the lifecycle on the first call and returns the same instance
      // afterwards.
      return provideActivityRetainedLifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Every call returns a new builder, and every build makes a separate ActivityCImpl.
      return new ActivityComponentBuilder() {
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          // The activity is ignored, and the component is built without it.
          return this;
        }

        @Override
        public ActivityComponent build() {
          // The activity component is given both parents, so it can reach singleton and retained
          // bindings.
          return new DaggerApp_HiltComponents_SingletonC$ActivityCImpl(singletonCImpl, activityRetainedCImpl);
        }
      };
    }
}
