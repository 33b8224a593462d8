package com.obdenix.music.ui.screens.settings

import androidx.activity.compose.ManagedActivityResultLauncher

import com.journeyapps.barcodescanner.ScanOptions

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Launches [launcher]: classId 0 starts the QR code scanner with [s] as prompt,
 * 1 launches with [s] as input, any other value asks for a time-stamped backup file name.
 */
class SyncSettingsLambda8(
    private val launcher: ManagedActivityResultLauncher<Any?, *>,
    private val s: String?,
    private val classId: Byte
) : Function0<Unit> {
    override operator fun invoke() {
        when (classId.toInt()) {
            0 -> {
                val options = ScanOptions()
                // The scanner accepts QR codes only.
                options.setDesiredBarcodeFormats("QR_CODE")
                // A null s adds no prompt extra.
                if (s != null) {
                    options.addExtra("PROMPT_MESSAGE", s)
                }
                options.addExtra("BEEP_ENABLED", false)
                options.addExtra("SCAN_ORIENTATION_LOCKED", false)
                launcher.launch(options)
            }
            1 -> {
                launcher.launch(s)
            }
            else -> {
                // The stamp is 14 digits running from year to second, so two launches within the
                // same second propose the same name.
                val formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
                // The time is the device's local time, with no zone in the name.
                val stamp = LocalDateTime.now().format(formatter)
                launcher.launch("${s}_$stamp.backup")
            }
        }
    }
}
