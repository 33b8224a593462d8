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
    public final HashSet songIds;
    /**
     * A LinkedHashMap, so iteration follows insertion order.
     */
    public final LinkedHashMap liked;
    public final ArrayList playlists;
    public final HashMap saved;
    public final HashSet events;
    public final HashSet searches;

    public LocalState(HashSet songIds, LinkedHashMap liked, ArrayList playlists,
                      HashMap saved, HashSet events, HashSet searches) {
        this.songIds = songIds;
        this.liked = liked;
        this.playlists = playlists;
        this.saved = saved;
        this.events = events;
        this.searches = searches;
    }
}
