/*
 * Builds a timeout report that names the requested connection kind and dumps the writer pool, then
 * the reader pool. It then raises the report as an SQLite error with code 5.
 */
package com.obdenix.music.ui.player

import android.database.SQLException

import androidx.room.coroutines.ConnectionPoolImpl
import androidx.sqlite.throwSQLiteException

internal class ConnectionTimeoutReport(private val impl: ConnectionPoolImpl, private val isReader: Boolean) : () -> Unit {
  override fun invoke() {
    var operation: String
    operation = if (isReader) "reader" else "writer"
    var errorMessage = StringBuilder()
    errorMessage.append("Timed out attempting to acquire a $operation " + "connection.")
    errorMessage.append("\n\nWriter pool:\n")
    impl.writers.dump(errorMessage)
    errorMessage.append("Reader pool:")
    errorMessage.append('\n')
    impl.readers.dump(errorMessage)
    // A SQLException raised here is caught and its stack trace printed, so the report is logged,
    // and then rethrown to the caller.
    try {
      throwSQLiteException(5, errorMessage.toString())
    } catch (e: SQLException) {
      e.printStackTrace()
      throw e
    }
  }

}
