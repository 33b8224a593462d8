package com.obdenix.music.lyrics

import java.io.File

/** The lyrics a song had before they were last replaced, one file per song in [dir]. */
class LyricsBackup(private val dir: File) {
    class Saved(val text: String, val provider: String)

    fun save(id: String, text: String, provider: String) {
        dir.mkdirs()
        file(id).writeText("$provider\n$text")
    }

    fun restore(id: String): Saved? {
        val raw = file(id).takeIf(File::isFile)?.readText() ?: return null
        val provider = raw.substringBefore('\n')
        return Saved(raw.substringAfter('\n', ""), provider)
    }

    // Hex of the id, so any id is a valid file name.
    private fun file(id: String) = File(dir, id.toByteArray().joinToString("") { "%02x".format(it) })
}
