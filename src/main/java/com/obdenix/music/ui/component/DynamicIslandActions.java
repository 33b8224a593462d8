package com.obdenix.music.ui.component;

public interface DynamicIslandActions {
    /** The player's position and duration; null when this pill has no player to read. */
    default long[] readProgress() {
        return null;
    }

    /** Optional: a pill that only previews (settings page) has no player behind these. */
    default void onLongPress() {
    }

    default void onNext() {
    }

    default void onOpenApp() {
    }

    default void onPrevious() {
    }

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
