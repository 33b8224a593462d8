/*
 * getAllocator records each player's allocator so that shouldContinueLoading can check how many
 * bytes it holds. budget.loading keeps each player's last decision for the hysteresis band.
 * onStopped clears that decision, and onReleased clears both maps. The other calls forward to the
 * delegate. The byte ceiling is only checked for players whose allocator was requested through
 * this class first.
 */
package com.obdenix.music.playback;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.LoadControl.Parameters;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.Allocator;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

/**
 * Wraps a {@link DefaultLoadControl} and limits how far each player buffers.
 *
 * The policy in {@link #shouldContinueLoading}:
 *  - whole-song mode, or the delegate declining to load -> the delegate's decision is used as is.
 *  - below 15s of buffer -> keep loading.
 *  - at 90s of buffer, or once the player's allocator holds 2MB -> stop loading.
 *  - between 60s and 90s -> keep the previous decision (hysteresis), so loading does not flip on
 *    every poll; below 60s -> keep loading.
 */
public final class NetworkAwareLoadControl implements LoadControl {
   public final DefaultLoadControl delegate;
   public final Function0<Boolean> wholeSong;
   public final LoadBudget budget;
   /**
    * Maps each player to its allocator, filled by getAllocator and read only for the 2MB ceiling
    * check.
    */
   public final ConcurrentHashMap allocators;

   public NetworkAwareLoadControl(DefaultLoadControl delegate, Function0<Boolean> wholeSong) {
      this.delegate = delegate;
      this.wholeSong = wholeSong;
      this.budget = new LoadBudget((byte) 0);
      this.allocators = new ConcurrentHashMap();
   }

   @Override
   public final Allocator getAllocator(PlayerId playerId) {
      Allocator allocator = this.delegate.getAllocator(playerId);
      // putIfAbsent keeps the first allocator recorded for a player, while each call still returns
      // whatever the delegate gives now.
      this.allocators.putIfAbsent(playerId, allocator);
      return allocator;
   }

   @Override
   public final long getBackBufferDurationUs(PlayerId playerId) {
      return this.delegate.getBackBufferDurationUs(playerId);
   }

   @Override
   public final boolean retainBackBufferFromKeyframe(PlayerId playerId) {
      // This always returns false, whatever the delegate is configured with.
      return false;
   }

   @Override
   public final void onPrepared(PlayerId playerId) {
      this.delegate.onPrepared(playerId);
   }

   @Override
   public final void onTracksSelected(Parameters parameters, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
      this.delegate.onTracksSelected(parameters, trackGroups, trackSelections);
   }

   @Override
   public final boolean shouldStartPlayback(Parameters parameters) {
      return this.delegate.shouldStartPlayback(parameters);
   }

   @Override
   public final boolean shouldContinueLoading(Parameters p) {
      PlayerId playerId = p.playerId;
      boolean baseDecision = this.delegate.shouldContinueLoading(p);
      boolean isWholeSong = false;

      try {
         // The supplier is evaluated on every poll, so a switch into or out of whole-song mode
         // applies at the next decision.
         isWholeSong = this.wholeSong.invoke().booleanValue();
      } catch (Exception e) {
         // A failing check counts as not whole-song.
      }

      boolean decision;
      if (isWholeSong || !baseDecision) {
         // The decision is still stored, so the hysteresis band later resumes from it. For
         // example, a stored false keeps loading off between 60s and 90s.
         this.budget.loading.put(playerId, baseDecision);
         decision = baseDecision;
      } else if (p.bufferedDurationUs < 15000000L) {
         this.budget.loading.put(playerId, true);
         decision = true;
      } else {
         boolean ceilingHit;
         Allocator allocator;
         if (p.bufferedDurationUs < 90000000L) {
            allocator = (Allocator)this.allocators.get(playerId);
            // When no allocator is recorded for the player, the ceiling counts as not hit. 2097152
            // bytes is 2MB.
            ceilingHit = allocator != null && allocator.getTotalBytesAllocated() >= 2097152 ? true : false;
         } else {
            ceilingHit = true;
         }

         if (ceilingHit) {
            this.budget.loading.put(playerId, false);
            decision = false;
         } else if (p.bufferedDurationUs >= 60000000L) {
            Boolean previous = (Boolean)this.budget.loading.get(playerId);
            // Example: at 70s of buffer with a stored true, loading continues until 90s or 2MB.
            // With no stored value, for instance on a first poll above 60s, it defaults to
            // loading.
            decision = previous != null ? previous : true;
            this.budget.loading.put(playerId, decision);
         } else {
            this.budget.loading.put(playerId, true);
            decision = true;
         }
      }

      return decision;
   }

   @Override
   public final boolean shouldContinuePreloading(PlayerId playerId, Timeline timeline, MediaPeriodId mediaPeriodId, long cachePosition) {
      return this.delegate.shouldContinuePreloading(playerId, timeline, mediaPeriodId, cachePosition);
   }

   @Override
   public final void onStopped(PlayerId playerId) {
      // Stopping clears only the stored decision, and the allocator entry stays until release.
      this.budget.loading.remove(playerId);
      this.delegate.onStopped(playerId);
   }

   @Override
   public final void onReleased(PlayerId playerId) {
      this.budget.loading.remove(playerId);
      this.allocators.remove(playerId);
      this.delegate.onReleased(playerId);
   }
}
