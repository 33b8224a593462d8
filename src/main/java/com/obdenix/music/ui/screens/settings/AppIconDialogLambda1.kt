/*
 * Holds one shared MutableState and a classId byte, and on invoke runs the composable body that
 * classId selects. The bodies are an app icon grid, a playlist-name lookup, two text buttons,
 * show/hide labels, text fields, and rows of widget appearance choices. What state holds depends
 * on the branch: an AppIcon to compare against, a list of PlaylistEntity, a Boolean, a String or
 * an AuralysWidgetConfig. Each branch casts state.value itself, so a mismatched value fails at
 * runtime. Branch 1 is the only one that reads arg and the only one that returns something other
 * than Unit. Click and change handlers are built from state plus a byte tag and cached with
 * remember.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.ui.screens.StatsScreenLambda7
import com.obdenix.music.ui.screens.settings.integrations.ListenTogetherSettingsLambdas
import com.obdenix.music.utils.AppIcon
import com.obdenix.music.widget.AuralysWidgetConfig
import com.obdenix.music.widget.AuralysWidgetConfigActivityLambda28
import com.obdenix.music.widget.AuralysWidgetConfigActivityLambda36
import com.obdenix.music.widget.Choice
import com.obdenix.music.widget.TINT_CHOICES
import com.obdenix.music.widget.WidgetCoverShape
import com.obdenix.music.widget.WidgetPlayButton
import com.obdenix.music.widget.WidgetStyle
import com.obdenix.music.widget.WidgetTextSize

/**
 * The parameters are erased to Any?, so callers must pass a Composer and an Int boxed as Any?.
 * Other types fail in the casts in invoke.
 */
class AppIconDialogLambda1(
    private val state: MutableState<Any>,
    private val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    // Composable body per classId; run with the composer handed to invoke.
    private val content: @Composable (Any?) -> Any? = { arg ->
        when (classId) {
            // The icon picker is a vertically scrolling grid capped at 380dp high, with 14dp
            // between rows.
            0.toByte() -> {
                Column(
                    modifier = Modifier
                        .heightIn(max = 380.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // chunked(4) yields rows of four, and the last row may be shorter. For
                    // example, 10 icons give rows of 4, 4 and 2.
                    val rows = AppIcon.entries.chunked(4)
                    rows.forEach { rowIcons ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // An icon shows as selected when it equals state.value. Its click
                            // handler is remembered with no keys, so each slot keeps the state
                            // object it saw on first composition.
                            rowIcons.forEach { icon ->
                                AppIconChoice(
                                    icon,
                                    icon == state.value,
                                    remember { StatsScreenLambda7(state, 25.toByte()) },
                                    Modifier.weight(1f),
                                )
                            }
                            // Short rows are padded with weighted spacers so every icon keeps a
                            // quarter of the width. A 2-icon row gets 2 spacers, and a full row
                            // gets none because the repeat count is 0.
                            repeat(4 - rowIcons.size) {
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                }
                // The spacer and note come after the Column, so they sit below the scrolling grid
                // and outside its 380dp cap.
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.auralys_app_icon_note),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
                Unit
            }
            // Resolves a playlist target id to display text. Given a list holding id "p1" named
            // "Mix", target "p1" yields "Mix", while target "p9" yields "p9". A non-String arg
            // makes the cast fail.
            1.toByte() -> {
                val target = arg as String
                @Suppress("UNCHECKED_CAST")
                val playlists = state.value as List<PlaylistEntity>
                // "auto" is matched before the list is searched, so it shows the localized label
                // even if a playlist has that id.
                when (target) {
                    "auto" -> stringResource(R.string.android_auto_target_playlist_auto)
                    else -> {
                        // find returns the first playlist whose id matches, so with duplicate ids
                        // the earliest name wins. With no match, the raw id is shown.
                        playlists.find { it.id == target }?.name
                            ?: target
                    }
                }
            }
            // Branches 2 and 3 differ only in the byte tag and the button content. Keying remember
            // on state rebuilds the handler when a different state object is passed.
            2.toByte() -> {
                TextButton(
                    onClick = remember(state) { AiSettingsLambda6(state, 25.toByte()) },
                    content = aiSettingsLambda230713865
                )
                Unit
            }
            3.toByte() -> {
                TextButton(
                    onClick = remember(state) { AiSettingsLambda6(state, 26.toByte()) },
                    content = aiSettingsLambda375123560
                )
                Unit
            }
            // The label flips between hide and show strings. Reading the Boolean here recomposes
            // the text whenever it toggles.
            4.toByte() -> {
                Text(
                    text = stringResource(if (state.value as Boolean) R.string.auralys_import_diag_hide else R.string.auralys_import_diag_show),
                    style = MaterialTheme.typography.labelMedium
                )
                Unit
            }
            5.toByte() -> {
                Text(text = if (state.value as Boolean) stringResource(R.string.hide_changelog) else stringResource(R.string.view_changelog))
                Unit
            }
            // The field is single-line and bound to the String state. The trailing icon is created
            // anew on every recomposition, while onValueChange is remembered per state.
            6.toByte() -> {
                OutlinedTextField(
                    value = state.value as String,
                    onValueChange = remember(state) { SyncSettingsLambda23(state, 11.toByte()) },
                    modifier = Modifier.fillMaxWidth(),
                    label = ListenTogetherSettingsLambdas.lambdaNeg447558792,
                    leadingIcon = ListenTogetherSettingsLambdas.lambda1405950714,
                    trailingIcon = AiSettingsLambda4(state, 22.toByte()),
                    singleLine = true
                )
                Unit
            }
            // The room-creation body puts a description above a single-line field bound to the
            // String state, with 12dp spacing.
            7.toByte() -> {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        text = stringResource(R.string.listen_together_create_room_desc),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    OutlinedTextField(
                        value = state.value as String,
                        onValueChange = remember(state) { SyncSettingsLambda23(state, 8.toByte()) },
                        modifier = Modifier.fillMaxWidth(),
                        label = ListenTogetherSettingsLambdas.lambda1951340345,
                        leadingIcon = ListenTogetherSettingsLambdas.lambda107704635,
                        singleLine = true
                    )
                }
                Unit
            }
            // The tint picker starts with an "auto" choice, selected when tint is 0, followed by
            // one 34dp circle per TINT_CHOICES entry. The selected circle gets a 3dp onBackground
            // border and the others a 1dp outlineVariant border.
            8.toByte() -> {
                val config = state.value as AuralysWidgetConfig
                Choice(labelRes = R.string.aw_tint_auto, selected = config.tint == 0, onClick = remember { SyncSettingsLambda3(state, 22.toByte()) })
                TINT_CHOICES.forEach { argb ->
                    val border = if (config.tint == argb) {
                        BorderStroke(3.dp, MaterialTheme.colorScheme.onBackground)
                    } else {
                        BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
                    }
                    // The handler is keyed on argb so each swatch keeps its own handler. state is
                    // not a key.
                    val onTintClick = remember(argb) { AuralysWidgetConfigActivityLambda28(argb, state, 0.toByte()) }
                    // The fill masks the Int to its low 32 bits before building the Color, so a
                    // negative ARGB Int such as -16777216 becomes 4278190080 (0xFF000000), which
                    // is opaque black.
                    Box(
                        modifier = Modifier
                            .size(34.dp)
                            .clip(CircleShape)
                            .background(Color(argb.toLong() and 0xFFFFFFFFL))
                            .border(border, CircleShape)
                            .clickable(onClick = onTintClick),
                    )
                }
                Unit
            }
            // Each text-size choice is selected only when config.textSize equals its
            // WidgetTextSize value. The three handlers differ only in their byte tag.
            9.toByte() -> {
                val config = state.value as AuralysWidgetConfig
                Choice(labelRes = R.string.aw_size_small, selected = config.textSize == WidgetTextSize.SMALL, onClick = remember { AuralysWidgetConfigActivityLambda36(state, 3.toByte()) })
                Choice(labelRes = R.string.aw_size_medium, selected = config.textSize == WidgetTextSize.MEDIUM, onClick = remember { AuralysWidgetConfigActivityLambda36(state, 4.toByte()) })
                Choice(labelRes = R.string.aw_size_large, selected = config.textSize == WidgetTextSize.LARGE, onClick = remember { AuralysWidgetConfigActivityLambda36(state, 5.toByte()) })
                Unit
            }
            // The cover-shape handlers come from two different lambda classes, each with its own
            // byte tag. Selection compares config.coverShape against each WidgetCoverShape value.
            10.toByte() -> {
                val config = state.value as AuralysWidgetConfig
                Choice(labelRes = R.string.aw_shape_rounded, selected = config.coverShape == WidgetCoverShape.ROUNDED, onClick = remember { SyncSettingsLambda3(state, 28.toByte()) })
                Choice(labelRes = R.string.aw_shape_circle, selected = config.coverShape == WidgetCoverShape.CIRCLE, onClick = remember { SyncSettingsLambda3(state, 29.toByte()) })
                Choice(labelRes = R.string.aw_shape_square, selected = config.coverShape == WidgetCoverShape.SQUARE, onClick = remember { AuralysWidgetConfigActivityLambda36(state, 0.toByte()) })
                Unit
            }
            // There is one choice per listed WidgetStyle, and it is selected when config.style
            // equals it.
            11.toByte() -> {
                val config = state.value as AuralysWidgetConfig
                Choice(labelRes = R.string.aw_style_glass, selected = config.style == WidgetStyle.GLASS, onClick = remember { SyncSettingsLambda3(state, 23.toByte()) })
                Choice(labelRes = R.string.aw_style_clear, selected = config.style == WidgetStyle.CLEAR, onClick = remember { SyncSettingsLambda3(state, 24.toByte()) })
                Choice(labelRes = R.string.aw_style_dark, selected = config.style == WidgetStyle.DARK, onClick = remember { SyncSettingsLambda3(state, 25.toByte()) })
                Choice(labelRes = R.string.aw_style_light, selected = config.style == WidgetStyle.LIGHT, onClick = remember { SyncSettingsLambda3(state, 26.toByte()) })
                Choice(labelRes = R.string.aw_style_cover, selected = config.style == WidgetStyle.COVER, onClick = remember { SyncSettingsLambda3(state, 27.toByte()) })
                Unit
            }
            else -> {
                // Any classId not matched above, including values over 11 and negative bytes,
                // lands here and renders the play-button choices.
                val config = state.value as AuralysWidgetConfig
                Choice(labelRes = R.string.aw_play_filled, selected = config.playButton == WidgetPlayButton.FILLED, onClick = remember { AuralysWidgetConfigActivityLambda36(state, 1.toByte()) })
                Choice(labelRes = R.string.aw_play_plain, selected = config.playButton == WidgetPlayButton.PLAIN, onClick = remember { AuralysWidgetConfigActivityLambda36(state, 2.toByte()) })
                Unit
            }
        }
    }

    /**
     * Changed must be a non-null Int and composer a Composer, otherwise the casts throw before any
     * content runs.
     */
    override fun invoke(arg: Any?, composer: Any?, changed: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (content as Function3<Any?, Composer, Int, Any?>).invoke(arg, composer as Composer, changed as Int)
    }
}
