/*
 * Adapts the selection metadata menu to a two-argument function so it can be called again with a
 * composer. Each call casts the first argument to Composer, checks that the second is an Int and
 * otherwise ignores it, then calls SelectionMediaMetadataMenu with the captured lists and
 * callbacks.
 */
package com.obdenix.music.ui.menu

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SelectionSongsMenuKtLambda0(
    private val items: List<*>,
    private val songs: List<*>,
    private val onClose: () -> Unit,
    private val onDismiss: () -> Unit,
    flags: Int,
    private val classId: Byte
) : Function2<Any?, Any?, Any> {

    /**
     * The low eight bits of the passed flags; changedFlags keeps all of them.
     */
    private val flags: Byte = flags.toByte()
    private val changedFlags: Int = flags

    override fun invoke(p0: Any?, p1: Any?) : Any {
        // Both branches make the same call, so classId does not change the result, which is always
        // Unit.
        when (classId) {
            0.toByte() -> {
                val composer = p0 as Composer
                p1 as Int
                SelectionMediaMetadataMenu(items, songs, onClose, onDismiss, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            else -> {
                val composer = p0 as Composer
                p1 as Int
                SelectionMediaMetadataMenu(items, songs, onClose, onDismiss, composer, updateChangedFlags(changedFlags or 1))
                return Unit
            }
        }
    }
}
