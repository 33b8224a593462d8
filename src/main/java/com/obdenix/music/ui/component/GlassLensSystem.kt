package com.obdenix.music.ui.component

import android.content.Context
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Reactive system signals: battery saver and animator duration scale. */
object GlassLensSystem {
    /**
     * This is a plain field, not snapshot state, so writing it triggers no recomposition.
     */
    var started = false

    /** True while the OS battery-saver is on. */
    var powerSave by mutableStateOf(false)

    /** Platform animator duration value (0 = animations off; 1.0 = normal). */
    var animScale by mutableFloatStateOf(1.0f)

    fun refresh(context: Context) {
        // A missing or non-PowerManager service counts as battery saver off.
        val powerSaveMode = (context.getSystemService("power") as? PowerManager)?.isPowerSaveMode == true
        if (powerSaveMode != powerSave) {
            powerSave = powerSaveMode
        }
        // Any failure reading the setting falls back to 1.0, which means normal animation speed.
        val scale = runCatching {
            Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
        }.getOrDefault(1.0f)
        if (scale != animScale) {
            animScale = scale
        }
    }
}
