/*
 * Starts an activity-result launcher with the input that classId selects: a visual media pick
 * request for codes 0, 1 and 3, or an array of MIME types for the other codes. The launcher's
 * input type is Any?, so nothing at compile time ties a code to the kind of input its contract
 * expects.
 */
package com.obdenix.music.poster

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest

internal class PosterLauncherLambda(
    private val classId: Byte,
	private val launcher: ManagedActivityResultLauncher<Any?, Any?>,
) : () -> Unit {
    override fun invoke() {
        when (classId.toInt()) {
            // With no arguments, the request keeps its default media type, images and videos.
            0 ->
                launcher.launch(PickVisualMediaRequest())

            1 ->
                launcher.launch(PickVisualMediaRequest())

            // Several audio types are listed explicitly so that pickers filtering on exact types
            // still offer these formats; m4a appears under two names.
            2 ->
                launcher.launch(
                    arrayOf(
                        "audio/mpeg",    // .mp3
                        "audio/mp4",     // .m4a / .mp4
                        "audio/x-m4a",   // .m4a alt
                        "audio/flac",
                        "audio/ogg",
                        "audio/x-ms-wma",
                    ),
                )

            3 ->
                launcher.launch(PickVisualMediaRequest())

            // A single generic binary type, unlike the audio wildcard used by code 5.
            4 ->
                launcher.launch(arrayOf("application/octet-stream"))

            // The wildcard matches any audio subtype, not only the six listed for code 2.
            5 ->
                launcher.launch(arrayOf("audio/*"))

            else ->
                launcher.launch(
                    arrayOf(
                        "text/csv",
                        "text/comma-separated-values",
                        "application/csv",
                        "text/plain",
                    ),
                )
        }
    }
}
