/*
 * Shows a Compose settings screen for a home-screen widget. The screen keeps an editable
 * AuralysWidgetConfig in local state and draws a live preview by inflating the RemoteViews that
 * buildViews returns for that config. Every control replaces the state with a modified copy, so
 * each change recomposes the screen, rebuilds the preview and shows or hides the controls that
 * depend on style, tint or progress. The caller gets the result only through onDone when Done is
 * pressed. Choice, Section and SwitchRow are small layout helpers that the screen repeats.
 */
package com.obdenix.music.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import android.widget.RemoteViews
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.obdenix.music.ui.screens.search.SearchScreenStateAction
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.stringResource
import com.auralyst.app.R
import kotlin.math.roundToInt

/**
 * The hex literals are Long ARGB values with full alpha. toInt keeps the low 32 bits, which gives
 * the signed Int form that Color(Int) and the config's tint field use. None of the resulting
 * values is 0.
 */
val TINT_CHOICES =
  listOf(
    0xFF7C4DFF,
    0xFF2979FF,
    0xFF00BFA5,
    0xFF2ECC71,
    0xFFFFB300,
    0xFFFF6E40,
    0xFFFF4081,
    0xFFE53935,
  ).map { it.toInt() }

/**
 * nativeDp is the widget's width and height in dp. buildViews must return RemoteViews for a given
 * config and box size, and it runs again on every preview update.
 */
@Composable
fun ConfigScreen(
  initial: AuralysWidgetConfig,
  nativeDp: Pair<Int, Int>,
  buildViews: (AuralysWidgetConfig, Int, Int) -> RemoteViews,
  onDone: (AuralysWidgetConfig) -> Unit,
) {
  // remember keeps the edited copy across recompositions. initial is read only on first
  // composition, so a later change to initial does not reset the user's edits.
  val cfgState = remember { mutableStateOf(initial) }
  var cfg by cfgState
  val (nw, nh) = nativeDp
  val configuration = LocalConfiguration.current
  // Reserves 72 dp for the screen and card padding, with a floor of 120 dp on narrow screens.
  val availDp = (configuration.screenWidthDp - 72).coerceAtLeast(120)
  // The scale can only shrink the preview, never enlarge it. On a 411 dp screen availDp is 339, so
  // a 400×200 widget scales by 0.8475 to 339×170, while a 250 dp wide widget keeps a scale of 1.
  val scale = (availDp.toFloat() / nw).coerceAtMost(1f)
  val boxW = (nw * scale).roundToInt()
  val boxH = (nh * scale).roundToInt()

  Column(
    modifier =
      Modifier
        .fillMaxSize()
        .statusBarsPadding()
        .navigationBarsPadding()
        .verticalScroll(rememberScrollState())
        .padding(20.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
  ) {
    Text(
      stringResource(R.string.aw_config_title),
      style = MaterialTheme.typography.headlineSmall,
    )

    // ---- Live preview: the widget's own RemoteViews on a gradient backdrop. ----
    Box(
      modifier =
        Modifier
          .fillMaxWidth()
          .clip(RoundedCornerShape(24.dp))
          .background(
            Brush.linearGradient(
              listOf(Color(0xFFB8913F), Color(0xFF6B5A33), Color(0xFFD9C28A)),
            ),
          )
          .padding(16.dp),
      contentAlignment = Alignment.Center,
    ) {
      // The update block reads cfg, so Compose reruns it whenever cfg changes. Calling
      // removeAllViews first means the host only ever holds the newest inflated preview.
      AndroidView(
        modifier = Modifier.width(boxW.dp).height(boxH.dp),
        factory = { ctx -> FrameLayout(ctx) },
        update = { host ->
          host.removeAllViews()
          try {
            // RemoteViews.apply inflates the views with the host as parent. The size passed is the
            // scaled box, not the native one.
            host.addView(buildViews(cfg, boxW, boxH).apply(host.context, host))
          } catch (e: Exception) {
            // A preview that fails to inflate leaves the box empty.
          }
        },
      )
    }
    Text(
      stringResource(R.string.aw_config_size_hint),
      style = MaterialTheme.typography.bodySmall,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
    )

    // ---- Style ----
    Section(R.string.aw_config_style) {
      // menu belongs to this section alone and only decides whether the dropdown is open.
      var menu by remember { mutableStateOf(false) }
      Box(Modifier.fillMaxWidth()) {
        OutlinedButton(onClick = { menu = true }, modifier = Modifier.fillMaxWidth()) {
          Text(styleLabel(cfg.style.name))
        }
        DropdownMenu(expanded = menu, onDismissRequest = { menu = false }) {
          // Picking a style can reveal or hide the tint, opacity and frost controls below, because
          // each is conditioned on cfg.style. The values of hidden controls stay in cfg unchanged.
          AuralysWidgetOptions.allStyles.forEach { s ->
            DropdownMenuItem(
              text = { Text(styleLabel(s.name)) },
              onClick = {
                cfg = cfg.copy(style = s)
                menu = false
              },
            )
          }
        }
      }
    }

    // ---- Tint (GLASS / COVER only): a single accent color that re-tints the glass. ----
    if (cfg.style == WidgetStyle.GLASS || cfg.style == WidgetStyle.COVER) {
      Section(R.string.aw_config_tint) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
          // A swatch shows the check only when cfg.tint equals it exactly. A tint outside this
          // list, such as 0, leaves every swatch unchecked.
          TINT_CHOICES.forEach { color ->
            val selected = cfg.tint == color
            Box(
              Modifier
                .size(34.dp)
                .clip(CircleShape)
                .background(Color(color))
                .clickable { cfg = cfg.copy(tint = color) },
              contentAlignment = Alignment.Center,
            ) {
              if (selected) {
                Text(
                  "✓",
                  color = MaterialTheme.colorScheme.surface,
                  style = MaterialTheme.typography.titleMedium,
                )
              }
            }
          }
        }
      }
    }

    // ---- Sliders ----
    if (cfg.style != WidgetStyle.GLASS) {
      // Hidden for GLASS. The slider reports floats in 30..100, and roundToInt stores 64.6 as 65,
      // so this control never sets opacity below 30.
      Text(stringResource(R.string.aw_config_opacity, cfg.opacity), style = MaterialTheme.typography.titleSmall)
      Slider(
        value = cfg.opacity.toFloat(),
        onValueChange = { cfg = cfg.copy(opacity = it.roundToInt()) },
        valueRange = 30f..100f,
      )
    }
    // shine, edge and corner all follow the same 0..100 float-to-int pattern, and unlike opacity
    // they are shown for every style.
    Text(stringResource(R.string.aw_config_shine, cfg.shine), style = MaterialTheme.typography.titleSmall)
    Slider(value = cfg.shine.toFloat(), onValueChange = { cfg = cfg.copy(shine = it.roundToInt()) }, valueRange = 0f..100f)
    Text(stringResource(R.string.aw_config_edge, cfg.edge), style = MaterialTheme.typography.titleSmall)
    Slider(value = cfg.edge.toFloat(), onValueChange = { cfg = cfg.copy(edge = it.roundToInt()) }, valueRange = 0f..100f)

    Text(stringResource(R.string.aw_config_corner, cfg.corner), style = MaterialTheme.typography.titleSmall)
    Slider(value = cfg.corner.toFloat(), onValueChange = { cfg = cfg.copy(corner = it.roundToInt()) }, valueRange = 0f..100f)

    // Frost is only offered for the glass style while no custom tint is set.
    if (cfg.style == WidgetStyle.GLASS && cfg.tint == 0) {
      // Every swatch is nonzero and no control here sets tint back to 0. So once any swatch is
      // picked, this slider stays hidden for the rest of the session.
      Text(stringResource(R.string.aw_config_frost, cfg.frost), style = MaterialTheme.typography.titleSmall)
      Slider(value = cfg.frost.toFloat(), onValueChange = { cfg = cfg.copy(frost = it.roundToInt()) }, valueRange = 0f..100f)
    }

    // ---- Shapes & sizes ----
    Section(R.string.aw_config_cover_shape) {
      // These chips act as a single-select group. Each onClick writes one enum value, and only the
      // chip that matches cfg is drawn selected.
      Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Choice(
          selected = cfg.coverShape == WidgetCoverShape.VINYL,
          labelRes = R.string.aw_cover_vinyl,
          onClick = { cfg = cfg.copy(coverShape = WidgetCoverShape.VINYL) },
        )
        Choice(
          selected = cfg.coverShape == WidgetCoverShape.SQUARE,
          labelRes = R.string.aw_cover_square,
          onClick = { cfg = cfg.copy(coverShape = WidgetCoverShape.SQUARE) },
        )
      }
    }
    // Same single-select pattern as the cover shape, with three text-size values.
    Section(R.string.aw_config_text_size) {
      Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Choice(
          selected = cfg.textSize == WidgetTextSize.SMALL,
          labelRes = R.string.aw_size_small,
          onClick = { cfg = cfg.copy(textSize = WidgetTextSize.SMALL) },
        )
        Choice(
          selected = cfg.textSize == WidgetTextSize.MEDIUM,
          labelRes = R.string.aw_size_medium,
          onClick = { cfg = cfg.copy(textSize = WidgetTextSize.MEDIUM) },
        )
        Choice(
          selected = cfg.textSize == WidgetTextSize.LARGE,
          labelRes = R.string.aw_size_large,
          onClick = { cfg = cfg.copy(textSize = WidgetTextSize.LARGE) },
        )
      }
    }

    // ---- Play-button shape ----
    Section(R.string.aw_config_play_button) {
      // Same single-select pattern for the play-button shape.
      Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Choice(
          selected = cfg.playButton == WidgetPlayButton.FILLED,
          labelRes = R.string.aw_play_button_filled,
          onClick = { cfg = cfg.copy(playButton = WidgetPlayButton.FILLED) },
        )
        Choice(
          selected = cfg.playButton == WidgetPlayButton.PLAIN,
          labelRes = R.string.aw_play_button_plain,
          onClick = { cfg = cfg.copy(playButton = WidgetPlayButton.PLAIN) },
        )
      }
    }

    // ---- Element toggles ----
    SwitchRow(stringResource(R.string.aw_config_show_cover), cfg.showCover) { cfg = cfg.copy(showCover = it) }
    // Turning progress off hides the time toggle below, but the stored showTime value is kept and
    // reappears when progress is turned back on.
    SwitchRow(stringResource(R.string.aw_config_show_progress), cfg.showProgress) { cfg = cfg.copy(showProgress = it) }
    if (cfg.showProgress) {
      SwitchRow(stringResource(R.string.aw_config_show_time), cfg.showTime) { cfg = cfg.copy(showTime = it) }
    }
    SwitchRow(stringResource(R.string.aw_config_show_like), cfg.showLike) { cfg = cfg.copy(showLike = it) }
    SwitchRow(stringResource(R.string.aw_config_show_skip), cfg.showSkip) { cfg = cfg.copy(showSkip = it) }
    SwitchRow(stringResource(R.string.auralys434_widget_show_streak), cfg.showStreak) { cfg = cfg.copy(showStreak = it) }

    // This is the only call to onDone, so edits leave this screen only when Done is pressed.
    Button(onClick = SearchScreenStateAction(onDone as (Any?) -> Unit, cfgState as MutableState<Any?>, 5), modifier = Modifier.fillMaxWidth()) {
      Text(stringResource(R.string.aw_config_done))
    }
  }
}

/**
 * Wraps FilterChip with a string-resource label. The caller decides selection, so several Choices
 * form a radio-like group only because their onClick handlers overwrite the same field.
 */
@Composable
fun Choice(selected: Boolean, labelRes: Int, onClick: () -> Unit) {
  FilterChip(
    selected = selected,
    onClick = onClick,
    label = { Text(stringResource(labelRes)) },
  )
}

/**
 * Stacks a titleSmall heading above its content with 8 dp spacing. Its content runs inside the
 * Column, so multiple children stack vertically.
 */
@Composable
fun Section(titleRes: Int, content: @Composable () -> Unit) {
  Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
    Text(stringResource(titleRes), style = MaterialTheme.typography.titleSmall)
    content()
  }
}

/**
 * Places the label at the start and the switch at the end of a full-width row. The switch is
 * controlled: it flips only when onChecked updates the state that feeds checked.
 */
@Composable
fun SwitchRow(label: String, checked: Boolean, onChecked: (Boolean) -> Unit) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(label, style = MaterialTheme.typography.bodyLarge)
    Switch(checked = checked, onCheckedChange = onChecked)
  }
}

/**
 * Opened by the launcher with the widget's id when a widget is placed (or reconfigured): shows
 * [ConfigScreen] over the widget's stored config; Done stores the edit, re-renders that widget and
 * confirms the placement. Leaving without Done cancels it.
 */
class AuralysWidgetConfigActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
    if (id == AppWidgetManager.INVALID_APPWIDGET_ID) {
      finish()
      return
    }
    val manager = AuralysWidgetManager.get(this)
    val size = manager.sizeOf(AppWidgetManager.getInstance(this), id)
    setContent {
      MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
        Surface {
          ConfigScreen(
            initial = AuralysWidgetConfigStore.load(this, id),
            nativeDp = size,
            buildViews = { cfg, w, h -> AuralysWidgetRenderer.build(this, cfg, manager.currentState(), w, h, dark = true) },
            onDone = { cfg ->
              AuralysWidgetConfigStore.save(this, id, cfg)
              manager.renderAll(intArrayOf(id))
              setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
              finish()
            },
          )
        }
      }
    }
  }
}
