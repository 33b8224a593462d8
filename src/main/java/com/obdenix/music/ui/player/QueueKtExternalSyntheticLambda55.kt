/*
 * Calls one of three composables, QueueTrackRow, Pill or Switch, from stored arguments when
 * invoked with a Composer, so the same call can run again on recomposition. The arguments sit in
 * generic fields whose meaning depends on classId. The two constructors fill those fields, and
 * invoke casts them back to the types each composable expects.
 */
package com.obdenix.music.ui.player

import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.poster.Pill
import com.obdenix.music.ui.component.Switch

@Suppress("UNCHECKED_CAST")
class QueueKtExternalSyntheticLambda55 : Function2<Any?, Any?, Any?> {
    /**
     * A classId of 0 selects QueueTrackRow, 1 selects Pill, and any other value selects Switch.
     */
    val classId: Byte
    val firstArg: Any?
    val secondArg: Any?
    val modifier: Modifier
    val flag: Boolean
    val secondFlag: Boolean
    val content: Any?
    val changedFlags: Int
    /**
     * Stored as a Byte and widened back to Int at the call.
     */
    val defaultFlags: Byte

    /**
     * This Switch constructor sets classId to 2 and maps checked to flag, enabled to secondFlag
     * and colors to content.
     */
    constructor(
        checked: Boolean,
        onCheckedChange: Function1<*, *>,
        modifier: Modifier,
        thumbContent: Function2<*, *, *>,
        enabled: Boolean,
        colors: SwitchColors,
        changedFlags: Int,
        defaultFlags: Int,
    ) {
        this.classId = 2
        this.flag = checked
        this.firstArg = onCheckedChange
        this.modifier = modifier
        this.secondArg = thumbContent
        this.secondFlag = enabled
        this.content = colors
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags.toByte()
    }

    constructor(
        firstArg: Any?,
        secondArg: Any?,
        modifier: Modifier,
        flag: Boolean,
        secondFlag: Boolean,
        content: Function<*>,
        changedFlags: Int,
        defaultFlags: Int,
        classId: Byte,
    ) {
        this.classId = classId
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.modifier = modifier
        this.flag = flag
        this.secondFlag = secondFlag
        this.content = content
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags.toByte()
    }

    /**
     * p1 must be the Composer; p2 is never read.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // A null index is allowed, but metadata, content and the composer are cast without
                // null checks.
                val index = firstArg as Int?
                val metadata = secondArg as MediaMetadata
                val trailingContent = content as Function3<*, *, *, *>
                val composer = p1 as Composer
                // ORing in 1 sets the low bit of the stored mask before updateChangedFlags adjusts
                // it; e.g. a stored 6 becomes 7.
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                QueueTrackRow(
                    index,
                    metadata,
                    modifier,
                    flag,
                    secondFlag,
                    trailingContent,
                    composer,
                    updatedFlags,
                    defaultFlags.toInt(),
                )
            }
            1 -> {
                val text = firstArg as String
                val onClick = secondArg as Function0<*>
                val icon = content as Function2<*, *, *>
                val composer = p1 as Composer
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                // Pill gets flag and secondFlag as its fourth and fifth arguments, in the order
                // they were stored.
                Pill(text, onClick, modifier, flag, secondFlag, icon, composer, updatedFlags, defaultFlags.toInt())
            }
            else -> {
                val onCheckedChange = firstArg as Function1<*, *>
                val thumbContent = secondArg as Function2<*, *, *>
                // The Switch branch reads colors from content, matching the first constructor's
                // field mapping.
                val colors = content as SwitchColors
                val composer = p1 as Composer
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                Switch(
                    flag,
                    onCheckedChange,
                    modifier,
                    thumbContent,
                    secondFlag,
                    colors,
                    composer,
                    updatedFlags,
                    defaultFlags.toInt(),
                )
            }
        }
        // Always returns Unit; the composable call is the only effect.
        return Unit
    }
}
