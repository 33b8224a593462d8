/*
 * Bundles five click handlers into one function object, and the byte passed to the primary
 * constructor picks which one runs. Each secondary constructor fixes that byte and stores its
 * arguments in the untyped fields f0 to f9 (f8 and f9 only for handler 0). invoke later casts
 * the fields back to the types that constructor took. Handlers 0 and 2 close a dialog and then
 * launch playlist work in a coroutine, and handler 1 settles a line index before swapping a list
 * of lines. Handler 3 reports a text dialog's values through callbacks, and the last handler fits
 * a pill shape around the display's camera cutout.
 */
package com.obdenix.music.ui.menu

import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.auralyst.app.R
import com.obdenix.music.constants.AddToPlaylistPosition
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.ui.component.VolumeMath
import com.obdenix.music.ui.screens.settings.CameraFit
import com.obdenix.music.utils.DataStoreGetCoroutine
import com.obdenix.music.utils.SyncUtils

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Holds the captured values of several closures; [classId] selects which body [invoke] runs. */
internal class AddToPlaylistDialogLambda(
    private val classId: Byte,
) : () -> Any? {
    /**
     * Untyped slots shared by every handler, so what each one holds depends entirely on which
     * constructor ran; invoke casts them back, and a mismatch surfaces only as a
     * ClassCastException when invoked.
     */
    private var f0: Any? = null
    private var f1: Any? = null
    private var f2: Any? = null
    private var f3: Any? = null
    private var f4: Any? = null
    private var f5: Any? = null
    private var f6: Any? = null
    private var f7: Any? = null
    private var f8: Any? = null
    private var f9: Any? = null

    /**
     * Selects handler 0, which stores the scope, three boolean dialog states, the database, insert
     * position, sync helper, the after-action callback, and the new playlist's name and songs.
     */
    constructor(
        f0: CoroutineScope,
        f1: MutableState<Boolean>,
        f2: MutableState<Boolean>,
        f3: MutableState<Boolean>,
        f4: MusicDatabase,
        f5: AddToPlaylistPosition,
        f6: SyncUtils,
        f7: () -> Unit,
        f8: String,
        f9: List<String>
    ) : this(0) {
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f4 = f4
        this.f5 = f5
        this.f6 = f6
        this.f7 = f7
        this.f8 = f8
        this.f9 = f9
    }

    /**
     * Selects handler 1; parameters arrive in a different order from the slots, but each one is
     * stored into the slot of the same name, which is the slot invoke reads it from.
     */
    constructor(
        f0: MutableLongState,
        f4: MutableIntState,
        f1: MutableState<List<*>>,
        f7: () -> Unit,
        f5: MutableIntState,
        f2: MutableState<List<*>>,
        f3: MutableState<Int>,
        f6: MutableState<List<*>>
    ) : this(1) {
        this.f0 = f0
        this.f4 = f4
        this.f1 = f1
        this.f7 = f7
        this.f5 = f5
        this.f2 = f2
        this.f3 = f3
        this.f6 = f6
    }

    /**
     * Selects handler 2, with the coroutine scope passed last but still stored in f0 like the
     * other launching handlers.
     */
    constructor(
        f1: MutableState<Boolean>,
        f2: MutableState<Boolean>,
        f3: MutableState<String>,
        f6: MutableState<String>,
        f5: AddToPlaylistPosition,
        f4: MusicDatabase,
        f7: () -> Unit,
        f0: CoroutineScope
    ) : this(2) {
        this.f0 = f0
        this.f1 = f1
        this.f4 = f4
        this.f5 = f5
        this.f7 = f7
        this.f2 = f2
        this.f3 = f3
        this.f6 = f6
    }

    /**
     * Selects handler 3, storing three string callbacks and the dialog's text, flag and visibility
     * states.
     */
    constructor(
        f1: MutableState<String>,
        f2: MutableState<Boolean>,
        f3: MutableState<String>,
        f6: MutableState<String>,
        f7: MutableState<Boolean>,
        f0: (String) -> Unit,
        f4: (String) -> Unit,
        f5: (String) -> Unit
    ) : this(3) {
        this.f0 = f0
        this.f4 = f4
        this.f5 = f5
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f6 = f6
        this.f7 = f7
    }

    /**
     * Selects handler 4, the camera-fit handler; any classId not matched by the earlier branches
     * also reaches that branch in invoke.
     */
    constructor(
        f1: View,
        f2: DynamicIslandConfig,
        f3: Context,
        f4: (DynamicIslandConfig) -> Unit,
        f0: CoroutineScope,
        f5: MutableFloatState,
        f6: MutableFloatState,
        f7: MutableFloatState
    ) : this(4) {
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f4 = f4
        this.f0 = f0
        this.f5 = f5
        this.f6 = f6
        this.f7 = f7
    }

    /**
     * Runs the body chosen by classId, reading the slots with the types its constructor stored;
     * every branch returns Unit, so the Any? result carries no information.
     */
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                run {
                    val coroutineScope = f0 as CoroutineScope
                    val showCreatePlaylistDialog = f1 as MutableState<Boolean>
                    val isCreating = f2 as MutableState<Boolean>
                    val createError = f3 as MutableState<Boolean>
                    val database = f4 as MusicDatabase
                    val insertPosition = f5 as AddToPlaylistPosition
                    val syncUtils = f6 as SyncUtils
                    val triggerAfterAction = f7 as () -> Unit
                    val name = f8 as String
                    val songIds = f9 as List<String>
                    // The dialog is hidden before the launch so it closes at once, while
                    // AddToPlaylistWithAutoScroll runs later on the IO dispatcher.
                    showCreatePlaylistDialog.value = false
                    coroutineScope.launch(Dispatchers.IO) {
                        AddToPlaylistWithAutoScroll(
                            name = name,
                            songIds = songIds,
                            isCreating = isCreating,
                            createError = createError,
                            database = database,
                            position = insertPosition,
                            syncUtils = syncUtils,
                            afterAction = triggerAfterAction
                        )
                    }
                }
            }

            1 -> {
                run {
                    val positionState = f0 as MutableLongState
                    val selectedIndexState = f4 as MutableIntState
                    val linesState = f1 as MutableState<List<*>>
                    val onSelected = f7 as () -> Unit
                    val currentIndexState = f5 as MutableIntState
                    val sourceLinesState = f2 as MutableState<List<*>>
                    val offsetState = f3 as MutableState<Int>
                    val newLinesState = f6 as MutableState<List<*>>
                    var index = currentIndexState.intValue
                    // -1 means no index is stored yet, so compute it from the lines and the shifted position
                    if (index == -1) {
                        index = VolumeMath.startedLineIndex(
                            sourceLinesState.value,
                            positionState.longValue + offsetState.value
                        )
                    }
                    // Writing the index back means later invocations see a value other than -1 and
                    // reuse it instead of recomputing from the lines.
                    currentIndexState.intValue = index
                    selectedIndexState.intValue = index
                    // The index was derived from sourceLinesState before this assignment, so
                    // replacing the visible lines does not affect it; onSelected runs only after
                    // all three states are updated.
                    linesState.value = newLinesState.value
                    onSelected()
                }
            }

            2 -> {
                run {
                    val scope = f0 as CoroutineScope
                    val showDialog = f1 as MutableState<Boolean>
                    val database = f4 as MusicDatabase
                    val position = f5 as AddToPlaylistPosition
                    val onDone = f7 as () -> Unit
                    val flagState = f2 as MutableState<Boolean>
                    val firstTextState = f3 as MutableState<String>
                    val secondTextState = f6 as MutableState<String>
                    // As in handler 0, visibility is cleared first; this launch passes no
                    // dispatcher, so QueueMenuCoroutine runs in whatever context the scope
                    // provides.
                    showDialog.value = false
                    scope.launch {
                        QueueMenuCoroutine(
                            database,
                            position,
                            onDone,
                            flagState,
                            firstTextState,
                            secondTextState
                        )
                    }
                }
            }

            3 -> {
                run {
                    val onTextConfirm = f0 as (String) -> Unit
                    val onFirstOptionConfirm = f4 as (String) -> Unit
                    val onSecondOptionConfirm = f5 as (String) -> Unit
                    val textState = f1 as MutableState<String>
                    val optionsEnabledState = f2 as MutableState<Boolean>
                    val firstOptionState = f3 as MutableState<String>
                    val secondOptionState = f6 as MutableState<String>
                    val showDialogState = f7 as MutableState<Boolean>
                    // Callbacks run in a fixed order, text first and then the two options, and the
                    // dialog is hidden only after all three have been called.
                    onTextConfirm(textState.value)
                    // When the option flag is off, both option callbacks receive an empty string
                    // rather than the stored option text.
                    onFirstOptionConfirm(if (optionsEnabledState.value) firstOptionState.value else "")
                    onSecondOptionConfirm(if (optionsEnabledState.value) secondOptionState.value else "")
                    showDialogState.value = false
                }
            }

            else -> {
                run {
                    val view = f1 as View
                    val config = f2 as DynamicIslandConfig
                    val context = f3 as Context
                    val onConfigChange = f4 as (DynamicIslandConfig) -> Unit
                    val scope = f0 as CoroutineScope
                    val positionXState = f5 as MutableFloatState
                    val positionYState = f6 as MutableFloatState
                    val otherOffsetState = f7 as MutableFloatState
                    // Fit the pill around the topmost camera cutout in the upper quarter of the screen
                    val fit: CameraFit?
                    val insets = ViewCompat.getRootWindowInsets(view)
                    // Without root insets, for example before the view is attached, no fit is
                    // computed and the toast below is shown.
                    if (insets != null) {
                        val displayMetrics = view.resources.displayMetrics
                        val boundingRects = insets.displayCutout?.boundingRects
                        if (boundingRects != null) {
                            val cutout = boundingRects
                                .filter {
                                    // Only non-empty rectangles starting in the top quarter count;
                                    // on a 2400 px tall screen a cutout must begin above y = 600,
                                    // and the one nearest the top wins.
                                    it.width() > 0 && it.height() > 0 &&
                                        it.top < displayMetrics.heightPixels / 4
                                }
                                .minByOrNull { it.top }
                            if (cutout != null) {
                                val density = displayMetrics.density
                                val widthPixels = displayMetrics.widthPixels
                                val scale = config.size.scale
                                val statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                                val cutoutWidthDp = cutout.width() / density
                                val cutoutHeightDp = cutout.height() / density
                                // Width in unscaled dp, at least the cutout plus 70 dp: with
                                // density 3, scale 1, a 90 px cutout gives 30 + 70 = 100, beating
                                // a configured 80, then clamped to 80..320.
                                val pillWidth = (maxOf(config.pillWidth * scale, cutoutWidthDp + 70f) / scale)
                                    .roundToInt().coerceIn(80, 320)
                                // Height is the cutout plus 8 dp of padding: a 90 px cutout at
                                // density 3 gives 30 + 8 = 38, clamped to 24..64.
                                val pillHeight = ((cutoutHeightDp + 8f) / scale).roundToInt().coerceIn(24, 64)
                                val pillWidthPx = pillWidth * scale * density
                                val freeWidth = widthPixels - pillWidthPx
                                // x maps the pill's left edge onto -1..1 across the free width: on
                                // a 1080 px screen with a 300 px pill, freeWidth is 780, and a
                                // cutout centered at 540 gives pillLeft 390, so 390 / 390 - 1 = 0,
                                // centered.
                                val pillLeft = cutout.exactCenterX() - pillWidthPx / 2f
                                // Horizontal position normalized to -1..1
                                val x = if (freeWidth > 0f) {
                                    (pillLeft / (freeWidth / 2f) - 1f).coerceIn(-1f, 1f)
                                } else {
                                    // A pill at least as wide as the screen has no room to move,
                                    // which also avoids dividing by zero or a negative width.
                                    0f
                                }
                                // The pill starts 4 dp above the cutout: a cutout top of 30 px at
                                // density 3 gives 18 px. With a 90 px status bar top inset, y =
                                // (18 - 90) / 3 = -24 dp, within the -60..700 clamp.
                                val pillTop = cutout.top - 4f * density
                                val y = ((pillTop.coerceAtLeast(0f) - statusBarTop) / density)
                                    .roundToInt().coerceIn(-60, 700)
                                fit = CameraFit(x, y, pillWidth, pillHeight)
                            } else {
                                fit = null
                            }
                        } else {
                            fit = null
                        }
                    } else {
                        fit = null
                    }
                    // Any null path above, whether missing insets, missing cutout data or no
                    // qualifying rectangle, ends in this same long toast.
                    if (fit == null) {
                        Toast.makeText(context, R.string.dynamic_island_fit_camera_none, Toast.LENGTH_LONG).show()
                    } else {
                        positionXState.floatValue = fit.x
                        positionYState.floatValue = fit.y.toFloat()
                        // The third offset is zeroed so that only the computed x and y place the
                        // pill.
                        otherOffsetState.floatValue = 0f
                        // Width and height go through the callback as a copied config, leaving the
                        // original config object untouched.
                        onConfigChange(
                            config.copy(
                                pillWidth = fit.pillWidth,
                                pillHeight = fit.pillHeight
                            )
                        )
                        // The computed fit is handed to DataStoreGetCoroutine in a coroutine on
                        // the given scope, after the visible state has already been updated.
                        scope.launch { DataStoreGetCoroutine(context, fit) }
                    }
                }
            }
        }
        // Reached by every branch, including the toast path, so callers always get Unit.
        return Unit
    }
}
