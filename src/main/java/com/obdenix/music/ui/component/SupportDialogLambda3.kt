/*
 * Turns a click into a coroutine on the given scope. The coroutine runs
 * SupportQrImageSuspendLambda with the same context and bitmap, passing 0 when action is 0 and 1
 * for any other byte.
 */
package com.obdenix.music.ui.component

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SupportDialogLambda3(
    private val scope: CoroutineScope,
    private val context: Context,
    private val qr: Bitmap,
    private val action: Byte
) : () -> Unit {
    override operator fun invoke() {
        when (this.action) {
            // launch returns at once, so the click handler never waits for the save or share to
            // finish.
            0.toByte() -> this.scope.launch { SupportQrImageSuspendLambda(this@SupportDialogLambda3.context, this@SupportDialogLambda3.qr, 0)() }
            else -> this.scope.launch { SupportQrImageSuspendLambda(this@SupportDialogLambda3.context, this@SupportDialogLambda3.qr, 1)() }
        }
    }
}
