/*
 * Provides navigation destination content through twelve branches picked by index, with
 * LoginScreen appearing twice. Each branch passes the captured NavHostController and the composer
 * from the third argument to its screen. Most branches only forward these with flags 0. Branch 4
 * caches a callback in the composition for WizardScreen, and branch 5 reads an autoStart argument
 * from the back stack entry. Any index above 10 shows NewReleaseScreen.
 */
package com.obdenix.music.ui.screens

import android.os.BaseBundle

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavHostController

import com.obdenix.music.ui.screens.equalizer.wizard.WizardScreen
import com.obdenix.music.ui.screens.recognition.RecognitionHistoryScreen
import com.obdenix.music.ui.screens.recognition.RecognitionScreen
import com.obdenix.music.ui.screens.settings.AboutScreen
import com.obdenix.music.ui.screens.settings.AndroidAutoSettings
import com.obdenix.music.ui.screens.settings.UpdaterScreen

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function4

/**
 * Holds only the controller and the selector, so every branch works from the same navController.
 */
class NavigationBuilderLambda57(
    @JvmField val navController: NavHostController,
    @JvmField val index: Byte
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        return when (index.toInt()) {
            0 -> {
                val animatedContentScope = p1 as AnimatedContentScopeImpl
                val navBackStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val nodeIndex = p4 as Int
                UpdaterScreen(navController, composer, 0)
                Unit
            }

            1 -> {
                val animatedContentScope2 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry2 = p2 as NavBackStackEntry
                val composer2 = p3 as Composer
                val nodeIndex2 = p4 as Int
                AboutScreen(navController, composer2, 0)
                Unit
            }

            2 -> {
                val animatedContentScope3 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry3 = p2 as NavBackStackEntry
                val composer3 = p3 as Composer
                val nodeIndex3 = p4 as Int
                // Indices 2 and 3 both show LoginScreen. They differ in the boolean (false here,
                // true in index 3) and in the two trailing integer arguments.
                LoginScreen(navController, false, composer3, 0, 2)
                Unit
            }

            3 -> {
                val animatedContentScope4 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry4 = p2 as NavBackStackEntry
                val composer4 = p3 as Composer
                val nodeIndex4 = p4 as Int
                LoginScreen(navController, true, composer4, 48, 0)
                Unit
            }

            4 -> {
                val animatedContentScope5 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry5 = p2 as NavBackStackEntry
                val composer5 = p3 as Composer
                val nodeIndex5 = p4 as Int
                composer5 as GapComposer
                // The callback for WizardScreen is remembered in the composer's slot. It is
                // rebuilt only when navController is a different instance than at the last
                // composition or the slot is still empty, so recompositions reuse the same
                // Function0.
                val zChanged = composer5.changedInstance(navController)
                var nextSlotForCache = composer5.rememberedValue()
                if (zChanged || nextSlotForCache === Composer.Empty) {
                    nextSlotForCache = `NavController$$ExternalSyntheticLambda1`(navController, 22.toByte())
                    composer5.updateRememberedValue(nextSlotForCache)
                }
                WizardScreen(null, nextSlotForCache as Function0<Unit>, composer5, 0)
                Unit
            }

            5 -> {
                val animatedContentScope6 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry6 = p2 as NavBackStackEntry
                val composer6 = p3 as Composer
                val nodeIndex6 = p4 as Int
                // A missing argument bundle yields false, and BaseBundle.getBoolean also returns
                // false when the key is absent. Recognition therefore starts automatically only
                // when the route sets autoStart to true.
                val bundle: BaseBundle? = navBackStackEntry6.impl.`getArguments$navigation_common_release`()
                val z = if (bundle != null) bundle.getBoolean("autoStart") else false
                RecognitionScreen(navController, z, composer6, 0)
                Unit
            }

            6 -> {
                val animatedContentScope7 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry7 = p2 as NavBackStackEntry
                val composer7 = p3 as Composer
                val nodeIndex7 = p4 as Int
                RecognitionHistoryScreen(navController, composer7, 0)
                Unit
            }

            7 -> {
                val animatedContentScope8 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry8 = p2 as NavBackStackEntry
                val composer8 = p3 as Composer
                val nodeIndex8 = p4 as Int
                AndroidAutoSettings(navController, composer8, 0)
                Unit
            }

            8 -> {
                val animatedContentScope9 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry9 = p2 as NavBackStackEntry
                val composer9 = p3 as Composer
                val nodeIndex9 = p4 as Int
                // Indices 8 to 10 and the fallback pass null as their screen's second argument.
                RecapScreen(navController, null, composer9, 0)
                Unit
            }

            9 -> {
                val animatedContentScope10 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry10 = p2 as NavBackStackEntry
                val composer10 = p3 as Composer
                val nodeIndex10 = p4 as Int
                MoodAndGenresScreen(navController, null, composer10, 0)
                Unit
            }

            10 -> {
                val animatedContentScope11 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry11 = p2 as NavBackStackEntry
                val composer11 = p3 as Composer
                val nodeIndex11 = p4 as Int
                AccountScreen(navController, null, composer11, 0)
                Unit
            }

            else -> {
                val animatedContentScope12 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry12 = p2 as NavBackStackEntry
                val composer12 = p3 as Composer
                val nodeIndex12 = p4 as Int
                NewReleaseScreen(navController, null, composer12, 0)
                Unit
            }
        }
    }
}
