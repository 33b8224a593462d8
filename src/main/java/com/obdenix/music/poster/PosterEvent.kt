/*
 * Events for the screen: a toast from a string resource, or a share intent.
 */
package com.obdenix.music.poster

import android.content.Intent
import androidx.annotation.StringRes

sealed interface PosterEvent {
    data class Toast(@StringRes val text: Int, val arg: Int?) : PosterEvent
    data class Share(val intent: Intent) : PosterEvent
}
