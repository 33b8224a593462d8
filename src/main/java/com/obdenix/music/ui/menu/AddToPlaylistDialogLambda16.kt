/*
 * Adapts an untyped value for callback. Variants 0 and 1 pass it on as a Boolean, and any other
 * variant truncates a Float and clamps it, so 5.9 gives 3 and -4.2 gives -3.
 */
package com.obdenix.music.ui.menu

class AddToPlaylistDialogLambda16(
    val callback: (Any?) -> Unit,
    val variant: Byte
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (variant.toInt()) {
            0, 1 -> {
                val checked = value as Boolean
                callback.invoke(checked)
            }
            else -> {
                val newValue = value as Float
                callback.invoke(newValue.toInt().coerceIn(-3, 3))
            }
        }
    }
}
