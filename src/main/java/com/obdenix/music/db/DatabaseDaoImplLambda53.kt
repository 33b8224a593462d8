/*
 * Builds a callable that prepares the stored statement on a given connection, binds the stored
 * strings as parameters starting at index 1, and closes the statement in a finally block. The byte
 * chosen at construction decides the path: kinds 0 and 3 run the statement once and return Unit,
 * and every other kind returns the first column of each row as a list of strings.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Runs a statement with string arguments. Kinds 0 and 3 only execute it;
 * the other kinds collect the first column as strings.
 */
class DatabaseDaoImplLambda53(
   private val `$query`: String,
   private val `$args`: List<String>,
   private val kind: Byte
) : Function1<SQLiteConnection, Any> {
   override operator fun invoke(_connection: SQLiteConnection): Any {
      return when (kind.toInt()) {
         0 -> execute(_connection)
         1 -> queryStrings(_connection)
         2 -> queryStrings(_connection)
         3 -> execute(_connection)
         else -> queryStrings(_connection)
      }
   }

   /**
    * A single step runs a statement that returns no rows to completion; any rows the statement
    * would return are not read.
    */
   private fun execute(_connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(`$query`)

      try {
         var _argIndex: Int = 1

         for (_item in `$args`) {
            _stmt.bindText(_argIndex, _item)
            ++_argIndex
         }

         _stmt.step()
      } finally {
         _stmt.close()
      }
   }

   /**
    * Binds the same way as execute, then steps until false and collects column 0 of every row; no
    * rows yields an empty list.
    */
   private fun queryStrings(_connection: SQLiteConnection): MutableList<String> {
      val _stmt: SQLiteStatement = _connection.prepare(`$query`)
      val _result: MutableList<String>

      try {
         var _argIndex: Int = 1

         for (_item in `$args`) {
            _stmt.bindText(_argIndex, _item)
            ++_argIndex
         }

         _result = ArrayList()
         while (_stmt.step()) {
            _result.add(_stmt.getText(0))
         }
      } finally {
         _stmt.close()
      }

      return _result
   }
}
