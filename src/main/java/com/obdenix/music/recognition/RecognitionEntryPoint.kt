package com.obdenix.music.recognition

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.RecognitionHistory
import com.obdenix.shazamkit.ShazamKit
import com.obdenix.shazamkit.models.RecognitionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hilt entry point through which the recognition screens reach the song database. */
interface RecognitionEntryPoint {
    fun database(): MusicDatabase
}

/** Recognises [samples]; a match is saved (off the calling thread) as a row of recognition_history and returned. */
suspend fun recognizeAndSave(database: MusicDatabase, samples: ShortArray, sampleRate: Int): Result<RecognitionResult?> =
    ShazamKit.recognize(samples, sampleRate).onSuccess { result -> withContext(Dispatchers.IO) {
        if (result != null) {
            database.insert(RecognitionHistory(trackId = result.trackId, title = result.title, artist = result.artist,
                album = result.album, coverArtUrl = result.coverArtUrl, youtubeVideoId = result.youtubeVideoId))
        }
    } }
