/*
 * Per-player map of the last load decision. The constructor's byte only picks the initial
 * capacity: 16 for 1, the map default otherwise.
 */
package com.obdenix.music.playback;

import java.util.concurrent.ConcurrentHashMap;

public final class LoadBudget {
   public final ConcurrentHashMap loading;

   public LoadBudget(byte b) {
      switch (b) {
         case 1:
            this.loading = new ConcurrentHashMap(16);
            return;
         default:
            this.loading = new ConcurrentHashMap();
            return;
      }
   }
}
