/*
 * Pairs an int resource id with a Function0 that supplies a vector; both are fixed at
 * construction.
 */
package com.obdenix.music.ui.component;

import kotlin.jvm.functions.Function0;

public final class BulatEntry {
    public final int resId;
    public final Function0 vector;

    public BulatEntry(int resId, Function0 vector) {
        this.resId = resId;
        this.vector = vector;
    }
}
