/*
 * Draws the app's bottom navigation in one of two forms, chosen by the fold flag in the shared
 * NavBarFoldState. In the folded form it shows a single pill for the current destination; in the
 * unfolded form it shows a Material NavigationBar with one item per screen. Each change of the
 * flag runs an effect that animates the state's followProgress toward 1 (folded) or 0 (unfolded),
 * so other code reading that progress follows the fold.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obdenix.music.ui.component.motion.NavBarFoldState
import com.obdenix.music.ui.screens.Screens

/**
 * The bottom navigation bar over [items] (Screens). A tap calls onSelect(screen, wasSelected).
 * While [state] is folded only the current destination shows, as a pill; tapping it unfolds the
 * bar and calls [onExpand]; [onCollapse] runs each time the bar folds.
 */
@Composable
fun AppNavigationBar(
    items: List<*>,
    currentRoute: String?,
    onSelect: (Any?, Any?) -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    showLabels: Boolean = true,
    onExpand: () -> Unit = {},
    onCollapse: () -> Unit = {},
    state: NavBarFoldState = remember { NavBarFoldState() },
) {
    // Items that are not Screens are dropped silently, so a mixed list renders only its Screens
    // entries.
    val screens = items.filterIsInstance<Screens>()
    val folded = state.folded
    // Keyed on the flag, so each fold or unfold restarts the effect and cancels any running
    // animation; the new one starts from the current progress (for example 0.3 to 1). onCollapse
    // also runs on first composition if the bar starts folded.
    LaunchedEffect(state, folded) {
        if (folded) onCollapse()
        animate(state.followProgress, if (folded) 1f else 0f) { value, _ -> state.followProgress = value }
    }
    // Matches the exact route or a nested one: "home" selects on "home" and "home/detail" but not
    // "homepage"; a null route selects nothing.
    fun isSelected(screen: Screens) =
        currentRoute == screen.route || currentRoute?.startsWith(screen.route + "/") == true

    if (folded) {
        // Falls back to the first screen when none matches; with no screens at all nothing is
        // drawn.
        val current = screens.firstOrNull(::isSelected) ?: screens.firstOrNull() ?: return
        // In the folded form a tap only unfolds; onSelect is not called.
        Surface(
            onClick = {
                state.expand()
                onExpand()
            },
            modifier = modifier.padding(horizontal = 12.dp, vertical = 4.dp).height(56.dp),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.surfaceContainer,
        ) {
            Row(
                Modifier.padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Always the active icon, with no content description, since the pill stands for
                // the current destination.
                Icon(painterResource(current.iconIdActive), null)
                if (showLabels) Text(stringResource(current.titleId), style = MaterialTheme.typography.labelLarge)
            }
        }
        // Returns here so the full bar is not composed as well.
        return
    }
    NavigationBar(if (compact) modifier.height(64.dp) else modifier) {
        screens.forEach { screen ->
            val selected = isSelected(screen)
            // selected is captured at composition, so tapping the current destination passes true
            // and lets the caller tell a reselect from a switch.
            NavigationBarItem(
                selected = selected,
                onClick = { onSelect(screen, selected) },
                icon = {
                    Icon(
                        painterResource(if (selected) screen.iconIdActive else screen.iconIdInactive),
                        stringResource(screen.titleId),
                    )
                },
                label = if (showLabels) {
                    { Text(stringResource(screen.titleId), maxLines = 1) }
                } else {
                    // With labels off there is no label slot, and alwaysShowLabel is false as
                    // well.
                    null
                },
                alwaysShowLabel = showLabels,
            )
        }
    }
}
