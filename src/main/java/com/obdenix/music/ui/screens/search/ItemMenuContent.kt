/*
 * Builds the Compose content for one search result's menu. classId 0 draws an icon button, and
 * every other classId draws the menu that matches the runtime type of item. Each branch caches its
 * lambda in the composer's slot table and rebuilds it only when a captured input changes or the
 * slot is still empty, so the child receives the same instance across recompositions. Menu
 * branches wrap the caller's action in HideMenuAction, which clears state.isVisible before running
 * it. Podcast and episode items are converted first so they can reuse the playlist and song menus.
 */
package com.obdenix.music.ui.screens.search

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer

import com.obdenix.innertube.models.AlbumItem
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.EpisodeItem
import com.obdenix.innertube.models.PlaylistItem
import com.obdenix.innertube.models.PodcastItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.YTItem
import com.obdenix.music.ui.component.IconButton
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.menu.YouTubeAlbumMenu
import com.obdenix.music.ui.menu.YouTubeArtistMenu
import com.obdenix.music.ui.menu.YouTubePlaylistMenu
import com.obdenix.music.ui.menu.YouTubeSongMenu
import com.obdenix.music.ui.player.ItemMenuClickAction

import io.ktor.http.`Cookie$$ExternalSyntheticOutline0`

import kotlinx.coroutines.CoroutineScope

/**
 * Composable content for a search result: the menu icon button (classId 0)
 * or the menu matching the item's type (other classIds).
 */
class ItemMenuContent private constructor(val state: MenuState, val item: YTItem?, val action: () -> Unit, val scope: CoroutineScope, val classId: Byte) :
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * Row-scoped form: this constructor always sets classId 0, so an instance built this way draws
     * only the icon button.
     */
    constructor(state: MenuState, item: YTItem?, action: () -> Unit, scope: CoroutineScope) : this(state, item, action, scope, 0)

    /**
     * Column-scoped form: it takes item before state, and its classId picks the branch. Value 1
     * and every other value both draw the menu; they differ only in group keys and in the
     * HideMenuAction classIds they pass.
     */
    constructor(item: YTItem?, state: MenuState, action: () -> Unit, scope: CoroutineScope, classId: Byte) : this(state, item, action, scope, classId)

    /**
     * The scope receiver, the composer and the changed-flags Int arrive untyped and are cast one
     * by one, so a caller passing anything else fails with ClassCastException before anything is
     * drawn.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // An identity check against this sentinel detects a slot that has never been written,
        // which marks the first composition of the group.
        val empty: Any = Composer.Empty
        when (this.classId.toInt()) {
            0 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val flags = p3 as Int
                // The second argument is false only when bits 0 and 4 of flags together read
                // exactly 16. For example, flags 16 gives false, while 0 or 17 gives true. When
                // the composer declines, skipToGroupEnd keeps the output of the previous pass.
                if (composer.shouldExecute(flags and 1, flags and 17 != 16)) {
                    // This uses or rather than ||, so every changed call runs and records its
                    // argument even after an earlier one has reported a change. state and action
                    // are compared by equality, while item and scope are compared by instance.
                    val isDirty = composer.changed(this.state) or composer.changedInstance(this.item) or composer.changed(this.action) or composer.changedInstance(this.scope)
                    var remembered = composer.rememberedValue()
                    // The first pass always creates the lambda because the slot holds Empty. After
                    // that, the same instance is kept for as long as all four inputs stay
                    // unchanged.
                    if (isDirty || remembered === empty) {
                        // The click lambda captures all four inputs, which is why each of them
                        // takes part in the dirty check above. A stale instance would act on the
                        // inputs of an earlier composition.
                        val newValue = ItemMenuClickAction(this.state, this.item, this.action, this.scope, 12)
                        composer.updateRememberedValue(newValue)
                        remembered = newValue
                    }
                    // The remembered lambda goes to IconButton as its click handler and
                    // menuButtonIcon as its content. The remaining arguments are fixed values
                    // passed unchanged on every call.
                    IconButton(remembered as Function0<Unit>, null, false, null, menuButtonIcon, composer, 0x30000, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // Unlike classId 0, this branch requires a ColumnScopeInstance receiver, so it can
                // only be used as column content.
                p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, flags and 17 != 16)) {
                    // The type checks run in a fixed order, starting with SongItem. A null item,
                    // or one that matches none of the listed types, reaches a throw instead of
                    // drawing an empty menu.
                    when {
                        this.item != null -> {
                            when {
                                this.item is SongItem -> {
                                    // Each type opens a replace group with its own constant key
                                    // and closes it with end(false). When the item changes type,
                                    // its slots are therefore dropped rather than giving an album
                                    // branch the lambda remembered for a song.
                                    composer.startReplaceGroup(-1691682601)
                                    val songItem = this.item as SongItem
                                    // Only state and action feed the dismiss lambda, so item and
                                    // scope stay out of this dirty check.
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        // The wrapper hides the menu and then runs action. The
                                        // classId passed here only selects a branch inside
                                        // HideMenuAction and does not change the result.
                                        val newValue = HideMenuAction(this.state, this.action, 0)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    // The song menu receives the item itself plus the dismiss
                                    // lambda; its other arguments are fixed values.
                                    YouTubeSongMenu(songItem, remembered as Function0<Unit>, null, composer, 0, 4)
                                    composer.end(false)
                                }
                                this.item is AlbumItem -> {
                                    composer.startReplaceGroup(-1691132847)
                                    val albumItem = this.item as AlbumItem
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 1)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    // The album and artist menus take only the item and the
                                    // dismiss lambda.
                                    YouTubeAlbumMenu(albumItem, remembered as Function0<Unit>, composer, 0)
                                    composer.end(false)
                                }
                                this.item is ArtistItem -> {
                                    composer.startReplaceGroup(-1690576397)
                                    val artistItem = this.item as ArtistItem
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 2)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    YouTubeArtistMenu(artistItem, remembered as Function0<Unit>, composer, 0)
                                    composer.end(false)
                                }
                                this.item is PlaylistItem -> {
                                    composer.startReplaceGroup(-1690017126)
                                    val playlistItem = this.item as PlaylistItem
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 3)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    // The playlist menu is the only one here that receives scope,
                                    // which is why the menu branches still need the scope field.
                                    YouTubePlaylistMenu(playlistItem, null, this.scope, remembered as Function0<Unit>, null, composer, 0, 50)
                                    composer.end(false)
                                }
                                this.item is PodcastItem -> {
                                    composer.startReplaceGroup(-1689372791)
                                    // asPlaylistItem is called on every pass through this branch
                                    // and its result is not remembered. Only the dismiss lambda is
                                    // cached.
                                    val podcastPlaylist = (this.item as PodcastItem).asPlaylistItem()
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 4)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    YouTubePlaylistMenu(podcastPlaylist, null, this.scope, remembered as Function0<Unit>, null, composer, 0, 50)
                                    composer.end(false)
                                }
                                this.item is EpisodeItem -> {
                                    composer.startReplaceGroup(-1688715126)
                                    // An EpisodeItem is turned into a song with asSongItem, so it
                                    // is drawn by the same song menu used for SongItem.
                                    val episodeSong = (this.item as EpisodeItem).asSongItem()
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 5)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    YouTubeSongMenu(episodeSong, remembered as Function0<Unit>, null, composer, 0, 4)
                                    composer.end(false)
                                }
                                else -> throw `Cookie$$ExternalSyntheticOutline0`.m(composer, 1607998362, false)
                            }
                        }
                        else -> throw `Cookie$$ExternalSyntheticOutline0`.m(composer, 1607998362, false)
                    }
                } else {
                    // Skipping leaves the whole menu and its remembered dismiss lambda exactly as
                    // they were after the last composition.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Draws exactly what branch 1 draws for the same item. Only the group keys and the
                // HideMenuAction classIds, 6 to 11, differ.
                p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, flags and 17 != 16)) {
                    when {
                        this.item != null -> {
                            when {
                                // The type checks run in the same order as in branch 1, so an item
                                // resolves to the same menu in both branches.
                                this.item is SongItem -> {
                                    composer.startReplaceGroup(-526756528)
                                    val songItem = this.item as SongItem
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 6)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    YouTubeSongMenu(songItem, remembered as Function0<Unit>, null, composer, 0, 4)
                                    composer.end(false)
                                }
                                this.item is AlbumItem -> {
                                    composer.startReplaceGroup(-526242486)
                                    val albumItem = this.item as AlbumItem
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 7)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    YouTubeAlbumMenu(albumItem, remembered as Function0<Unit>, composer, 0)
                                    composer.end(false)
                                }
                                this.item is ArtistItem -> {
                                    composer.startReplaceGroup(-525721748)
                                    val artistItem = this.item as ArtistItem
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 8)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    YouTubeArtistMenu(artistItem, remembered as Function0<Unit>, composer, 0)
                                    composer.end(false)
                                }
                                this.item is PlaylistItem -> {
                                    composer.startReplaceGroup(-525198313)
                                    val playlistItem = this.item as PlaylistItem
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 9)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    YouTubePlaylistMenu(playlistItem, null, this.scope, remembered as Function0<Unit>, null, composer, 0, 50)
                                    // end(false) closes the replace group opened at the top of the
                                    // branch. Every path that starts a group must reach it so that
                                    // the group stack stays balanced.
                                    composer.end(false)
                                }
                                this.item is PodcastItem -> {
                                    composer.startReplaceGroup(-524593658)
                                    val podcastPlaylist = (this.item as PodcastItem).asPlaylistItem()
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 10)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    YouTubePlaylistMenu(podcastPlaylist, null, this.scope, remembered as Function0<Unit>, null, composer, 0, 50)
                                    composer.end(false)
                                }
                                this.item is EpisodeItem -> {
                                    composer.startReplaceGroup(-523975549)
                                    val episodeSong = (this.item as EpisodeItem).asSongItem()
                                    val isDirty = composer.changed(this.state) or composer.changed(this.action)
                                    var remembered = composer.rememberedValue()
                                    if (isDirty || remembered === empty) {
                                        val newValue = HideMenuAction(this.state, this.action, 11)
                                        composer.updateRememberedValue(newValue)
                                        remembered = newValue
                                    }
                                    YouTubeSongMenu(episodeSong, remembered as Function0<Unit>, null, composer, 0, 4)
                                    composer.end(false)
                                }
                                else -> throw `Cookie$$ExternalSyntheticOutline0`.m(composer, 121555901, false)
                            }
                        }
                        else -> throw `Cookie$$ExternalSyntheticOutline0`.m(composer, 121555901, false)
                    }
                } else {
                    // As in the other branches, a skip reuses the previous output, and the flags
                    // Int supplied by the caller only feeds the shouldExecute check.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
