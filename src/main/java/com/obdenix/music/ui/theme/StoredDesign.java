/*
 * Exposes the shared DesignMigration singleton through a static Companion field.
 */
package com.obdenix.music.ui.theme;

public abstract class StoredDesign {
    public static final DesignMigration Companion = DesignMigration.INSTANCE;
}
