/*
 * Handles widget broadcasts for five provider classes: the base receiver and four subclasses.
 * Updates, option changes, boot and package replacement all queue renders. Media tap actions are
 * forwarded to the playback service, and deleting a widget clears its stored settings.
 * renderInBackground keeps each broadcast open with goAsync. Under the queue lock it merges the
 * requested ids, or an all-widgets flag, into the shared queue state and records a finish
 * callback. It submits the drain only if no drain is already running.
 */
package com.obdenix.music.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The shared Auralys player widget provider.
 *
 * Renders are coalesced on a single background queue so the receiver itself stays tiny; media
 * taps on the widget are forwarded to {@link MusicService}.
 */
@AndroidEntryPoint
public class AuralysWidgetReceiver extends Hilt_AuralysWidgetReceiver {

    /**
     * All providers and instances share this one queue, and its executor has a single named
     * thread, so renders run one at a time and off the main thread.
     */
    public static final WidgetRenderQueue RENDER_QUEUE = new WidgetRenderQueue(
        Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "auralys-widget-render")));

    /**
     * Lists the base receiver class and its four size subclasses.
     */
    public static final List<Class<? extends AuralysWidgetReceiver>> PROVIDERS = CollectionsKt.listOf(
        AuralysWidgetReceiver.class,
        AuralysWidgetSquareReceiver.class,
        AuralysWidgetStripReceiver.class,
        AuralysWidgetTallReceiver.class,
        AuralysWidgetTinyReceiver.class);

    /**
     * May be null, in which case renderInBackground falls back to AuralysWidgetManager.get.
     */
    @Inject
    public AuralysWidgetManager manager;

    @Override
    public final void onUpdate(@NonNull Context context, @NonNull AppWidgetManager mgr, @NonNull int[] ids) {
        // Queues a render for exactly the ids the system passed.
        renderInBackground(context, ids);
    }

    @Override
    public final void onAppWidgetOptionsChanged(@NonNull Context ctx, @NonNull AppWidgetManager mgr,
                                                int id, @NonNull Bundle opts) {
        super.onAppWidgetOptionsChanged(ctx, mgr, id, opts);
        // Only the widget whose options changed is re-rendered.
        renderInBackground(ctx, new int[]{id});
    }

    @Override
    public final void onDeleted(@NonNull Context ctx, @NonNull int[] ids) {
        for (int id : ids) {
            // Each id gets its own editor and apply.
            SharedPreferences.Editor editor =
                ctx.getSharedPreferences("auralys_widget_config", Context.MODE_PRIVATE).edit();
            for (String key : AuralysWidgetConfigStore.KEYS) {
                // Keys are built as the id, a dot and the key, the same prefix the config store
                // reads, so widget 12 loses "12.style" through "12.streak".
                editor.remove(id + "." + key);
            }
            editor.apply();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class turns the standard widget broadcasts into onUpdate, onDeleted and the
        // other callbacks, so those are handled before the switch.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "com.obdenix.music.widget.PREVIOUS":
            case "com.obdenix.music.widget.PLAY_PAUSE":
            case "com.obdenix.music.widget.NEXT":
            case "com.obdenix.music.widget.LIKE":
                // The service is named by a class-name string, and the original action and extras
                // are copied onto the command.
                Intent command = new Intent().setComponent(new ComponentName(context, "com.obdenix.music.playback.MusicService"));
                command.setAction(intent.getAction());
                command.putExtras(intent);
                try {
                    context.startService(command);
                } catch (Exception ignored) {
                    // A failed service start only drops this widget tap.
                }
                break;
            case Intent.ACTION_MY_PACKAGE_REPLACED:
            case Intent.ACTION_BOOT_COMPLETED:
                // A null id array means every widget is rendered.
                renderInBackground(context, null);
                break;
        }
    }

    /** Queues a render of the given widgets, or of all widgets when {@code requestedWidgetIds} is null. */
    public final void renderInBackground(@NonNull Context context, int[] requestedWidgetIds) {
        // The broadcast stays alive after onReceive returns, until the queued done callback calls
        // finish.
        PendingResult pending = goAsync();
        WidgetRenderQueue queue = RENDER_QUEUE;
        // Hilt does not inject here; the app's manager is reached through its holder.
        AuralysWidgetManager widgetManager = manager != null ? manager : AuralysWidgetManager.get(context);
        // A null set from the queue becomes a null array, which asks the manager to render all
        // widgets.
        Function1<Set<Integer>, Unit> render = ids -> {
            widgetManager.renderAll(ids == null ? null : CollectionsKt.toIntArray(ids));
            return Unit.INSTANCE;
        };
        Function0<Unit> done = () -> {
            try {
                pending.finish();
            } catch (IllegalStateException broadcastAlreadyFinished) {
                // The broadcast may already have been finished.
            }
            return Unit.INSTANCE;
        };
        boolean running;
        // Concurrent broadcasts merge here: ids accumulate as a union, every call adds its own
        // done callback, and only the most recent render function is kept.
        synchronized (queue.lock) {
            if (requestedWidgetIds == null) {
                queue.pendingAll = true;
            } else {
                queue.pendingIds.addAll(ArraysKt.toList(requestedWidgetIds));
            }
            queue.pendingDone.add(done);
            queue.latestRender = render;
            // Running is read and set inside the same lock, so two callers cannot both start a
            // worker.
            running = queue.running;
            if (!running) {
                queue.running = true;
            }
        }
        // Only the caller that flipped the queue to running starts the worker.
        if (!running) {
            // The drain runs on the queue's single thread.
            queue.executor.execute(queue::drain);
        }
    }
}
