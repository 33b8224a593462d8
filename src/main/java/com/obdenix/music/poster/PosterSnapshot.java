/*
 * Holds one poster editing state in final fields: session, stage, title, source ids, picked and
 * listed songs, the document, the cutout phase and a flag for changes since the last save.
 */
package com.obdenix.music.poster;

import java.util.List;

public final class PosterSnapshot {
  public final String session;
  public final String stage;
  public final String title;
  public final List<String> sourceIds;
  public final List<String> picked;
  public final List<PosterSong> pickedSongs;
  public final List<PosterSong> songs;
  public final List<PosterSong> startSongs;
  public final PosterDoc doc;
  public final CutoutPhase cutout;
  public final boolean changedSinceSave;

  public PosterSnapshot(
      String session,
      String stage,
      String title,
      List<String> sourceIds,
      List<String> picked,
      List<PosterSong> pickedSongs,
      List<PosterSong> songs,
      List<PosterSong> startSongs,
      PosterDoc doc,
      CutoutPhase cutout,
      boolean changedSinceSave) {
    // The getClass() calls throw NullPointerException at once for these seven arguments;
    // sourceIds, pickedSongs and doc are not checked and may be null.
    session.getClass();
    stage.getClass();
    title.getClass();
    picked.getClass();
    songs.getClass();
    startSongs.getClass();
    cutout.getClass();
    this.session = session;
    this.stage = stage;
    this.title = title;
    // Lists are stored by reference as passed, with no copy.
    this.sourceIds = sourceIds;
    this.picked = picked;
    this.pickedSongs = pickedSongs;
    this.songs = songs;
    this.startSongs = startSongs;
    this.doc = doc;
    this.cutout = cutout;
    this.changedSinceSave = changedSinceSave;
  }
}
