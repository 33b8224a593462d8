/*
 * Maps a byte selector to one of about twenty small composable bodies, so one two-argument lambda
 * type can serve buttons, dialogs, text and app bars across the app. Each instance holds a
 * no-argument function and the selector. When Compose invokes it with a composer and a
 * changed-flags integer, invoke switches on the selector. It then either forwards the function to
 * a screen-level composable or, for skippable bodies, asks the composer whether to run before
 * emitting content. The held function is a click callback in the button branches and a value
 * source in the text branches, and every branch returns Unit.
 */
package com.obdenix.music

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.text.TextStyle

import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.poster.PosterScreenKt
import com.obdenix.music.ui.component.IosMotionKt
import com.obdenix.music.ui.component.MenuKt
import com.obdenix.music.ui.component.VolumeMath
import com.obdenix.music.ui.menu.ArtistMenuKt
import com.obdenix.music.ui.menu.PlayerMenuKt
import com.obdenix.music.ui.menu.PlayerMenuLambda53
import com.obdenix.music.ui.screens.ListenTogetherScreenKt
import com.obdenix.music.ui.screens.YouScreenKt
import com.obdenix.music.ui.screens.equalizer.EqScreenKt
import com.obdenix.music.ui.screens.recognition.RecognitionScreenKt
import com.obdenix.music.ui.screens.settings.ChangelogScreenKt
import com.obdenix.music.ui.utils.AppBarKt

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * Composable lambda shared by several screens; [classId] selects which content is rendered.
 */
class MainActivityComposeLambda32(
    val function: Function0<Any?>,
    val classId: Byte,
    ) : Function2<Any?, Any?, Any?> {

    /**
     * The extra flags argument is accepted but not kept. Only function and classId are stored, so
     * instances built through either constructor behave the same.
     */
    constructor(function: Function0<Any?>, flags: Int, classId: Byte) : this(function, classId)

    /**
     * o0 must be the composer and, in the branches that read it, o1 must be the changed-flags Int.
     * A wrong type throws ClassCastException at the casts. Branches that hand off to a screen
     * composable use only o0 and pass a fixed value through Stack.updateChangedFlags instead of
     * o1.
     */
    override fun invoke(o0: Any?, o1: Any?): Any? {
        val unit = Unit
        // classId is a Byte, so any value from -128 to 127 can reach here. Only 0 through 19 pick
        // explicit bodies, and every other value falls to the else branch.
        when (classId.toInt()) {
            0 -> {
                val changed = o1 as Int
                val composer2 = o0 as GapComposer
                // The body runs only when the composer agrees. For example, changed = 2 gives (2
                // and 3) == 2, so the second argument is false and the low bit is 0, which lets
                // the composer skip when nothing was invalidated. changed = 3 passes true instead.
                // The same check guards every branch that reads o1.
                if (composer2.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // function becomes the button's click action, and the label is a shared
                    // composable singleton.
                    CardKt.TextButton(function, null, false, null, null, null, `ComposableSingletons$MainActivityKt`.`lambda$134109701`, composer2, 805306368, 510)
                } else {
                    // Skipping must still close the current group so the slot table stays aligned
                    // with the previous composition.
                    composer2.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val composer2 = o0 as Composer
                // function is handed straight to the poster loading composable, and this branch
                // never reads o1.
                PosterScreenKt.LoadingPoster(function, composer2, Stack.updateChangedFlags(1))
                return unit
            }
            2 -> {
                val composer2 = o0 as Composer
                PosterScreenKt.EmptyPoster(function, composer2, Stack.updateChangedFlags(1))
                return unit
            }
            3 -> {
                val composer2 = o0 as Composer
                MenuKt.SupportDialog(function, composer2, Stack.updateChangedFlags(7))
                return unit
            }
            4 -> {
                val changed = o1 as Int
                val composer2 = o0 as GapComposer
                if (composer2.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content: ComposableLambdaImpl = VolumeMath.`_lambda$_958322564`
                    CardKt.TextButton(function, null, false, null, null, null, content, composer2, 805306368, 510)
                } else {
                    composer2.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                val changed = o1 as Int
                val composer2 = o0 as GapComposer
                if (composer2.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // function must return a non-null MediaMetadata, and its title is shown with
                    // default text styling. A null or another type throws at the cast.
                    TextKt.Text_Nvy7gAk(
                        (function.invoke() as MediaMetadata).title, null, 0L, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142
                    )
                } else {
                    composer2.skipToGroupEnd()
                }
                return unit
            }
            6 -> {
                val changed = o1 as Int
                val composer2 = o0 as GapComposer
                if (composer2.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The entity is nullable, so a null entity ends up the same as a missing
                    // provider and nothing is shown.
                    val entity = function.invoke() as LyricsEntity?
                    var string: String? = entity?.provider
                    // Blank or "Unknown" providers are not shown
                    if (string == null || string.isBlank() || string == "Unknown") {
                        // For example, a provider of "   " is blank and becomes null, as does
                        // exactly "Unknown". Any other non-blank value is shown as is.
                        string = null
                    }
                    if (string == null) {
                        // The two branches use distinct group keys, so switching between hidden
                        // and shown replaces the group instead of reusing the other branch's
                        // slots. The empty group is still opened and closed to keep the structure
                        // balanced.
                        composer2.startReplaceGroup(709287012)
                        composer2.end(false)
                    } else {
                        composer2.startReplaceGroup(709287013)
                        val local = MaterialThemeKt._localMaterialTheme
                        // Text style is the theme's bodyMedium and the color its onSurfaceVariant,
                        // both read from the current MaterialTheme composition local.
                        val typography: TextStyle = (composer2.consume(local) as MaterialTheme.Values).typography.bodyMedium
                        TextKt.Text_Nvy7gAk(
                            string, null,
                            (composer2.consume(local) as MaterialTheme.Values).colorScheme.onSurfaceVariant, 0L,
                            null, null, null, 0L, null, 0L, 0, false, 0, 0, null, typography, composer2, 0, 0,
                            131066
                        )
                        composer2.end(false)
                    }
                } else {
                    composer2.skipToGroupEnd()
                }
                return unit
            }
            7 -> {
                val composer2 = o0 as Composer
                // function is passed as the dialog's only content argument.
                PlayerMenuKt.TempoPitchDialog(function, composer2, Stack.updateChangedFlags(1))
                return unit
            }
            8 -> {
                val changed = o1 as Int
                val composer2 = o0 as GapComposer
                if (composer2.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content: ComposableLambdaImpl = ArtistMenuKt.`lambda$861608988`
                    CardKt.TextButton(function, null, false, null, null, null, content, composer2, 805306368, 510)
                } else {
                    composer2.skipToGroupEnd()
                }
                return unit
            }
            9 -> {
                val composer2 = o0 as Composer
                // Same dialog call as selector 7.
                PlayerMenuKt.TempoPitchDialog(function, composer2, Stack.updateChangedFlags(1))
                return unit
            }
            10 -> {
                val composer2 = o0 as Composer
                // function is forwarded to the speed dialog, and this branch ignores o1.
                PlayerMenuKt.SpeedDialog(function, composer2, Stack.updateChangedFlags(1))
                return unit
            }
            11 -> {
                val changed = o1 as Int
                val composer2 = o0 as GapComposer
                if (composer2.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content: ComposableLambdaImpl = ArtistMenuKt.`_lambda$_1730766408`
                    CardKt.TextButton(function, null, false, null, null, null, content, composer2, 805306368, 510)
                } else {
                    composer2.skipToGroupEnd()
                }
                return unit
            }
            12 -> {
                val composer2 = o0 as Composer
                // Same dialog call as selector 10.
                PlayerMenuKt.SpeedDialog(function, composer2, Stack.updateChangedFlags(1))
                return unit
            }
            13 -> {
                val changed = o1 as Int
                val composer2 = o0 as GapComposer
                if (composer2.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val title: ComposableLambdaImpl = YouScreenKt.`lambda$2085214764`
                    // The actions slot is wrapped with rememberComposableLambda under a fixed key.
                    // This keeps the PlayerMenuLambda53 built from function and selector 4 across
                    // recompositions instead of rebuilding it each time.
                    val actions: ComposableLambdaImpl = Expect_jvmKt.rememberComposableLambda(
                        -1901479145,
                        PlayerMenuLambda53(function, 4.toByte()), composer2
                    )
                    val contentPadding: PaddingValuesImpl = TopAppBarDefaults.ContentPadding
                    // The title comes from a shared singleton and the actions from the remembered
                    // lambda. The container color is the theme surface, and the other bar colors
                    // keep their defaults.
                    MenuKt.TopAppBar_Fsagccs(
                        title, null, null, actions, 0.0f, null,
                        TopAppBarDefaults.topAppBarColors_5tl4gsc(
                            (composer2.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.surface,
                            0L, 0L, 0L, 0L, composer2, 62
                        ),
                        null, null, false, composer2, 3078, 950
                    )
                } else {
                    composer2.skipToGroupEnd()
                }
                return unit
            }
            14 -> {
                val changed = o1 as Int
                val composer2 = o0 as GapComposer
                if (composer2.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val local = MaterialThemeKt._localMaterialTheme
                    // Both container colors are read from the theme so the button follows the
                    // current color scheme, and function is passed as the click action.
                    val primaryContainer = (composer2.consume(local) as MaterialTheme.Values).colorScheme.primaryContainer
                    val onPrimaryContainer = (composer2.consume(local) as MaterialTheme.Values).colorScheme.onPrimaryContainer
                    CardKt.ExtendedFloatingActionButton_ElI5_7k(
                        YouScreenKt.`_lambda$_1313378575`,
                        YouScreenKt.`_lambda$_1987445360`, function, null, false, null, primaryContainer,
                        onPrimaryContainer, null, composer2, 54
                    )
                } else {
                    composer2.skipToGroupEnd()
                }
                return unit
            }
            15 -> {
                val composer2 = o0 as Composer
                // function is forwarded to the settings link card composable.
                ListenTogetherScreenKt.SettingsLinkCard(function, composer2, Stack.updateChangedFlags(1))
                return unit
            }
            16 -> {
                val changed = o1 as Int
                val composer2 = o0 as GapComposer
                if (composer2.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // function is the icon button's click action, and the icon content is a shared
                    // singleton from the equalizer screen.
                    IosMotionKt.IconButton(function, null, false, null, EqScreenKt.`lambda$1600550515`, composer2, 196608, 30)
                } else {
                    composer2.skipToGroupEnd()
                }
                return unit
            }
            17 -> {
                val composer2 = o0 as Composer
                // function is forwarded to the listening-state composable, with a fixed flag value
                // rather than o1.
                RecognitionScreenKt.ListeningState(function, composer2, Stack.updateChangedFlags(7))
                return unit
            }
            18 -> {
                val composer2 = o0 as Composer
                // function is forwarded to the ready-state composable.
                RecognitionScreenKt.ReadyState(function, composer2, Stack.updateChangedFlags(1))
                return unit
            }
            19 -> {
                val composer2 = o0 as Composer
                // function is passed to the changelog screen as its only argument.
                ChangelogScreenKt.ChangelogScreen(function, composer2, Stack.updateChangedFlags(1))
                return unit
            }
            else -> {
                val composer2 = o0 as Composer
                // Every classId outside 0 to 19, negative bytes included, lands here and shows the
                // offset dialog with function.
                AppBarKt.ShowOffsetDialog(function, composer2, Stack.updateChangedFlags(1))
                return unit
            }
        }
    }
}
