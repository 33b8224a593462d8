/*
 * Hosts the whole Compose UI. It binds MusicService, wraps the content in AuralysTheme, and
 * provides the injected database and the player connection as composition locals. Inside, a
 * Scaffold holds the bottom navigation bar, the NavHost and the bottom-sheet player.
 * playerConnection is Compose state, so binding and unbinding the service recomposes every reader
 * of LocalPlayerConnection. Intents, both the launching one and later ones, go to
 * MainActivityIntentConsumer with the current nav controller. GraphViewModels routes a
 * destination's viewModel() through Hilt's factory. AuralysTheme and withFont map the Horizon
 * palette and type scale onto Material 3.
 */
package com.obdenix.music

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import com.obdenix.music.constants.ColorModeKey
import com.obdenix.music.constants.SelectedThemeColorKey
import com.obdenix.music.constants.UiStyleKey
import com.obdenix.music.ui.theme.ColorMode
import androidx.compose.ui.graphics.Color
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MIGRATION_21_24
import com.obdenix.music.db.MIGRATION_22_24
import com.obdenix.music.db.MIGRATION_24_25
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.playback.MusicService
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.ui.component.AppNavigationBar
import com.obdenix.music.ui.component.rememberBottomSheetState
import com.obdenix.music.ui.player.BottomSheetPlayer
import com.obdenix.music.ui.player.MiniPlayerHeight
import com.obdenix.music.ui.theme.HorizonRole
import com.obdenix.music.ui.theme.HorizonScale
import com.obdenix.music.ui.theme.StoredDesign
import com.obdenix.music.ui.theme.HorizonDark
import com.obdenix.music.ui.theme.HorizonFontFamily
import com.obdenix.music.ui.theme.HorizonLight
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.ui.theme.LocalUiStyle
import com.obdenix.music.ui.theme.UiStyle
import com.obdenix.music.ui.screens.Screens
import com.obdenix.music.ui.screens.appRoutes
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.rememberEnumPreference
import com.obdenix.music.utils.rememberPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** song.db, as the screens read it. */
val LocalDatabase = staticCompositionLocalOf<MusicDatabase> { error("No database") }

/** Insets a screen keeps clear of the player; the NavHost is already padded above the mini player, so none by default. */
val LocalPlayerAwareWindowInsets = compositionLocalOf { WindowInsets(0, 0, 0, 0) }

/** The bound player, null until MusicService is connected. */
val LocalPlayerConnection = staticCompositionLocalOf<PlayerConnection?> { null }

class MainActivity : Hilt_MainActivity() {
    /**
     * Filled by the activity component's injectMainActivity, which Hilt_MainActivity runs when the
     * context becomes available during super.onCreate. Reading these fields before then throws.
     */
    lateinit var database: MusicDatabase
    lateinit var syncUtils: SyncUtils

    /** The app's navigation, once the content is set. */
    lateinit var navController: NavHostController

    /**
     * Replacing this value recomposes the content, which passes it on through
     * LocalPlayerConnection.
     */
    var playerConnection by mutableStateOf<PlayerConnection?>(null)
        private set

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of any other type is ignored, and the connection stays null.
            val binder = service as? MusicService.MusicBinder ?: return
            // The connection runs in the activity's lifecycleScope, so its coroutines end with the
            // activity.
            playerConnection = PlayerConnection(binder, binder.service.database, lifecycleScope)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Dispose is called before the field is cleared, so the old connection does not keep
            // running unseen.
            playerConnection?.dispose()
            playerConnection = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Off the main thread: the theme reads the store blocking on it while the migration loads it.
        lifecycleScope.launch(Dispatchers.IO) { StoredDesign.Companion.run(dataStore) }
        // BIND_AUTO_CREATE starts the service if needed and keeps it alive while this activity is
        // bound.
        bindService(Intent(this, MusicService::class.java), serviceConnection, BIND_AUTO_CREATE)
        setContent {
            AuralysTheme {
              CompositionLocalProvider(LocalDatabase provides database, LocalPlayerConnection provides playerConnection) {
                // The remembered controller is also stored in the field, so code outside the
                // composition can navigate.
                val navController = rememberNavController().also { navController = it }
                val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
                // Keyed on the controller, so the listener is re-registered if the controller
                // changes and is removed on dispose.
                DisposableEffect(navController) {
                    val consumer = MainActivityIntentConsumer(this@MainActivity, navController)
                    addOnNewIntentListener(consumer)
                    onDispose { removeOnNewIntentListener(consumer) }
                }
                Scaffold(
                    Modifier.fillMaxSize(),
                    containerColor = LocalHorizon.current.bg,
                    bottomBar = {
                        AppNavigationBar(Screens.MainScreens, currentRoute, { screen, wasSelected ->
                            if (wasSelected != true) navController.navigate((screen as Screens).route) {
                                MainActivityNavControllerLambda(navController, 0).invoke(this)
                            }
                        })
                    },
                ) { padding ->
                    BoxWithConstraints(Modifier.padding(padding)) {
                        // The sheet moves between 0 and the available height, with
                        // MiniPlayerHeight as its collapsed size.
                        val sheet = rememberBottomSheetState(0.dp, maxHeight, MiniPlayerHeight)
                        // While the player is not dismissed, the NavHost ends above the mini
                        // player, so screens are not covered.
                        val playerPadding = if (sheet.isDismissed) 0.dp else MiniPlayerHeight
                        NavHost(navController, startDestination = START_ROUTE, modifier = Modifier.padding(bottom = playerPadding)) {
                            appRoutes(navController)
                        }
                        BottomSheetPlayer(sheet, navController)
                        // Back folds the open player down to its mini bar before it leaves the screen.
                        BackHandler(MainActivityBottomSheetStateLambda(sheet, 8)() as Boolean) { MainActivityBottomSheetStateLambda(sheet, 6)() }
                    }
                }
                // Runs once each time this composition is entered, which includes a recreated
                // activity. It handles getIntent(), while later intents arrive through the
                // listener above.
                DisposableEffect(Unit) {
                    consumeIntent(intent, navController)
                    onDispose { }
                }
              }
            }
        }
    }

    /**
     * Disposing here is needed because unbindService does not trigger onServiceDisconnected.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerConnection?.dispose()
        unbindService(serviceConnection)
    }

    private fun consumeIntent(intent: Intent?, navController: NavHostController) {
        // With a null intent there is nothing to handle.
        if (intent != null) MainActivityIntentConsumer(this, navController).accept(intent)
    }

    /** Opens a YouTube Music link: playlists, albums (browse ids) and artist channels. */
    fun handleDeepLinkIntent(intent: Intent, navController: NavHostController) {
        val uri = intent.data ?: return
        // The route comes from the first path segment. For example, /playlist?list=abc gives
        // online_playlist/abc, /browse/xyz gives album/xyz and /channel/uvw gives artist/uvw. A
        // missing parameter or second segment, or any other path, returns without navigating.
        val route = when {
            uri.pathSegments.firstOrNull() == "playlist" -> uri.getQueryParameter("list")?.let { "online_playlist/$it" }
            uri.pathSegments.firstOrNull() == "browse" -> uri.pathSegments.getOrNull(1)?.let { "album/$it" }
            uri.pathSegments.firstOrNull() == "channel" -> uri.pathSegments.getOrNull(1)?.let { "artist/$it" }
            else -> null
        } ?: return
        // Navigation happens only when the graph has a matching destination, so an unknown route
        // is dropped silently.
        if (hasRoute(navController, route)) navController.navigate(route)
    }

    /**
     * Compares the text before the first slash, so album/xyz matches a destination route such as
     * album/{id}. Only the graph's direct destinations are checked.
     */
    private fun hasRoute(navController: NavHostController, route: String) =
        navController.graph.any { it.route?.substringBefore('/') == route.substringBefore('/') }

    companion object {
        const val START_ROUTE = "home"
        const val ACTION_RECOGNITION = "com.obdenix.music.action.RECOGNITION"

        /** The recognition shortcut opens the recognition screen, listening at once. */
        fun handleRecognitionIntent(intent: Intent, navController: NavHostController) {
            // The action must match exactly. Any other intent leaves navigation as it is.
            if (intent.action == ACTION_RECOGNITION) navController.navigate("recognition?autoStart=true")
        }
    }
}

/**
 * Gives [content] a ViewModel owner whose default factory is the app's (Hilt's, from the activity
 * component) over the destination's own: `viewModel()` in a screen then returns the ViewModel the
 * ViewModel component builds, kept per destination, with its arguments in the SavedStateHandle.
 */
@Composable
fun GraphViewModels(entry: NavBackStackEntry, content: @Composable () -> Unit) {
    // Outside a Hilt_MainActivity, such as in a preview, the content is composed without the
    // custom owner.
    val activity = LocalActivity.current as? Hilt_MainActivity ?: return content()
    // The owner is remembered per entry, so recompositions reuse it. It delegates its store to the
    // entry, which scopes ViewModels to that destination.
    val owner = remember(entry) {
        object : ViewModelStoreOwner by entry, HasDefaultViewModelProviderFactory by entry {
            /**
             * Only the factory is overridden. createInternal wraps the entry's own default
             * factory, and the creation extras still come from the entry through delegation.
             */
            override val defaultViewModelProviderFactory: ViewModelProvider.Factory =
                HiltViewModelFactory.createInternal(activity, entry.defaultViewModelProviderFactory)
        }
    }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
}

/** The app's theme: the Horizon palette for the system's light or dark mode, the chosen UI style. */
@Composable
fun AuralysTheme(content: @Composable () -> Unit) {
    val dark = isSystemInDarkTheme()
    val horizon = if (dark) HorizonDark else HorizonLight
    // The stored UI style, colour mode and theme colour are read here, with DEFAULT, NETRAL and 0
    // used when nothing is stored.
    val uiStyle by rememberEnumPreference(UiStyleKey, UiStyle.DEFAULT)
    val colorMode by rememberEnumPreference(ColorModeKey, ColorMode.NETRAL)
    val themeColor by rememberPreference(SelectedThemeColorKey, 0)
    val base = if (dark) {
        // Only the background, surface, on-colours and error come from Horizon. Every other
        // Material slot keeps the scheme builder's default.
        darkColorScheme(background = horizon.bg, surface = horizon.surface1, onBackground = horizon.ink, onSurface = horizon.ink, error = horizon.danger)
    } else {
        lightColorScheme(background = horizon.bg, surface = horizon.surface1, onBackground = horizon.ink, onSurface = horizon.ink, error = horizon.danger)
    }
    // The cover and custom colour modes colour the accents with the chosen colour; neutral keeps Horizon's.
    val scheme = if (colorMode != ColorMode.NETRAL && themeColor != 0) base.copy(primary = Color(themeColor)) else base
    // Screens that need Horizon tokens directly, rather than Material slots, read them from these
    // locals.
    CompositionLocalProvider(
        LocalHorizon provides horizon,
        LocalUiStyle provides uiStyle,
    ) {
        // A fresh default Typography is built and then restyled with Horizon's roles.
        MaterialTheme(colorScheme = scheme, typography = Typography().withFont(), content = content)
    }
}

/** The Material type slots in Horizon's font, each at the size, line, weight and tracking of its [HorizonScale] role. */
private fun Typography.withFont(): Typography {
    // Each style keeps its other attributes and takes the role's family, size, line height, weight
    // and tracking, with the numbers read as sp.
    fun TextStyle.f(role: HorizonRole) = copy(
        fontFamily = HorizonFontFamily, fontSize = role.sizeSp.sp, lineHeight = role.lineSp.sp,
        fontWeight = role.weight, letterSpacing = role.trackingSp.sp,
    )
    // The arguments are positional in Typography's slot order, from displayLarge to labelSmall, so
    // reordering them mislabels the slots. displayLarge and displayMedium share Display and look
    // the same.
    return copy(
        displayLarge.f(HorizonScale.Display), displayMedium.f(HorizonScale.Display), displaySmall.f(HorizonScale.PageTitle),
        headlineLarge.f(HorizonScale.PageTitle), headlineMedium.f(HorizonScale.Headline), headlineSmall.f(HorizonScale.Section),
        titleLarge.f(HorizonScale.Section), titleMedium.f(HorizonScale.RowTitle), titleSmall.f(HorizonScale.RowTitleSmall),
        bodyLarge.f(HorizonScale.Body), bodyMedium.f(HorizonScale.Secondary), bodySmall.f(HorizonScale.Caption),
        labelLarge.f(HorizonScale.Button), labelMedium.f(HorizonScale.Chip), labelSmall.f(HorizonScale.NavLabel),
    )
}
