/*
 * Builds suspend blocks of the shape LaunchedEffect takes. One re-reads GlassLensSystem's signals
 * if the lifecycle is RESUMED when it runs. The other shows a toast while a shared flag is set,
 * then clears the flag.
 */
package com.obdenix.music.ui.component

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import com.auralyst.app.R
import kotlinx.coroutines.CoroutineScope

/** Re-reads the system signals when the lifecycle is resumed. */
internal fun glassLensRefreshEffect(
    context: Context,
    lifecycleState: State<Lifecycle.State>,
): suspend CoroutineScope.() -> Unit = {
    if (lifecycleState.value == Lifecycle.State.RESUMED) {
        // The state is checked once per run and not observed, so a later resume needs the block to
        // run again.
        GlassLensSystem.refresh(context)
    }
}

/** Shows the selection limit toast once and clears the flag. */
internal fun selectionLimitToastEffect(
    context: Context,
    showToast: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    if (showToast.value) {
        Toast
            .makeText(
                context,
                context.getString(R.string.max_selection_limit, 5),
                Toast.LENGTH_SHORT,
            ).show()
        // Clearing the flag keeps a rerun of the block from showing the toast twice.
        showToast.value = false
    }
}
