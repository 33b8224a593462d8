/*
 * Renders one of two composable bodies, and classId picks which: 0 draws a dropdown item for each
 * of the HTTP and SOCKS proxy types in a column, and any other value draws two text buttons in a
 * row. Both bodies read p2 as the composer and p3 as integer flags, then either draw or skip the
 * whole group. Each click handler captures state, and every handler except the first button's also
 * captures function. Handlers are cached in the composer's remembered slots and rebuilt only when
 * what they capture changes.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import coil3.size.listOf
import com.obdenix.music.ui.screens.search.`SearchScreenKt$$ExternalSyntheticLambda17`
import io.ktor.http.`URLParserKt$$ExternalSyntheticLambda0`
import java.net.Proxy
import okhttp3.internal.connection.`ConnectPlan$$ExternalSyntheticLambda0`

/**
 * The same instance serves both layouts; the owner of function and state is not shown.
 */
class ContentSettingsLambda118(
    val function: (Any?) -> Unit,
    val state: MutableState<Any?>,
    val classId: Byte,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val z: Boolean
        val i3: Int
        val composer: GapComposer
        when (classId.toInt()) {
            0 -> {
                val scope = p1 as ColumnScope
                composer = p2 as GapComposer
                val i = p3 as Int
                // z is false only when bits 0 and 4 of the flags equal exactly 16. For example,
                // flags of 16 give false, and flags of 17 or 0 give true.
                z = i and 17 != 16
                i3 = i and 1
                // When this check fails, the else branch skips the group, so nothing inside is
                // rebuilt.
                if (composer.shouldExecute(i3, z)) {
                    // One dropdown item per proxy type
                    for (proxyType in listOf(Proxy.Type.HTTP, Proxy.Type.SOCKS)) {
                        // The item's label content is built from the proxy type, then wrapped with
                        // a fixed key so the composer tracks it across recompositions.
                        val offsetSignedChar = `URLParserKt$$ExternalSyntheticLambda0`(9.toByte(), proxyType)
                        val composableLambda = Expect_jvmKt.rememberComposableLambda(-764486927, offsetSignedChar, composer)
                        // The handler is rebuilt when either function or the proxy type's ordinal
                        // changes. Otherwise a cached handler could call an outdated callback or
                        // select the wrong type.
                        val changed = composer.changed(function) or composer.changed(proxyType.ordinal)
                        var nextSlice = composer.rememberedValue()
                        // Empty means this slot has never been filled, as on the first
                        // composition.
                        if (changed || nextSlice === Composer.Companion.Empty) {
                            nextSlice = `ConnectPlan$$ExternalSyntheticLambda0`(function, proxyType, this.state, 2.toByte())
                            composer.updateRememberedValue(nextSlice)
                        }
                        val onClick = nextSlice as Function0<*>
                        CardKt.DropdownMenuItem(
                            composableLambda,
                            onClick,
                            null,
                            null,
                            null,
                            false,
                            null,
                            null,
                            composer,
                            6,
                            508
                        )
                    }
                } else {
                    // Skipping keeps what was drawn last time for this group.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val rowScope = p1 as RowScope
                composer = p2 as GapComposer
                val i2 = p3 as Int
                z = i2 and 17 != 16
                i3 = i2 and 1
                if (composer.shouldExecute(i3, z)) {
                    var rememberedValue = composer.rememberedValue()
                    // This handler captures only state, so it is built once and then reused for as
                    // long as this group stays in composition.
                    if (rememberedValue === Composer.Companion.Empty) {
                        val offsetSignedChar = `AiSettingsKt$$ExternalSyntheticLambda6`(state, 28.toByte())
                        composer.updateRememberedValue(offsetSignedChar)
                        rememberedValue = offsetSignedChar
                    }
                    val firstOnClick = rememberedValue as Function0<*>
                    CardKt.TextButton(
                        firstOnClick,
                        null,
                        false,
                        null,
                        null,
                        null,
                        AiSettingsKt.`_lambda$_1307720281`,
                        composer,
                        805306374,
                        510
                    )
                    // This handler captures function, so unlike the first button's it is rebuilt
                    // whenever function changes.
                    val changed2 = composer.changed(function)
                    // Remembered slots are read in call order. This read must stay after the first
                    // button's, or each button would get the other's cached handler.
                    var rememberedValue2 = composer.rememberedValue()
                    if (changed2 || rememberedValue2 === Composer.Companion.Empty) {
                        rememberedValue2 = `SearchScreenKt$$ExternalSyntheticLambda17`(function, this.state, 2.toByte())
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    val secondOnClick = rememberedValue2 as Function0<*>
                    CardKt.TextButton(
                        secondOnClick,
                        null,
                        false,
                        null,
                        null,
                        null,
                        AiSettingsKt.`lambda$1564158736`,
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
