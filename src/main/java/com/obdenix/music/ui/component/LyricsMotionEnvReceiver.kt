/*
 * On every broadcast it ignores the intent, re-reads whether power-save mode is on and passes that
 * to the callback.
 */
package com.obdenix.music.ui.component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LyricsMotionEnvReceiver(private val appContext: Context, private val powerSave: (Boolean) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) = powerSave(powerSaveOn(appContext))
}
