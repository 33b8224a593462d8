/*
 * Holds a summing query over event playTime and a Compose draw callback that paints a vertical
 * gradient band; each takes a start/end pair of Longs.
 */
package com.obdenix.music.db

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.sqlite.SQLiteConnection
import kotlin.math.min

class PlayTimeSumQuery(
    val start: Long,
    val end: Long,
) : (SQLiteConnection) -> Long {
    override fun invoke(_connection: SQLiteConnection): Long {
        // COALESCE turns the NULL sum of an empty window into 0. The window is half-open, so an
        // event at exactly end is excluded. start and end are bound raw, so they must use the same
        // units as the stored timestamps.
        val _stmt = _connection.prepare("SELECT COALESCE(SUM(playTime), 0) FROM event WHERE timestamp >= ? AND timestamp < ?")
        return try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, start)
            _argIndex = 2
            _stmt.bindLong(_argIndex, end)
            if (_stmt.step()) {
                _stmt.getLong(0)
            } else {
                0L
            }
        } finally {
            _stmt.close()
        }
    }
}

class PlayTimeGradient(
    val start: Long,
    val end: Long,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val basePx: Float
        val maxHeightPx: Float
        val drawHeight: Float
        basePx = with(scope) {
            72.dp.toPx()
        }
        maxHeightPx = with(scope) {
            240.dp.toPx()
        }
        // The band starts 72dp from the top and is at most 240dp tall; e.g. a 200dp-high scope
        // leaves 128dp, while a scope 72dp high or shorter leaves nothing to draw.
        drawHeight = min(maxHeightPx, scope.size.height - basePx)
        // Here start and end serve as packed Compose color values, not times, and equal values
        // skip drawing.
        if (drawHeight > 0f && start != end) {
            scope.drawRect(
                    brush = Brush.verticalGradient(
                            colors = listOf(
                                    androidx.compose.ui.graphics.Color(start.toULong()),
                                    androidx.compose.ui.graphics.Color(end.toULong()),
                            ),
                            startY = basePx,
                            endY = basePx + drawHeight,
                    ),
                    topLeft = Offset(x = 0f, y = basePx),
                    size = Size(width = scope.size.width, height = drawHeight),
            )
        }
    }
}
