package com.obdenix.music.poster

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/** State editor poster. */
internal class PosterState {
    /** Daftar lagu terpilih (maks 5, tanpa id kembar). */
    val songs = mutableStateListOf<PosterSong>()

    /** Cache bitmap gambar sampul, dikunci per id lagu. */
    val covers = mutableStateMapOf<String, Bitmap>()

    /** Warna sampul per id lagu. */
    val tints = mutableStateMapOf<String, Color>()

// ---------------- foto latar ----------------
    var photo by mutableStateOf<PosterPhoto?>(null)

    /** Fase dan progres proses cutout foto. */
    var cutout by mutableStateOf(CutoutPhase.NONE)
    var cutoutProgress by mutableFloatStateOf(0f)

    var layout by mutableStateOf(PosterLayout.ORBIT)
    /** Pose kartu per lagu untuk tata letak aktif. */
    val poses = mutableStateListOf<CardPose>()

    /** Indeks kartu terpilih, -1 = tidak ada. */
    var selected by mutableIntStateOf(-1)

    var glow by mutableFloatStateOf(0.35f)

    /** Rona glow; null = tidak ditentukan manual. */
    var glowTint by mutableStateOf<Color?>(null)

    var dim by mutableFloatStateOf(0.12f)

    var blur by mutableFloatStateOf(0f)

// ---------------- posisi/skala latar (geser + cubit) ----------------
    var photoZoom by mutableFloatStateOf(1f)

    var photoPanX by mutableFloatStateOf(0f)
    var photoPanY by mutableFloatStateOf(0f)

    var material by mutableStateOf(CardMaterial.ASAP)
    var materialCustom by mutableStateOf(false)

// ---------------- kartu ----------------
    var cardPerspective by mutableFloatStateOf(0.5f)

    var cardThickness by mutableFloatStateOf(0.4f)
    var cardFrost by mutableFloatStateOf(0.6f)
    var cardOpacity by mutableFloatStateOf(0.85f)
    var cardCorner by mutableFloatStateOf(0.5f)
    var cardGloss by mutableFloatStateOf(0.5f)
    var cardDof by mutableFloatStateOf(0.25f)

// ---------------- bayangan ----------------
    var shadowStrength by mutableFloatStateOf(0.6f)
    var shadowBlur by mutableFloatStateOf(0.5f)
    var shadowDistance by mutableFloatStateOf(0.5f)
    var shadowAngle by mutableFloatStateOf(115f)
    var shadowTone by mutableStateOf(ShadowTone.NETRAL)

// ---------------- stiker ----------------
    /** Maks 30 per poster. */
    val stickers = mutableStateListOf<PosterSticker>()
    /** Cache bitmap stiker kustom, dikunci per imageKey. */
    val stickerImages = mutableStateMapOf<String, Bitmap>()
    var selectedSticker by mutableIntStateOf(-1)
    var nextStickerId = 1

// ---------------- grading ----------------
    var grade by mutableStateOf(PosterGrade.ASLI)
    var fxBloom by mutableFloatStateOf(0.15f)
    var fxLeak by mutableFloatStateOf(0.3f)
    var fxStreak by mutableFloatStateOf(0f)
    var fxSparkle by mutableFloatStateOf(0.45f)
    var fxGrain by mutableFloatStateOf(0f)
    var fxRim by mutableFloatStateOf(0.5f)
    var preset by mutableStateOf(PosterFxPreset.BERSIH)

    /**
     * Tambah stiker tengah-layar dengan offset mini agar tak bertumpuk persis.
     * Mengembalikan indeks stiker baru, atau -1 bila ditolak.
     */
    fun addSticker(kind: StickerKind, imageKey: String? = null): Int {
        // Stickers beyond 30 are refused and the caller gets -1.
        if (stickers.size >= 30) return -1
        // CUSTOM tanpa bitmap di cache ditolak.
        if (kind == StickerKind.CUSTOM && (imageKey == null || imageKey !in stickerImages)) return -1
        // The offset cycles every 5 stickers: index 0 lands at (444, 780), index 2 at (540, 852),
        // index 4 at (636, 924), and index 5 is back on index 0's spot.
        val i = stickers.size
        stickers += PosterSticker(
            id = nextStickerId++,
            kind = kind,
            x = 540f + ((i % 5) - 2) * 48f,
            y = 780f + (i % 5) * 36f,
            scale = 1f, rotation = 0f, flip = false,
            imageKey = imageKey,
        )
        // Selecting the new sticker clears the card selection, so a card and a sticker are never
        // selected by this call at the same time.
        selected = -1
        selectedSticker = stickers.size - 1
        return stickers.size - 1
    }

    fun applyLayout(next: PosterLayout) {
        layout = next
        poses.clear()
        // Trims the generated poses to one per song, so poses never outnumbers songs.
        poses.addAll(PosterBlur.poses(next, songs.size).take(songs.size))
        // Old card indices may not match the new poses, so the selection is dropped.
        selected = -1
    }

    /**
     * Only the grade and effect values change here; preset is left as it is.
     */
    fun setFx(
        newGrade: PosterGrade,
        newBloom: Float,
        newLeak: Float,
        newStreak: Float,
        newSparkle: Float,
        newGrain: Float,
        newRim: Float,
    ) {
        grade = newGrade
        fxBloom = newBloom
        fxLeak = newLeak
        fxStreak = newStreak
        fxSparkle = newSparkle
        fxGrain = newGrain
        fxRim = newRim
    }

    /** Hapus id kembar, ambil maks 5 lagu. */
    fun setSongs(list: List<PosterSong>) {
        songs.clear()
        // Deduplication keeps the first entry for each id and runs before the limit, so duplicates
        // never take up any of the 5 slots.
        songs += list.distinctBy { it.id }.take(5)
        // Rebuilds poses for the current layout so their count follows the new song count.
        applyLayout(layout)
    }

    /** Naikkan penghitung id bila daftar stiker memuat id lebih besar. */
    internal fun syncStickerIds() { nextStickerId = maxOf(nextStickerId, (stickers.maxOfOrNull { it.id } ?: 0) + 1) }
}
