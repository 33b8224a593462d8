package com.obdenix.music.ui.component

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/** Lets the screen sleep again when the lyrics leave (undoes KeepScreenOnEffect). */
class ClearKeepScreenOn(
    private val activity: Activity?,
    private val classId: Int,
) : DisposableEffectResult {
    override fun dispose() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
