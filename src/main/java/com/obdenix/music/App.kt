package com.obdenix.music

import com.obdenix.innertube.YouTube
import com.obdenix.music.constants.AlbumForYouKey
import com.obdenix.music.constants.AndroidAutoKey
import com.obdenix.music.constants.AppLanguageKey
import com.obdenix.music.constants.ContentTagsKey
import com.obdenix.music.constants.DynamicFontSizeKey
import com.obdenix.music.constants.InnerTubeCookieKey
import com.obdenix.music.constants.SmartDownloadKey
import com.obdenix.music.local.LocalMusicScanner
import com.obdenix.music.utils.CrashHandler
import com.obdenix.music.utils.LanguageUtil
import com.obdenix.music.utils.dataStore
import com.obdenix.music.widget.AuralysWidgetManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class App : Hilt_App() {
    /** Lives as long as the process; the start-up observers run in it. */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Coil's disk cache size in MB, read once at start. */
    var cachedCoilCacheSize: Int? = null

    /** The singleton component (Hilt's), created when the app starts; song.db and the app's singletons come from it. */
    val component: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
        get() = generatedComponent() as `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`

    /** Applies the app's language and font-scale settings. */
    val languageUtil by lazy { LanguageUtil(this) }

    /** The graph's widget manager, built at start so AuralysWidgetManager.get finds the app's one. */
    lateinit var widgetManager: AuralysWidgetManager

    // The settings the start-up observers follow; each emits the stored value, then every change.
    val dynamicFontSize: Flow<Boolean> get() = dataStore.data.map { it[DynamicFontSizeKey] ?: true }
    val appLanguage: Flow<String> get() = dataStore.data.map { it[AppLanguageKey] ?: LanguageUtil.SYSTEM }
    val smartDownloadEnabled: Flow<Boolean> get() = dataStore.data.map { it[SmartDownloadKey] ?: false }
    val albumForYouEnabled: Flow<Boolean> get() = dataStore.data.map { it[AlbumForYouKey] ?: false }
    val contentTagsEnabled: Flow<Boolean> get() = dataStore.data.map { it[ContentTagsKey] ?: false }
    val androidAutoEnabled: Flow<Boolean> get() = dataStore.data.map { it[AndroidAutoKey] ?: true }
    val innerTubeCookie: Flow<String?> get() = dataStore.data.map { it[InnerTubeCookieKey] }

    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        widgetManager = component.auralysWidgetManagerProvider.get() as AuralysWidgetManager
        // The on-device songs join the library at every start.
        (component.localMusicScannerProvider.get() as LocalMusicScanner).scan()
        applicationScope.launch { startBackgroundTasks(this) }
        // The stored sign-in (LoginScreen) is the client's cookie from the start and after each new sign-in.
        applicationScope.launch { innerTubeCookie.filterNotNull().collect { YouTube.cookie = it } }
    }

    /** Applies the stored language before the observers start, so the first screen already has it. */
    suspend fun initializeSettings() {
        languageUtil.setLocale(appLanguage.first())
    }

    /** Debug builds log through Timber's debug tree. */
    fun initializeDebugData() {
        if (BuildConfig.DEBUG && Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}
