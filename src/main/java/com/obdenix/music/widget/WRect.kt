/*
 * Axis-aligned rectangle from origin and size, with computed right and bottom edges.
 */
package com.obdenix.music.widget

data class WRect(val x: Float, val y: Float, val w: Float, val h: Float) {
    val bottom: Float get() = y + h
    val right: Float get() = x + w
}
