/*
 * Holds one immutable snapshot of a playlist-link import: the source and link, the current phase,
 * read and match progress counters, unmatched tracks, and the created playlist id, error or
 * cancellation.
 */
package com.obdenix.music.viewmodels

import com.obdenix.music.utils.PlaylistLinkSource
import com.obdenix.music.utils.SpotifyWebFailure

data class LinkImportUiState(
  val source: PlaylistLinkSource? = null,
  val link: String = "",
  val phase: LinkImportPhase = LinkImportPhase.INPUT,
  val playlistTitle: String = "",
  val total: Int = 0,
  val processed: Int = 0,
  val matched: Int = 0,
  val readingFull: Boolean = false,
  val readCount: Int = 0,
  val readTotal: Int = 0,
  val readFailure: SpotifyWebFailure? = null,
  val readDiag: String = "",
  val unmatched: List<UnmatchedTrack> = emptyList(),
  val unmatchedCount: Int = 0,
  val mayBeTruncated: Boolean = false,
  val declaredCount: Int? = null,
  val createdPlaylistId: String? = null,
  val error: LinkImportError? = null,
  val cancelled: Boolean = false,
) {
  /**
   * True only while the phase is READING, MATCHING or SAVING; INPUT and every other phase count as
   * idle.
   */
  val isBusy: Boolean
    get() =
      phase == LinkImportPhase.READING ||
        phase == LinkImportPhase.MATCHING ||
        phase == LinkImportPhase.SAVING
}
