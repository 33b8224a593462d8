/*
 * Captures every argument of one DropdownMenu call so Compose can run it again through
 * ItemsKt.DropdownMenu_4kj__NE. invoke takes the composer as its first argument and checks that
 * the second is a non-null Integer. It then forwards the stored expanded flag, dismiss callback,
 * modifier, color, scroll state, popup properties and content in the same order the constructor
 * received them.
 */
package com.obdenix.music.ui.component;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DropdownMenuLambda implements Function2 {
    public final boolean expanded;
    public final Function0 onDismissRequest;
    public final Modifier modifier;
    public final long containerColor;
    public final ScrollState scrollState;
    public final PopupProperties properties;
    public final ComposableLambdaImpl content;

    /**
     * The changed flags are kept as a full int, whereas the defaults mask is cut to its low 8
     * bits.
     */
    public final int changedFlags;

    public final byte defaultFlags;

    public DropdownMenuLambda(boolean expanded, Function0 onDismissRequest, Modifier modifier, long containerColor, ScrollState scrollState, PopupProperties properties, ComposableLambdaImpl content, int changed, int defaults) {
        this.expanded = expanded;
        this.onDismissRequest = onDismissRequest;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.scrollState = scrollState;
        this.properties = properties;
        this.content = content;
        this.changedFlags = changed;
        this.defaultFlags = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting the low bit before Stack.updateChangedFlags follows the same pattern as the
        // other restart lambdas in this package.
        int updateChangedFlags = Stack.updateChangedFlags(this.changedFlags | 1);
        // The content passed here is the same ComposableLambdaImpl instance captured at
        // construction, so the menu body is not rebuilt by this call.
        ItemsKt.DropdownMenu_4kj__NE(this.expanded, this.onDismissRequest, this.modifier, this.containerColor, this.scrollState, this.properties, this.content, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
