/*
 * Wraps one AppNavigationBar call in an object that implements a composable no-argument function,
 * so the bar and all its captured arguments can be passed wherever composable content is expected.
 * Invoking it renders the bar with each constructor value forwarded unchanged.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obdenix.music.ui.component.AppNavigationBar
import com.obdenix.music.ui.component.motion.NavBarFoldState

/** @Composable () -> Unit — the AppNavigationBar call. */
    class AppNavigationBarContent(
        private val list: List<*>,
        private val route: String?,
        private val onSelect: (Any?, Any?) -> Unit,
        private val modifier: Modifier,
        private val enabled: Boolean,
        private val expanded: Boolean,
        private val onExpand: () -> Unit,
        private val onCollapse: () -> Unit,
        private val state: NavBarFoldState,
    ) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // Arguments are positional, so their order must match AppNavigationBar's parameters.
            // Reordering either list could silently swap same-typed values such as onExpand and
            // onCollapse.
            AppNavigationBar(
                list,
                route,
                onSelect,
                modifier,
                enabled,
                expanded,
                onExpand,
                onCollapse,
                state,
            )
        }
    }
