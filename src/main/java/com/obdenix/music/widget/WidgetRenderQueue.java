package com.obdenix.music.widget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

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
    public Function1<Set<Integer>, Unit> latestRender;

    public WidgetRenderQueue(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Runs on the executor: takes everything pending (null ids when a render of all was asked),
     * renders it with the latest callback, finishes the waiting broadcasts, and repeats until
     * nothing is pending; then clears running, under the lock, so the next request restarts it.
     */
    @SuppressWarnings("unchecked")
    public void drain() {
        while (true) {
            Function1<Set<Integer>, Unit> render;
            Set<Integer> ids;
            List<Function0<Unit>> done;
            synchronized (lock) {
                if (!pendingAll && pendingIds.isEmpty() && pendingDone.isEmpty()) {
                    running = false;
                    return;
                }
                render = latestRender;
                ids = pendingAll ? null : new HashSet<Integer>(pendingIds);
                done = new ArrayList<Function0<Unit>>(pendingDone);
                pendingAll = false;
                pendingIds.clear();
                pendingDone.clear();
            }
            try {
                if (render != null) render.invoke(ids);
            } catch (RuntimeException e) {
                // A failed render still finishes its broadcasts and leaves the worker running.
                Timber.tag("AuralysWidget").w(e, "Widget render failed");
            }
            for (Function0<Unit> d : done) d.invoke();
        }
    }
}
