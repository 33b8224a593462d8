/*
 * Composable callback that renders ItemsKt.LibrarySearchEmptyPlaceholder with the stored icon,
 * style, modifier and message.
 */
package com.obdenix.music.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LibrarySearchEmptyPlaceholderContent implements Function2 {
    public final Modifier modifier;
    public final int iconRes;
    public final String message;
    public final byte style;

    /**
     * The changed argument is discarded, and style is narrowed to a byte, so 200 becomes -56.
     */
    public LibrarySearchEmptyPlaceholderContent(int iconRes, int changed, int style, Modifier modifier, String message) {
        this.modifier = modifier;
        this.iconRes = iconRes;
        this.message = message;
        this.style = (byte) style;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Always passes flags from updateChangedFlags(1), whatever changed value was given; the
        // incoming Integer is only checked for null.
        int updateChangedFlags = Stack.updateChangedFlags(1);
        ItemsKt.LibrarySearchEmptyPlaceholder(this.iconRes, updateChangedFlags, this.style, composer, this.modifier, this.message);
        return Unit.INSTANCE;
    }
}
