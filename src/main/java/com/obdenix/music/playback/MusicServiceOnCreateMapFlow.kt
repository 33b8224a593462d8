/*
 * Routes a single upstream flow of untyped values through a wrapper collector chosen by the
 * instance's classId. Each collect call builds a new wrapper around the caller's collector, picked
 * from a fixed table, then collects the upstream flow into it, so upstream values reach the caller
 * only through that wrapper. The two constructor values are the only state kept between
 * collections, and each collect call collects the upstream exactly once.
 */
package com.obdenix.music.playback

import com.obdenix.music.lyrics.LyricsHelperMapCollector
import com.obdenix.music.utils.SyncUtilsMapCollector

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Shared map flow; classId picks which mapping collector wraps the downstream collector.
class MusicServiceOnCreateMapFlow(
    private val `flow`: Flow<Any?>,
    private val `classId`: Byte,
) : Flow<Any?> {
  /**
   * Suspends until the upstream flow completes or fails. Any exception from the upstream or the
   * wrapper propagates to the caller, since nothing here catches it. Collecting the same instance
   * again builds a fresh wrapper and restarts the upstream.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    // The Byte is widened to Int with its sign kept, so classId values run from -128 to 127. Only
    // 0 through 28 have their own branch.
    when(classId.toInt()) {
      // Branches 0 to 25 all use LyricsHelperMapCollector, but the byte passed is not classId plus
      // a fixed offset. For example, 0 passes 11, 1 passes 2, 4 passes 6 and 7 passes 10.
      0 -> {
        // The downstream collector goes in first, so the wrapper has the caller's collector to
        // forward to before any upstream value arrives.
        val newCollector = LyricsHelperMapCollector(collector, 11.toByte())
        
        flow.collect(newCollector)
      }
      1 -> {
        val newCollector = LyricsHelperMapCollector(collector, 2.toByte())
        
        flow.collect(newCollector)
      }
      2 -> {
        val newCollector = LyricsHelperMapCollector(collector, 3.toByte())
        
        flow.collect(newCollector)
      }
      3 -> {
        val newCollector = LyricsHelperMapCollector(collector, 4.toByte())
        
        flow.collect(newCollector)
      }
      4 -> {
        val newCollector = LyricsHelperMapCollector(collector, 6.toByte())
        
        flow.collect(newCollector)
      }
      5 -> {
        val newCollector = LyricsHelperMapCollector(collector, 7.toByte())
        
        flow.collect(newCollector)
      }
      6 -> {
        val newCollector = LyricsHelperMapCollector(collector, 8.toByte())
        
        flow.collect(newCollector)
      }
      7 -> {
        val newCollector = LyricsHelperMapCollector(collector, 10.toByte())
        
        flow.collect(newCollector)
      }
      8 -> {
        val newCollector = LyricsHelperMapCollector(collector, 12.toByte())
        
        flow.collect(newCollector)
      }
      9 -> {
        val newCollector = LyricsHelperMapCollector(collector, 13.toByte())
        
        flow.collect(newCollector)
      }
      10 -> {
        val newCollector = LyricsHelperMapCollector(collector, 14.toByte())
        
        flow.collect(newCollector)
      }
      11 -> {
        val newCollector = LyricsHelperMapCollector(collector, 15.toByte())
        
        flow.collect(newCollector)
      }
      12 -> {
        val newCollector = LyricsHelperMapCollector(collector, 16.toByte())
        
        flow.collect(newCollector)
      }
      13 -> {
        val newCollector = LyricsHelperMapCollector(collector, 17.toByte())
        
        flow.collect(newCollector)
      }
      14 -> {
        val newCollector = LyricsHelperMapCollector(collector, 18.toByte())
        
        flow.collect(newCollector)
      }
      15 -> {
        val newCollector = LyricsHelperMapCollector(collector, 19.toByte())
        
        flow.collect(newCollector)
      }
      16 -> {
        val newCollector = LyricsHelperMapCollector(collector, 20.toByte())
        
        flow.collect(newCollector)
      }
      17 -> {
        val newCollector = LyricsHelperMapCollector(collector, 21.toByte())
        
        flow.collect(newCollector)
      }
      18 -> {
        val newCollector = LyricsHelperMapCollector(collector, 22.toByte())
        
        flow.collect(newCollector)
      }
      19 -> {
        val newCollector = LyricsHelperMapCollector(collector, 23.toByte())
        
        flow.collect(newCollector)
      }
      20 -> {
        val newCollector = LyricsHelperMapCollector(collector, 24.toByte())
        
        flow.collect(newCollector)
      }
      21 -> {
        val newCollector = LyricsHelperMapCollector(collector, 25.toByte())
        
        flow.collect(newCollector)
      }
      22 -> {
        val newCollector = LyricsHelperMapCollector(collector, 26.toByte())
        
        flow.collect(newCollector)
      }
      23 -> {
        val newCollector = LyricsHelperMapCollector(collector, 27.toByte())
        
        flow.collect(newCollector)
      }
      24 -> {
        val newCollector = LyricsHelperMapCollector(collector, 28.toByte())
        
        flow.collect(newCollector)
      }
      25 -> {
        val newCollector = LyricsHelperMapCollector(collector, 29.toByte())
        
        flow.collect(newCollector)
      }
      // Branches 26 to 28 switch to SyncUtilsMapCollector and pass classId minus 25. For example,
      // 27 passes 2.
      26 -> {
        val newCollector = SyncUtilsMapCollector(collector, 1.toByte())
        
        flow.collect(newCollector)
      }
      27 -> {
        val newCollector = SyncUtilsMapCollector(collector, 2.toByte())
        
        flow.collect(newCollector)
      }
      28 -> {
        val newCollector = SyncUtilsMapCollector(collector, 3.toByte())
        
        flow.collect(newCollector)
      }
      else -> {
        val newCollector = SyncUtilsMapCollector(collector, 4.toByte())
        
        flow.collect(newCollector)
      }
    }
  }
}
