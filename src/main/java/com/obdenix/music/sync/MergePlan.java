/*
 * Holds the merge worked out before anything is applied: rows to insert, appends to existing
 * playlists, and the MergeSummary counts. All lists and the map are stored by reference as passed
 * in.
 */
package com.obdenix.music.sync;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The computed merge: inserts + existing-playlist appends + the summary
 * counts. [sidMap] = incoming sid -> local song id.
 */
public final class MergePlan {
    public final ArrayList<SyncSong> newSongs;
    public final ArrayList<LikeUpdate> likeUpdates;
    public final ArrayList<NewPlaylist> newPlaylists;
    public final ArrayList<PlaylistAppend> appends;
    /**
     * A LinkedHashMap, so incoming ids keep the order in which they were mapped.
     */
    public final LinkedHashMap<String, String> sidMap;
    public final ArrayList<SavedOp> savedOps;
    public final ArrayList<SyncEvent> events;
    public final ArrayList<String> searches;
    /**
     * Holds the counts that describe this plan, kept next to the operations they summarise.
     */
    public final MergeSummary summary;

    public MergePlan(ArrayList<SyncSong> newSongs, ArrayList<LikeUpdate> likeUpdates,
                     ArrayList<NewPlaylist> newPlaylists, ArrayList<PlaylistAppend> appends,
                     LinkedHashMap<String, String> sidMap, ArrayList<SavedOp> savedOps,
                     ArrayList<SyncEvent> events, ArrayList<String> searches, MergeSummary summary) {
        this.newSongs = newSongs;
        this.likeUpdates = likeUpdates;
        this.newPlaylists = newPlaylists;
        this.appends = appends;
        this.sidMap = sidMap;
        this.savedOps = savedOps;
        this.events = events;
        this.searches = searches;
        this.summary = summary;
    }
}
