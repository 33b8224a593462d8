/*
 * Builds a callable that takes an open SQLite connection, prepares the stored query, binds the
 * stored strings as its parameters and returns the rows as a list. The byte given at construction
 * picks the mapping: kind 0 turns every row into a full SongEntity by column name, and every other
 * kind keeps only the first column's text. Both paths prepare a new statement on each call and
 * close it in a finally block. The object therefore holds no open statement between calls and can
 * be invoked again with the same arguments.
 */
package com.obdenix.music.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obdenix.music.db.entities.SongEntity
import java.time.LocalDateTime

/**
 * Runs a query with string arguments. [kind] 0 maps the rows to [SongEntity];
 * any other kind collects the first column as strings.
 */
class DatabaseDaoImplLambda51(
   private val `$query`: String,
   private val `$args`: ArrayList<String>,
   private val kind: Byte
) : Function1<SQLiteConnection, Any> {

   /**
    * Sets the kind to 0, so objects built through this constructor always map rows to SongEntity.
    */
   constructor(`$query`: String, `$args`: ArrayList<String>, impl: DatabaseDao_Impl) : this(`$query`, `$args`, 0)

   /**
    * Returns Any because the branch decides the element type: callers cast to
    * MutableList<SongEntity> for kind 0 and to MutableList<String> for every other kind.
    */
   override operator fun invoke(_connection: SQLiteConnection): Any {
      // Kind 1 and every unlisted value take the same string path, so only 0 yields songs.
      return when (kind.toInt()) {
         0 -> querySongs(_connection)
         1 -> queryStrings(_connection)
         else -> queryStrings(_connection)
      }
   }

   /**
    * Maps every row of the result to one SongEntity, keeping row order; a query with no rows gives
    * an empty list, not null.
    */
   private fun querySongs(_connection: SQLiteConnection): MutableList<SongEntity> {
      // The statement is prepared before the try, so a failure in prepare throws without reaching
      // the finally block.
      val _stmt: SQLiteStatement = _connection.prepare(`$query`)
      // Assigned only after the whole loop succeeds, so an exception while reading rows leaves no
      // partly filled list to return.
      val _returnValue: MutableList<SongEntity>

      try {
         // SQLite parameters are numbered from 1, so with args ["a", "b"] the first placeholder
         // gets "a" and the second gets "b"; the list must follow placeholder order.
         var _argIndex: Int = 1

         for (_item in `$args`) {
            _stmt.bindText(_argIndex, _item)
            ++_argIndex
         }

         // Indexes are looked up by name once per call, before any row is read, so the query may
         // return these columns in any order and may include others; getColumnIndexOrThrow throws
         // when one of these names is absent from the result.
         val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
         val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
         val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
         val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
         val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
         val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
         val _columnIndexOfExplicit: Int = getColumnIndexOrThrow(_stmt, "explicit")
         val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
         val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
         val _columnIndexOfDateModified: Int = getColumnIndexOrThrow(_stmt, "dateModified")
         val _columnIndexOfLiked: Int = getColumnIndexOrThrow(_stmt, "liked")
         val _columnIndexOfLikedDate: Int = getColumnIndexOrThrow(_stmt, "likedDate")
         val _columnIndexOfTotalPlayTime: Int = getColumnIndexOrThrow(_stmt, "totalPlayTime")
         val _columnIndexOfInLibrary: Int = getColumnIndexOrThrow(_stmt, "inLibrary")
         val _columnIndexOfDateDownload: Int = getColumnIndexOrThrow(_stmt, "dateDownload")
         val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
         val _columnIndexOfLibraryAddToken: Int = getColumnIndexOrThrow(_stmt, "libraryAddToken")
         val _columnIndexOfLibraryRemoveToken: Int = getColumnIndexOrThrow(_stmt, "libraryRemoveToken")
         val _columnIndexOfLyricsOffset: Int = getColumnIndexOrThrow(_stmt, "lyricsOffset")
         val _columnIndexOfRomanizeLyrics: Int = getColumnIndexOrThrow(_stmt, "romanizeLyrics")
         val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
         val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
         val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
         val _columnIndexOfIsEpisode: Int = getColumnIndexOrThrow(_stmt, "isEpisode")
         val _columnIndexOfPlaybackPosition: Int = getColumnIndexOrThrow(_stmt, "playbackPosition")
         val _columnIndexOfUploadEntityId: Int = getColumnIndexOrThrow(_stmt, "uploadEntityId")
         val _columnIndexOfIsCached: Int = getColumnIndexOrThrow(_stmt, "isCached")
         val _result: MutableList<SongEntity> = ArrayList()

         // Each step moves to the next row and returns false after the last one, which ends the
         // loop.
         while (_stmt.step()) {
            val _tmpId: String = _stmt.getText(_columnIndexOfId)
            val _tmpTitle: String = _stmt.getText(_columnIndexOfTitle)
            // The stored integer is read as a Long and narrowed to Int, keeping its low 32 bits; a
            // value such as 215 passes through unchanged.
            val _tmpDuration: Int = _stmt.getLong(_columnIndexOfDuration).toInt()
            // Nullable columns are tested with isNull first, so an SQL NULL becomes Kotlin null
            // instead of being read as text.
            val _tmpThumbnailUrl: String?
            if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
               _tmpThumbnailUrl = null
            } else {
               _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
            }

            val _tmpAlbumId: String?
            if (_stmt.isNull(_columnIndexOfAlbumId)) {
               _tmpAlbumId = null
            } else {
               _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
            }

            val _tmpAlbumName: String?
            if (_stmt.isNull(_columnIndexOfAlbumName)) {
               _tmpAlbumName = null
            } else {
               _tmpAlbumName = _stmt.getText(_columnIndexOfAlbumName)
            }

            val _tmpExplicit: Boolean
            // Flags are stored as integers: 0 reads as false and any nonzero value, such as 1,
            // reads as true.
            if (_stmt.getLong(_columnIndexOfExplicit).toInt() != 0) {
               _tmpExplicit = true
            } else {
               _tmpExplicit = false
            }

            // Year stays nullable, so a missing year comes back as null rather than 0.
            val _tmpYear: Int?
            if (_stmt.isNull(_columnIndexOfYear)) {
               _tmpYear = null
            } else {
               _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
            }

            // Date columns hold a Long that goes through Converters.fromTimestamp. A NULL column
            // still calls the same converter, passing null, so whatever the converter returns for
            // null is what the entity gets.
            val _tmpDate: LocalDateTime?
            if (_stmt.isNull(_columnIndexOfDate)) {
               _tmpDate = Converters.fromTimestamp(null)
            } else {
               _tmpDate = Converters.fromTimestamp(_stmt.getLong(_columnIndexOfDate))
            }

            val _tmpDateModified: LocalDateTime?
            if (_stmt.isNull(_columnIndexOfDateModified)) {
               _tmpDateModified = Converters.fromTimestamp(null)
            } else {
               _tmpDateModified = Converters.fromTimestamp(_stmt.getLong(_columnIndexOfDateModified))
            }

            val _tmpLiked: Boolean
            if (_stmt.getLong(_columnIndexOfLiked).toInt() != 0) {
               _tmpLiked = true
            } else {
               _tmpLiked = false
            }

            val _tmpLikedDate: LocalDateTime?
            if (_stmt.isNull(_columnIndexOfLikedDate)) {
               _tmpLikedDate = Converters.fromTimestamp(null)
            } else {
               _tmpLikedDate = Converters.fromTimestamp(_stmt.getLong(_columnIndexOfLikedDate))
            }

            // Read without a null check, as duration and lyricsOffset are, so these columns are
            // taken as always holding a number.
            val _tmpTotalPlayTime: Long = _stmt.getLong(_columnIndexOfTotalPlayTime)
            val _tmpInLibrary: LocalDateTime?
            if (_stmt.isNull(_columnIndexOfInLibrary)) {
               _tmpInLibrary = Converters.fromTimestamp(null)
            } else {
               _tmpInLibrary = Converters.fromTimestamp(_stmt.getLong(_columnIndexOfInLibrary))
            }

            val _tmpDateDownload: LocalDateTime?
            if (_stmt.isNull(_columnIndexOfDateDownload)) {
               _tmpDateDownload = Converters.fromTimestamp(null)
            } else {
               _tmpDateDownload = Converters.fromTimestamp(_stmt.getLong(_columnIndexOfDateDownload))
            }

            val _tmpIsLocal: Boolean
            if (_stmt.getLong(_columnIndexOfIsLocal).toInt() != 0) {
               _tmpIsLocal = true
            } else {
               _tmpIsLocal = false
            }

            val _tmpLibraryAddToken: String?
            if (_stmt.isNull(_columnIndexOfLibraryAddToken)) {
               _tmpLibraryAddToken = null
            } else {
               _tmpLibraryAddToken = _stmt.getText(_columnIndexOfLibraryAddToken)
            }

            val _tmpLibraryRemoveToken: String?
            if (_stmt.isNull(_columnIndexOfLibraryRemoveToken)) {
               _tmpLibraryRemoveToken = null
            } else {
               _tmpLibraryRemoveToken = _stmt.getText(_columnIndexOfLibraryRemoveToken)
            }

            // Narrowed to Int in the same way as duration.
            val _tmpLyricsOffset: Int = _stmt.getLong(_columnIndexOfLyricsOffset).toInt()
            val _tmpRomanizeLyrics: Boolean
            if (_stmt.getLong(_columnIndexOfRomanizeLyrics).toInt() != 0) {
               _tmpRomanizeLyrics = true
            } else {
               _tmpRomanizeLyrics = false
            }

            val _tmpIsDownloaded: Boolean
            if (_stmt.getLong(_columnIndexOfIsDownloaded).toInt() != 0) {
               _tmpIsDownloaded = true
            } else {
               _tmpIsDownloaded = false
            }

            val _tmpIsUploaded: Boolean
            if (_stmt.getLong(_columnIndexOfIsUploaded).toInt() != 0) {
               _tmpIsUploaded = true
            } else {
               _tmpIsUploaded = false
            }

            val _tmpIsVideo: Boolean
            if (_stmt.getLong(_columnIndexOfIsVideo).toInt() != 0) {
               _tmpIsVideo = true
            } else {
               _tmpIsVideo = false
            }

            val _tmpIsEpisode: Boolean
            if (_stmt.getLong(_columnIndexOfIsEpisode).toInt() != 0) {
               _tmpIsEpisode = true
            } else {
               _tmpIsEpisode = false
            }

            // playbackPosition stays a nullable Long, unlike the Int columns, so no narrowing
            // happens here.
            val _tmpPlaybackPosition: Long?
            if (_stmt.isNull(_columnIndexOfPlaybackPosition)) {
               _tmpPlaybackPosition = null
            } else {
               _tmpPlaybackPosition = _stmt.getLong(_columnIndexOfPlaybackPosition)
            }

            val _tmpUploadEntityId: String?
            if (_stmt.isNull(_columnIndexOfUploadEntityId)) {
               _tmpUploadEntityId = null
            } else {
               _tmpUploadEntityId = _stmt.getText(_columnIndexOfUploadEntityId)
            }

            val _tmpIsCached: Boolean
            if (_stmt.getLong(_columnIndexOfIsCached).toInt() != 0) {
               _tmpIsCached = true
            } else {
               _tmpIsCached = false
            }

            // Named arguments tie each value to its field, so the order here need not match the
            // constructor's parameter order.
            _result.add(
               SongEntity(
                  id = _tmpId,
                  title = _tmpTitle,
                  duration = _tmpDuration,
                  thumbnailUrl = _tmpThumbnailUrl,
                  albumId = _tmpAlbumId,
                  albumName = _tmpAlbumName,
                  explicit = _tmpExplicit,
                  year = _tmpYear,
                  date = _tmpDate,
                  dateModified = _tmpDateModified,
                  liked = _tmpLiked,
                  likedDate = _tmpLikedDate,
                  totalPlayTime = _tmpTotalPlayTime,
                  inLibrary = _tmpInLibrary,
                  dateDownload = _tmpDateDownload,
                  isLocal = _tmpIsLocal,
                  libraryAddToken = _tmpLibraryAddToken,
                  libraryRemoveToken = _tmpLibraryRemoveToken,
                  lyricsOffset = _tmpLyricsOffset,
                  romanizeLyrics = _tmpRomanizeLyrics,
                  isDownloaded = _tmpIsDownloaded,
                  isUploaded = _tmpIsUploaded,
                  isVideo = _tmpIsVideo,
                  isEpisode = _tmpIsEpisode,
                  playbackPosition = _tmpPlaybackPosition,
                  uploadEntityId = _tmpUploadEntityId,
                  isCached = _tmpIsCached
               )
            )
         }

         // Reached only when every row has been mapped without error.
         _returnValue = _result
      } finally {
         // Runs on success and on failure, releasing the statement before the list is returned or
         // the exception propagates.
         _stmt.close()
      }

      return _returnValue
   }

   /**
    * Returns the text of column 0 of each row in row order and ignores any further columns; no
    * rows gives an empty list.
    */
   private fun queryStrings(_connection: SQLiteConnection): MutableList<String> {
      // Uses the same prepare, bind and close sequence as querySongs but checks no column names,
      // so any query whose first column is text fits.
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
            // Column 0 is read by position, not by name.
            _result.add(_stmt.getText(0))
         }
      } finally {
         _stmt.close()
      }

      return _result
   }
}
