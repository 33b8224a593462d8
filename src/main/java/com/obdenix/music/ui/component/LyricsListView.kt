/*
 * Draws synced lyrics with a custom Layout that measures each row at its natural height, stacks
 * the row tops into ys and then places every row with a translation computed in its graphics
 * layer. That translation adds four parts: the row's stacked top, a base that brings the anchor
 * line's row to a third of the view, the drag offset while auto-scroll is off, and the glide
 * offset from LyricsFollow. An effect keyed on lines, synced and playhead first resets the
 * anchoring state and then runs the playhead loop, which shares position, activeLines and
 * anchorLine with the rows. Two other effects turn anchor changes into glides and hand a dragged
 * list back to following once it has been left alone.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.tween
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdenix.music.lyrics.LyricsEntry
import com.obdenix.music.ui.screens.settings.LyricsPosition
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** How long a dragged list stays where the user left it before following the song again. */
private const val RESUME_FOLLOW_MS = 3_000L

/** The list scrolls this much ahead of the singing. */
private const val LOOKAHEAD_MS = 250L

/**
 * The synced lyrics list: the line sung at [playhead]'s position (shifted by [offsetMs]) is lit
 * and swept word by word, the list glides to keep it a third down the view, dots breathe through
 * long pauses. A drag browses the lines (following resumes [RESUME_FOLLOW_MS] after), a tap on a
 * line calls [onLineClick] with its index. Unsynced lyrics ([synced] false) or no [playhead] give
 * a still list. A long press on a line calls [onLineLongClick] with its index.
 */
@Composable
fun LyricsListView(
    lines: List<LyricsEntry>,
    synced: Boolean,
    playhead: LyricsPlayheadSource?,
    style: LyricsListStyle,
    offsetMs: Int,
    onLineClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    subtitles: Map<Int, String> = emptyMap(),
    onLineLongClick: (Int) -> Unit = {},
) {
    // Rebuilt only when lines or synced change, and indicator rows exist only when synced is true,
    // so an unsynced list holds Line rows alone.
    val items = remember(lines, synced) { LyricsListItem.of(lines, synced) }
    // Holds one start time for each line index, blank lines included, so it stays aligned with the
    // indexes the rows use.
    val lineTimes = remember(lines) { lines.map { it.time } }
    val activeLines = remember { mutableStateOf<Set<Int>>(emptySet()) }
    val position = remember { mutableLongStateOf(0L) }
    // A value of -1 means no anchor; rowOf maps it to row 0, which pins the list's first row at
    // the third-of-view mark.
    val anchorLine = remember { mutableIntStateOf(-1) }
    val anchorFor = remember { mutableStateOf<List<Long>?>(null) }
    val frozen = remember { mutableStateOf(false) }
    val seeking = remember { mutableStateOf(false) }
    // Remembered once and refreshed by SideEffect after each composition, so the long-running
    // effects read the current offset without being restarted when it changes.
    val latestOffset = remember { mutableStateOf(offsetMs) }
    SideEffect { latestOffset.value = offsetMs }
    val scrollTarget = remember { mutableIntStateOf(-1) }
    val autoScroll = remember { mutableStateOf(true) }
    // Drag distance in pixels; placement applies it only while autoScroll is false.
    val userManualOffset = remember { mutableFloatStateOf(0f) }
    val flingJob = remember { mutableStateOf<Job?>(null) }
    val selected = remember { mutableStateListOf<Int>() }
    val stateForTimes = remember { mutableIntStateOf(0) }
    val lastPreviewTime = remember { mutableLongStateOf(0L) }
    val selectionActive = remember { mutableStateOf(false) }
    val touching = remember { mutableStateOf(false) }
    val rowsState = remember { LyricsRowsState() }
    val follow = remember { LyricsFollow() }
    // Keyed on lines, so each new lyrics list starts with a fresh clock.
    val clock = remember(lines) { LyricsClock() }
    val scope = rememberCoroutineScope()
    val decay = rememberSplineBasedDecay<Float>()
    val velocityTracker = remember { VelocityTracker() }
    // Row tops of the last layout, and the view's height.
    val ys = remember(items) { FloatArray(items.size) }
    // A plain array rather than state, so writing it during measure reads back in baseOf without
    // scheduling a recomposition.
    val viewHeight = remember { floatArrayOf(0f) }
    val density = LocalDensity.current
    // Pixel distance handed to follow.offsetOf with every placement.
    val travelPx = with(density) { 40.dp.toPx() }

    // Indicator rows push lines down by one row each; with items [Indicator, Line(0), Line(1)],
    // rowOf(1) is 2. A line with no row gives -1, which is coerced to row 0.
    fun rowOf(line: Int): Int = items.indexOfFirst { it is LyricsListItem.Line && it.index == line }.coerceAtLeast(0)
    // With a view 900 px tall and the anchor row's top at 600, the base is 300 - 600 = -300, so
    // every row moves up 300 and the anchor row rests at 300.
    fun baseOf(line: Int): Float = if (ys.isEmpty()) 0f else viewHeight[0] / 3f - ys[rowOf(line)]

    LaunchedEffect(lines, synced, playhead) {
        // The first anchor comes from the playhead's position plus the current offset; it is -1
        // when the lyrics are unsynced or there is no playhead.
        val initial = if (synced && playhead != null) VolumeMath.startedLineIndex(lines, playhead.positionMs() + latestOffset.value) else -1
        // Runs before the loop starts, so the loop begins from the anchor, selection and scroll
        // state just set here.
        LyricsAnchorReset(
            synced, initial, anchorLine, anchorFor, lineTimes, selected, flingJob, userManualOffset,
            scrollTarget, stateForTimes, autoScroll, lastPreviewTime, selectionActive,
        ).run()
        // With no playhead nothing is lit and the effect ends here, which leaves a still list.
        if (playhead == null) {
            activeLines.value = emptySet()
        } else {
            LyricsPlayheadLoop(
                lines, lineTimes, synced, activeLines, LOOKAHEAD_MS, playhead, clock, playhead::positionMs,
                latestOffset, position, anchorLine, anchorFor, frozen, seeking, scrollTarget, autoScroll,
            ).run()
        }
    }
    // Keyed on follow, which is remembered once, so the glide runner starts a single time for the
    // composable's lifetime.
    LaunchedEffect(follow) { follow.runGlide {} }
    // A new anchor glides the rows from where they are to their new rest.
    LaunchedEffect(items) {
        // Holds the previous base; the first emission only records it, so the starting anchor does
        // not glide.
        var before: Float? = null
        snapshotFlow { anchorLine.intValue }.collect { line ->
            val now = baseOf(line)
            // Passes the anchor row and the change in base; a base going from -300 to -360 passes
            // 60.
            before?.let { follow.shift(rowOf(line), it - now) }
            before = now
        }
    }
    // A browsed list goes back to the song a while after the last touch.
    LaunchedEffect(autoScroll.value, touching.value, lastPreviewTime.longValue) {
        // Waits only while the list is browsed and no finger is down. Because lastPreviewTime is a
        // key, each new preview restarts the three-second wait.
        if (autoScroll.value || touching.value) return@LaunchedEffect
        delay(RESUME_FOLLOW_MS)
        // The drag offset is passed to follow.shift before it is zeroed, the same way an anchor
        // change passes its jump in base.
        follow.shift(rowOf(anchorLine.intValue), userManualOffset.floatValue)
        userManualOffset.floatValue = 0f
        autoScroll.value = true
        // A value of -1 means no pending target; otherwise the anchor moves straight to the line
        // the song reached during browsing.
        if (scrollTarget.intValue != -1) anchorLine.intValue = scrollTarget.intValue
    }

    val align = when (style.textPosition) {
        LyricsPosition.LEFT -> TextAlign.Start
        LyricsPosition.CENTER -> TextAlign.Center
        LyricsPosition.RIGHT -> TextAlign.End
    }
    // Fraction of the row width where the dots sit: 0 for left, 0.5 for centre and 1 for right,
    // matching the text alignment above.
    val dotsX = when (style.textPosition) {
        LyricsPosition.LEFT -> 0f
        LyricsPosition.CENTER -> 0.5f
        LyricsPosition.RIGHT -> 1f
    }
    // Line height is size times spacing; for example, 26 sp at a spacing of 1.5 gives 39 sp.
    val textStyle = remember(style.textSizeSp, style.lineSpacing, align) {
        TextStyle(fontSize = style.textSizeSp.sp, lineHeight = (style.textSizeSp * style.lineSpacing).sp, fontWeight = FontWeight.Bold, textAlign = align)
    }
    // A lambda, so each caller reads position and offset at the moment it calls, not at
    // composition time.
    val songPosition = { position.longValue + latestOffset.value }

    Layout(
        content = {
            items.forEachIndexed { row, item ->
                key(item) {
                    // Items are data classes, so Line(i) keys match by index and each row keeps
                    // its state while items stay the same.
                    when (item) {
                        is LyricsListItem.Line -> LyricsLine(
                            line = lines[item.index],
                            next = lines.getOrNull(item.index + 1),
                            index = item.index,
                            activeLines = activeLines,
                            anchorLine = anchorLine,
                            songPosition = songPosition,
                            textStyle = textStyle,
                            style = style,
                            subtitle = subtitles[item.index],
                            onClick = {
                                flingJob.value?.cancel()
                                userManualOffset.floatValue = 0f
                                autoScroll.value = true
                                onLineClick(item.index)
                            },
                            onLongClick = { onLineLongClick(item.index) },
                        )
                        is LyricsListItem.Indicator -> {
                            val show by remember(item) {
                                // Derived so the dots recompose only when this value flips; the
                                // dots compose only while it is true.
                                derivedStateOf { DynamicIslandLyricsUpdate({ position.longValue }, latestOffset.value.toLong(), true, item)() as Boolean }
                            }
                            Box(Modifier.fillMaxWidth().height(36.dp).padding(horizontal = 24.dp)) {
                                if (show) {
                                    // Progress is the fraction of the gap that has passed; for a
                                    // gap from 10000 to 16000 ms at 13000 ms it is 0.5. It is not
                                    // clamped here.
                                    LyricDots(
                                        breathing = style.motion.animate,
                                        progress = { (songPosition() - item.gapStartMs).toFloat() / (item.gapEndMs - item.gapStartMs) },
                                        color = style.ink,
                                        x = dotsX,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        },
        modifier = modifier
            .fillMaxSize()
            .clipToBounds()
            .lyricsEdgeFade { 1f }
            .pointerInput(
                items,
                remember(items) {
                    // Remembered per items, so a new list gets a new handler, and pointerInput
                    // restarts because items is also its key.
                    LyricsDragGestureHandler(
                        velocityTracker, rowsState, scope, touching, flingJob, autoScroll, lastPreviewTime, userManualOffset, decay,
                    )
                },
            ),
    ) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)) }
        // Rows get unbounded height so each takes its natural height; heights of 60 and 36 give
        // tops of 0 and 60.
        var y = 0f
        placeables.forEachIndexed { i, p ->
            ys[i] = y
            y += p.height
        }
        // Recorded for baseOf, which runs later during placement and in the effects.
        viewHeight[0] = constraints.maxHeight.toFloat()
        // A drag may bring the first line or the last one to the anchor, no further.
        val anchorY = if (ys.isEmpty()) 0f else ys[rowOf(anchorLine.intValue)]
        // For example, with the anchor row's top at 600 and the last row's top at 1200, drag
        // offsets are held between -600 and 600.
        rowsState.dragMax = anchorY
        rowsState.dragMin = anchorY - (ys.lastOrNull() ?: 0f)
        // Every row is placed at 0,0 and moved only through translationY, so state read inside the
        // layer block redoes that layer's placement without measuring the rows again.
        layout(constraints.maxWidth, constraints.maxHeight) {
            placeables.forEachIndexed { i, p ->
                p.placeWithLayer(0, 0) {
                    // A drag offset left over from browsing is ignored once auto-scroll resumes.
                    val manual = if (autoScroll.value) 0f else userManualOffset.floatValue
                    translationY = ys[i] + baseOf(anchorLine.intValue) + manual + follow.offsetOf(ys[i], travelPx, ys)
                }
            }
        }
    }
}

/** One lyric line: lit and swept while sung, fainter the further it is from the anchor. */
@Composable
private fun LyricsLine(
    line: LyricsEntry,
    next: LyricsEntry?,
    index: Int,
    activeLines: androidx.compose.runtime.State<Set<Int>>,
    anchorLine: androidx.compose.runtime.State<Int>,
    songPosition: () -> Long,
    textStyle: TextStyle,
    style: LyricsListStyle,
    subtitle: String?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Both values are derived per index, so a row recomposes only when its own lit state or its
    // distance from the anchor changes.
    val active by remember(index) { derivedStateOf { LyricsActiveCount(activeLines, index)() as Boolean } }
    val distance by remember(index) { derivedStateOf { LyricsActiveCount(index, anchorLine)() as Int } }
    // An unlit line fades by 0.1 for each step from the anchor; at a distance of 3 its alpha is
    // 0.5.
    val alpha by animatedValue(if (active) 1f else 0.8f - 0.1f * distance, tween(350), style.motion.animate)
    // Recomputed only when this line or the line after it changes.
    val timing = remember(line, next) { sweepTimingOf(line, next) }
    Column(
        Modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .semantics { selected = active }
            .graphicsLayer { this.alpha = alpha }
            .padding(horizontal = 24.dp, vertical = 10.dp),
    ) {
        // Background lines are drawn at 70% of the text size.
        LyricSweepText(
            text = line.text,
            style = if (line.isBackground) textStyle.copy(fontSize = textStyle.fontSize * 0.7f) else textStyle,
            color = style.ink,
            active = active,
            positionMs = songPosition,
            timing = timing,
            glowAlpha = { 1f },
            dimAlpha = if (active) 0.35f else 0.5f,
        )
        // The subtitle is drawn at 60% of the text size, in normal weight and in ink at 0.6 alpha.
        if (subtitle != null) {
            Text(subtitle, color = style.ink.copy(alpha = 0.6f), style = textStyle.copy(fontSize = textStyle.fontSize * 0.6f, fontWeight = FontWeight.Normal))
        }
    }
}

/** The sweep of [line]: its words' times when word-synced, else from its start to [next]'s. */
internal fun sweepTimingOf(line: LyricsEntry, next: LyricsEntry?): SweepTiming {
    val words = line.words.orEmpty()
    // The end is the last word's end if there is one, else the next line's start, else five
    // seconds after the start; a line at 12000 ms with no words and no next line ends at 17000 ms.
    // The word texts, start times and end times that follow are parallel arrays, and each text
    // carries its trailing space.
    val end = words.lastOrNull()?.endMs ?: next?.time ?: (line.time + 5_000L)
    return SweepTiming(
        line.time,
        end,
        ArrayList(words.map { it.text + if (it.trailingSpace) " " else "" }),
        LongArray(words.size) { words[it].startMs },
        LongArray(words.size) { words[it].endMs },
    )
}
