/*
 * Runs one of many small bodies, chosen by the byte in $r8$classId, that all share the single
 * NavHostController held in f$0. Case 0 takes a title and a song list, drops songs whose id was
 * already seen, stores the result in the static PosterBlur.pending and then navigates to the
 * "poster" route, so the poster screen must read that static. The other cases are composable
 * bodies called with a Composer and an Integer of change flags. They build icon buttons or a top
 * app bar from callbacks remembered in the composer, or call a screen composable again with
 * recomputed flags.
 */
package com.obdenix.music.poster;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.navigation.NavController$$ExternalSyntheticLambda1;
import androidx.navigation.NavHostController;
import androidx.room.concurrent.FileLock;

import com.obdenix.music.sync.SyncModelsKt$$ExternalSyntheticLambda0;
import com.obdenix.music.ui.component.IosMotionKt;
import com.obdenix.music.ui.component.ItemsKt;
import com.obdenix.music.ui.component.MenuKt;
import com.obdenix.music.ui.player.QueueKt$Queue$5$9$3$1;
import com.obdenix.music.ui.screens.HomeScreenKt$HomeScreen$8$1;
import com.obdenix.music.ui.screens.RecapScreenKt$RecapScreen$2$1$1;
import com.obdenix.music.ui.screens.RecapScreenKt$RecapScreen$2$2$1;
import com.obdenix.music.ui.screens.YouScreenKt;
import com.obdenix.music.ui.screens.YouScreenKt$$ExternalSyntheticLambda2;
import com.obdenix.music.ui.screens.ambient.AmbientModeScreenKt;
import com.obdenix.music.ui.screens.artist.ArtistItemsScreenKt;
import com.obdenix.music.ui.screens.artist.ArtistScreenKt$ArtistScreen$4$2$1;
import com.obdenix.music.ui.screens.library.LibraryScreenKt;
import com.obdenix.music.ui.screens.recognition.RecognitionHistoryScreenKt;
import com.obdenix.music.ui.screens.search.LocalSearchScreenKt;
import com.obdenix.music.ui.screens.search.SearchScreenKt$$ExternalSyntheticLambda12;
import com.obdenix.music.ui.screens.settings.AboutScreenKt;
import com.obdenix.music.ui.screens.settings.AboutScreenKt$AboutScreen$2$2$1;
import com.obdenix.music.ui.screens.settings.AiSettingsKt;
import com.obdenix.music.ui.utils.AppBarKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class PosterEntryContentLambda implements Function2 {
    /**
     * Picks the branch of invoke and is set only in a constructor. Values 0 to 28 match a named
     * case; every other value, including a negative byte, falls into the default branch, which
     * shows AiSettings.
     */
    public final byte $r8$classId;
    /**
     * The controller passed to every branch. The composable branches compare it with
     * changedInstance, so their remembered callbacks are rebuilt only when a different controller
     * instance arrives.
     */
    public final NavHostController f$0;

    @Override
    public final Object invoke(Object first, Object second) {
        Object unit = Unit.INSTANCE;
        // Read once into a local, which every branch uses; no branch writes f$0.
        final NavHostController navHostController = this.f$0;
        switch (this.$r8$classId) {
            case 0: {
                String title = (String) first;
                List songs = (List) second;
                // These getClass calls act as null checks. A null title, song list or controller
                // throws NullPointerException before PosterBlur.pending is written.
                title.getClass();
                songs.getClass();
                navHostController.getClass();
                // Keep only the first song for each id
                HashSet hashSet = new HashSet();
                // Receives the kept songs in input order. It is a new list, so the caller's list
                // is never changed.
                ArrayList arrayList = new ArrayList();
                Iterator it = songs.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // HashSet.add returns false for an id that is already present, and that drives
                    // the filter. Ids are compared with equals and hashCode, and since HashSet
                    // accepts one null, the first song with a null id is kept.
                    if (hashSet.add(((PosterSong) next).id)) {
                        // Input order is kept: for ids [a, b, a, c] the result is songs 1, 2 and
                        // 4. An empty input gives an empty list, and the code still navigates.
                        arrayList.add(next);
                    }
                }
                // The poster data travels through a static field rather than through route
                // arguments, so it must be assigned before navigate is called. A second call
                // before the poster screen reads the field replaces the earlier title and list.
                PosterBlur.pending = new PosterPending(title, arrayList);
                // The lambda built with byte 10 is passed as the builder argument of navigate, and
                // its effect is defined in that class.
                navHostController.navigate("poster", new SyncModelsKt$$ExternalSyntheticLambda0((byte) 10));
                return unit;
            }
            // Calls the poster screen again with the same controller. The Integer in second is
            // only checked to be a non-null Integer; its value is discarded, and the flags are
            // recomputed from the constant 1 by Stack.updateChangedFlags.
            case 1:
                ((Integer) second).getClass();
                PosterScreenKt.PosterScreen(navHostController, (Composer) first, Stack.updateChangedFlags(1));
                return unit;
            case 2: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                // The sentinel the composer returns for a slot that has never been written.
                // Comparing against it by identity separates a first composition from a
                // recomposition.
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                // shouldExecute gets bit 0 of changed and whether the low two bits differ from 2.
                // For changed = 2 that second argument is false, so the composer may skip and take
                // the else branch. For changed = 0 or 1 the body runs.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The two remember blocks read consecutive slots, so their order must stay
                    // fixed. Swapping them, or adding a conditional remember between them, would
                    // give each callback the other's cached value on recomposition.
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        // Creates a function reference labelled navigateUp on NavHostController,
                        // built with byte 1. It is cached in the slot and reused on later
                        // recompositions as long as the same controller instance is passed.
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 1);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        // The second callback is a reference labelled backToMain from AppBarKt,
                        // which takes the controller. It is built from the QueueKt holder class
                        // with byte 25, and the code casts it through KFunction before using it as
                        // a Function0.
                        rememberedValue2 = new QueueKt$Queue$5$9$3$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 25);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    // Both remembered callbacks become the first two arguments of IconButton, and
                    // the icon content is the static composable YouScreenKt._lambda$_567951166.
                    // The trailing integer is passed through unchanged.
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, YouScreenKt._lambda$_567951166, composer, 1572864);
                } else {
                    // On a skip, skipToGroupEnd moves past this group's slots, so the remembered
                    // callbacks stay in place for the next composition that runs the body.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Has the same structure as case 2, but the navigateUp reference uses byte 2. The
            // backToMain reference comes from the HomeScreenKt holder with byte 4, and the icon is
            // YouScreenKt.lambda$905043766.
            case 3: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new HomeScreenKt$HomeScreen$8$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 4);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, YouScreenKt.lambda$905043766, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Draws a top app bar. Its first argument is a static composable from YouScreenKt, and
            // its third argument is case 5 of this class, wrapped by rememberComposableLambda
            // under the given integer key.
            case 4: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // A new instance with id 5 is created on each run, but
                    // rememberComposableLambda stores the wrapper in the composer under its key,
                    // so the bar gets the same lambda object across recompositions.
                    MenuKt.TopAppBar_Fsagccs(YouScreenKt.lambda$1929878894, null, Expect_jvmKt.rememberComposableLambda(-1856309588, new PosterEntryContentLambda(navHostController, (byte) 5), composer), null, 0.0f, null, null, null, null, false, composer, 390, 1018);
                } else {
                    // Skipping leaves the bar and its nested content as they were last composed.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Unlike cases 2 and 3, both callbacks come from
            // NavController$$ExternalSyntheticLambda1, with bytes 13 and 14, and are used as
            // Function0 without a KFunction cast. This is the branch nested inside the bar of case
            // 4.
            case 5: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new NavController$$ExternalSyntheticLambda1(navHostController, (byte) 13);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new NavController$$ExternalSyntheticLambda1(navHostController, (byte) 14);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) rememberedValue2, null, false, null, null, YouScreenKt._lambda$_1034653490, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Uses navigateUp with byte 3 and backToMain from the RecapScreenKt$RecapScreen$2$2$1
            // holder with byte 5. The icon is YouScreenKt._lambda$_904858260.
            case 6: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 3);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new RecapScreenKt$RecapScreen$2$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 5);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, YouScreenKt._lambda$_904858260, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Uses navigateUp with byte 5 and backToMain from the same RecapScreen holder with
            // byte 7. The icon is YouScreenKt.lambda$1229573561.
            case 7: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 5);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new RecapScreenKt$RecapScreen$2$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 7);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, YouScreenKt.lambda$1229573561, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Uses navigateUp with byte 6 and backToMain with byte 9, both from the RecapScreen
            // holders. The icon is YouScreenKt.lambda$1651009048.
            case 8: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 6);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new RecapScreenKt$RecapScreen$2$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 9);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, YouScreenKt.lambda$1651009048, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Builds both references with byte 0 from the two RecapScreen holder classes. The icon
            // is YouScreenKt.lambda$1487819596.
            case 9: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new RecapScreenKt$RecapScreen$2$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 0);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, YouScreenKt.lambda$1487819596, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Remembers a single callback, built from NavController$$ExternalSyntheticLambda1 with
            // byte 24, and passes it to HomeStreakBanner. Because this body calls rememberedValue
            // only once, it uses one slot, where the icon-button branches use two.
            case 10: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new NavController$$ExternalSyntheticLambda1(navHostController, (byte) 24);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The remaining HomeStreakBanner arguments are null, and its flags are 0.
                    YouScreenKt.HomeStreakBanner((Function0) rememberedValue, null, null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Calls YouScreen again with the same controller and recomputed flags. As in case 1,
            // only the type of the Integer is checked.
            case 11:
                ((Integer) second).getClass();
                YouScreenKt.YouScreen(navHostController, (Composer) first, Stack.updateChangedFlags(1));
                return unit;
            // Uses navigateUp with byte 7 and backToMain from the RecapScreen holder with byte 19.
            // The icon is YouScreenKt.lambda$1345079618.
            case 12: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 7);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new RecapScreenKt$RecapScreen$2$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 19);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, YouScreenKt.lambda$1345079618, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Calls AmbientModeScreen again. Cases 13 and 14 run identical code, so either id
            // gives the same result.
            case 13:
                ((Integer) second).getClass();
                AmbientModeScreenKt.AmbientModeScreen(navHostController, (Composer) first, Stack.updateChangedFlags(1));
                return unit;
            case 14:
                ((Integer) second).getClass();
                AmbientModeScreenKt.AmbientModeScreen(navHostController, (Composer) first, Stack.updateChangedFlags(1));
                return unit;
            // From here the icon content comes from other screens' holders. This branch uses
            // ArtistItemsScreenKt._lambda$_263324921, navigateUp with byte 8 and backToMain from
            // the RecapScreen holder with byte 20.
            case 15: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 8);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new RecapScreenKt$RecapScreen$2$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 20);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, ArtistItemsScreenKt._lambda$_263324921, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Uses navigateUp with byte 9, backToMain from the ArtistScreen holder with byte 4,
            // and the icon ArtistItemsScreenKt.lambda$1994861503.
            case 16: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 9);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new ArtistScreenKt$ArtistScreen$4$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 4);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, ArtistItemsScreenKt.lambda$1994861503, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Uses navigateUp with byte 10, backToMain from the ArtistScreen holder with byte 0,
            // and the icon ArtistItemsScreenKt.lambda$27455767.
            case 17: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 10);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new ArtistScreenKt$ArtistScreen$4$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 0);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, ArtistItemsScreenKt.lambda$27455767, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Uses navigateUp with byte 11, backToMain from the ArtistScreen holder with byte 18,
            // and the icon ArtistItemsScreenKt._lambda$_2002008381.
            case 18: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 11);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new ArtistScreenKt$ArtistScreen$4$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 18);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, ArtistItemsScreenKt._lambda$_2002008381, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Uses navigateUp with byte 12, backToMain from the AboutScreen holder with byte 7,
            // and an icon taken from LibraryScreenKt.
            case 19: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 12);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new AboutScreenKt$AboutScreen$2$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 7);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, LibraryScreenKt._lambda$_408483739, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Both callbacks come from SearchScreenKt$$ExternalSyntheticLambda12, with bytes 10
            // and 11, and are used as Function0 without a KFunction cast. The icon is
            // RecognitionHistoryScreenKt.lambda$555061016.
            case 20: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new SearchScreenKt$$ExternalSyntheticLambda12(navHostController, (byte) 10);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new SearchScreenKt$$ExternalSyntheticLambda12(navHostController, (byte) 11);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) rememberedValue2, null, false, null, null, RecognitionHistoryScreenKt.lambda$555061016, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Calls RecognitionHistoryScreen again with recomputed flags. The value of the
            // incoming Integer is ignored.
            case 21:
                ((Integer) second).getClass();
                RecognitionHistoryScreenKt.RecognitionHistoryScreen(navHostController, (Composer) first, Stack.updateChangedFlags(1));
                return unit;
            // Like case 4, but the bar gets two nested composables. The third argument is case 23
            // of this class, and the fourth is a YouScreenKt lambda built with byte 8. Each is
            // wrapped by rememberComposableLambda under its own key, where case 4 leaves the
            // fourth argument null.
            case 22: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MenuKt.TopAppBar_Fsagccs(RecognitionHistoryScreenKt._lambda$_1556280156, null, Expect_jvmKt.rememberComposableLambda(-1083940510, new PosterEntryContentLambda(navHostController, (byte) 23), composer), Expect_jvmKt.rememberComposableLambda(-763117799, new YouScreenKt$$ExternalSyntheticLambda2(navHostController, (byte) 8), composer), 0.0f, null, null, null, null, false, composer, 3462, 1010);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // The nested branch of case 22. It uses SearchScreenKt$$ExternalSyntheticLambda12 with
            // bytes 12 and 13 and the icon RecognitionHistoryScreenKt._lambda$_932939772.
            case 23: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new SearchScreenKt$$ExternalSyntheticLambda12(navHostController, (byte) 12);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new SearchScreenKt$$ExternalSyntheticLambda12(navHostController, (byte) 13);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) rememberedValue2, null, false, null, null, RecognitionHistoryScreenKt._lambda$_932939772, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Remembers one callback, built with byte 15, for the IosMotionKt IconButton. That
            // button takes a single callback, receives its icon as the fifth argument and ends
            // with two integer arguments instead of one.
            case 24: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new SearchScreenKt$$ExternalSyntheticLambda12(navHostController, (byte) 15);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    IosMotionKt.IconButton((Function0) rememberedValue, null, false, null, LocalSearchScreenKt._lambda$_56640176, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Has the same shape as case 24, with the callback built with byte 18 and the icon
            // LocalSearchScreenKt.lambda$1532088069.
            case 25: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new SearchScreenKt$$ExternalSyntheticLambda12(navHostController, (byte) 18);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    IosMotionKt.IconButton((Function0) rememberedValue, null, false, null, LocalSearchScreenKt.lambda$1532088069, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Uses navigateUp with byte 13, backToMain from the AboutScreen holder with byte 0,
            // and the icon AiSettingsKt._lambda$_1348719338.
            case 26: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new RecapScreenKt$RecapScreen$2$1$1(0, navHostController, NavHostController.class, "navigateUp", "navigateUp()Z", 8, (byte) 13);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(navHostController);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new AboutScreenKt$AboutScreen$2$2$1(0, navHostController, AppBarKt.class, "backToMain", "backToMain(Landroidx/navigation/NavController;)V", 1, (byte) 0);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ItemsKt.IconButton(function0, (Function0) ((KFunction) rememberedValue2), null, false, null, null, AiSettingsKt._lambda$_1348719338, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Calls AboutScreen again with recomputed flags. The Integer is only checked, not
            // used.
            case 27:
                ((Integer) second).getClass();
                AboutScreenKt.AboutScreen(navHostController, (Composer) first, Stack.updateChangedFlags(1));
                return unit;
            // Has the same shape as case 24, with the callback built with byte 19 and the icon
            // AiSettingsKt.lambda$341483977.
            case 28: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedInstance = composer.changedInstance(navHostController);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new SearchScreenKt$$ExternalSyntheticLambda12(navHostController, (byte) 19);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    IosMotionKt.IconButton((Function0) rememberedValue, null, false, null, AiSettingsKt.lambda$341483977, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Reached for every id not listed above, such as 29 or any negative byte. It calls
            // AiSettings again with recomputed flags.
            default:
                ((Integer) second).getClass();
                AiSettingsKt.AiSettings(navHostController, (Composer) first, Stack.updateChangedFlags(1));
                return unit;
        }
    }

    /**
     * Stores only the branch id and the controller. Neither field changes afterwards, so one
     * instance always runs the same branch.
     */
    public PosterEntryContentLambda(NavHostController navHostController, byte b) {
        this.$r8$classId = b;
        this.f$0 = navHostController;
    }

    /**
     * The int parameter is accepted but not stored, so an instance made here behaves exactly like
     * one from the two-argument constructor with the same byte.
     */
    public PosterEntryContentLambda(NavHostController navHostController, int i, byte b) {
        this.$r8$classId = b;
        this.f$0 = navHostController;
    }
}
