/*
 * Supplies small pieces of Compose UI behind one three-argument function object, chosen by the
 * byte id given at construction. On every call the id picks a branch. Each branch checks the
 * receiver scope in p1, reads p3 as an Int, takes p2 as a GapComposer, and asks the composer
 * whether to emit anything; if not, it skips the group. Most branches emit a single Text from a
 * string resource. Branch 2 draws a wavy linear progress indicator, and branches 3 and 4 build a
 * fixed-height Box node by hand with a spinner or a message inside. Every branch returns
 * kotlin.Unit.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.WavyProgressIndicatorKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.core.view.WindowCompat

import com.auralyst.app.R
import com.obdenix.music.ui.component.VolumeMath

// Composable content blocks of the settings screens; the id selects which one is shown.
class `ComposableSingletons$ChangelogScreenKt$$ExternalSyntheticLambda3`(val id: Byte) : Function3<Any?, Any?, Any?, Any> {
    /**
     * Dispatches on id and hands back kotlin.Unit from whichever branch runs. p1 must be the scope
     * type that branch casts to (LazyItemScopeImpl, RowScope or ColumnScopeInstance), p2 must be a
     * GapComposer and p3 must be an Int; any other type throws ClassCastException before anything
     * is emitted. Nothing is stored between calls except what the composer itself remembers, so
     * the same instance can be invoked repeatedly across recompositions.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // p1 is only kept here so each branch can check its type with a bare cast; no branch reads
        // a member of it afterwards.
        val t = p1
        // These node setters are fetched once before the when so branches 3 and 4 can apply
        // measure policy, composition locals, key hash and modifier to the LayoutNode they create;
        // other branches ignore them.
        val SetModifier = ComposeUiNode.Companion.SetModifier
        val SetCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val SetResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val SetMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        // Factory handed to createNode in branches 3 and 4 when the composer is inserting a new
        // node rather than reusing one.
        val Constructor = LayoutNode.Constructor
        // The empty Modifier chain that branches extend with fillMaxWidth, height or padding;
        // starting from it means no outside modifier leaks in.
        val Companion = Modifier.Companion
        // Returned at the end of every branch, so invoke's declared Any result is always
        // kotlin.Unit.
        val Unit = kotlin.Unit

        // Ids 0 to 28 have their own branch; every other byte value, including negative ones,
        // lands in the final else branch and shows the clear-downloads dialog text.
        return when (id) {
            // Branch 0: a bold, full-width heading in the theme's displaySmall style, emitted
            // inside a lazy list item.
            0.toByte() -> {
                // A bare cast used only as a type check; a wrong scope type fails here.
                t as LazyItemScopeImpl
                val stringId = R.string.changelog
                // p3 is read as an Int whose low bits drive the skip decision just below; p2 is
                // the composer every later call goes through.
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                // The first argument is the low bit of p3 and the second is true unless the bits
                // picked by 0x11 equal exactly 16. For p3 = 16 that gives 0 and false, for p3 = 17
                // it gives 1 and true, and for p3 = 0 it gives 0 and true, since 0 is not 16. The
                // same test opens every branch below.
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // The string is resolved through WindowCompat.stringResource with the
                    // composer, so it is read during composition rather than from a Context.
                    val text =
                        WindowCompat.stringResource(stringId, composer as Composer)
                    // Reads the theme values provided through the local material theme and takes
                    // their displaySmall style; the cast requires the provided typography object
                    // to be a material3 Typography.
                    val displaySmall =
                        ((composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography as androidx.compose.material3.Typography).displaySmall
                    // Bold weight and TextAlign built from the raw value 3 are passed unchanged
                    // into the weight and alignment positions of the Text call.
                    val bold = FontWeight.Bold
                    val textAlign = TextAlign(3)
                    // Full width gives the alignment the whole available width to work within;
                    // without it the text is only as wide as its content.
                    val fillMaxWidth = SizeKt.fillMaxWidth(Companion, 1.0f)
                    // Arguments are positional: zeros and nulls leave those parameters at what the
                    // callee does with them. The three trailing integers differ between branches
                    // (129980 here, 262142 in the plain label branches), so a call copied between
                    // branches must keep its own integers.
                    TextKt.Text_Nvy7gAk(
                        text,
                        fillMaxWidth,
                        0L,
                        0L,
                        null,
                        bold,
                        null,
                        0L,
                        textAlign,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        displaySmall,
                        composer,
                        1572912,
                        0,
                        129980
                    )
                } else {
                    // When the composer says nothing needs to run, the rest of this group is
                    // skipped and the previously emitted text stays in place; the same else
                    // appears in every branch.
                    composer.skipToGroupEnd()
                }
                // The result of invoke; the Text call's own result is not used.
                Unit
            }

            // Branch 1: the restore label inside a row, with no modifier or style, so Text falls
            // back to its defaults.
            1.toByte() -> {
                t as RowScope
                val stringId = R.string.restore
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Only the text, the composer and the trailing integers are set; this exact
                    // call shape repeats in most later label branches.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    // Skipping keeps the earlier label untouched when the composer reports nothing
                    // to redo.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 2: a linear wavy progress indicator across a lazy list item, built from a
            // density-dependent stroke and two remembered lambdas.
            2.toByte() -> {
                t as LazyItemScopeImpl
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Density is read on every pass so a change in it can be detected just below.
                    val density =
                        composer.consume(CompositionLocalsKt.LocalDensity) as Density
                    // changed compares density with what this slot held last time and records the
                    // new value. The order of this call and the three rememberedValue reads fixes
                    // which slot each value lives in, so reordering or dropping one of them shifts
                    // the rest.
                    val densityChanged = composer.changed(density)
                    var rememberedStroke =
                        composer.rememberedValue()
                    val Empty =
                        Composer.Companion.Empty
                    // The stroke width depends on the density, so it is rebuilt when the density changes
                    if (densityChanged || rememberedStroke == Empty) {
                        // Converts 3 dp to pixels with the current density: at density 2.0 the
                        // stroke is 6 px wide, at 2.75 it is 8.25 px.
                        val strokeWidth = density.toPx_0680j_4(3.0f)
                        // The remaining Stroke arguments are passed as given; only the width
                        // depends on density.
                        rememberedStroke = Stroke(strokeWidth, 0.0f, 1, 0, 26)
                        // Stored in the slot so later passes reuse this Stroke until the density
                        // changes.
                        composer.updateRememberedValue(rememberedStroke)
                    }
                    // The same Stroke instance is passed twice below, so both stroke parameters of
                    // the indicator always match.
                    val stroke = rememberedStroke as Stroke
                    var rememberedProgress =
                        composer.rememberedValue()
                    // Remembered with no key: the lambda is created on the first composition and
                    // the same instance is reused for as long as this slot exists.
                    if (rememberedProgress == Empty) {
                        // A lambda object from ContentSettingsKt built with id 22; the cast below
                        // requires it to be a no-argument function returning Float.
                        rememberedProgress = `ContentSettingsKt$$ExternalSyntheticLambda0`(22.toByte())
                        composer.updateRememberedValue(rememberedProgress)
                    }
                    // Progress is passed as a function rather than a value, so the indicator reads
                    // it itself instead of this block recomposing for each new value.
                    val progress = rememberedProgress as () -> Float
                    // Padding of 32 and 0 is added on top of full width, leaving the indicator
                    // inset from both sides of the item; the trailing 2 is passed as given.
                    val padding = OffsetKt.`padding_VpY3zN4$default`(
                        SizeKt.fillMaxWidth(
                            Companion,
                            1.0f
                        ), 32.0f, 0.0f, 2
                    )
                    // The bar colour follows the theme's primary colour, read from the same theme
                    // local as in branch 0.
                    val primary =
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.primary
                    // Another keyless remembered lambda, this one from AiSettingsKt with id 27,
                    // created once and cast to a Float-to-Float function.
                    var rememberedAmplitude =
                        composer.rememberedValue()
                    if (rememberedAmplitude == Empty) {
                        rememberedAmplitude = `AiSettingsKt$$ExternalSyntheticLambda34`(27.toByte())
                        composer.updateRememberedValue(rememberedAmplitude)
                    }
                    // Receives the progress lambda, the padded modifier, the primary colour, the
                    // shared stroke twice and the amplitude lambda. The zero values and the two
                    // trailing integers are passed as given.
                    WavyProgressIndicatorKt.LinearWavyProgressIndicator_1YwxWKA(
                        progress,
                        padding,
                        primary,
                        0L,
                        stroke,
                        stroke,
                        0.0f,
                        0.0f,
                        rememberedAmplitude as (Float) -> Float,
                        0.0f,
                        0.0f,
                        composer as Composer,
                        100961334,
                        1728
                    )
                } else {
                    // Skipped when nothing changed; the remembered stroke and lambdas stay in
                    // their slots for the next pass.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 3: a 200-unit-tall, full-width Box that centres a circular progress
            // indicator, built node by node instead of through a Box call.
            3.toByte() -> {
                t as LazyItemScopeImpl
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // A fixed height keeps the placeholder the same size whatever its child
                    // measures, so the list does not jump when this block is swapped for other
                    // content.
                    val boxModifier =
                        SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Companion, 1.0f), 200.0f)
                    // Centre alignment with false as the second argument gives the measure policy
                    // that places the child in the middle of the box.
                    val center = Alignment.Companion.Center
                    val maybeCachedBoxMeasurePolicy =
                        BoxKt.maybeCachedBoxMeasurePolicy(
                            center,
                            false
                        )
                    // The key hash and the composition locals are captured before the node starts;
                    // both are written onto the node below.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                    // Resolves the modifier against the composer so the node receives a finished
                    // modifier chain.
                    val materializedModifier =
                        ZIndexModifierKt.materializeModifier(
                            composer,
                            boxModifier
                        )
                    // Opens a reusable node group; it must be closed by composer.end(true) at the
                    // end of this branch, and everything emitted in between becomes the box's
                    // content.
                    composer.startReusableNode()
                    // On first composition a new LayoutNode is built through Constructor; on later
                    // passes the node already at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The box's measure policy is written onto the node through the matching
                    // setter.
                    Stack.set_impl(
                        composer,
                        maybeCachedBoxMeasurePolicy,
                        SetMeasurePolicy
                    )
                    // The captured composition locals go onto the node so its content resolves the
                    // same locals as this block.
                    Stack.set_impl(
                        composer,
                        currentCompositionLocalScope,
                        SetResolvedCompositionLocals
                    )
                    // The key hash captured earlier is stored on the node.
                    Stack.set_impl(
                        composer,
                        hashCode,
                        SetCompositeKeyHash
                    )
                    // Runs after the key hash and before the modifier; branch 4 keeps the same
                    // order of these steps.
                    Stack.reconcile_impl(composer)
                    // The modifier is attached last, after reconcile_impl.
                    Stack.set_impl(
                        composer,
                        materializedModifier,
                        SetModifier
                    )
                    // Called with every optional argument left as null or zero; 31 is passed as
                    // given. It becomes the single child that the box policy centres.
                    VolumeMath.CircularProgressIndicator_LxG7B9w(
                        null, 0L, 0.0f, 0L, 0, composer, 0, 31
                    )
                    // Closes the node opened by startReusableNode; without it the composer's group
                    // structure would stay open.
                    composer.end(true)
                } else {
                    // Skipping here leaves the existing box and its spinner untouched.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 4: the same 200-unit centred box as branch 3, holding the changelog_empty
            // message instead of a spinner.
            4.toByte() -> {
                t as LazyItemScopeImpl
                val stringId = R.string.changelog_empty
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Same height and width as branch 3, so the empty message occupies the same
                    // space as the loading placeholder.
                    val boxModifier =
                        SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Companion, 1.0f), 200.0f)
                    val center = Alignment.Companion.Center
                    val maybeCachedBoxMeasurePolicy =
                        BoxKt.maybeCachedBoxMeasurePolicy(
                            center,
                            false
                        )
                    // The key hash, composition locals and modifier are prepared before the node
                    // is opened, exactly as in branch 3.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                    val materializedModifier =
                        ZIndexModifierKt.materializeModifier(
                            composer,
                            boxModifier
                        )
                    // Must pair with composer.end(true) below; the message text is emitted between
                    // the two.
                    composer.startReusableNode()
                    // A new LayoutNode on first composition, the existing one on later passes.
                    if (composer.inserting) {
                        composer.createNode(Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The setters run in the same order as branch 3: measure policy, composition
                    // locals, key hash, reconcile_impl, then modifier.
                    Stack.set_impl(
                        composer,
                        maybeCachedBoxMeasurePolicy,
                        SetMeasurePolicy
                    )
                    Stack.set_impl(
                        composer,
                        currentCompositionLocalScope,
                        SetResolvedCompositionLocals
                    )
                    Stack.set_impl(
                        composer,
                        hashCode,
                        SetCompositeKeyHash
                    )
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(
                        composer,
                        materializedModifier,
                        SetModifier
                    )
                    // The message becomes the box's only child and is centred by the measure
                    // policy set above; it keeps Text's default style.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                    // Closes the box node; the text must be emitted before this call to land
                    // inside the box.
                    composer.end(true)
                } else {
                    // Keeps the existing box and message when nothing needs to be redone.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 5: the save label in a row, with the plain Text call shape of branch 1.
            5.toByte() -> {
                t as RowScope
                val stringId = R.string.save
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 6: the cancel label from the app's own R.string.cancel rather than the
            // platform's android.R.string.cancel used elsewhere.
            6.toByte() -> {
                t as RowScope
                val stringId = R.string.cancel
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 7: the close label; branch 8 below emits the identical text.
            7.toByte() -> {
                t as RowScope
                val stringId = R.string.close
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 8: the same close label as branch 7 under its own id.
            8.toByte() -> {
                t as RowScope
                val stringId = R.string.close
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 9: the same save label as branch 5 under its own id.
            9.toByte() -> {
                t as RowScope
                val stringId = R.string.save
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 10: the dynamic_island_color_use_auto label as a plain row text.
            10.toByte() -> {
                t as RowScope
                val stringId = R.string.dynamic_island_color_use_auto
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 11: the platform's android.R.string.cancel; the wording comes from the system
            // resources, not from the app's strings.
            11.toByte() -> {
                t as RowScope
                val stringId = android.R.string.cancel
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 12: the platform's android.R.string.ok, the usual partner of branch 11.
            12.toByte() -> {
                t as RowScope
                val stringId = android.R.string.ok
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 13: another platform cancel label, identical in output to branch 11.
            13.toByte() -> {
                t as RowScope
                val stringId = android.R.string.cancel
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 14: another platform ok label, identical in output to branch 12.
            14.toByte() -> {
                t as RowScope
                val stringId = android.R.string.ok
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 15: the font_reset label as a plain row text.
            15.toByte() -> {
                t as RowScope
                val stringId = R.string.font_reset
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 16: the platform cancel label once more, with the same call shape as branch
            // 11.
            16.toByte() -> {
                t as RowScope
                val stringId = android.R.string.cancel
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 17: a label from the app's strings, using the plain Text call.
            17.toByte() -> {
                t as RowScope
                val stringId = R.string.auralys_import_start
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 18: the platform cancel label, identical in output to branch 11.
            18.toByte() -> {
                t as RowScope
                val stringId = android.R.string.cancel
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 19: another label from the app's strings with default text styling.
            19.toByte() -> {
                t as RowScope
                val stringId = R.string.auralys_import_close
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 20: a further label from the app's strings, same plain call shape.
            20.toByte() -> {
                t as RowScope
                val stringId = R.string.auralys_import_open_playlist
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 21: another label from the app's strings, emitted with default styling.
            21.toByte() -> {
                t as RowScope
                val stringId = R.string.auralys_import_paste
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 22: the only label branch that sets a text style, taking labelMedium from the
            // theme.
            22.toByte() -> {
                t as RowScope
                val stringId = R.string.auralys_import_diag_copy
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Differs from the plain label call in passing labelMedium and a trailing
                    // integer of 131070 instead of 262142; both must change together if the style
                    // argument is removed.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.labelMedium,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 23: the platform cancel label, identical in output to branch 11.
            23.toByte() -> {
                t as RowScope
                val stringId = android.R.string.cancel
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 24: the platform ok label, identical in output to branch 12.
            24.toByte() -> {
                t as RowScope
                val stringId = android.R.string.ok
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 25: the listen-history confirmation text inside a column, with padding and
            // the theme's bodyLarge style.
            25.toByte() -> {
                t as ColumnScopeInstance
                val stringId = R.string.clear_listen_history_confirm
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val text =
                        WindowCompat.stringResource(stringId, composer as Composer)
                    // bodyLarge is read from the theme on each pass, so a theme change restyles
                    // this text on the next recomposition.
                    val bodyLarge =
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.bodyLarge
                    // Padding of 18 and 0 with trailing 2 is passed as given, and the call's
                    // trailing integers are 48, 0 and 131068; branch 28 uses the identical call.
                    TextKt.Text_Nvy7gAk(
                        text,
                        OffsetKt.`padding_VpY3zN4$default`(
                            Companion,
                            18.0f,
                            0.0f,
                            2
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        bodyLarge,
                        composer,
                        48,
                        0,
                        131068
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 26: the platform cancel label again.
            26.toByte() -> {
                t as RowScope
                val stringId = android.R.string.cancel
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 27: the platform ok label again.
            27.toByte() -> {
                t as RowScope
                val stringId = android.R.string.ok
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Branch 28: the search-history confirmation text, laid out exactly like branch 25
            // with only the string id changed.
            28.toByte() -> {
                t as ColumnScopeInstance
                val stringId = R.string.clear_search_history_confirm
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val text =
                        WindowCompat.stringResource(stringId, composer as Composer)
                    val bodyLarge =
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.bodyLarge
                    TextKt.Text_Nvy7gAk(
                        text,
                        OffsetKt.`padding_VpY3zN4$default`(
                            Companion,
                            18.0f,
                            0.0f,
                            2
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        bodyLarge,
                        composer,
                        48,
                        0,
                        131068
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Fallback for every id not matched above: the clear_downloads_dialog text inside
                // a column, with default styling.
                t as ColumnScopeInstance
                val stringId = R.string.clear_downloads_dialog
                val intValue = p3 as Int
                val composer = p2 as GapComposer
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Plain Text call with the same argument shape as the row label branches, even
                    // though the receiver here is a column scope.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringId, composer as Composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    // Skipped when the composer reports nothing to redo, like every other branch.
                    composer.skipToGroupEnd()
                }
                // The when's result, so invoke returns kotlin.Unit on this path as well.
                Unit
            }
        }
    }
}
