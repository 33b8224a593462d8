/*
 * Renders one of several Compose UI pieces from a single function object that holds an index, an
 * untyped value and a selector byte. When invoked with a composer and change flags, it picks a
 * branch from the selector, casts the value to the type that branch expects, and composes the
 * content through composeWith. The index is reused for different purposes: a lazy-layout item
 * position, a progress percentage, a drawable id or a song limit. If the value does not match the
 * selected branch's type, the cast throws ClassCastException during composition.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LinearWavyProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.ui.screens.FlameGallerySheet
import com.obdenix.music.ui.screens.Screens
import com.obdenix.music.ui.theme.HorizonColors
import com.obdenix.music.viewmodels.ConvertedSongLog
import com.obdenix.music.widget.Section
import kotlin.math.roundToInt

// Several composable lambdas share this class; classId selects which one runs.
class ItemsKtLambda33(
    val index: Int,
    val value: Any?,
    val classId: Byte,
) :
    Function2<Composer, Int, Unit> {
    /**
     * Stores the function as the value and drops the third integer argument, so two instances
     * built from the same index, function and selector behave the same.
     */
    public constructor(index: Int, function: Function<*>, ignored: Int, classId: Byte) : this(index, function as Any?, classId)

    /**
     * Takes the value first but fills the same three fields as the primary constructor.
     */
    public constructor(value: Any?, index: Int, classId: Byte) : this(index, value, classId)

    /**
     * Every branch composes with the composer and change flags given here; none of them reads the
     * flags itself.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3ExpressiveApi::class)
    public override operator fun invoke(composer: Composer, changed: Int) {
        // The byte is widened before matching, so negative selectors and any value above 9 reach
        // the else branch.
        when (classId.toInt()) {
            0 -> composeWith(composer, changed) {
                // Only the value is used here; the index has no effect on this branch.
                OverlayPlayButton(value as BoxWithConstraintsScope)
            }
            // Branches 1 to 3 turn a global item index into a position within one interval of the
            // lazy layout's content.
            1 -> composeWith(composer, changed) {
                val lazyListItemProviderImpl = value as LazyListItemProviderImpl
                // The lookup returns the interval that contains the index; subtracting its start
                // gives the local position. For example, an interval starting at 10 with index 13
                // calls its item lambda with 3.
                val itemInfo = lazyListItemProviderImpl.intervalContent.intervals.get(index)
                itemInfo.value.item.invoke(lazyListItemProviderImpl.itemScope, index - itemInfo.startIndex)
            }
            2 -> composeWith(composer, changed) {
                val lazyGridItemProviderImpl = value as LazyGridItemProviderImpl
                val itemInfo = lazyGridItemProviderImpl.intervalContent.intervals.get(index)
                // Grid items receive the shared grid item scope object rather than a scope taken
                // from the provider.
                itemInfo.value.item.invoke(LazyGridItemScopeImpl, index - itemInfo.startIndex)
            }
            3 -> composeWith(composer, changed) {
                val pagerLazyLayoutItemProvider = value as PagerLazyLayoutItemProvider
                val itemInfo = pagerLazyLayoutItemProvider.intervalContent.intervals.get(index)
                // Pager pages are resolved the same way and receive the shared pager scope object.
                itemInfo.value.item.invoke(PagerScopeImpl, index - itemInfo.startIndex)
            }
            4 -> composeWith(composer, changed) {
                val horizonColors = value as HorizonColors
                // An index above zero tints the icon with text2; zero or a negative index uses
                // text3.
                Icon(painterResource(id = R.drawable.expand_less), stringResource(id = R.string.poster_up), tint = if (index > 0) horizonColors.text2 else horizonColors.text3)
            }
            5 -> composeWith(composer, changed) {
                val screens = value as Screens
                // The index is passed straight to painterResource as a drawable id, and the
                // screen's title string serves as the content description.
                Icon(painterResource(id = index), stringResource(id = screens.titleId))
            }
            6 -> composeWith(composer, changed) {
                val list = value as List<ConvertedSongLog>
                // The index is a percentage. The bar shows index / 100, so 45 fills 0.45 of the
                // track, and the same number is formatted into the percentage label.
                Column(modifier = Modifier.fillMaxWidth(0.85f).clip(RoundedCornerShape(16.dp)).background(MaterialTheme.colorScheme.surface, shape = RectangleShape).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start, content = {
                    Text(text = stringResource(id = R.string.importing_csv), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.headlineSmall)
                    LinearProgressIndicator(progress = { index / 100.0f }, modifier = Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(4.dp)))
                    Text(text = stringResource(id = R.string.percentage_format, index), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    if (list.isNotEmpty()) {
                        // The panel of recently converted songs appears only when the list has
                        // entries. An empty list leaves just the heading, the bar and the label.
                        Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(MaterialTheme.colorScheme.surfaceVariant, shape = RectangleShape).padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start, content = {
                            Text(text = stringResource(id = R.string.recently_converted), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                            list.forEach { log ->
                                Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(4.dp)).background(MaterialTheme.colorScheme.background, shape = RectangleShape).padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) { Text(text = log.title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                // Each log entry becomes its own small card. The title and the
                                // artists are each limited to one line and end with an ellipsis
                                // when too long.
                                Text(text = log.artists, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                            }
                        })
                    }
                })
            }
            7 -> composeWith(composer, changed) {
                // A null or blank playlist name is treated the same way, by the check below.
                val str = value as String?
                Column(modifier = Modifier.fillMaxWidth(0.9f).clip(RoundedCornerShape(12.dp)).background(MaterialTheme.colorScheme.surfaceContainer, shape = RectangleShape).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally, content = {
                    Icon(painterResource(id = R.drawable.playlist_add), null as String?, modifier = Modifier.size(32.dp), tint = MaterialTheme.colorScheme.secondary)
                    Text(text = stringResource(id = R.string.importing_playlist), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.headlineSmall)
                    if (str != null && !str.isBlank()) {
                        // The playlist name is shown only when it has visible characters.
                        Text(text = str, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    } else {
                        // Used in place of the name line when no usable name is given.
                        Spacer(Modifier.height(24.dp))
                    }
                    Spacer(Modifier.height(8.dp))
                    LinearWavyProgressIndicator(progress = { index / 100f }, modifier = Modifier.fillMaxWidth().height(8.dp))
                    Text(text = stringResource(id = R.string.progress_percent, index.toString()), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
                })
            }
            8 -> composeWith(composer, changed) {
                // The index and the value go to FlameGallerySheet unchanged; the value must be a
                // function that takes no arguments and returns Unit.
                FlameGallerySheet(index, value as () -> Unit)
            }
            9 -> composeWith(composer, changed) {
                // Here the index is the current limit, and the callback receives the newly chosen
                // limit.
                val onLimitChange = value as (Int) -> Unit
                // The allowed limits in slider order, with -1 last; the label shows -1 as
                // unlimited.
                val listOf = remember { listOf(10, 25, 50, 75, 100, 150, 200, -1) }
                // The slider works over list positions, not limit values. A limit of 50 sits at
                // position 2. The range is 0 to 7, and steps = 8 - 2 = 6 leaves six stops between
                // the ends, so there are eight positions in total. Moving to position 5 rounds to
                // 5 and reports 150.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, content = {
                    Text(text = stringResource(id = R.string.android_auto_search_local_songs_limit_desc))
                    Spacer(Modifier.height(4.dp))
                    Text(text = if (index == -1) stringResource(id = R.string.unlimited) else "$index " + stringResource(id = R.string.songs))
                    val l = listOf.indexOf(index).toFloat()
                    val size = listOf.size - 2
                    val l2 = (listOf.size - 1).toFloat()
                    // The slider moves over positions in the list; the chosen position maps back to its limit.
                    val remember = remember(listOf, onLimitChange) { { position: Float -> onLimitChange(listOf[position.roundToInt()]) } }
                    Slider(value = l, onValueChange = remember, enabled = true, valueRange = 0.0f..l2, steps = size)
                })
            }
            else -> composeWith(composer, changed) {
                // Every selector not handled above treats the value as composable content and
                // passes it to Section together with the index.
                Section(index, value as @Composable () -> Unit)
            }
        }
    }

    // Runs composable content with the composer and change flags this function was invoked with.
    @Suppress("UNCHECKED_CAST")
    private fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
