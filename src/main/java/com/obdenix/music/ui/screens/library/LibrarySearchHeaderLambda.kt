/*
 * Renders the library search header for one of three screens, chosen by a kind byte fixed at
 * construction: 0 for mixes, 1 for albums and any other value for artists. Each constructor packs
 * screen-specific arguments into shared untyped slots, and invoke casts them back per branch, so a
 * slot must hold what its branch expects or the cast throws. Every branch reads the search flag
 * and query text, remembers a search-query callback and a search action keyed on the view model,
 * wraps the sort controls in a remembered composable lambda, and hands all of it to
 * LibrarySearchHeader.
 */
package com.obdenix.music.ui.screens.library

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.obdenix.music.MainActivityHeaderAction
import com.obdenix.music.constants.AlbumSortType
import com.obdenix.music.constants.ArtistSortType
import com.obdenix.music.constants.LibraryViewType
import com.obdenix.music.constants.MixSortType
import com.obdenix.music.ui.component.LibrarySearchHeader
import com.obdenix.music.ui.menu.QueueMenuHeaderContent
import com.obdenix.music.ui.theme.CoverShadeSearchAction
import com.obdenix.music.viewmodels.LibraryAlbumsViewModel
import com.obdenix.music.viewmodels.LibraryArtistsViewModel
import com.obdenix.music.viewmodels.LibraryMixViewModel
import kotlin.reflect.KFunction

/**
 * Slots such as sortValue, extra, extra2 and extra3 have no fixed meaning; their content depends
 * on kind, e.g. extra3 holds the LibraryViewType for mixes but a MutableState for albums.
 */
class LibrarySearchHeaderLambda private constructor(
    private val kind: Byte,
    private val model: ViewModel,
    private val searchActive: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val query: MutableState<*>,
    private val sortValue: Any?,
    private val descending: Boolean,
    private val onSortChange: Function1<*, *>,
    private val extra: Any?,
    private val extra2: Any?,
    private val extra3: Any?,
) : Function2<Composer, Int, Unit> {

    /**
     * Stores arguments in the order given, with kind moved to the front, so the caller's kind must
     * match the argument types of the branch invoke will take.
     */
    constructor(
        model: ViewModel,
        searchActive: MutableState<Boolean>,
        keyboardController: SoftwareKeyboardController?,
        query: MutableState<*>,
        sortValue: Enum<*>,
        descending: Boolean,
        onSortChange: Function1<*, *>,
        extra: Function1<*, *>,
        extra2: Any?,
        extra3: Any?,
        kind: Byte,
    ) : this(
        kind,
        model,
        searchActive,
        keyboardController,
        query,
        sortValue,
        descending,
        onSortChange,
        extra,
        extra2,
        extra3,
    )

    // Artists variant: the query state and the sort preference are stored in swapped slots.
    constructor(
        model: LibraryArtistsViewModel,
        searchActive: MutableState<Boolean>,
        keyboardController: SoftwareKeyboardController?,
        query: MutableState<*>,
        sortType: ArtistSortType,
        descending: Boolean,
        onSortChange: Function1<*, *>,
        action: MainActivityHeaderAction,
        sortPreference: MutableState<*>,
        extra3: MutableState<*>,
    ) : this(
        2,
        model,
        searchActive,
        keyboardController,
        sortPreference,
        query,
        descending,
        onSortChange,
        sortType,
        action,
        extra3,
    )

    /**
     * The casts in invoke are unchecked because the slots are stored as Any? or star-projected
     * types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Composer.Empty is what rememberedValue returns for a slot never written, so comparing
        // against it detects the first composition.
        val empty = Composer.Empty
        // z1 is false only when the low two bits of changed equal 2, e.g. changed = 6 gives 6 and
        // 3 = 2; shouldExecute combines it with the lowest bit to decide between running the body
        // and skipping the group.
        val z1 = (changed and 3) != 2
        val i = changed and 1
        val composer1 = composer as GapComposer
        if (composer1.shouldExecute(z1, i)) {
            // Reading the state during composition subscribes this scope, so toggling search
            // recomposes the header; the single read serves whichever branch runs.
            val booleanValue = searchActive.value
            // 0: mix, 1: albums, anything else: artists
            when (kind.toInt()) {
                // Mix slots: sortValue is a MixSortType, extra and extra2 are callbacks for the
                // sort content, extra3 is the LibraryViewType and query holds the search text.
                0 -> {
                    val switched = model as LibraryMixViewModel
                    val type = sortValue as MixSortType
                    val function = extra as Function1<*, *>
                    val function1 = extra2 as Function1<*, *>
                    val type1 = extra3 as LibraryViewType
                    val value = query.value as String
                    // rememberedValue reads slots in call order, so both remember blocks must keep
                    // their sequence; the method reference is rebuilt only when the view model
                    // instance changes, keeping the callback object stable across recompositions.
                    val changedInstance = composer1.changedInstance(switched)
                    var o6 = composer1.rememberedValue()
                    if (changedInstance || o6 === empty) {
                        o6 = switched::updateSearchQuery
                        composer1.updateRememberedValue(o6)
                    }
                    val function2 = (o6 as KFunction<*>) as Function1<String, Unit>
                    // Using or rather than || runs both checks on every pass, so each records its
                    // current argument; the action is rebuilt if either the searchActive state
                    // object or the view model is replaced.
                    val z2 = composer1.changed(searchActive) or composer1.changedInstance(switched)
                    var o7 = composer1.rememberedValue()
                    if (z2 || o7 === empty) {
                        o7 = CoverShadeSearchAction(switched, searchActive, 7)
                        composer1.updateRememberedValue(o7)
                    }
                    val function3 = o7 as Function0<*>
                    val modifier = Modifier.padding(start = 16.dp)
                    // Keeps one lambda instance under this key and refreshes its body, so the sort
                    // controls follow the current sort type and order without handing
                    // LibrarySearchHeader a new lambda.
                    val impl = rememberComposableLambda(
                        -1871527450,
                        QueueMenuHeaderContent(type, descending, onSortChange, function, searchActive, function1, type1, 6),
                        composer1
                    )
                    LibrarySearchHeader(
                        booleanValue,
                        value,
                        function2,
                        function3,
                        keyboardController,
                        modifier,
                        impl,
                        composer1,
                        1769472
                    )
                }

                // Album slots: sortValue is an AlbumSortType, extra a MainActivityHeaderAction,
                // extra2 a list and extra3 a MutableState, all passed to the sort content.
                1 -> {
                    val switched = model as LibraryAlbumsViewModel
                    val type = sortValue as AlbumSortType
                    val action = extra as MainActivityHeaderAction
                    val list = extra2 as List<*>
                    val state1 = extra3 as MutableState<*>
                    val value = query.value as String
                    val changedInstance = composer1.changedInstance(switched)
                    var o6 = composer1.rememberedValue()
                    if (changedInstance || o6 === empty) {
                        o6 = switched::updateSearchQuery
                        composer1.updateRememberedValue(o6)
                    }
                    val function = (o6 as KFunction<*>) as Function1<String, Unit>
                    val z2 = composer1.changed(searchActive) or composer1.changedInstance(switched)
                    var o7 = composer1.rememberedValue()
                    if (z2 || o7 === empty) {
                        o7 = CoverShadeSearchAction(switched, searchActive, 5)
                        composer1.updateRememberedValue(o7)
                    }
                    val function1 = o7 as Function0<*>
                    val modifier = Modifier.padding(start = 16.dp)
                    val impl = rememberComposableLambda(
                        -1772115650,
                        QueueMenuHeaderContent(
                            type,
                            descending,
                            onSortChange,
                            action,
                            list,
                            searchActive,
                            state1
                        ),
                        composer1
                    )
                    LibrarySearchHeader(
                        booleanValue,
                        value,
                        function,
                        function1,
                        keyboardController,
                        modifier,
                        impl,
                        composer1,
                        1769472
                    )
                }

                else -> {
                    // Artist slots follow the swapped layout: sortValue holds the query state,
                    // query holds the sort preference state, and extra holds the ArtistSortType.
                    val switched = model as LibraryArtistsViewModel
                    val state1 = sortValue as State<*>
                    val type = extra as ArtistSortType
                    val action = extra2 as MainActivityHeaderAction
                    val state2 = extra3 as State<*>
                    // The search text comes from the state parked in sortValue, not from the query
                    // field.
                    val value = state1.value as String
                    val changedInstance = composer1.changedInstance(switched)
                    var o6 = composer1.rememberedValue()
                    if (changedInstance || o6 === empty) {
                        o6 = switched::updateSearchQuery
                        composer1.updateRememberedValue(o6)
                    }
                    val function = (o6 as KFunction<*>) as Function1<String, Unit>
                    val z2 = composer1.changed(searchActive) or composer1.changedInstance(switched)
                    var o7 = composer1.rememberedValue()
                    if (z2 || o7 === empty) {
                        o7 = CoverShadeSearchAction(switched, searchActive, 6)
                        composer1.updateRememberedValue(o7)
                    }
                    val function1 = o7 as Function0<*>
                    val modifier = Modifier.padding(start = 16.dp)
                    // Here the query field, holding the sort preference, goes to the sort content
                    // rather than to LibrarySearchHeader.
                    val impl = rememberComposableLambda(
                        -848144188,
                        QueueMenuHeaderContent(
                            type,
                            descending,
                            onSortChange,
                            action,
                            searchActive,
                            query,
                            state2,
                            5
                        ),
                        composer1
                    )
                    LibrarySearchHeader(
                        booleanValue,
                        value,
                        function,
                        function1,
                        keyboardController,
                        modifier,
                        impl,
                        composer1,
                        1769472
                    )
                }
            }
        } else {
            // A skipped pass leaves the previously emitted header as it was.
            composer1.skipToGroupEnd()
        }
    }
}
