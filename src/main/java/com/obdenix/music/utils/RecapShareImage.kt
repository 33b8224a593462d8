/*
 * Writes poster bitmaps as PNGs, either to a private cache folder for sharing through a
 * FileProvider or to the shared gallery through MediaStore.
 */
package com.obdenix.music.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes [bitmap] as a PNG under cacheDir/posters and returns its FileProvider URI for a share. */
fun saveShareImage(context: Context, bitmap: Bitmap): Uri {
    val dir = File(context.cacheDir, "posters").apply { mkdirs() }
    // The millisecond timestamp gives each share its own file name, so an earlier share's URI
    // still points at its own image.
    val file = File(dir, "share_${System.currentTimeMillis()}.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return FileProvider.getUriForFile(context, "${context.packageName}.FileProvider", file)
}

/** Saves [bitmap] as [name].png to the gallery (Pictures/Auralys); the new row's URI, or null. */
suspend fun saveBitmapAsFile(context: Context, bitmap: Bitmap, name: String): Uri? = withContext(Dispatchers.IO) {
    val resolver = context.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Auralys")
            // On Android 10 and up the row is pending, hidden from other apps until the write
            // finishes and IS_PENDING is set back to 0.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
    }
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@withContext null
    runCatching {
        resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
        }
        uri
    }.getOrElse {
        // Any failure, a null stream included, deletes the inserted row so no empty entry stays in
        // the gallery, and the caller gets null.
        resolver.delete(uri, null, null)
        null
    }
}
