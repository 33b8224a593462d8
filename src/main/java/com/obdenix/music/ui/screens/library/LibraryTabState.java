/*
 * Holds the current library filter together with the onSelect handler; having no equals, two
 * instances compare by identity only.
 */
package com.obdenix.music.ui.screens.library;

import com.obdenix.music.constants.LibraryFilter;
import com.obdenix.music.ui.menu.SongMenuKt$$ExternalSyntheticLambda79;

public final class LibraryTabState {

    public final LibraryFilter current;
    public final SongMenuKt$$ExternalSyntheticLambda79 onSelect;

    public LibraryTabState(LibraryFilter current, SongMenuKt$$ExternalSyntheticLambda79 onSelect) {
        this.current = current;
        this.onSelect = onSelect;
    }
}
