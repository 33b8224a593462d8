package com.obdenix.music.widget;

import com.obdenix.music.video.VideoModeUiKt$$ExternalSyntheticLambda4;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

// Pending widget render state, run on the given executor and guarded by lock.
public final class WidgetRenderQueue {
    public final ExecutorService executor;
    public final Object lock = new Object();
    /**
     * Raw collections: element types are not checked, so readers must cast to whatever writers
     * add.
     */
    public final HashSet pendingIds = new HashSet<>();
    public final ArrayList pendingDone = new ArrayList<>();
    public boolean pendingAll;
    public boolean running;
    public VideoModeUiKt$$ExternalSyntheticLambda4 latestRender;

    public WidgetRenderQueue(ExecutorService executor) {
        this.executor = executor;
    }
}
