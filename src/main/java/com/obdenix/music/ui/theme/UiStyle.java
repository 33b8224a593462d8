/*
 * Two interface styles, with GLASS as the default; DesignMigration is attached as a Companion.
 */
package com.obdenix.music.ui.theme;

public enum UiStyle {
    EDITORIAL,
    GLASS;


    public static final DesignMigration Companion = DesignMigration.INSTANCE;
    public static final UiStyle DEFAULT = GLASS;
}
