/*
 * Describes one widget form's layout: its overall width and height, a WRect for each element, and
 * the text and icon sizes. A null rect lets that element be absent. Only play must always have a
 * rect, and timeSize defaults to 10.
 */
package com.obdenix.music.widget

data class WidgetLayoutSpec(
    val form: WidgetForm,
    val widthDp: Float,
    val heightDp: Float,

    val cover: WRect?,
    val title: WRect?,
    val artist: WRect?,
    val like: WRect?,
    val prev: WRect?,
    val play: WRect,
    val next: WRect?,
    val progress: WRect?,
    val timeNow: WRect?,
    val timeTotal: WRect?,

    val titleSize: Float,
    val artistSize: Float,
    val timeSize: Float = 10f,
    val likeIcon: Float,
    val skipIcon: Float,
    val playIcon: Float,
    val playDisc: Float,
    val streak: WRect?,
    val streakIcon: Float,
    val streakTextSize: Float,
)
