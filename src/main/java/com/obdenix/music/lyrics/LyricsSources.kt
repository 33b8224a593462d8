package com.obdenix.music.lyrics

import java.util.concurrent.CancellationException

/** The answers of the lyrics sources for one song. */
object LyricsSources {
    /** Sources that look lyrics up by YouTube video id, so they can't answer for local files. */
    val VIDEO_ID_PROVIDERS = setOf(SimpMusicLyricsProvider.name)

    sealed interface Answer {
        /** The source's hit, graded; a REJECTED grade means it is another recording. */
        data class Found(val candidate: LyricsSelection.Candidate) : Answer

        /** The source answered and has nothing for this song. */
        data object Missing : Answer

        /** The source could not be reached (network, timeout, 5xx/429). */
        data object Failed : Answer

        data object Loading : Answer

        /** The source was still loading when its answer stopped being waited for. */
        data object NotAsked : Answer
    }

    /** Each source's answer by name, and the source whose lyrics the song holds. */
    data class State(
        val answers: Map<String, Answer> = emptyMap(),
        val holder: String? = null,
    )

    /**
     * Asks one source: [record] gets Loading, then the answer. A hit is graded against the request;
     * a failure is Missing when it is a plain miss and Failed when the source was not reached.
     */
    suspend fun askOnce(
        name: String,
        request: LyricsRequest,
        record: (Answer) -> Unit,
        fetch: suspend () -> Result<LyricsHit>,
    ): Answer {
        record(Answer.Loading)
        val answer = try {
            Answer.Found(LyricsSelection.rate(name, request, fetch().getOrThrow()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            try {
                LyricsTiming.rethrowIfNotAMiss(e)
                Answer.Missing
            } catch (c: CancellationException) {
                throw c
            } catch (f: Throwable) {
                Answer.Failed
            }
        }
        record(answer)
        return answer
    }
}
