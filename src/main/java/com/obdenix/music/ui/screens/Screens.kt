/*
 * Defines the fixed set of bottom navigation destinations as objects of a sealed class, each
 * holding its title, two icons and route; MainScreens lists them in bar order.
 */
package com.obdenix.music.ui.screens

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.auralyst.app.R

/** The navigation bar's destinations: title, icon when not selected and when selected, route. */
sealed class Screens(
    @StringRes val titleId: Int,
    @DrawableRes val iconIdInactive: Int,
    @DrawableRes val iconIdActive: Int,
    val route: String,
) {
    object Home : Screens(R.string.home, R.drawable.home_outlined, R.drawable.home_filled, "home")
    /**
     * Search and You pass the same drawable for both states, so their icon does not change when
     * selected.
     */
    object Search : Screens(R.string.search, R.drawable.search, R.drawable.search, "search")
    object Library : Screens(R.string.library, R.drawable.library_music_outlined, R.drawable.library_music_filled, "library")
    object You : Screens(R.string.you, R.drawable.person, R.drawable.person, "you")

    companion object {
        val MainScreens: List<Screens> = listOf(Home, Search, Library, You)
    }
}
