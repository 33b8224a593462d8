package com.obdenix.music.sync

import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.PlaylistEntity
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

/** The raw (pre-filter) local sets the planner needs, captured in one pass. */
class Raw(
    val allSongIds: HashSet<String>, // every song id (any SongEntity)
    val deviceSongIds: HashSet<String>, // songs present on this device
    val liked: LinkedHashMap<String, LocalLike.Liked>, // current liked songs
    val playlists: ArrayList<RawPlaylist>,
    val savedPlaylistRows: Map<String, PlaylistEntity>, // id -> row, for saved reconcile
    val albumRows: Map<String, AlbumEntity>,
    val artistRows: Map<String, ArtistEntity>,
    val events: ArrayList<LocalEvent>,
    val searchesNewestFirst: ArrayList<String>,
)
