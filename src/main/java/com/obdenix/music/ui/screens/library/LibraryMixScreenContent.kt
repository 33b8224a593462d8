/*
 * Adapts a fixed navigation controller, view type, callback and mix view model into a composable
 * body, so each invoke forwards them with the given composer to LibraryMixScreen wherever a
 * Composer-and-Int lambda is expected.
 */
package com.obdenix.music.ui.screens.library

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.navigation.NavHostController
import com.obdenix.music.constants.LibraryViewType
import com.obdenix.music.viewmodels.LibraryMixViewModel
import kotlin.Unit

class LibraryMixScreenContent(
    private val controller: NavHostController,
    private val type: LibraryViewType,
    private val function: Function1<String?, Unit?>,
    private val model: LibraryMixViewModel,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        LibraryMixScreen(
            controller,
            type,
            function,
            model,
            composer,
            Stack.updateChangedFlags(49),
        )
    }
}
