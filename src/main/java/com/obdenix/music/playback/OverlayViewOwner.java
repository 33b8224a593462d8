/*
 * Standalone lifecycle and saved-state owner. The constructor attaches the saved-state controller,
 * restores it with no saved bundle, then moves the lifecycle straight to RESUMED. Nothing here
 * moves it further.
 */
package com.obdenix.music.playback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public final class OverlayViewOwner implements SavedStateRegistryOwner {
   public final SavedStateRegistryController savedStateController;
   /**
    * The field initializer runs before the constructor body, so the lifecycle exists when
    * performAttach reads it.
    */
   public final LifecycleRegistry registry = new LifecycleRegistry(this);

   public OverlayViewOwner() {
      this.savedStateController = SavedStateRegistryController.create(this);
      this.savedStateController.performAttach();
      // Attach and restore happen while the lifecycle is still INITIALIZED, before the state
      // change below, as the saved-state controller requires.
      this.savedStateController.performRestore(null);
      this.registry.setCurrentState(Lifecycle.State.RESUMED);
   }

   @Override
   public final Lifecycle getLifecycle() {
      return this.registry;
   }

   @Override
   public final SavedStateRegistry getSavedStateRegistry() {
      return this.savedStateController.getSavedStateRegistry();
   }
}
