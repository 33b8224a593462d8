package com.obdenix.music.widget;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.ranges.RangesKt;

/**
 * Reads the {@link AuralysWidgetConfig} of a widget instance from a shared prefs file whose keys
 * are prefixed with the widget id, so multiple widgets on a home screen can be configured
 * independently.
 */
public abstract class AuralysWidgetConfigStore {

    /**
     * Must match the prefs file name cleared in AuralysWidgetReceiver.onDeleted, and every key
     * written here must appear in KEYS, or deleted widgets leave values behind.
     */
    private static final String PREFS = "auralys_widget_config";

    // Keys removed wholesale when a widget is deleted (one prefix per widget id).
    public static final List<String> KEYS = CollectionsKt.listOf(
        "style", "tint", "opacity", "shine", "shape", "text", "play",
        "cover", "progress", "time", "like", "skip", "corner", "frost", "edge", "streak");

    @NonNull
    public static AuralysWidgetConfig load(@NonNull Context context, int widgetId) {
        // A fresh widget id has no stored values, so every field takes its default and load never
        // fails.
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Keys read as "<widgetId>.<name>", so widget 12 reads "12.style" and "12.opacity".
        String id = widgetId + ".";
        // Out-of-range ints are clamped: stored opacity 10 loads as 30, and shine 150 loads as
        // 100.
        return new AuralysWidgetConfig(
            enumAt(WidgetStyle.getEntries(), p.getInt(id + "style", 0), WidgetStyle.GLASS),
            p.getInt(id + "tint", 0),
            RangesKt.coerceIn(p.getInt(id + "opacity", 100), 30, 100),
            RangesKt.coerceIn(p.getInt(id + "shine", 70), 0, 100),
            RangesKt.coerceIn(p.getInt(id + "corner", 66), 0, 100),
            RangesKt.coerceIn(p.getInt(id + "frost", 40), 0, 100),
            RangesKt.coerceIn(p.getInt(id + "edge", 60), 0, 100),
            enumAt(WidgetCoverShape.getEntries(), p.getInt(id + "shape", 0), WidgetCoverShape.ROUNDED),
            enumAt(WidgetTextSize.getEntries(), p.getInt(id + "text", 1), WidgetTextSize.MEDIUM),
            enumAt(WidgetPlayButton.getEntries(), p.getInt(id + "play", 0), WidgetPlayButton.FILLED),
            p.getBoolean(id + "cover", true),
            p.getBoolean(id + "progress", true),
            p.getBoolean(id + "time", true),
            p.getBoolean(id + "like", true),
            p.getBoolean(id + "skip", true),
            p.getBoolean(id + "streak", true));
    }

    /** Writes every field of {@code config} under the widget's keys, in the form load reads. */
    public static void save(@NonNull Context context, int widgetId, @NonNull AuralysWidgetConfig config) {
        String id = widgetId + ".";
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt(id + "style", config.getStyle().ordinal())
            .putInt(id + "tint", config.getTint())
            .putInt(id + "opacity", config.getOpacity())
            .putInt(id + "shine", config.getShine())
            .putInt(id + "corner", config.getCorner())
            .putInt(id + "frost", config.getFrost())
            .putInt(id + "edge", config.getEdge())
            .putInt(id + "shape", config.getCoverShape().ordinal())
            .putInt(id + "text", config.getTextSize().ordinal())
            .putInt(id + "play", config.getPlayButton().ordinal())
            .putBoolean(id + "cover", config.getShowCover())
            .putBoolean(id + "progress", config.getShowProgress())
            .putBoolean(id + "time", config.getShowTime())
            .putBoolean(id + "like", config.getShowLike())
            .putBoolean(id + "skip", config.getShowSkip())
            .putBoolean(id + "streak", config.getShowStreak())
            .apply();
    }

    // Maps a stored ordinal to its entry, falling back when it is out of range.
    @NonNull
    private static <T extends Enum<T>> T enumAt(@NonNull EnumEntries<T> entries, int ordinal, @NonNull T fallback) {
        // Negative ordinals also take the fallback.
        return ordinal >= 0 && ordinal < entries.size() ? entries.get(ordinal) : fallback;
    }
}
