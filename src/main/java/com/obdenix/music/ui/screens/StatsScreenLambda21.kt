/*
 * Recomposes the stats screen with the captured navigation controller and view model. Both classId
 * branches make the same call, and neither the constructor's changed value nor the incoming
 * changedFlags is passed on.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.navigation.NavHostController
import com.obdenix.music.viewmodels.StatsViewModel

/**
 * Recomposes [StatsScreenKt.StatsScreen] with the captured controller and view model.
 */
class StatsScreenLambda21(
    @JvmField val navController: NavHostController,
    @JvmField val viewModel: StatsViewModel,
    changed: Int, // unused
    @JvmField val classId: Byte,
) : Function2<Composer, Int, Unit> {

    /**
     * The flags given to StatsScreen are always derived from the constant 1.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (classId.toInt()) {
            0 -> StatsScreenKt.StatsScreen(navController, viewModel, composer, Stack.updateChangedFlags(1))
            else -> StatsScreenKt.StatsScreen(navController, viewModel, composer, Stack.updateChangedFlags(1))
        }
    }
}
