/*
 * Mutable holder for a network handle and its unmetered and validated flags.
 */
package com.obdenix.music.playback;

import android.net.Network;

public final class DefaultNetworkState {
   public boolean unmetered;
   public boolean validated;
   public Network network;
}
