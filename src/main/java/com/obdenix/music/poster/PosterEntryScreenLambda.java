/*
 * Maps a byte id to one navigation destination body. invoke receives the animated content scope,
 * the NavBackStackEntry, the Composer and an Integer of flags, then calls one screen composable
 * with the shared NavHostController in f$0. The incoming flags are never forwarded: each screen
 * gets a literal flags value, 0 except in cases 5 and 12. Only case 22 reads back stack arguments,
 * taking the "browseId" string. The screens with a second parameter receive null.
 */
package com.obdenix.music.poster;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.obdenix.music.ui.screens.HistoryScreenKt;
import com.obdenix.music.ui.screens.ListenTogetherScreenKt;
import com.obdenix.music.ui.screens.StatsScreenKt;
import com.obdenix.music.ui.screens.YouScreenKt;
import com.obdenix.music.ui.screens.artist.ArtistItemsScreenKt;
import com.obdenix.music.ui.screens.artist.ArtistScreenKt;
import com.obdenix.music.ui.screens.artist.ArtistSongsScreenKt;
import com.obdenix.music.ui.screens.library.LibraryScreenKt;
import com.obdenix.music.ui.screens.playlist.AutoPlaylistScreenKt;
import com.obdenix.music.ui.screens.playlist.CachePlaylistScreenKt;
import com.obdenix.music.ui.screens.playlist.LocalPlaylistScreenKt;
import com.obdenix.music.ui.screens.playlist.OnlinePlaylistScreenKt;
import com.obdenix.music.ui.screens.playlist.TopPlaylistScreenKt;
import com.obdenix.music.ui.screens.settings.AiSettingsKt;
import com.obdenix.music.ui.screens.settings.DynamicIslandSettingsKt;
import com.obdenix.music.ui.screens.settings.RomanizationSettingsKt;
import com.obdenix.music.ui.screens.settings.SyncSettingsKt;
import com.obdenix.music.ui.screens.settings.ThemeScreenKt;
import com.obdenix.music.ui.screens.settings.integrations.ListenTogetherSettingsKt;

import io.ktor.http.Cookie$$ExternalSyntheticOutline0;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class PosterEntryScreenLambda implements Function4 {
    /**
     * Selects the screen. Ids 0 to 28 are matched explicitly, and any other byte, negative ones
     * included, shows StatsScreen.
     */
    public final byte $r8$classId;
    /**
     * Passed to every screen as its first argument. Apart from the id, it is the only state the
     * instance holds.
     */
    public final NavHostController f$0;

    @Override
    public final Object invoke(Object scope, Object backStackEntry, Object composerArg, Object changed) {
        AnimatedContentScopeImpl animatedContentScopeImpl = (AnimatedContentScopeImpl) scope;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) backStackEntry;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changed;
        switch (this.$r8$classId) {
            case 0:
                // The unboxed value is discarded, but a null flags Integer throws
                // NullPointerException here. The two getClass calls do the same for the scope and
                // the entry.
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                PosterScreenKt.PosterScreen(this.f$0, composer, 0);
                return Unit.INSTANCE;
            case 1:
                // Branches of this form give the flags, scope and entry to
                // Cookie$$ExternalSyntheticOutline0.m before the screen call, where the other
                // branches write the checks inline.
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                // The second argument is null, so the album screen gets nothing from the back
                // stack entry through this branch.
                YouScreenKt.AlbumScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                YouScreenKt.YouScreen(this.f$0, composer, 0);
                return Unit.INSTANCE;
            case 3:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                ArtistScreenKt.ArtistScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 4:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                ArtistSongsScreenKt.ArtistSongsScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 5:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                // Cases 5 and 12 call the same screen and differ only in the boolean, false here
                // and true in case 12. Both pass 48 as flags instead of 0.
                ListenTogetherScreenKt.ListenTogetherScreen(this.f$0, false, composer, 48);
                return Unit.INSTANCE;
            case 6:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                ArtistItemsScreenKt.ArtistItemsScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 7:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                OnlinePlaylistScreenKt.OnlinePlaylistScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 8:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                YouScreenKt.ChartsScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 9:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                LocalPlaylistScreenKt.LocalPlaylistScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 10:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                AutoPlaylistScreenKt.AutoPlaylistScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 11:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                LibraryScreenKt.LocalSongsScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 12:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                ListenTogetherScreenKt.ListenTogetherScreen(this.f$0, true, composer, 48);
                return Unit.INSTANCE;
            case 13:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                CachePlaylistScreenKt.CachePlaylistScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 14:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                TopPlaylistScreenKt.TopPlaylistScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 15:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                YouScreenKt.YouTubeBrowseScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 16:
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                // Screens that take only the controller, composer and flags use the inline checks
                // and then get flags 0.
                ThemeScreenKt.ThemeScreen(this.f$0, composer, 0);
                return Unit.INSTANCE;
            case 17:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                HistoryScreenKt.HistoryScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 18:
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                DynamicIslandSettingsKt.DynamicIslandSettings(this.f$0, composer, 0);
                return Unit.INSTANCE;
            case 19:
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                AiSettingsKt.ContentSettings(this.f$0, composer, 0);
                return Unit.INSTANCE;
            case 20:
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                RomanizationSettingsKt.RomanizationSettings(this.f$0, composer, 0);
                return Unit.INSTANCE;
            case 21:
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                AiSettingsKt.AiSettings(this.f$0, composer, 0);
                return Unit.INSTANCE;
            case 22:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                // getArguments$navigation_common_release may return null when the entry has no
                // bundle, and then browseId is null. It is also null when the bundle lacks that
                // key, because BaseBundle.getString returns null for a missing key.
                BaseBundle arguments = navBackStackEntry.impl.getArguments$navigation_common_release();
                // BrowseScreen receives the id, or null, as its second argument, and null as its
                // third.
                YouScreenKt.BrowseScreen(this.f$0, arguments != null ? arguments.getString("browseId") : null, null, composer, 0);
                return Unit.INSTANCE;
            case 23:
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                SyncSettingsKt.PlayerSettings(this.f$0, composer, 0);
                return Unit.INSTANCE;
            case 24:
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                SyncSettingsKt.StorageSettings(this.f$0, composer, 0);
                return Unit.INSTANCE;
            case 25:
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                SyncSettingsKt.PrivacySettings(this.f$0, composer, 0);
                return Unit.INSTANCE;
            case 26:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                AiSettingsKt.BackupAndRestore(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 27:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                SyncSettingsKt.SyncSettings(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
            case 28:
                num.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                ListenTogetherSettingsKt.ListenTogetherSettings(this.f$0, composer, 0);
                return Unit.INSTANCE;
            // Covers every id not matched above, so a new destination must get its own case before
            // this default or it will show StatsScreen.
            default:
                Cookie$$ExternalSyntheticOutline0.m(num, animatedContentScopeImpl, navBackStackEntry);
                StatsScreenKt.StatsScreen(this.f$0, null, composer, 0);
                return Unit.INSTANCE;
        }
    }

    /**
     * Keeps the id and the controller unchanged, so repeated invocations always render the same
     * destination.
     */
    public PosterEntryScreenLambda(NavHostController navHostController, byte b) {
        this.$r8$classId = b;
        this.f$0 = navHostController;
    }
}
