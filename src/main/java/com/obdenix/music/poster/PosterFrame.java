/*
 * Bundles everything one poster frame shows into a single immutable object: songs with their
 * covers and tints, the photo and its cutout phase, card poses, photo framing, card and shadow
 * settings, stickers, grade, and effect strengths. The constructor takes persistent Compose
 * collections and exposes them only through the read-only List and Map interfaces. It stores every
 * argument directly without copying, so sharing a frame never duplicates bitmaps or lists.
 */
package com.obdenix.music.poster;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;
import androidx.compose.ui.graphics.Color;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One frame of everything the poster shows.
 */
public final class PosterFrame {
    @NotNull
    public final List<PosterSong> songs;

    /**
     * Bitmaps keyed by string, kept by reference, so a frame holds the same bitmap objects it was
     * built with.
     */
    @NotNull
    public final Map<String, android.graphics.Bitmap> covers;

    @NotNull
    public final Map<String, Color> tints;

    /**
     * Null when the frame has no photo.
     */
    @Nullable
    public final PosterPhoto photo;

    /**
     * An int carried alongside photo; this class does not compare or derive it.
     */
    public final int photoVersion;

    @NotNull
    public final CutoutPhase cutout;

    @NotNull
    public final List<CardPose> poses;

    public final float glow;

    /**
     * Nullable, so a frame can carry no glow tint at all.
     */
    @Nullable
    public final Color glowTint;

    public final float dim;

    public final float blur;

    public final float photoZoom;

    public final float photoPanX;

    public final float photoPanY;

    public final float cardPerspective;

    public final float cardThickness;

    public final float cardFrost;

    public final float cardOpacity;

    public final float cardCorner;

    public final float cardGloss;

    public final float cardDof;

    public final float shadowStrength;

    public final float shadowBlur;

    public final float shadowDistance;

    public final float shadowAngle;

    /**
     * The same enum type used by CardStyle.shadowTone.
     */
    @NotNull
    public final ShadowTone shadowTone;

    @NotNull
    public final List<PosterSticker> stickers;

    @NotNull
    public final Map<String, android.graphics.Bitmap> stickerImages;

    @NotNull
    public final PosterGrade grade;

    public final float fxBloom;

    public final float fxLeak;

    public final float fxStreak;

    public final float fxSparkle;

    public final float fxGrain;

    public final float fxRim;

    static {
        AtomicInteger nextUid = PosterPhoto.nextUid;
    }

    /**
     * The persistent collections arrive as raw types, so their element types are not checked at
     * compile time and the List and Map fields trust the caller's contents.
     */
    public PosterFrame(@NotNull AbstractPersistentList songs, @NotNull PersistentHashMap covers, @NotNull PersistentHashMap tints, @Nullable PosterPhoto photo, int photoVersion, @NotNull CutoutPhase cutout, @NotNull AbstractPersistentList poses, float glow, @Nullable Color glowTint, float dim, float blur, float photoZoom, float photoPanX, float photoPanY, float cardPerspective, float cardThickness, float cardFrost, float cardOpacity, float cardCorner, float cardGloss, float cardDof, float shadowStrength, float shadowBlur, float shadowDistance, float shadowAngle, @NotNull ShadowTone shadowTone, @NotNull AbstractPersistentList stickers, @NotNull PersistentHashMap stickerImages, @NotNull PosterGrade grade, float fxBloom, float fxLeak, float fxStreak, float fxSparkle, float fxGrain, float fxRim) {
        super();
        this.songs = songs;
        this.covers = covers;
        this.tints = tints;
        this.photo = photo;
        this.photoVersion = photoVersion;
        this.cutout = cutout;
        this.poses = poses;
        this.glow = glow;
        this.glowTint = glowTint;
        this.dim = dim;
        this.blur = blur;
        this.photoZoom = photoZoom;
        this.photoPanX = photoPanX;
        this.photoPanY = photoPanY;
        this.cardPerspective = cardPerspective;
        this.cardThickness = cardThickness;
        this.cardFrost = cardFrost;
        this.cardOpacity = cardOpacity;
        this.cardCorner = cardCorner;
        this.cardGloss = cardGloss;
        this.cardDof = cardDof;
        this.shadowStrength = shadowStrength;
        this.shadowBlur = shadowBlur;
        this.shadowDistance = shadowDistance;
        this.shadowAngle = shadowAngle;
        this.shadowTone = shadowTone;
        this.stickers = stickers;
        this.stickerImages = stickerImages;
        this.grade = grade;
        this.fxBloom = fxBloom;
        this.fxLeak = fxLeak;
        this.fxStreak = fxStreak;
        this.fxSparkle = fxSparkle;
        this.fxGrain = fxGrain;
        this.fxRim = fxRim;
    }
}
