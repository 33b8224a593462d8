/*
 * Restart callback that re-invokes MenuKt.TopAppBar_Fsagccs with every captured argument and the
 * stored flags. Each kind value makes that same call. changedFlags has bit 1 ORed in and passes
 * through Stack.updateChangedFlags, while extraFlags is passed as stored.
 */
package com.obdenix.music.ui.component;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import com.obdenix.music.sync.SyncEngine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class StyledTopAppBarRedraw implements Function2 {
    // Selects which lambda body invoke runs.
    public final byte kind;
    public final Function2 title;
    public final Modifier modifier;
    public final Function2 navigationIcon;
    public final Function3 actions;
    public final float expandedHeight;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final SyncEngine syncEngine;
    public final Function0 navigationAction;
    public final boolean useSurfaceColor;
    /**
     * The changed flags of the original call; invoke ORs in 1 before reuse, so 6 becomes 7.
     */
    public final int changedFlags;
    /**
     * Stored as a short, so only the low 16 bits of the constructor's int survive; 65537 becomes
     * 1.
     */
    public final short extraFlags;

    /**
     * The final byte becomes kind; every other argument is kept as given for the re-invocation.
     */
    public StyledTopAppBarRedraw(Function2 function2, Modifier modifier, Function2 function22, Function3 function3, float f, WindowInsets windowInsets, TopAppBarColors topAppBarColors, SyncEngine syncEngine, Function0 function0, boolean z, int i, int i2, byte b) {
        this.kind = b;
        this.title = function2;
        this.modifier = modifier;
        this.navigationIcon = function22;
        this.actions = function3;
        this.expandedHeight = f;
        this.windowInsets = windowInsets;
        this.colors = topAppBarColors;
        this.syncEngine = syncEngine;
        this.navigationAction = function0;
        this.useSurfaceColor = z;
        this.changedFlags = i;
        this.extraFlags = (short) i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        int i = this.changedFlags;
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The flags are rebuilt from the stored value on each invoke, so repeated restarts
                // never accumulate bits.
                int updateChangedFlags = Stack.updateChangedFlags(i | 1);
                MenuKt.TopAppBar_Fsagccs(this.title, this.modifier, this.navigationIcon, this.actions, this.expandedHeight, this.windowInsets, this.colors, this.syncEngine, this.navigationAction, this.useSurfaceColor, composer, updateChangedFlags, this.extraFlags);
                return unit;

            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = Stack.updateChangedFlags(i | 1);
                MenuKt.TopAppBar_Fsagccs(this.title, this.modifier, this.navigationIcon, this.actions, this.expandedHeight, this.windowInsets, this.colors, this.syncEngine, this.navigationAction, this.useSurfaceColor, composer2, updateChangedFlags2, this.extraFlags);
                return unit;
        }
    }
}
