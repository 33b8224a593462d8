package com.journeyapps.barcodescanner.camera

import android.graphics.Rect

import com.journeyapps.barcodescanner.Size

/**
 * A strategy for scaling the camera preview, after calculating the resolution to use.
 */
abstract class PreviewScalingStrategy {
    /**
     * Scores a camera preview size against the desired size.
     *
     * The value is used to rank different preview resolutions; higher scores are preferred.
     *
     * @param option the camera preview size
     * @param desired the desired preview size
     * @return the score of [option]
     */
    abstract fun getScore(option: Size, desired: Size): Float

    /**
     * Given the camera preview size and the desired size, find a scaled Rect for the preview.
     *
     * @param option the camera preview size
     * @param desired the desired preview size
     * @return a scaled Rect
     */
    abstract fun scalePreview(option: Size, desired: Size): Rect
}
