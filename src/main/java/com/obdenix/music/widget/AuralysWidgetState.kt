/*
 * One snapshot of what a widget shows, with duration and position in milliseconds; copy() replaces
 * single fields.
 */
package com.obdenix.music.widget

import android.graphics.Bitmap

data class AuralysWidgetState(
    val title: String,
    val artist: String,
    val cover: Bitmap?,
    val accent: Int,
    val isPlaying: Boolean,
    val isLiked: Boolean,
    val duration: Long,
    val position: Long,
    val streakDays: Int,
    val streakLit: Boolean,
)
