/*
 * Holds the local library and history that the merge checks incoming data against. The constructor
 * stores the six collections as given, so the caller's sets and maps are shared rather than
 * copied.
 */
package com.obdenix.music.sync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * The local library + history the merge consults.
 */
public final class LocalState {
    public final HashSet<String> songIds;
    /**
     * A LinkedHashMap, so iteration follows insertion order.
     */
    public final LinkedHashMap<String, LocalLike.Liked> liked;
    public final ArrayList<LocalPlaylist> playlists;
    public final HashMap<SavedKey, LocalSavedRow> saved;
    public final HashSet<EventKey> events;
    public final HashSet<String> searches;

    public LocalState(HashSet<String> songIds, LinkedHashMap<String, LocalLike.Liked> liked,
                      ArrayList<LocalPlaylist> playlists, HashMap<SavedKey, LocalSavedRow> saved,
                      HashSet<EventKey> events, HashSet<String> searches) {
        this.songIds = songIds;
        this.liked = liked;
        this.playlists = playlists;
        this.saved = saved;
        this.events = events;
        this.searches = searches;
    }
}
