/*
 * Checks that SyncBackup zips the settings file, the database and its -wal file beside it. The
 * test makes four backups and expects only three zips to remain.
 */
package com.obdenix.music.sync

import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class SyncBackupTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun backupHoldsSettingsAndDatabaseAndKeepsThree() = runBlocking {
        val db = tmp.newFile("song.db").apply { writeText("db") }
        File(db.path + "-wal").writeText("wal")
        val settings = tmp.newFile("settings.preferences_pb").apply { writeText("s") }
        // Each clock call adds 1_000 ms, so every backup sees a later time than the one before.
        var now = 1_700_000_000_000L
        val dir = File(tmp.root, "sync_backup")
        val backup = SyncBackup(dir, {}, settings, { now += 1_000; now }, { db })
        repeat(3) { backup.create() }
        val last = backup.create()
        val names = ZipFile(last).use { zip -> zip.entries().toList().map { it.name } }
        assertEquals(listOf("settings.preferences_pb", "song.db", "song.db-wal"), names)
        // Four backups were made, yet only three zips remain.
        assertEquals(3, dir.listFiles()!!.count { it.name.endsWith(".zip") })
    }
}
