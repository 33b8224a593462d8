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
    public final ArrayList newSongs;
    public final ArrayList likeUpdates;
    public final ArrayList newPlaylists;
    public final ArrayList appends;
    /**
     * A LinkedHashMap, so incoming ids keep the order in which they were mapped.
     */
    public final LinkedHashMap sidMap;
    public final ArrayList savedOps;
    public final ArrayList events;
    public final ArrayList searches;
    /**
     * Holds the counts that describe this plan, kept next to the operations they summarise.
     */
    public final MergeSummary summary;

    public MergePlan(ArrayList newSongs, ArrayList likeUpdates, ArrayList newPlaylists,
                     ArrayList appends, LinkedHashMap sidMap, ArrayList savedOps,
                     ArrayList events, ArrayList searches, MergeSummary summary) {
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
