/*
 * Stores the island position in the DataStore through safeDataStoreEdit, either launched on the
 * controller's scope without waiting or as a suspending call for callers that have only a Context.
 */
package com.obdenix.music.playback

import android.content.Context
import com.obdenix.music.constants.DynamicIslandXKey
import com.obdenix.music.constants.DynamicIslandXOffsetKey
import com.obdenix.music.constants.DynamicIslandYKey
import com.obdenix.music.utils.safeDataStoreEdit
import kotlinx.coroutines.launch

fun DynamicIslandController.persistPosition(x: Float, y: Int) {
    // Unlike the Context overload, this leaves the stored X offset unchanged, and the write may
    // finish after the function returns.
    scope.launch {
        context.safeDataStoreEdit { p ->
            p[DynamicIslandXKey] = x
            p[DynamicIslandYKey] = y
        }
    }
}

/**
 * Saves the island position and resets the stored X offset to 0.
 */
suspend fun persistPosition(context: Context, x: Float, y: Int) {
    context.safeDataStoreEdit { p ->
        p[DynamicIslandXKey] = x
        p[DynamicIslandYKey] = y
        p[DynamicIslandXOffsetKey] = 0
    }
}
