/*
 * Tests VolumeControl in two ways. Through Compose semantics, it checks the key steps and the
 * tap-to-value mapping. Directly, it checks the SystemVolumeMapping math that turns a 0–1 fraction
 * into a system volume index plus a linear gain trim. The control reads its value from a Compose
 * state field, and every onChange value is both written back and appended to changes. Each UI test
 * therefore asserts the exact sequence of values the control emitted.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class VolumeControlTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Compose state, so the control recomposes with each value it reports; a test may set it
     * before show() to choose the start value.
     */
    private var volume by mutableFloatStateOf(0.5f)
    private val changes = mutableListOf<Float>()

    /**
     * The track is found as the node exposing ProgressBarRangeInfo; onNode fails if more than one
     * node matches.
     */
    private fun track() = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))

    private fun show() = rule.setContent {
        VolumeControl(
            value = { volume },
            onChange = { volume = it; changes += it },
            modifier = Modifier.width(300.dp),
            sizes = VolumeControlDefaults.Menu,
            activeTint = Color.Blue,
            inactiveTint = Color.Gray,
        )
    }

    @Test
    fun keysStepByFiveAndTenPercentAndJumpToTheEnds() {
        show()
        track().requestFocus()
        // Traced from 0.5: Right adds 0.05 (0.55), PageDown subtracts 0.10 (0.45), MoveEnd jumps
        // to 1, and Down subtracts 0.05 (0.95).
        for (key in listOf(Key.DirectionRight, Key.PageDown, Key.MoveEnd, Key.DirectionDown)) {
            track().performKeyInput { pressKey(key) }
            rule.waitForIdle()
        }
        assertEquals(listOf(0.55f, 0.45f, 1f, 0.95f), changes)
    }

    @Test
    fun tapMapsTheHandleSpanOntoZeroToOne() {
        volume = 0.2f
        show()
        // The span runs between the handle centres, half the pressed thickness (11 dp) from each end.
        track().performTouchInput {
            // Here width is the touched node's width in px. The tap lands 75% of the way along the
            // span left after removing one inset from each end.
            val inset = 11.dp.toPx()
            click(Offset(inset + (width - 2 * inset) * 0.75f, centerY))
        }
        rule.waitForIdle()
        assertEquals(0.75f, changes.last(), 0.01f)
        // A tap at 1 px lies inside the left inset, before the span starts, so the value must come
        // out exactly 0.
        track().performTouchInput { click(Offset(1f, centerY)) }
        rule.waitForIdle()
        assertEquals(0f, changes.last(), 0f)
    }

    @Test
    fun dbCurveMapsAFractionOntoTheSystemIndexAndTrim() {
        // A dB table for indices 0 to 15: index 0 is -45 dB, and each step adds 3 dB, reaching 0
        // dB at index 15.
        val curve = FloatArray(16) { -45f + 3f * it }
        // Below the first audible step: index 1, faded over up to 30 dB.
        val low = SystemVolumeMapping.target(0.5f / 15f, 0, 15, curve)
        assertEquals(1, low.index)
        assertEquals(Math.pow(10.0, -15.0 / 20.0).toFloat(), low.trim, 1e-4f)
        // Halfway between steps 7 and 8: index 8, trimmed by half a step (1.5 dB).
        val mid = SystemVolumeMapping.target(0.5f, 0, 15, curve)
        assertEquals(8, mid.index)
        assertEquals(Math.pow(10.0, -1.5 / 20.0).toFloat(), mid.trim, 1e-4f)
        // An exact step plays at full gain; zero is the minimum index, silent.
        assertEquals(`SystemVolumeMapping$Target`(10, 1f), SystemVolumeMapping.target(10f / 15f, 0, 15, curve))
        assertEquals(`SystemVolumeMapping$Target`(0, 0f), SystemVolumeMapping.target(0f, 0, 15, curve))
        // fractionOf maps an index back to a fraction of the range: (5 − 0) / (15 − 0) = 1/3.
        assertEquals(1f / 3f, SystemVolumeMapping.fractionOf(5, 0, 15), 1e-6f)
    }
}
