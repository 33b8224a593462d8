package com.obdenix.music.sync

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The safety backup made before a merge: a zip in [dir] (filesDir/sync_backup) holding the
 * settings file, song.db with its -wal and -shm files and any [extraEntries]. [checkpoint] runs
 * first, so the database file is complete.
 */
class SyncBackup(
    val dir: File,
    val checkpoint: () -> Unit,
    val settingsFile: File,
    val clock: () -> Long,
    val databaseFile: () -> File?,
    val extraEntries: () -> Map<String, ByteArray> = { emptyMap() },
    val zone: ZoneId = ZoneId.systemDefault(),
) {
    /** Writes before-sync-<stamp>.zip, keeps the three newest backups, and returns the new one. */
    suspend fun create(): File = withContext(Dispatchers.IO) {
        dir.mkdirs()
        // The stamp has one-second resolution. Two backups in the same second share a name, and
        // the move replaces the earlier one.
        val stamp = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss")
            .format(LocalDateTime.ofInstant(Instant.ofEpochMilli(clock()), zone))
        val destination = File(dir, "before-sync-$stamp.zip")
        // The archive is written to a .part file and then moved, so a .zip under the final name
        // is never half written.
        val partFile = File(dir, "before-sync-$stamp.zip.part")
        try {
            checkpoint()
            ZipOutputStream(BufferedOutputStream(FileOutputStream(partFile), 8192)).use { zip ->
                if (settingsFile.exists()) addFile(zip, "settings.preferences_pb", settingsFile)
                for ((name, bytes) in extraEntries()) {
                    zip.putNextEntry(ZipEntry(name))
                    zip.write(bytes)
                    zip.closeEntry()
                }
                databaseFile()?.let { db ->
                    addFile(zip, "song.db", db)
                    // The -wal and -shm files are archived only when they exist next to it.
                    for (suffix in listOf("-wal", "-shm")) {
                        File(db.path + suffix).takeIf { it.exists() }?.let { addFile(zip, "song.db$suffix", it) }
                    }
                }
            }
            Files.move(partFile.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING)
        } catch (e: Exception) {
            partFile.delete()
            throw e
        }
        // Keep only the three newest backups, by modification time.
        val backups = dir.listFiles(FileFilter { it.name.endsWith(".zip") }) ?: emptyArray()
        for (extra in backups.sortedByDescending(File::lastModified).drop(3)) extra.delete()
        destination
    }

    companion object {
        @JvmStatic
        fun addFile(zip: ZipOutputStream, name: String, file: File) {
            zip.putNextEntry(ZipEntry(name))
            file.inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
        }
    }
}
