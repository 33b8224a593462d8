package com.obdenix.music.ui.component;

import kotlin.collections.CollectionsKt;

import com.auralyst.app.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Maps each standard drawable id to its cx_* twin drawable id.
 */
public abstract class IosIconTable {
    /**
     * Built once when the class initializes, from an ordered list of pairs: each pair's first id
     * becomes the key and its second id the value. Keys must be unique, because toMap keeps the
     * last pair for a repeated key, so a new row whose key is already listed silently replaces the
     * earlier twin instead of failing.
     */
    public static final Map<Integer, Integer> twins = MapsKt.toMap(CollectionsKt.listOf(
            makeTwinPair(R.drawable.account, R.drawable.cx_account),
            makeTwinPair(R.drawable.add, R.drawable.cx_add),
            makeTwinPair(R.drawable.add_circle, R.drawable.cx_add_circle),
            makeTwinPair(R.drawable.album, R.drawable.cx_album),
            makeTwinPair(R.drawable.arrow_back, R.drawable.cx_arrow_back),
            makeTwinPair(R.drawable.arrow_downward, R.drawable.cx_arrow_downward),
            makeTwinPair(R.drawable.arrow_forward, R.drawable.cx_arrow_forward),
            makeTwinPair(R.drawable.arrow_top_left, R.drawable.cx_arrow_top_left),
            makeTwinPair(R.drawable.arrow_upward, R.drawable.cx_arrow_upward),
            makeTwinPair(R.drawable.artist, R.drawable.cx_artist),
            makeTwinPair(R.drawable.backup, R.drawable.cx_backup),
            makeTwinPair(R.drawable.baseline_event_repeat_24, R.drawable.cx_baseline_event_repeat_24),
            makeTwinPair(R.drawable.bedtime, R.drawable.cx_bedtime),
            makeTwinPair(R.drawable.bluetooth, R.drawable.cx_bluetooth),
            makeTwinPair(R.drawable.cached, R.drawable.cx_cached),
            makeTwinPair(R.drawable.cast, R.drawable.cx_cast),
            makeTwinPair(R.drawable.cast_connected, R.drawable.cx_cast_connected),
            makeTwinPair(R.drawable.check, R.drawable.cx_check),
            makeTwinPair(R.drawable.clear_all, R.drawable.cx_clear_all),
            makeTwinPair(R.drawable.close, R.drawable.cx_close),
            makeTwinPair(R.drawable.content_copy, R.drawable.cx_content_copy),
            makeTwinPair(R.drawable.contrast, R.drawable.cx_contrast),
            makeTwinPair(R.drawable.crop, R.drawable.cx_crop),
            makeTwinPair(R.drawable.crown, R.drawable.cx_crown),
            makeTwinPair(R.drawable.delete, R.drawable.cx_delete),
            makeTwinPair(R.drawable.delete_history, R.drawable.cx_delete_history),
            makeTwinPair(R.drawable.discover_tune, R.drawable.cx_discover_tune),
            makeTwinPair(R.drawable.done, R.drawable.cx_check),
            makeTwinPair(R.drawable.download, R.drawable.cx_download),
            makeTwinPair(R.drawable.drag_handle, R.drawable.cx_drag_handle),
            makeTwinPair(R.drawable.edit, R.drawable.cx_edit),
            makeTwinPair(R.drawable.equalizer, R.drawable.cx_equalizer),
            makeTwinPair(R.drawable.error, R.drawable.cx_error),
            makeTwinPair(R.drawable.expand_less, R.drawable.cx_expand_less),
            makeTwinPair(R.drawable.expand_more, R.drawable.cx_expand_more),
            makeTwinPair(R.drawable.explicit, R.drawable.cx_explicit),
            makeTwinPair(R.drawable.explore_outlined, R.drawable.cx_explore_outlined),
            makeTwinPair(R.drawable.export_playlist, R.drawable.cx_export_playlist),
            makeTwinPair(R.drawable.fast_forward, R.drawable.cx_fast_forward),
            makeTwinPair(R.drawable.favorite, R.drawable.cx_favorite),
            makeTwinPair(R.drawable.favorite_border, R.drawable.cx_favorite_border),
            makeTwinPair(R.drawable.fullscreen, R.drawable.cx_fullscreen),
            makeTwinPair(R.drawable.fullscreen_exit, R.drawable.cx_fullscreen_exit),
            makeTwinPair(R.drawable.gradient, R.drawable.cx_gradient),
            makeTwinPair(R.drawable.graphic_eq, R.drawable.cx_graphic_eq),
            makeTwinPair(R.drawable.grid_view, R.drawable.cx_grid_view),
            makeTwinPair(R.drawable.group, R.drawable.cx_group),
            makeTwinPair(R.drawable.group_add, R.drawable.cx_group_add),
            makeTwinPair(R.drawable.group_filled, R.drawable.cx_group_filled),
            makeTwinPair(R.drawable.group_outlined, R.drawable.cx_group),
            makeTwinPair(R.drawable.hide_image, R.drawable.cx_hide_image),
            makeTwinPair(R.drawable.history, R.drawable.cx_history),
            makeTwinPair(R.drawable.home_filled, R.drawable.cx_home_filled),
            makeTwinPair(R.drawable.home_outlined, R.drawable.cx_home_outlined),
            makeTwinPair(R.drawable.ic_android_auto, R.drawable.cx_ic_android_auto),
            makeTwinPair(R.drawable.ic_dynamic_island, R.drawable.cx_ic_dynamic_island),
            makeTwinPair(R.drawable.ic_heart, R.drawable.cx_favorite),
            makeTwinPair(R.drawable.ic_heart_outline, R.drawable.cx_favorite_border),
            makeTwinPair(R.drawable.ic_island_next, R.drawable.cx_ic_island_next),
            makeTwinPair(R.drawable.ic_island_next_outline, R.drawable.cx_ic_island_next_outline),
            makeTwinPair(R.drawable.ic_island_pause, R.drawable.cx_ic_island_pause),
            makeTwinPair(R.drawable.ic_island_pause_outline, R.drawable.cx_ic_island_pause_outline),
            makeTwinPair(R.drawable.ic_island_play, R.drawable.cx_ic_island_play),
            makeTwinPair(R.drawable.ic_island_play_outline, R.drawable.cx_ic_island_play_outline),
            makeTwinPair(R.drawable.ic_island_previous, R.drawable.cx_ic_island_previous),
            makeTwinPair(R.drawable.ic_island_previous_outline, R.drawable.cx_ic_island_previous_outline),
            makeTwinPair(R.drawable.ic_push_pin, R.drawable.cx_ic_push_pin),
            makeTwinPair(R.drawable.ic_streak_flame, R.drawable.cx_ic_streak_flame),
            makeTwinPair(R.drawable.info, R.drawable.cx_info),
            makeTwinPair(R.drawable.insert_photo, R.drawable.cx_insert_photo),
            makeTwinPair(R.drawable.key, R.drawable.cx_key),
            makeTwinPair(R.drawable.language, R.drawable.cx_language),
            makeTwinPair(R.drawable.language_korean_latin, R.drawable.cx_language_korean_latin),
            makeTwinPair(R.drawable.library_add, R.drawable.cx_library_add),
            makeTwinPair(R.drawable.library_add_check, R.drawable.cx_library_add_check),
            makeTwinPair(R.drawable.library_music, R.drawable.cx_library_music),
            makeTwinPair(R.drawable.library_music_filled, R.drawable.cx_library_music_filled),
            makeTwinPair(R.drawable.library_music_outlined, R.drawable.cx_library_music),
            makeTwinPair(R.drawable.linear_scale, R.drawable.cx_linear_scale),
            makeTwinPair(R.drawable.link, R.drawable.cx_link),
            makeTwinPair(R.drawable.list, R.drawable.cx_list),
            makeTwinPair(R.drawable.location_on, R.drawable.cx_location_on),
            makeTwinPair(R.drawable.lock, R.drawable.cx_lock),
            makeTwinPair(R.drawable.lock_open, R.drawable.cx_lock_open),
            makeTwinPair(R.drawable.login, R.drawable.cx_login),
            makeTwinPair(R.drawable.logout, R.drawable.cx_logout),
            makeTwinPair(R.drawable.lyrics, R.drawable.cx_lyrics),
            makeTwinPair(R.drawable.manage_search, R.drawable.cx_manage_search),
            makeTwinPair(R.drawable.media_bookmark, R.drawable.cx_media_bookmark),
            makeTwinPair(R.drawable.media_feed, R.drawable.cx_media_feed),
            makeTwinPair(R.drawable.mic, R.drawable.cx_mic),
            makeTwinPair(R.drawable.more_horiz, R.drawable.cx_more_horiz),
            makeTwinPair(R.drawable.more_time, R.drawable.cx_more_time),
            makeTwinPair(R.drawable.more_vert, R.drawable.cx_more_vert),
            makeTwinPair(R.drawable.music_note, R.drawable.cx_music_note),
            makeTwinPair(R.drawable.nav_bar, R.drawable.cx_nav_bar),
            makeTwinPair(R.drawable.navigate_next, R.drawable.cx_navigate_next),
            makeTwinPair(R.drawable.notification, R.drawable.cx_notification),
            makeTwinPair(R.drawable.offline, R.drawable.cx_offline),
            makeTwinPair(R.drawable.palette, R.drawable.cx_palette),
            makeTwinPair(R.drawable.pause, R.drawable.cx_ic_island_pause),
            makeTwinPair(R.drawable.person, R.drawable.cx_person),
            makeTwinPair(R.drawable.play, R.drawable.cx_ic_island_play),
            makeTwinPair(R.drawable.playlist_add, R.drawable.cx_playlist_add),
            makeTwinPair(R.drawable.playlist_play, R.drawable.cx_playlist_play),
            makeTwinPair(R.drawable.queue_music, R.drawable.cx_queue_music),
            makeTwinPair(R.drawable.radio, R.drawable.cx_radio),
            makeTwinPair(R.drawable.radio_button_checked, R.drawable.cx_radio_button_checked),
            makeTwinPair(R.drawable.radio_button_unchecked, R.drawable.cx_radio_button_unchecked),
            makeTwinPair(R.drawable.refresh, R.drawable.cx_refresh),
            makeTwinPair(R.drawable.remove, R.drawable.cx_remove),
            makeTwinPair(R.drawable.repeat, R.drawable.cx_repeat),
            makeTwinPair(R.drawable.repeat_on, R.drawable.cx_repeat_on),
            makeTwinPair(R.drawable.repeat_one, R.drawable.cx_repeat_one),
            makeTwinPair(R.drawable.repeat_one_on, R.drawable.cx_repeat_one_on),
            makeTwinPair(R.drawable.replay, R.drawable.cx_replay),
            makeTwinPair(R.drawable.restore, R.drawable.cx_restore),
            makeTwinPair(R.drawable.screenshot, R.drawable.cx_screenshot),
            makeTwinPair(R.drawable.search, R.drawable.cx_search),
            makeTwinPair(R.drawable.search_off, R.drawable.cx_search_off),
            makeTwinPair(R.drawable.security, R.drawable.cx_security),
            makeTwinPair(R.drawable.select_all, R.drawable.cx_select_all),
            makeTwinPair(R.drawable.settings, R.drawable.cx_settings),
            makeTwinPair(R.drawable.share, R.drawable.cx_share),
            makeTwinPair(R.drawable.shuffle, R.drawable.cx_shuffle),
            makeTwinPair(R.drawable.shuffle_on, R.drawable.cx_shuffle_on),
            makeTwinPair(R.drawable.similar, R.drawable.cx_similar),
            makeTwinPair(R.drawable.skip_next, R.drawable.cx_ic_island_next),
            makeTwinPair(R.drawable.skip_previous, R.drawable.cx_ic_island_previous),
            makeTwinPair(R.drawable.sliders, R.drawable.cx_sliders),
            makeTwinPair(R.drawable.slow_motion_video, R.drawable.cx_slow_motion_video),
            makeTwinPair(R.drawable.speed, R.drawable.cx_speed),
            makeTwinPair(R.drawable.stats, R.drawable.cx_stats),
            makeTwinPair(R.drawable.storage, R.drawable.cx_storage),
            makeTwinPair(R.drawable.subscribe, R.drawable.cx_notification),
            makeTwinPair(R.drawable.subscribed, R.drawable.cx_subscribed),
            makeTwinPair(R.drawable.swipe, R.drawable.cx_swipe),
            makeTwinPair(R.drawable.sync, R.drawable.cx_sync),
            makeTwinPair(R.drawable.tab, R.drawable.cx_tab),
            makeTwinPair(R.drawable.thumb_down, R.drawable.cx_thumb_down),
            makeTwinPair(R.drawable.thumb_up, R.drawable.cx_thumb_up),
            makeTwinPair(R.drawable.time_auto, R.drawable.cx_time_auto),
            makeTwinPair(R.drawable.timer, R.drawable.cx_timer),
            makeTwinPair(R.drawable.timer_arrow_down, R.drawable.cx_timer_arrow_down),
            makeTwinPair(R.drawable.token, R.drawable.cx_token),
            makeTwinPair(R.drawable.translate, R.drawable.cx_language_korean_latin),
            makeTwinPair(R.drawable.trending_up, R.drawable.cx_trending_up),
            makeTwinPair(R.drawable.tune, R.drawable.cx_sliders),
            makeTwinPair(R.drawable.update, R.drawable.cx_update),
            makeTwinPair(R.drawable.upload, R.drawable.cx_upload),
            makeTwinPair(R.drawable.volume_down, R.drawable.cx_volume_down),
            makeTwinPair(R.drawable.volume_mute, R.drawable.cx_volume_mute),
            makeTwinPair(R.drawable.volume_off, R.drawable.cx_volume_off),
            makeTwinPair(R.drawable.volume_off_pause, R.drawable.cx_volume_off_pause),
            makeTwinPair(R.drawable.volume_up, R.drawable.cx_volume_up),
            makeTwinPair(R.drawable.warning, R.drawable.cx_warning),
            makeTwinPair(R.drawable.wifi_proxy, R.drawable.cx_wifi_proxy)));

    /**
     * Turns one row into a key and value pair. The first argument becomes the key and the second
     * the value, so swapping them would map cx_* ids back to plain ids, and every lookup by a
     * plain id would miss. Any int is accepted, and nothing checks that either id names a drawable
     * or that the two differ.
     */
    public static Pair<Integer, Integer> makeTwinPair(int iosDrawable, int twinDrawable) {
        // Ids are boxed because Pair and the map hold objects. Integer equals and hashCode compare
        // by value, so a later get with any boxed copy of the same id still finds the row, even
        // for ids outside the small cached range where each box is a distinct object.
        Integer iosResource = iosDrawable;
        Integer twinResource = twinDrawable;
        return new Pair<>(iosResource, twinResource);
    }
}
