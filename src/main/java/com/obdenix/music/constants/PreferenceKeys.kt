/*
 * Declares the DataStore preference keys, grouped by feature. A key's name is what gets persisted,
 * so renaming one strands the value stored under the old name. A key's type fixes what can be
 * stored under that name. Reusing a name with a different type makes reads fail with a
 * ClassCastException.
 */
package com.obdenix.music.constants

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

// Appearance
val UiStyleKey = stringPreferencesKey("uiStyle")
/**
 * AuralysTheme reads this as a ColorMode, and NETRAL is used when it is unset.
 */
val ColorModeKey = stringPreferencesKey("colorMode")
val DesignVersionKey = intPreferencesKey("designVersion")
/**
 * AuralysTheme reads this as an ARGB Color for the primary slot, where 0 means no colour chosen.
 */
val SelectedThemeColorKey = intPreferencesKey("selectedThemeColor")
val DynamicThemeKey = booleanPreferencesKey("dynamicTheme")
val DynamicFontSizeKey = booleanPreferencesKey("dynamicFontSize")
val AppLanguageKey = stringPreferencesKey("appLanguage")
val AppIconKey = stringPreferencesKey("appIcon")

// Start-up jobs
val SmartDownloadKey = booleanPreferencesKey("smartDownload")
val AlbumForYouKey = booleanPreferencesKey("albumForYou")
val ContentTagsKey = booleanPreferencesKey("contentTags")
val AndroidAutoKey = booleanPreferencesKey("androidAuto")

// Player
val PlayerVolumeKey = floatPreferencesKey("playerVolume")
val MaxSongCacheSizeKey = intPreferencesKey("maxSongCacheSize")
/**
 * Holds the AudioQuality choice among AUTO, HIGH and LOW.
 */
val AudioQualityKey = stringPreferencesKey("audioQuality")
val SkipSilenceKey = booleanPreferencesKey("skipSilence")
val SkipSilenceInstantKey = booleanPreferencesKey("skipSilenceInstant")
val SoundVibeKey = stringPreferencesKey("soundVibe")
val AudioTrackPlaybackParamsKey = booleanPreferencesKey("audioTrackPlaybackParams")
val AutoplayNoRepeatKey = booleanPreferencesKey("autoplayNoRepeat")
val PerformanceModeKey = booleanPreferencesKey("performanceMode")

// Lyrics
val LyricsProviderOrderKey = stringPreferencesKey("lyricsProviderOrder")
/**
 * One switch per lyrics source. LyricsProviderOrderKey above holds their order as a single string.
 */
val EnableLrcRedKey = booleanPreferencesKey("enableLrcRed")
val EnableSimpMusicKey = booleanPreferencesKey("enableSimpMusic")
val EnableUnisonKey = booleanPreferencesKey("enableUnison")
val EnableLrcLibKey = booleanPreferencesKey("enableLrcLib")
val LyricsRomanizeKey = booleanPreferencesKey("lyricsRomanize")
val LyricsRomanizeAsMainKey = booleanPreferencesKey("lyricsRomanizeAsMain")

// On-device songs
val LocalSongSortKey = stringPreferencesKey("localSongSort")
val LocalSongsDescKey = booleanPreferencesKey("localSongsDesc")

// Dynamic Island
val DynamicIslandEnabledKey = booleanPreferencesKey("dynamicIslandEnabled")
val DynamicIslandXKey = floatPreferencesKey("dynamicIslandX")
/**
 * The stored position mixes types, with X as a float and Y and the X offset as ints, so each must
 * be read with its own key.
 */
val DynamicIslandYKey = intPreferencesKey("dynamicIslandY")
val DynamicIslandXOffsetKey = intPreferencesKey("dynamicIslandXOffset")

// Listen Together
val ListenTogetherServerUrlKey = stringPreferencesKey("listenTogetherServerUrl")
val ListenTogetherUserIdKey = stringPreferencesKey("listenTogetherUserId")
val ListenTogetherSessionTokenKey = stringPreferencesKey("listenTogetherSessionToken")
/**
 * A long, kept alongside the session token and room code it belongs to.
 */
val ListenTogetherSessionTimestampKey = longPreferencesKey("listenTogetherSessionTimestamp")
val ListenTogetherRoomCodeKey = stringPreferencesKey("listenTogetherRoomCode")
val ListenTogetherIsHostKey = booleanPreferencesKey("listenTogetherIsHost")
/**
 * All blocked users are held in one string value, not a set key.
 */
val ListenTogetherBlockedUsersKey = stringPreferencesKey("listenTogetherBlockedUsers")

// Listening history
val PauseListenHistoryKey = booleanPreferencesKey("pauseListenHistory")
val RemoteHistoryMergeKey = booleanPreferencesKey("remoteHistoryMerge")
/**
 * The last run and the last day are two separate longs under their own names.
 */
val RemoteHistoryMergeLastRunKey = longPreferencesKey("remoteHistoryMergeLastRun")
val RemoteHistoryMergeLastDayKey = longPreferencesKey("remoteHistoryMergeLastDay")

// Discord presence
val EnableDiscordRPCKey = booleanPreferencesKey("discordRPC")
/**
 * Kept as a string in the same preferences file as the other keys.
 */
val DiscordTokenKey = stringPreferencesKey("discordToken")

// Video mode: the player looks up the song's music video and offers it beside the audio
val VideoModeKey = booleanPreferencesKey("videoMode")

// The YouTube Music account, as the sign-in (LoginScreen) stores it: its cookie, which App hands to the client, and its name and email
val InnerTubeCookieKey = stringPreferencesKey("innerTubeCookie")
val AccountNameKey = stringPreferencesKey("accountName")
val AccountEmailKey = stringPreferencesKey("accountEmail")
