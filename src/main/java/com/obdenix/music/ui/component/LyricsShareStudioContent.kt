/*
 * Shows the lyrics card studio as a scrollable glass panel: a preview box with the cover, chip
 * rows for background, ratio, font, weight and alignment, colour pickers and two share buttons.
 * All choices live in one LyricsCardStyle held in the caller's MutableState. Each chip replaces
 * that value with a modified copy, and the new value recomposes this panel. The cover, palette and
 * swatch states are read here but filled elsewhere, such as by loadCoverAndPalette. So the preview
 * and colour rows start empty and fill in once loading finishes. The second share button starts a
 * coroutine in the caller's scope and passes along the loading, pending and error states.
 */
package com.obdenix.music.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.utils.LyricsCardAlign
import com.obdenix.music.utils.LyricsCardBackground
import com.obdenix.music.utils.LyricsCardFont
import com.obdenix.music.utils.LyricsCardPalette
import com.obdenix.music.utils.LyricsCardRatio
import com.obdenix.music.utils.LyricsCardStyle
import com.obdenix.music.utils.LyricsCardWeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The MutableState and SnapshotStateList parameters belong to the caller. This composable both
 * reads and writes them, so their values outlive this panel's recompositions.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LyricsShareStudioContent(
    configuration: Configuration,
    swatches: SnapshotStateList<Color>,
    cover: MutableState<Bitmap?>,
    style: MutableState<LyricsCardStyle>,
    context: Context,
    scope: CoroutineScope,
    title: String,
    subtitle: String,
    artistName: String?,
    onDismiss: () -> Unit,
    isLoading: MutableState<Boolean>,
    sharePending: MutableState<Boolean>,
    shareError: MutableState<String?>,
    palette: MutableState<LyricsCardPalette?>,
) {
    Box(
        modifier = Modifier
            .padding(horizontal = 14.dp, vertical = 24.dp)
            .fillMaxWidth()
            .heightIn(max = configuration.screenHeightDp.dp * 0.93f)
            .glassOverlay(glassShape(32.dp, 18.dp))
    ) {
        val isPreviewStory = style.value.ratio == LyricsCardRatio.STORY
        // The STORY ratio preview uses only 56% of the width, which keeps its taller box smaller.
        // Every other ratio uses the full width.
        val previewWidthFactor = if (isPreviewStory) 0.56f else 1f

        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.share_lyrics),
                style = MaterialTheme.typography.headlineSmall,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.size(12.dp))
            // Until the cover state is filled, this is null and the preview shows only the
            // translucent black box.
            val coverImage = cover.value
            Box(
                modifier = Modifier
                    .fillMaxWidth(previewWidthFactor)
                    .aspectRatio(1f / style.value.ratio.heightFactor)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color.Black.copy(alpha = 0.25f)),
                contentAlignment = Alignment.Center,
            ) {
                coverImage?.let {
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            StudioTitle(stringResource(R.string.lyrics_studio_background))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Selection is tested by equality with the current style, so at most one chip per
                // enum is highlighted. Each click writes a whole new copy of the style.
                LyricsCardBackground.entries.forEach { background ->
                    FilterChip(
                        selected = style.value.background == background,
                        onClick = { style.value = style.value.copy(background = background) },
                        label = { Text(stringResource(background.labelRes)) },
                    )
                }
            }
            StudioTitle(stringResource(R.string.lyrics_studio_ratio))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                LyricsCardRatio.entries.forEach { ratio ->
                    FilterChip(
                        selected = style.value.ratio == ratio,
                        onClick = { com.obdenix.music.MainActivityMutableStateLambda(style as MutableState<Any?>, if (ratio == LyricsCardRatio.STORY) 29 else 28)() },
                        label = { Text(stringResource(ratio.labelRes)) },
                    )
                }
            }
            StudioTitle(stringResource(R.string.lyrics_studio_font))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                LyricsCardFont.entries.forEach { font ->
                    // Fonts without an asset, or whose asset fails to load, fall back to the default family.
                    val fontFamily = remember(font) {
                        runCatching {
                            font.assetPath?.let {
                                FontFamily(Font(path = it, assetManager = context.assets, weight = FontWeight.Normal))
                            } ?: FontFamily.Default
                        }.getOrDefault(FontFamily.Default)
                    }
                    FilterChip(
                        selected = style.value.font == font,
                        onClick = { style.value = style.value.copy(font = font) },
                        label = {
                            Text(
                                stringResource(font.labelRes),
                                style = TextStyle(
                                    fontFamily = fontFamily,
                                    fontWeight = FontWeight.Normal,
                                    fontSize = MaterialTheme.typography.labelLarge.fontSize,
                                ),
                            )
                        },
                    )
                }
            }
            StudioTitle(stringResource(R.string.lyrics_studio_weight))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                LyricsCardWeight.entries.forEach { weight ->
                    FilterChip(
                        selected = style.value.weight == weight,
                        onClick = { style.value = style.value.copy(weight = weight) },
                        label = { Text(stringResource(weight.labelRes)) },
                    )
                }
            }
            StudioTitle(stringResource(R.string.lyrics_studio_align))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                LyricsCardAlign.entries.forEach { align ->
                    FilterChip(
                        selected = style.value.align == align,
                        onClick = { style.value = style.value.copy(align = align) },
                        label = { Text(stringResource(align.labelRes)) },
                    )
                }
            }
            // The background colour picker appears only while the SOLID background is selected.
            // Switching away hides it but keeps the chosen backgroundColor in the style.
            if (style.value.background == LyricsCardBackground.SOLID) {
                StudioTitle(stringResource(R.string.background_color))
                // Five fixed colours come first, then the loaded swatches. distinct() removes
                // repeats, such as a swatch equal to Color.Black, and take(9) caps the row. For
                // example, five fixed colours plus five new swatches make ten, so the last swatch
                // is not shown.
                val allSwatches = listOf(
                    Color(0xFF242424),
                    Color(0xFF121212),
                    Color.White,
                    Color.Black,
                    Color(0xFFF5F5F5),
                ) + swatches.toList()
                Swatches(
                    colors = allSwatches.distinct().take(9),
                    selected = style.value.backgroundColor?.let {
                        Color(it)
                    },
                    onSelect = { c -> style.value = style.value.copy(backgroundColor = c.toArgb()) },
                )
            }
            StudioTitle(stringResource(R.string.text_color))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // A null textColor is the automatic state. Picking this chip clears any chosen
                // colour, and picking a swatch deselects this chip.
                FilterChip(
                    selected = style.value.textColor == null,
                    onClick = { style.value = style.value.copy(textColor = null) },
                    label = { Text(stringResource(R.string.palette_auto)) },
                )
                // Here the swatches come first and white and black are appended, with a cap of
                // seven. Five distinct swatches plus the two fixed colours fill it exactly. If a
                // swatch equals white or black, the duplicate is dropped.
                val allSwatches = (swatches.toList() + listOf(
                    Color.White,
                    Color.Black,
                )).distinct().take(7)
                Swatches(
                    colors = allSwatches,
                    selected = style.value.textColor?.let { Color(it) },
                    onSelect = { c -> style.value = style.value.copy(textColor = c.toArgb()) },
                )
            }
            Spacer(Modifier.size(18.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // This button hands the current style and its shareSize() to shareLyricsCard
                // directly. It has no loading state and is never disabled.
                OutlinedButton(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        context.shareLyricsCard(style.value, style.value.shareSize())
                    },
                ) {
                    Icon(painterResource(R.drawable.share), contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.share_design))
                }
                // isLoading is set to true before launching, which disables this button to block
                // repeat taps. Nothing in this composable sets it back to false. The state is
                // passed into shareRenderedLyricsCard.
                Button(
                    modifier = Modifier.weight(1f),
                    enabled = !isLoading.value,
                    onClick = {
                        isLoading.value = true
                        scope.launch {
                            // palette.value and cover.value are read when the coroutine runs. If
                            // the user shares before loading has finished, both may be null. The
                            // style is passed as the state object rather than a snapshot of its
                            // value.
                            shareRenderedLyricsCard(
                                context,
                                title,
                                subtitle,
                                artistName,
                                onDismiss,
                                style,
                                sharePending,
                                shareError,
                                isLoading,
                                palette.value, cover.value,
                            )
                        }
                    },
                ) {
                    Icon(painterResource(R.drawable.share), contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.share))
                }
            }
        }
    }
}
