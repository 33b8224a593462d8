/*
 * Composable body that settles on top app bar colors, then draws a Material 3 TopAppBar with the
 * captured title, navigation icon, actions, height, insets and sync engine, applying the Modifier
 * it receives. Explicit colors are used as given. When colors is null, it builds default
 * TopAppBarDefaults colors, or colors based on the theme's surface color when the style is not
 * GLASS, there is no navigation action and useSurfaceColor is true.
 */
package com.obdenix.music.ui.component;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.MaterialTheme$Values;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;

import com.obdenix.music.sync.SyncEngine;
import com.obdenix.music.ui.theme.UiStyle;
import com.obdenix.music.ui.theme.UiStyleKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class StyledTopAppBarContent implements Function3 {
    public final Function2 title;
    public final Function2 navigationIcon;
    public final Function3 actions;
    public final float expandedHeight;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    /**
     * Only null versus non-null matters here; any non-null action leads to the default colors.
     */
    public final Function0 navigationAction;
    public final boolean useSurfaceColor;
    public final SyncEngine syncEngine;

    public StyledTopAppBarContent(Function2 function2, Function2 function22, Function3 function3, float f, WindowInsets windowInsets, TopAppBarColors topAppBarColors, Function0 function0, boolean z, SyncEngine syncEngine) {
        this.title = function2;
        this.navigationIcon = function22;
        this.actions = function3;
        this.expandedHeight = f;
        this.windowInsets = windowInsets;
        this.colors = topAppBarColors;
        this.navigationAction = function0;
        this.useSurfaceColor = z;
        this.syncEngine = syncEngine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        modifier.getClass();
        // If the caller did not report whether the modifier changed, it is compared here, setting
        // 4 for changed or 2 for unchanged.
        if ((intValue & 6) == 0) {
            intValue |= ((GapComposer) composer).changed(modifier) ? 4 : 2;
        }
        GapComposer gapComposer = (GapComposer) composer;
        if (gapComposer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
            TopAppBarColors topAppBarColors = this.colors;
            if (topAppBarColors == null) {
                gapComposer.startReplaceGroup(790321059);
                boolean z2 = this.navigationAction != null;
                // Reads the current UiStyle from its composition local, so the chosen colors
                // follow whatever style the enclosing tree provides.
                boolean z3 = gapComposer.consume(UiStyleKt.LocalUiStyle) == UiStyle.GLASS;
                // A false useSurfaceColor also takes the default-color branch below.
                boolean z4 = !this.useSurfaceColor;
                // Surface colors only for the plain style without a navigation action.
                if (z3 || z2 || z4) {
                    gapComposer.startReplaceGroup(-235995126);
                    topAppBarColors = TopAppBarDefaults.topAppBarColors_5tl4gsc(0L, 0L, 0L, 0L, 0L, gapComposer, 60);
                    gapComposer.end(false);
                } else {
                    gapComposer.startReplaceGroup(-235714390);
                    // The theme's surface color fills the first two color parameters; the rest are
                    // passed as in the default branch.
                    long j = ((MaterialTheme$Values) gapComposer.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.surface;
                    topAppBarColors = TopAppBarDefaults.topAppBarColors_5tl4gsc(j, j, 0L, 0L, 0L, gapComposer, 60);
                    gapComposer.end(false);
                }
            } else {
                // Explicit colors still open a replace group with its own key, which the shared
                // end below closes, so every path opens and closes exactly one outer group.
                gapComposer.startReplaceGroup(790320749);
            }
            gapComposer.end(false);
            // Moves the modifier's changed bits from slot 0 to slot 1 (mask 112), matching its
            // position as TopAppBar's second argument; 4 becomes 32.
            AppBarKt.TopAppBar_gNPyAyM(this.title, modifier, this.navigationIcon, this.actions, this.expandedHeight, this.windowInsets, topAppBarColors, this.syncEngine, null, gapComposer, (intValue << 3) & 112);
        } else {
            gapComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
