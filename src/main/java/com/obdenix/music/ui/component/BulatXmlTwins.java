/*
 * Maps drawable resource ids to twin drawable ids from the bu_ set, so a lookup by an icon id
 * yields its replacement. The map is built once when the class loads, and iteration follows the
 * order of the pairs.
 */
package com.obdenix.music.ui.component;

import com.auralyst.app.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class BulatXmlTwins {
    /**
     * The 27 keys map to only 25 distinct targets: ic_heart shares bu_favorite with favorite, and
     * ic_heart_outline shares bu_favorite_border with favorite_border. The map is therefore not
     * one-to-one and cannot be inverted without losing keys. Keys are boxed Integer values, so get
     * with an id that is not listed returns null rather than throwing.
     */
    public static final Map entries = MapsKt.mapOf(new Pair(Integer.valueOf(R.drawable.album), Integer.valueOf(R.drawable.bu_album)), new Pair(Integer.valueOf(R.drawable.artist), Integer.valueOf(R.drawable.bu_artist)), new Pair(Integer.valueOf(R.drawable.cast), Integer.valueOf(R.drawable.bu_cast)), new Pair(Integer.valueOf(R.drawable.cast_connected), Integer.valueOf(R.drawable.bu_cast_connected)), new Pair(Integer.valueOf(R.drawable.close), Integer.valueOf(R.drawable.bu_close)), new Pair(Integer.valueOf(R.drawable.download), Integer.valueOf(R.drawable.bu_download)), new Pair(Integer.valueOf(R.drawable.explore_outlined), Integer.valueOf(R.drawable.bu_explore_outlined)), new Pair(Integer.valueOf(R.drawable.favorite), Integer.valueOf(R.drawable.bu_favorite)), new Pair(Integer.valueOf(R.drawable.favorite_border), Integer.valueOf(R.drawable.bu_favorite_border)), new Pair(Integer.valueOf(R.drawable.ic_heart), Integer.valueOf(R.drawable.bu_favorite)), new Pair(Integer.valueOf(R.drawable.ic_heart_outline), Integer.valueOf(R.drawable.bu_favorite_border)), new Pair(Integer.valueOf(R.drawable.mic), Integer.valueOf(R.drawable.bu_mic)), new Pair(Integer.valueOf(R.drawable.music_note), Integer.valueOf(R.drawable.bu_music_note)), new Pair(Integer.valueOf(R.drawable.pause), Integer.valueOf(R.drawable.bu_pause)), new Pair(Integer.valueOf(R.drawable.play), Integer.valueOf(R.drawable.bu_play)), new Pair(Integer.valueOf(R.drawable.playlist_add), Integer.valueOf(R.drawable.bu_playlist_add)), new Pair(Integer.valueOf(R.drawable.queue_music), Integer.valueOf(R.drawable.bu_queue_music)), new Pair(Integer.valueOf(R.drawable.radio), Integer.valueOf(R.drawable.bu_radio)), new Pair(Integer.valueOf(R.drawable.repeat), Integer.valueOf(R.drawable.bu_repeat)), new Pair(Integer.valueOf(R.drawable.repeat_on), Integer.valueOf(R.drawable.bu_repeat_on)), new Pair(Integer.valueOf(R.drawable.repeat_one_on), Integer.valueOf(R.drawable.bu_repeat_one_on)), new Pair(Integer.valueOf(R.drawable.share), Integer.valueOf(R.drawable.bu_share)), new Pair(Integer.valueOf(R.drawable.shuffle), Integer.valueOf(R.drawable.bu_shuffle)), new Pair(Integer.valueOf(R.drawable.shuffle_on), Integer.valueOf(R.drawable.bu_shuffle_on)), new Pair(Integer.valueOf(R.drawable.skip_next), Integer.valueOf(R.drawable.bu_skip_next)), new Pair(Integer.valueOf(R.drawable.skip_previous), Integer.valueOf(R.drawable.bu_skip_previous)), new Pair(Integer.valueOf(R.drawable.update), Integer.valueOf(R.drawable.bu_update)));
}
