package com.obdenix.music.viewmodels

import androidx.lifecycle.ViewModel
import com.obdenix.music.lyrics.LyricsEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * The lyrics screen's line processing: the romanized form (Latin letters) of lines written in
 * Hangul or Cyrillic, for the song whose lines were processed last.
 */
class LyricsViewModel : ViewModel() {
    /** The running processing; a new one cancels it. */
    var processJob: Job? = null

    /** The song id, the romanized text per line index, and whether it is shown as the main text. */
    data class Romanized(val mediaId: String, val lines: Map<Int, String>, val asMain: Boolean)

    val romanized = MutableStateFlow<Romanized?>(null)

    /**
     * Romanizes [lines] of [mediaId] when [romanize] is set (otherwise publishes none);
     * [asMain] puts the romanized text in the lines' place.
     */
    suspend fun processLines(asMain: Boolean, mediaId: String, lines: List<*>, romanize: Boolean) {
        val out = if (!romanize) emptyMap() else withContext(Dispatchers.Default) {
            lines.withIndex().mapNotNull { (i, line) ->
                val text = (line as LyricsEntry).text
                romanizeText(text).takeIf { it != text }?.let { i to it }
            }.toMap()
        }
        romanized.value = Romanized(mediaId, out, asMain)
    }

    companion object {
        private val CYRILLIC = ("а a б b в v г g д d е e ё yo ж zh з z и i й y к k л l м m н n о o п p р r с s т t у u " +
            "ф f х kh ц ts ч ch ш sh щ shch ъ _ ы y ь _ э e ю yu я ya і i ї yi є ye ґ g").split(' ').chunked(2)
            .associate { (c, r) -> c[0] to r.replace("_", "") }
        private val INITIALS = arrayOf("g", "kk", "n", "d", "tt", "r", "m", "b", "pp", "s", "ss", "", "j", "jj", "ch", "k", "t", "p", "h")
        private val MEDIALS = arrayOf("a", "ae", "ya", "yae", "eo", "e", "yeo", "ye", "o", "wa", "wae", "oe", "yo", "u", "wo", "we", "wi", "yu", "eu", "ui", "i")
        private val FINALS = arrayOf("", "k", "k", "k", "n", "n", "n", "t", "l", "k", "m", "l", "l", "l", "p", "l", "m", "p", "p", "t", "t", "ng", "t", "t", "k", "t", "p", "t")

        /** Hangul syllables by Revised Romanization (letter by letter), Cyrillic by the common table. */
        fun romanizeText(text: String): String = buildString {
            for (c in text) {
                val code = c.code - 0xAC00
                when {
                    code in 0 until 11172 -> append(INITIALS[code / 588]).append(MEDIALS[code % 588 / 28]).append(FINALS[code % 28])
                    CYRILLIC.containsKey(c.lowercaseChar()) -> {
                        val r = CYRILLIC.getValue(c.lowercaseChar())
                        append(if (c.isUpperCase()) r.replaceFirstChar { it.uppercaseChar() } else r)
                    }
                    else -> append(c)
                }
            }
        }
    }
}
