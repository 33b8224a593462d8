package com.obdenix.music.ui.component;

public interface DynamicIslandActions {
    long[] readProgress();

    void onLongPress();

    void onNext();

    void onOpenApp();

    void onPrevious();

    void onTap();

    void onTogglePlay();

    /**
     * Optional callbacks: implementations that ignore collapse, seek or drag need not override
     * these.
     */
    default void onCollapseSettled() {
    }

    default void onSeek(long position) {
    }

    default void onSliderDrag(boolean dragging) {
    }
}
