package com.obdenix.music.poster;

import java.util.List;

public final class PosterSnapshot {
  public final String session;
  public final String stage;
  public final String title;
  public final List sourceIds;
  public final List picked;
  public final List pickedSongs;
  public final List songs;
  public final List startSongs;
  public final PosterDoc doc;
  public final CutoutPhase cutout;
  public final boolean changedSinceSave;

  public PosterSnapshot(
      String session,
      String stage,
      String title,
      List sourceIds,
      List picked,
      List pickedSongs,
      List songs,
      List startSongs,
      PosterDoc doc,
      CutoutPhase cutout,
      boolean changedSinceSave) {
    // getClass() acts as a null check here. These arguments throw NullPointerException when null,
    // while sourceIds, pickedSongs and doc may be null.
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
