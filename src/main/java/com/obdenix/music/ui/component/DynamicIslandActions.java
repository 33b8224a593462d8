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

    /** A tap on the pill. */
    default void onToggleExpanded() {
        onTap();
    }

    /** The pill's morph has settled: fully collapsed (true) or not (false). */
    default void onCollapsedChange(boolean collapsed) {
        if (collapsed) onCollapseSettled();
    }

    /** The expanded pill shows progress: keep its position and duration current. */
    default void onProgress() {
    }

    /** The progress slider is held (true) or released (false). */
    default void onDraggingChange(boolean dragging) {
        onSliderDrag(dragging);
    }
}
