package com.obdenix.music.ui.screens.settings

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.auralyst.app.R

/**
 * A settings page as the hub shows it: its route, title, caption and icon; [tint] and [container]
 * colour the icon and its chip (0 takes the theme's colours).
 */
data class SettingsTile(
    val route: String,
    @StringRes val title: Int,
    @StringRes val caption: Int,
    @DrawableRes val icon: Int,
    @ColorInt val tint: Int,
    @ColorInt val container: Int,
)

/** The pages the hub lists, each bound to its route in the app's graph. */
val SettingsTiles: List<SettingsTile> = listOf(
    SettingsTile("settings/appearance", R.string.settings_appearance, R.string.settings_appearance_caption, R.drawable.palette, 0, 0),
    SettingsTile("settings/appearance/theme", R.string.theme, R.string.settings_theme_caption, R.drawable.palette, 0, 0),
    SettingsTile("settings/player", R.string.settings_player, R.string.settings_player_caption, R.drawable.play, 0, 0),
    SettingsTile("settings/content", R.string.settings_content, R.string.settings_content_caption, R.drawable.lyrics, 0, 0),
    SettingsTile("settings/ai", R.string.settings_ai, R.string.settings_ai_caption, R.drawable.translate, 0, 0),
    SettingsTile("settings/privacy", R.string.settings_privacy, R.string.settings_privacy_caption, R.drawable.security, 0, 0),
    SettingsTile("settings/storage", R.string.storage, R.string.settings_storage_caption, R.drawable.storage, 0, 0),
    SettingsTile("settings/backup_restore", R.string.backup_restore, R.string.settings_backup_restore_caption, R.drawable.backup, 0, 0),
    SettingsTile("settings/sync_pc", R.string.sync_pc_title, R.string.sync_pc_caption, R.drawable.sync, 0, 0),
    SettingsTile("settings/listen_together", R.string.listen_together, R.string.entry_listen_together_caption, R.drawable.group, 0, 0),
    SettingsTile("settings/content/romanization", R.string.romanization, R.string.romanization_caption, R.drawable.language_korean_latin, 0, 0),
    SettingsTile("settings/android_auto", R.string.android_auto, R.string.android_auto_caption, R.drawable.ic_android_auto, 0, 0),
    SettingsTile("settings/about", R.string.about, R.string.about_caption, R.drawable.info, 0, 0),
)

/** One searchable setting inside a page: what the hub's search matches and where it leads. */
class SettingsSearchEntry(
    @StringRes val title: Int,
    @StringRes val description: Int?,
    @StringRes val section: Int?,
    @StringRes val category: Int,
    val route: String,
)

/** The settings of the pages, for the hub's search. */
internal val SettingsSearchIndex: List<SettingsSearchEntry> = listOf(
    SettingsSearchEntry(R.string.ui_style, R.string.ui_style_caption, null, R.string.settings_appearance, "settings/appearance"),
    SettingsSearchEntry(R.string.color_mode, null, null, R.string.theme, "settings/appearance/theme"),
    SettingsSearchEntry(R.string.skip_silence, null, null, R.string.settings_player, "settings/player"),
    SettingsSearchEntry(R.string.alarms, null, null, R.string.settings_player, "settings/player"),
    SettingsSearchEntry(R.string.max_song_cache_size, null, null, R.string.storage, "settings/storage"),
    SettingsSearchEntry(R.string.clear_search_history, null, R.string.privacy_history, R.string.settings_privacy, "settings/privacy"),
    SettingsSearchEntry(R.string.clear_listen_history, null, R.string.privacy_history, R.string.settings_privacy, "settings/privacy"),
    SettingsSearchEntry(R.string.clear_recognition_history, null, R.string.privacy_history, R.string.settings_privacy, "settings/privacy"),
    SettingsSearchEntry(R.string.audio_quality, null, null, R.string.settings_player, "settings/player"),
    SettingsSearchEntry(R.string.performance_mode, R.string.performance_mode_desc, null, R.string.settings_player, "settings/player"),
    SettingsSearchEntry(R.string.enable_lrcred, R.string.enable_lrcred_caption, R.string.lyrics_sources, R.string.settings_content, "settings/content"),
    SettingsSearchEntry(R.string.enable_simpmusic, R.string.enable_simpmusic_caption, R.string.lyrics_sources, R.string.settings_content, "settings/content"),
    SettingsSearchEntry(R.string.enable_unison, R.string.enable_unison_caption, R.string.lyrics_sources, R.string.settings_content, "settings/content"),
    SettingsSearchEntry(R.string.lyrics_provider_order, null, R.string.lyrics_sources, R.string.settings_content, "settings/content"),
    SettingsSearchEntry(R.string.smart_download, R.string.smart_download_desc, R.string.library, R.string.settings_content, "settings/content"),
    SettingsSearchEntry(R.string.album_for_you, R.string.album_for_you_desc, R.string.library, R.string.settings_content, "settings/content"),
    SettingsSearchEntry(R.string.content_tags, R.string.content_tags_desc, R.string.library, R.string.settings_content, "settings/content"),
    SettingsSearchEntry(R.string.dynamic_font_size, R.string.dynamic_font_size_desc, null, R.string.settings_appearance, "settings/appearance"),
    SettingsSearchEntry(R.string.app_language, null, null, R.string.settings_appearance, "settings/appearance"),
    SettingsSearchEntry(R.string.pause_listen_history, R.string.pause_listen_history_desc, R.string.privacy_history, R.string.settings_privacy, "settings/privacy"),
    SettingsSearchEntry(R.string.discord_presence, R.string.discord_presence_desc, R.string.discord, R.string.settings_privacy, "settings/privacy"),
    SettingsSearchEntry(R.string.discord_token, null, R.string.discord, R.string.settings_privacy, "settings/privacy"),
    SettingsSearchEntry(R.string.ai_api_key, null, R.string.ai_translation, R.string.settings_ai, "settings/ai"),
    SettingsSearchEntry(R.string.ai_system_prompt, null, R.string.ai_translation, R.string.settings_ai, "settings/ai"),
    SettingsSearchEntry(R.string.romanize_lyrics, R.string.romanize_lyrics_desc, null, R.string.romanization, "settings/content/romanization"),
    SettingsSearchEntry(R.string.android_auto_enable, R.string.android_auto_enable_desc, null, R.string.android_auto, "settings/android_auto"),
    SettingsSearchEntry(R.string.check_for_updates, null, null, R.string.updater, "settings/updater"),
)
