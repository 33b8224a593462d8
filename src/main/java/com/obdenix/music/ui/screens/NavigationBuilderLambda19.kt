/*
 * Provides navigation destination content that shows one of two screens by index, handing both the
 * same captured NavHostController and SyncEngine.
 */
package com.obdenix.music.ui.screens

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.obdenix.music.sync.SyncEngine
import com.obdenix.music.ui.screens.artist.ArtistAlbumsScreen
import com.obdenix.music.ui.screens.podcast.OnlinePodcastScreen

import kotlin.jvm.functions.Function4

/**
 * Both fields are fixed at construction, so an instance always renders the same screen.
 */
class NavigationBuilderLambda19(
    @JvmField val navController: NavHostController,
    @JvmField val syncEngine: SyncEngine,
    @JvmField val index: Byte
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        return when (index.toInt()) {
            0 -> {
                val animatedContentScope = p1 as AnimatedContentScopeImpl
                val navBackStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val nodeIndex = p4 as Int
                // Index 0 shows ArtistAlbumsScreen and every other index shows
                // OnlinePodcastScreen. Each gets null as its third argument and 0 as flags.
                ArtistAlbumsScreen(navController, syncEngine, null, composer, 0)
                Unit
            }

            else -> {
                val animatedContentScope2 = p1 as AnimatedContentScopeImpl
                val navBackStackEntry2 = p2 as NavBackStackEntry
                val composer2 = p3 as Composer
                val nodeIndex2 = p4 as Int
                OnlinePodcastScreen(navController, syncEngine, null, composer2, 0)
                Unit
            }
        }
    }
}
