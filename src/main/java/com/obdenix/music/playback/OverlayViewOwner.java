package com.obdenix.music.playback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle$State;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import coil3.ImageLoader$Builder$$ExternalSyntheticLambda1;

/**
 * This class never moves the lifecycle past RESUMED, so it sends no pause or destroy events.
 */
public final class OverlayViewOwner implements SavedStateRegistryOwner {
   public final SavedStateRegistryController savedStateController;
   public final LifecycleRegistry registry = new LifecycleRegistry(this, true);

   public OverlayViewOwner() {
      // Attach and restore must run while the lifecycle is still in its initial state, so they
      // come before the state change below. Restoring from null starts with no saved state.
      SavedStateRegistryImpl impl = new SavedStateRegistryImpl(this,
            new ImageLoader$Builder$$ExternalSyntheticLambda1((byte) 27, this));
      this.savedStateController = new SavedStateRegistryController(impl);
      impl.performAttach();
      this.savedStateController.performRestore(null);
      // The lifecycle jumps straight to RESUMED, dispatching the intermediate events to observers.
      this.registry.setCurrentState(Lifecycle$State.RESUMED);
   }

   @Override
   public final Lifecycle getLifecycle() {
      return this.registry;
   }

   @Override
   public final SavedStateRegistry getSavedStateRegistry() {
      return this.savedStateController.savedStateRegistry;
   }
}
