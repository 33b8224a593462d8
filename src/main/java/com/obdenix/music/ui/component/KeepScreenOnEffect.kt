/*
 * Runs as a Compose disposable-effect body: when keepScreenOn is set and the context is an
 * Activity with a window, it adds FLAG_KEEP_SCREEN_ON to that window. It then returns a
 * ClearKeepScreenOn result that holds the same activity and a 0 or 1 picked by classId.
 */
package com.obdenix.music.ui.component

import android.app.Activity
import android.content.Context
import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class KeepScreenOnEffect(
    @JvmField val context: Context,
    @JvmField val keepScreenOn: Boolean,
    @JvmField val classId: Byte
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        if (classId.toInt() == 0) {
            // A context that is not an Activity yields null, so no flag is set, yet a result is
            // still returned, holding a null activity.
            val activity = this.context as? Activity
            if (this.keepScreenOn && activity != null) {
                val window: Window? = activity.window
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            return ClearKeepScreenOn(activity, 0)
        }
        val activity = this.context as? Activity
        if (this.keepScreenOn && activity != null) {
            val window: Window? = activity.window
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        return ClearKeepScreenOn(activity, 1)
    }
}
