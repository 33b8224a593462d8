package com.obdenix.music

import com.obdenix.music.local.LocalMusicScanner
import com.obdenix.music.utils.CrashHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class App : Hilt_App() {
    /** Lives as long as the process; the start-up observers run in it. */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Coil's disk cache size in MB, read once at start. */
    var cachedCoilCacheSize: Int? = null

    /** The singleton component (Hilt's), created when the app starts; song.db and the app's singletons come from it. */
    val component: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
        get() = generatedComponent() as `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`

    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        // The on-device songs join the library at every start.
        (component.localMusicScannerProvider.get() as LocalMusicScanner).scan()
    }
}
