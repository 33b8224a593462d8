package com.obdenix.music.utils

import android.content.Context
import android.graphics.Bitmap
import com.obdenix.music.local.renderRecapPoster
import com.obdenix.music.viewmodels.RecapArtist
import com.obdenix.music.viewmodels.RecapData
import com.obdenix.music.viewmodels.RecapSong

/** The 1080x1920 recap poster ([renderRecapPoster]) titled [title], from the loaded covers. */
suspend fun buildRecapPoster(
    context: Context,
    title: String,
    data: RecapData,
    songs: List<RecapSong>,
    artists: List<RecapArtist>,
    cover: Bitmap?,
    songCovers: List<Bitmap?>,
    artistCovers: List<Bitmap?>,
): Bitmap = renderRecapPoster(context, cover, title, data, songs, artists, songCovers, artistCovers)
