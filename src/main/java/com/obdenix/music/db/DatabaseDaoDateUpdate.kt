/*
 * Two single-row updates, each run against a SQLiteConnection: one writes a converted timestamp
 * into song.inLibrary, the other into playlist.lastUpdateTime, in both cases for the row whose id
 * matches. Each one prepares its statement, binds the time and then the id, steps once, and closes
 * the statement in finally, so a failing bind or step still releases it.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import java.time.LocalDateTime

class DatabaseDaoDateUpdate(
    val time: LocalDateTime,
    val id: String,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val _stmt = _connection.prepare("UPDATE song SET inLibrary = ? WHERE id = ?")
        try {
            var _argIndex = 1
            val _tmp: Long? = Converters.dateToTimestamp(time)
            // A null conversion result binds SQL NULL, which clears the column. An id that matches
            // no row changes nothing and raises no error.
            if (_tmp == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp)
            }
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}

class PlaylistUpdateTimeUpdate(
    val time: LocalDateTime,
    val id: String,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val _stmt = _connection.prepare("UPDATE playlist SET lastUpdateTime = ? WHERE id = ?")
        try {
            var _argIndex = 1
            val _tmp: Long? = Converters.dateToTimestamp(time)
            if (_tmp == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp)
            }
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
