package com.obdenix.music

import android.app.Application
import com.obdenix.music.utils.CrashHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class App : Application() {
    /** Lives as long as the process; the start-up observers run in it. */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Coil's disk cache size in MB, read once at start. */
    var cachedCoilCacheSize: Int? = null

    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
    }
}
