/*
 * Writes a poster bitmap as a full-quality PNG either to the public gallery or to a private share
 * folder, always on the IO dispatcher. On Android Q and later the gallery copy goes through a
 * pending MediaStore row; older versions write a file directly and ask the media scanner to index
 * it. Sharing writes into cacheDir/posters, prunes old copies, picks an unused name and wraps a
 * FileProvider uri in a chooser intent. Any failed write deletes its partial output and rethrows.
 */
package com.obdenix.music.poster

import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.core.net.toUri

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes the poster as a PNG into Pictures/Auralys and returns its uri. */
internal suspend fun PosterViewModel.saveToGallery(bmp: Bitmap): Uri = withContext(Dispatchers.IO) {
    val app = getApplication<Application>()
    val name = PosterSave.defaultFileName()
    val saved: Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val cv = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Auralys")
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val resolver = app.contentResolver
            val row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
                ?: error("MediaStore refused the poster")
            try {
                resolver.openOutputStream(row)?.use {
                    // compress returning false becomes an IllegalStateException, which the catch
                    // below turns into row deletion.
                    check(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) { "PNG" }
                } ?: error("no stream")
                resolver.update(row, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
            } catch (t: Throwable) {
                // Deletion is wrapped so that a failing delete cannot replace the original error
                // rethrown on the next line.
                runCatching { resolver.delete(row, null, null) }
                throw t
            }
            row
        } else {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Auralys")
            // Only the pre-Q path needs the folder to exist; mkdirs runs only when it is missing.
            check(dir.isDirectory || dir.mkdirs()) { "cannot make $dir" }
            File(dir, name).also { out ->
                out.outputStream().use {
                    check(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) { "PNG" }
                }
            }.also {
                // Without the scan the file would exist on disk but not appear in gallery queries.
                MediaScannerConnection.scanFile(app, arrayOf(it.absolutePath), arrayOf("image/png"), null)
            }.toUri()
        }
    saved
}

/** Writes the poster to the share cache and returns a chooser that sends it. */
internal suspend fun PosterViewModel.shareIntent(bmp: Bitmap): Intent = withContext(Dispatchers.IO) {
    val app = getApplication<Application>()
    val dir = File(app.cacheDir, "posters").apply { mkdirs() }
    // Shared posters older than an hour are dropped.
    val stale = System.currentTimeMillis() - 3_600_000L
    // A file last modified 90 minutes ago falls below the one-hour cutoff and is removed; a null
    // listing skips pruning.
    dir.listFiles()?.forEach { if (it.lastModified() < stale) it.delete() }
    val name = PosterSave.defaultFileName()
    var out = File(dir, name)
    var n = 1
    while (out.exists()) {
        // Collisions get a numbered suffix before the extension, trying -1, -2 and so on until no
        // such file exists.
        out = File(dir, PosterSave.defaultFileName().removeSuffix(".png") + "-$n.png")
        n++
    }
    try {
        out.outputStream().use {
            check(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) { "PNG" }
        }
    } catch (t: Throwable) {
        out.delete()
        throw t
    }
    // The authority is the package name followed by ".FileProvider"; the file lives under
    // cacheDir/posters.
    val uri = FileProvider.getUriForFile(app, "${app.packageName}.FileProvider", out)
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "image/png"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // The chooser carries the read grant too, so the chosen app can open the uri.
    Intent.createChooser(send, null).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
