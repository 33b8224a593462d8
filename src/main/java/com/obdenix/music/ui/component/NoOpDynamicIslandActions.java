/*
 * A stateless DynamicIslandActions whose every callback does nothing and whose readProgress
 * returns null; INSTANCE is a shared singleton.
 */
package com.obdenix.music.ui.component;

public final class NoOpDynamicIslandActions implements DynamicIslandActions {

    public static final NoOpDynamicIslandActions INSTANCE = new NoOpDynamicIslandActions();

    @Override
    public final void onTap() {
    }

    @Override
    public final void onLongPress() {
    }

    @Override
    public final void onTogglePlay() {
    }

    @Override
    public final void onNext() {
    }

    @Override
    public final void onPrevious() {
    }

    @Override
    public final void onOpenApp() {
    }

    /**
     * Returns null rather than an array, so a caller gets no progress values from this
     * implementation.
     */
    @Override
    public final long[] readProgress() {
        return null;
    }
}
