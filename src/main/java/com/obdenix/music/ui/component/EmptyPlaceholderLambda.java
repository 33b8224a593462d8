/*
 * Captures the arguments of one EmptyPlaceholder call, a text id, an icon string and a modifier,
 * so Compose can run it again with adjusted changed flags.
 */
package com.obdenix.music.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyPlaceholderLambda implements Function2 {
    public final String $icon;
    public final Modifier $modifier;
    public final int $text;

    public final int changedFlags;

    public final byte defaultFlags;

    /**
     * The constructor and ItemsKt.EmptyPlaceholder order their arguments differently, so check the
     * target's signature before reordering either of them.
     */
    public EmptyPlaceholderLambda(int text, int changed, int defaults, Modifier modifier, String icon) {
        this.$text = text;
        this.$icon = icon;
        this.$modifier = modifier;
        this.changedFlags = changed;
        this.defaultFlags = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = Stack.updateChangedFlags(this.changedFlags | 1);
        // EmptyPlaceholder takes text, changed flags, defaults, composer, modifier and icon, in
        // that order, with the composer in the middle.
        ItemsKt.EmptyPlaceholder(this.$text, updateChangedFlags, this.defaultFlags, composer, this.$modifier, this.$icon);
        return Unit.INSTANCE;
    }
}
