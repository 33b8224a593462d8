/*
 * Turns a flow of preference snapshots into a flow of enum settings by acting as the collector
 * that the upstream flow emits into. Each snapshot is cast to MutablePreferences and read at one
 * fixed string key. The name found there is parsed into the enum type that the numeric id picks,
 * and the result is passed to the wrapped downstream collector. The collector, key and id are
 * fixed at construction and nothing changes between emissions, so one instance serves one setting.
 * The downstream receives Any? and must cast the value back to the enum type the id implies.
 */
package com.obdenix.music

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import com.obdenix.music.constants.AddToPlaylistPosition
import com.obdenix.music.constants.AlbumFilter
import com.obdenix.music.constants.ArtistSongSortType
import com.obdenix.music.constants.GridItemSize
import com.obdenix.music.constants.LibraryViewType
import com.obdenix.music.constants.LyricsAnimationStyle
import com.obdenix.music.constants.MiniPlayerBackgroundStyle
import com.obdenix.music.constants.PlayerBackgroundStyle
import com.obdenix.music.constants.PlaylistSortType
import com.obdenix.music.constants.SliderStyle
import com.obdenix.music.ui.screens.settings.DarkMode
import com.obdenix.music.ui.screens.settings.LyricsPosition
import com.obdenix.music.ui.theme.AppFont
import com.obdenix.music.ui.theme.ColorMode

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the enum name stored under [key] and emits the matching constant, or a default
 * when the name is missing or unknown. [id] selects the enum type and its default.
 */
class EnumPreferenceCollector(
    val collector: FlowCollector<Any?>,
    val key: Preferences.Key<String>,
    val id: Byte
) : FlowCollector<Any?> {
    
    /**
     * Called once per upstream snapshot and suspends for as long as the downstream emit does. It
     * emits exactly one value per call, never null, because every branch ends in a non-null
     * fallback. The cast requires the upstream to emit MutablePreferences; any other value, null
     * included, makes the cast throw before anything is emitted.
     */
    override suspend fun emit(value: Any?) {
        // The id is widened to Int so it can match integer literals. Only 0 through 28 have their
        // own branch. Every other Byte value, negatives included, falls to else and is parsed as
        // AlbumFilter. For example, an id of 29 or -1 yields AlbumFilter.LIKED when the key is
        // absent.
        when(id.toInt()) {
            // The lookup gives null when the key is absent, so let is skipped and the Elvis
            // default applies. A present but unknown name makes valueOf throw; runCatching turns
            // that into null, which also lands on the default. So a stored "XYZ" emits
            // ColorMode.NETRAL and no error reaches the flow.
            0 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { ColorMode.valueOf(it) }.getOrNull() }
                    ?: ColorMode.NETRAL
            )
            // AppFont.STYLE is the fallback here, used both for an absent key and for a stored
            // name that no AppFont constant has.
            1 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { AppFont.valueOf(it) }.getOrNull() }
                    ?: AppFont.STYLE
            )
            // Ids 2, 3, 8, 15, 16 and 21 all parse DarkMode and fall back to AUTO. Each id is its
            // own branch, so changing the default here leaves the other five unchanged.
            2 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { DarkMode.valueOf(it) }.getOrNull() }
                    ?: DarkMode.AUTO
            )
            3 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { DarkMode.valueOf(it) }.getOrNull() }
                    ?: DarkMode.AUTO
            )
            // Ids 4, 9, 19, 20 and 22 to 26 share GridItemSize with a BIG fallback. Each branch
            // must be edited separately to change all of them.
            4 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { GridItemSize.valueOf(it) }.getOrNull() }
                    ?: GridItemSize.BIG
            )
            // The fallback is LEFT when the stored name is missing or does not match any
            // LyricsPosition constant.
            5 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { LyricsPosition.valueOf(it) }.getOrNull() }
                    ?: LyricsPosition.LEFT
            )
            6 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { LyricsAnimationStyle.valueOf(it) }.getOrNull() }
                    ?: LyricsAnimationStyle.APPLE
            )
            // Ids 7 and 18 both parse PlayerBackgroundStyle with DEFAULT as the fallback.
            7 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { PlayerBackgroundStyle.valueOf(it) }.getOrNull() }
                    ?: PlayerBackgroundStyle.DEFAULT
            )
            8 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { DarkMode.valueOf(it) }.getOrNull() }
                    ?: DarkMode.AUTO
            )
            9 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { GridItemSize.valueOf(it) }.getOrNull() }
                    ?: GridItemSize.BIG
            )
            // Ids 10 and 12 both map to AddToPlaylistPosition and fall back to BEGINNING.
            10 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { AddToPlaylistPosition.valueOf(it) }.getOrNull() }
                    ?: AddToPlaylistPosition.BEGINNING
            )
            // Ids 11 and 13 both parse PlaylistSortType with NAME as the fallback.
            11 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { PlaylistSortType.valueOf(it) }.getOrNull() }
                    ?: PlaylistSortType.NAME
            )
            12 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { AddToPlaylistPosition.valueOf(it) }.getOrNull() }
                    ?: AddToPlaylistPosition.BEGINNING
            )
            13 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { PlaylistSortType.valueOf(it) }.getOrNull() }
                    ?: PlaylistSortType.NAME
            )
            // MiniPlayerBackgroundStyle has its own enum, separate from PlayerBackgroundStyle, so
            // a stored name valid only in the other enum falls back to DEFAULT here.
            14 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { MiniPlayerBackgroundStyle.valueOf(it) }.getOrNull() }
                    ?: MiniPlayerBackgroundStyle.DEFAULT
            )
            15 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { DarkMode.valueOf(it) }.getOrNull() }
                    ?: DarkMode.AUTO
            )
            16 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { DarkMode.valueOf(it) }.getOrNull() }
                    ?: DarkMode.AUTO
            )
            // Matching is exact and case-sensitive, because valueOf compares the whole name. A
            // stored "default" instead of "DEFAULT" therefore still ends at the fallback,
            // SliderStyle.DEFAULT.
            17 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { SliderStyle.valueOf(it) }.getOrNull() }
                    ?: SliderStyle.DEFAULT
            )
            18 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { PlayerBackgroundStyle.valueOf(it) }.getOrNull() }
                    ?: PlayerBackgroundStyle.DEFAULT
            )
            19 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { GridItemSize.valueOf(it) }.getOrNull() }
                    ?: GridItemSize.BIG
            )
            20 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { GridItemSize.valueOf(it) }.getOrNull() }
                    ?: GridItemSize.BIG
            )
            21 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { DarkMode.valueOf(it) }.getOrNull() }
                    ?: DarkMode.AUTO
            )
            22 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { GridItemSize.valueOf(it) }.getOrNull() }
                    ?: GridItemSize.BIG
            )
            23 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { GridItemSize.valueOf(it) }.getOrNull() }
                    ?: GridItemSize.BIG
            )
            24 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { GridItemSize.valueOf(it) }.getOrNull() }
                    ?: GridItemSize.BIG
            )
            25 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { GridItemSize.valueOf(it) }.getOrNull() }
                    ?: GridItemSize.BIG
            )
            26 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { GridItemSize.valueOf(it) }.getOrNull() }
                    ?: GridItemSize.BIG
            )
            // An absent or unknown name yields ArtistSongSortType.CREATE_DATE.
            27 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { ArtistSongSortType.valueOf(it) }.getOrNull() }
                    ?: ArtistSongSortType.CREATE_DATE
            )
            // Id 28 is the last explicit branch. Adding another setting means giving it a new id
            // here, because ids beyond this point are already taken by the AlbumFilter else
            // branch.
            28 -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { LibraryViewType.valueOf(it) }.getOrNull() }
                    ?: LibraryViewType.GRID
            )
            else -> collector.emit(
                (value as MutablePreferences)[key]
                    ?.let { runCatching { AlbumFilter.valueOf(it) }.getOrNull() }
                    ?: AlbumFilter.LIKED
            )
        }
    }
}
