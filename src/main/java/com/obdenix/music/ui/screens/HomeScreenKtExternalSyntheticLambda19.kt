/*
 * Renders one of three kinds of composable content for a single library item: an artist menu, a
 * playlist menu, or an icon button. A byte tag fixed at construction picks which one. The caller
 * invokes it with a layout scope, a composer and an integer of change flags. Every branch first
 * asks the composer whether it may skip. Otherwise it takes its callback from the composer's
 * remembered slot, rebuilds that callback only when the inputs it captures report a change, and
 * then emits the content.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.LocalItem
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.ui.component.IconButton
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.menu.ArtistMenu
import com.obdenix.music.ui.menu.PlaylistMenu
import com.obdenix.music.ui.screens.library.LibraryMixScreenLambda73
import com.obdenix.music.ui.screens.library.lambda486847094
import com.obdenix.music.ui.screens.library.lambda652420942
import kotlinx.coroutines.CoroutineScope

// Composable content for the artist and playlist menus and the library icon buttons, chosen by classId
class HomeScreenKtExternalSyntheticLambda19(
	private val libraryMixItem: LocalItem,
	private val scope: CoroutineScope,
	private val state: MenuState,
	private val classId: Byte,
) : Function3<Any?, Any?, Any?, Unit> {

	/**
	 * Takes the menu state first and forwards to the primary constructor in that constructor's
	 * order, so both forms build the same object.
	 */
	constructor(state: MenuState, libraryMixItem: LocalItem, scope: CoroutineScope, classId: Byte) :
		this(libraryMixItem, scope, state, classId)

	@Suppress("UNCHECKED_CAST")
	override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
		// Tags 0, 3 and 4, and any value outside 0 to 7, show the artist menu; 5 to 7 show the
		// playlist menu; 1 and 2 show an icon button. For menu tags the item must be an Artist or
		// a Playlist to match the tag, or the cast below throws ClassCastException.
		when (classId.toInt()) {
			0 -> {
				// The scope cast throws if the caller passes another scope type, so menu tags need
				// a column scope and tags 1 and 2 need a row scope.
				scopeArg as ColumnScopeInstance; val composer = composerArg as GapComposer; val n = (changedArg as Int)
				// Passes bit 0 of the flags, and whether bits 0 and 4 together differ from 16. For
				// flags 16 this gives 0 and false; for 17 it gives 1 and true. When the composer
				// answers false, skipToGroupEnd moves past this content without emitting it again.
				if (!composer.shouldExecute(n and 1, (n and 17) != 16)) {
					composer.skipToGroupEnd()
					return
				}
				// The dismiss reference is stored and reused, so it keeps its identity across
				// passes until the state changes or nothing has been remembered yet.
				val changed = composer.changed(state)
				var onDismiss = composer.rememberedValue()
				if (changed || onDismiss === Composer.Empty) {
					onDismiss = state::dismiss
					composer.updateRememberedValue(onDismiss)
				}
				ArtistMenu(
					libraryMixItem as Artist,
					scope,
					onDismiss as () -> Unit,
					composer,
					0,
				)
			}
			1 -> {
				scopeArg as RowScope; val composer = composerArg as GapComposer; val n = (changedArg as Int)
				if (!composer.shouldExecute(n and 1, (n and 17) != 16)) {
					composer.skipToGroupEnd()
					return
				}
				// The non-short-circuit or makes all three change checks run on every pass. The
				// composer therefore sees the same sequence of calls each time, even when the
				// state alone has already changed.
				val changed = composer.changed(state) or composer.changedInstance(libraryMixItem) or
					composer.changedInstance(scope)
				var onClick = composer.rememberedValue()
				if (changed || onClick === Composer.Empty) {
					// Tag 1 passes 1 to the click handler and tag 2 passes 0. Apart from that, the
					// two buttons differ only in the icon content they hand to IconButton.
					onClick = LibraryMixScreenLambda73(state, libraryMixItem, scope, 1)
					composer.updateRememberedValue(onClick)
				}
				IconButton(
					onClick as () -> Unit,
					null,
					false,
					null,
					lambda652420942,
					composer,
					196608,
					30,
				)
			}
			2 -> {
				scopeArg as RowScope; val composer = composerArg as GapComposer; val n = (changedArg as Int)
				if (!composer.shouldExecute(n and 1, (n and 17) != 16)) {
					composer.skipToGroupEnd()
					return
				}
				val changed = composer.changed(state) or composer.changedInstance(libraryMixItem) or
					composer.changedInstance(scope)
				var onClick = composer.rememberedValue()
				if (changed || onClick === Composer.Empty) {
					onClick = LibraryMixScreenLambda73(state, libraryMixItem, scope, 0)
					composer.updateRememberedValue(onClick)
				}
				IconButton(
					onClick as () -> Unit,
					null,
					false,
					null,
					lambda486847094,
					composer,
					196608,
					30,
				)
			}
			3 -> {
				scopeArg as ColumnScopeInstance; val composer = composerArg as GapComposer; val n = (changedArg as Int)
				if (!composer.shouldExecute(n and 1, (n and 17) != 16)) {
					composer.skipToGroupEnd()
					return
				}
				val changed = composer.changed(state)
				var onDismiss = composer.rememberedValue()
				if (changed || onDismiss === Composer.Empty) {
					onDismiss = state::dismiss
					composer.updateRememberedValue(onDismiss)
				}
				ArtistMenu(
					libraryMixItem as Artist,
					scope,
					onDismiss as () -> Unit,
					composer,
					0,
				)
			}
			4 -> {
				scopeArg as ColumnScopeInstance; val composer = composerArg as GapComposer; val n = (changedArg as Int)
				if (!composer.shouldExecute(n and 1, (n and 17) != 16)) {
					composer.skipToGroupEnd()
					return
				}
				val changed = composer.changed(state)
				var onDismiss = composer.rememberedValue()
				if (changed || onDismiss === Composer.Empty) {
					onDismiss = state::dismiss
					composer.updateRememberedValue(onDismiss)
				}
				ArtistMenu(
					libraryMixItem as Artist,
					scope,
					onDismiss as () -> Unit,
					composer,
					0,
				)
			}
			5 -> {
				scopeArg as ColumnScopeInstance; val composer = composerArg as GapComposer; val n = (changedArg as Int)
				if (!composer.shouldExecute(n and 1, (n and 17) != 16)) {
					composer.skipToGroupEnd()
					return
				}
				val changed = composer.changed(state)
				var onDismiss = composer.rememberedValue()
				if (changed || onDismiss === Composer.Empty) {
					onDismiss = state::dismiss
					composer.updateRememberedValue(onDismiss)
				}
				// The playlist menu gets its three further arguments as null; dismissal and scope
				// are wired the same way as in the artist branches.
				PlaylistMenu(
					libraryMixItem as Playlist,
					scope,
					onDismiss as () -> Unit,
					null,
					null,
					null,
					composer,
					0,
				)
			}
			6 -> {
				scopeArg as ColumnScopeInstance; val composer = composerArg as GapComposer; val n = (changedArg as Int)
				if (!composer.shouldExecute(n and 1, (n and 17) != 16)) {
					composer.skipToGroupEnd()
					return
				}
				val changed = composer.changed(state)
				var onDismiss = composer.rememberedValue()
				if (changed || onDismiss === Composer.Empty) {
					onDismiss = state::dismiss
					composer.updateRememberedValue(onDismiss)
				}
				PlaylistMenu(
					libraryMixItem as Playlist,
					scope,
					onDismiss as () -> Unit,
					null,
					null,
					null,
					composer,
					0,
				)
			}
			7 -> {
				scopeArg as ColumnScopeInstance; val composer = composerArg as GapComposer; val n = (changedArg as Int)
				if (!composer.shouldExecute(n and 1, (n and 17) != 16)) {
					composer.skipToGroupEnd()
					return
				}
				val changed = composer.changed(state)
				var onDismiss = composer.rememberedValue()
				if (changed || onDismiss === Composer.Empty) {
					onDismiss = state::dismiss
					composer.updateRememberedValue(onDismiss)
				}
				PlaylistMenu(
					libraryMixItem as Playlist,
					scope,
					onDismiss as () -> Unit,
					null,
					null,
					null,
					composer,
					0,
				)
			}
			else -> {
				// Catches every other tag, negative bytes included, and behaves exactly like tags
				// 0, 3 and 4.
				scopeArg as ColumnScopeInstance; val composer = composerArg as GapComposer; val n = (changedArg as Int)
				if (!composer.shouldExecute(n and 1, (n and 17) != 16)) {
					composer.skipToGroupEnd()
					return
				}
				val changed = composer.changed(state)
				var onDismiss = composer.rememberedValue()
				if (changed || onDismiss === Composer.Empty) {
					onDismiss = state::dismiss
					composer.updateRememberedValue(onDismiss)
				}
				ArtistMenu(
					libraryMixItem as Artist,
					scope,
					onDismiss as () -> Unit,
					composer,
					0,
				)
			}
		}
	}
}
