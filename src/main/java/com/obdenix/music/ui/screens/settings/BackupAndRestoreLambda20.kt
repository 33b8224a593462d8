/*
 * Cancels the pending dialog by clearing the URI and file and resetting the loading flag, so
 * nothing stale is carried into the next open.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.MutableState

class BackupAndRestoreLambda20(
    val showDialog: MutableState<Boolean>,
    val pendingUri: MutableState<android.net.Uri?>,
    val pendingFile: MutableState<java.io.File?>,
    val isLoading: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        pendingUri.value = null
        pendingFile.value = null
        isLoading.value = false
    }
}
