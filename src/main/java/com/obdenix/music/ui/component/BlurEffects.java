/*
 * Holds a single public static raw HashMap, shared by every caller, with no synchronization of its
 * own.
 */
package com.obdenix.music.ui.component;

import java.util.HashMap;

public abstract class BlurEffects {
    public static final HashMap cache = new HashMap();
}
