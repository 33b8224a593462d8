/*
 * Read-only aggregate and list queries over the event table, each limited to a time window given
 * by start and end. Every class converts both bounds with Converters.dateToTimestamp and binds
 * them as the two placeholders. It then reads either one aggregate row or all matching rows, and
 * closes the statement in finally. The bounds differ: the counting and summing queries include end
 * (<=), while EventStampQuery excludes it (<), so an event stamped exactly at end is counted but
 * not listed.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.EventStamp
import java.time.LocalDateTime

class DatabaseDaoEventQuery(
    val start: LocalDateTime,
    val end: LocalDateTime,
) : (SQLiteConnection) -> Int {
    override fun invoke(_connection: SQLiteConnection): Int {
        // The inner join gives each event one row per mapped artist, and an event whose song has
        // no artist mapping gives none. DISTINCT then counts each artist once; e.g. two plays of a
        // song by artists A and B, plus one play of a song by A, yield 2.
        val _stmt = _connection.prepare("\n        SELECT COUNT(DISTINCT artistId)\n        FROM event\n        JOIN song_artist_map ON event.songId = song_artist_map.songId\n        WHERE timestamp >= ? AND timestamp <= ?\n    ")
        return try {
            var _argIndex = 1
            val _tmp: Long? = Converters.dateToTimestamp(start)
            // A null bound binds SQL NULL, and a comparison with NULL is never true, so no events
            // match and the count is 0.
            if (_tmp == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp)
            }
            _argIndex = 2
            val _tmp_1: Long? = Converters.dateToTimestamp(end)
            if (_tmp_1 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp_1)
            }
            // An aggregate without GROUP BY yields one row even for an empty window, so the 0
            // branch is only a fallback.
            if (_stmt.step()) {
                _stmt.getLong(0).toInt()
            } else {
                0
            }
        } finally {
            _stmt.close()
        }
    }
}

class EventStampQuery(
    val start: LocalDateTime,
    val end: LocalDateTime,
) : (SQLiteConnection) -> List<EventStamp> {
    override fun invoke(_connection: SQLiteConnection): List<EventStamp> {
        // There is no ORDER BY, so rows come back in whatever order SQLite produces.
        val _stmt = _connection.prepare("SELECT songId, timestamp FROM event WHERE timestamp >= ? AND timestamp < ?")
        return try {
            var _argIndex = 1
            val _tmp: Long? = Converters.dateToTimestamp(start)
            if (_tmp == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp)
            }
            _argIndex = 2
            val _tmp_1: Long? = Converters.dateToTimestamp(end)
            if (_tmp_1 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp_1)
            }
            val _result = mutableListOf<EventStamp>()
            while (_stmt.step()) {
                val _item: EventStamp
                val _tmpSongId: String
                _tmpSongId = _stmt.getText(0)
                val _tmpTimestamp: LocalDateTime
                val _tmp_2: Long?
                if (_stmt.isNull(1)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(1)
                }
                // A row with a NULL timestamp, or one the converter maps to null, aborts the whole
                // read with IllegalStateException instead of being skipped.
                _tmpTimestamp = Converters.fromTimestamp(_tmp_2)
                    ?: error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                _item = EventStamp(_tmpSongId, _tmpTimestamp)
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
}

class TotalPlayTimeQuery(
    val start: LocalDateTime,
    val end: LocalDateTime,
) : (SQLiteConnection) -> Long? {
    override fun invoke(_connection: SQLiteConnection): Long? {
        val _stmt = _connection.prepare("SELECT SUM(playTime) FROM event WHERE timestamp >= ? AND timestamp <= ?")
        return try {
            var _argIndex = 1
            val _tmp: Long? = Converters.dateToTimestamp(start)
            if (_tmp == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp)
            }
            _argIndex = 2
            val _tmp_1: Long? = Converters.dateToTimestamp(end)
            if (_tmp_1 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp_1)
            }
            // SUM over no rows is NULL, so an empty window returns null here, not 0, and callers
            // must handle that.
            if (_stmt.step()) {
                val _tmp_2: Long?
                if (_stmt.isNull(0)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(0)
                }
                _tmp_2
            } else {
                null
            }
        } finally {
            _stmt.close()
        }
    }
}

class DistinctSongCountQuery(
    val start: LocalDateTime,
    val end: LocalDateTime,
) : (SQLiteConnection) -> Int {
    override fun invoke(_connection: SQLiteConnection): Int {
        // This counts songs, not plays: three plays of one song in the window give 1.
        val _stmt = _connection.prepare("SELECT COUNT(DISTINCT songId) FROM event WHERE timestamp >= ? AND timestamp <= ?")
        return try {
            var _argIndex = 1
            val _tmp: Long? = Converters.dateToTimestamp(start)
            if (_tmp == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp)
            }
            _argIndex = 2
            val _tmp_1: Long? = Converters.dateToTimestamp(end)
            if (_tmp_1 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp_1)
            }
            if (_stmt.step()) {
                _stmt.getLong(0).toInt()
            } else {
                0
            }
        } finally {
            _stmt.close()
        }
    }
}
