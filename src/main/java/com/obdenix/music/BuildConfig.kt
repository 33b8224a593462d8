package com.obdenix.music

/** What the Android build would generate: the app's id and version. */
object BuildConfig {
    const val APPLICATION_ID = "com.auralyst.app"
    const val VERSION_NAME = "1.0"
    const val VERSION_CODE = 1
    const val DEBUG = false
}
