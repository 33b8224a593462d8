/*
 * Bundles five small Compose UI bodies and one coroutine callback behind a single three-argument
 * function: the byte classId picks the branch and the two captured objects feed it. Branch 0 draws
 * a half-width box moved by a state-driven offset lambda. Branch 1 draws a clickable 52dp filter
 * row with a title and a chevron, and branch 2 a search-field decoration with icon, placeholder
 * and inner field. Branch 3 shows a playlist name, and branch 4 an outlined text field with a text
 * button. Each Compose branch reads change flags, may skip to the group end, and caches callbacks
 * in the composer's remembered slots, while the last branch hands an element to an
 * undelivered-element handler.
 */
package com.obdenix.music.video;

import android.content.Context;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.MarqueeSpacing$Companion$$ExternalSyntheticLambda0;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt$$ExternalSyntheticOutline0;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme$Values;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.ScrimKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TextKt$$ExternalSyntheticLambda3;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.State;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.Updater$$ExternalSyntheticLambda0;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.core.view.WindowCompat;

import com.auralyst.app.R;
import com.obdenix.music.db.entities.Playlist;
import com.obdenix.music.ui.component.IosIconsKt;
import com.obdenix.music.ui.menu.AlbumMenuKtExternalSyntheticLambda29;
import com.obdenix.music.ui.screens.settings.AiSettingsKt;
import com.obdenix.music.ui.screens.settings.SyncSettingsKtExternalSyntheticLambda23;
import com.obdenix.music.ui.theme.CoverShadeKtExternalSyntheticLambda2;
import com.obdenix.music.viewmodels.LocalFilter;
import com.obdenix.music.viewmodels.LocalSearchViewModel;

import io.ktor.util.Encoder$$ExternalSyntheticBUOutline0;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.internal.InlineList;

import okio.Path$$ExternalSyntheticBUOutline0;

/** Several composable lambdas sharing one class; [classId] selects which body runs. */
public final /* synthetic */ class VideoModeUiKtExternalSyntheticLambda9 implements Function3 {
    /**
     * Chooses the branch in invoke: 0 to 4 select the Compose bodies, and any other value selects
     * the undelivered-element callback.
     */
    public final byte classId;
    /**
     * First captured value; its type depends on classId, e.g. the offset State for 0, the view
     * model for 1, the text field value for 2, the playlist for 3 and the handler for the default
     * branch.
     */
    public final Object first;
    /**
     * Second captured value, also typed by classId: the caller's modifier for 0, the filter for 1,
     * the placeholder text for 2, the fallback name for 3, the context for 4 and the element for
     * the default branch.
     */
    public final Object second;

    /**
     * Stores the pair without any checks, so a classId that does not match the argument types only
     * fails as a ClassCastException when invoke casts them.
     */
    public /* synthetic */ VideoModeUiKtExternalSyntheticLambda9(Object first, Object second, byte classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    /**
     * For Compose branches the arguments are the receiver, the composer and an Integer of change
     * flags; for the default branch the third argument is a CoroutineContext instead.
     */
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object composerArg, Object flagsArg) {
        // Node setters, the node constructor, the remembered-slot sentinel, the Modifier root and
        // Unit are read once here so every branch can use them.
        Updater$$ExternalSyntheticLambda0 setModifier = ComposeUiNode$Companion.SetModifier;
        Updater$$ExternalSyntheticLambda0 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
        Updater$$ExternalSyntheticLambda0 setLocals = ComposeUiNode$Companion.SetResolvedCompositionLocals;
        Updater$$ExternalSyntheticLambda0 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
        TextKt$$ExternalSyntheticLambda3 nodeConstructor = LayoutNode.Constructor;
        // Compared against rememberedValue() to tell a slot that was never written from one that
        // already holds a cached callback.
        NeverEqualPolicy empty = Composer$Companion.Empty;
        Modifier$Companion modifierCompanion = Modifier$Companion.$$INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0: {
                State offsetState = (State) first;
                Modifier modifier = (Modifier) second;
                BoxWithConstraintsScopeImpl scope = (BoxWithConstraintsScopeImpl) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = (Integer) flagsArg;
                // If the caller did not report whether the scope changed, the composer is asked
                // and 4 (changed) or 2 (same) is recorded in the receiver's flag bits.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(scope) ? 4 : 2;
                }
                // Bit 0 forces a run; otherwise the mask test lets the composer skip when the
                // scope was reported unchanged, and the earlier output stays.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // Both halves are needed: the dp value sizes the box and the pixel value feeds
                    // the offset lambda. For a container 360dp and 1080px wide these are 180dp and
                    // 540px.
                    float halfMaxWidthDp = scope.getMaxWidth_D9Ej5fM() / 2.0F + 0.0F;
                    float halfMaxWidthPx = Constraints.getMaxWidth_impl(scope.constraints) / 2.0F;
                    // The offset lambda is rebuilt only when the state object or the half width
                    // changes, so recompositions with the same inputs reuse the cached instance.
                    boolean changed = composer.changed(offsetState) | composer.changed(halfMaxWidthPx);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new VideoModeUiKtExternalSyntheticLambda19(offsetState, halfMaxWidthPx, (byte) 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The offset comes first in the chain, then the width and full height, and the
                    // caller's modifier is appended last.
                    BoxKt.Box(SizeKt.width_3ABfNKs(OffsetKt.offset(modifierCompanion, (Function1) rememberedValue), halfMaxWidthDp)
                            .then(SizeKt.FillWholeMaxHeight).then(modifier), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                LocalSearchViewModel viewModel = (LocalSearchViewModel) first;
                LocalFilter filter = (LocalFilter) second;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = (Integer) flagsArg;
                // There is no receiver here, so only bit 0 and the mask decide whether to redraw
                // the row or keep the previous one.
                if (!composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                // Children are spaced 16dp apart and centered vertically, inside a row that is
                // full width and 52dp tall.
                Arrangement$SpacedAligned arrangement = new Arrangement$SpacedAligned(16.0F, true,
                        new MarqueeSpacing$Companion$$ExternalSyntheticLambda0((byte) 7));
                BiasAlignment$Vertical centerVertically = Alignment$Companion.CenterVertically;
                Modifier rowSize = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 52.0F);
                // The click handler is keyed on the view model instance and the filter's ordinal,
                // so a change in either rebuilds it.
                boolean changed = composer.changedInstance(viewModel) | composer.changed(filter.ordinal());
                Object onClick = composer.rememberedValue();
                if (changed || onClick == empty) {
                    onClick = new CoverShadeKtExternalSyntheticLambda2(viewModel, filter, (byte) 13);
                    composer.updateRememberedValue(onClick);
                }
                // Clickable is applied before the padding, so the whole 52dp row reacts to taps,
                // padding included; the padding is 20dp at the start and 12dp at the end.
                Modifier rowModifier = OffsetKt.padding_qDBjuR0$default(ImageKt.clickable_oSLSa3U$default(rowSize,
                        false, null, null, (Function0) onClick, 15), 20.0F, 0.0F, 12.0F, 0.0F, 10);
                RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement, centerVertically, composer, 54);
                int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                PersistentCompositionLocalHashMap locals = composer.currentCompositionLocalScope();
                Modifier materialized = ZIndexModifierKt.materializeModifier(composer, rowModifier);
                // Emits the row node: a new LayoutNode on first insertion, otherwise the existing
                // one is reused. The setters below then write the measure policy, locals, key hash
                // and modifier into it, and end(true) at the bottom closes it.
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Stack.set_impl(composer, rowPolicy, setMeasurePolicy);
                Stack.set_impl(composer, locals, setLocals);
                Stack.set_impl(composer, keyHash, setCompositeKeyHash);
                Stack.reconcile_impl(composer);
                Stack.set_impl(composer, materialized, setModifier);
                StaticProvidableCompositionLocal theme = MaterialThemeKt._localMaterialTheme;
                TextStyle headlineSmall = ((MaterialTheme$Values) composer.consume(theme)).typography.headlineSmall;
                long onSurface = ((MaterialTheme$Values) composer.consume(theme)).colorScheme.onSurface;
                int titleRes;
                // Ordinals 1 to 4 select the songs, albums, artists or playlists title; ordinal 0
                // and any other ordinal leave through the calls shown and return null instead of
                // Unit.
                switch (filter.ordinal()) {
                    case 0:
                        Path$$ExternalSyntheticBUOutline0.m("");
                        return null;
                    case 1:
                        titleRes = R.string.filter_songs;
                        break;
                    case 2:
                        titleRes = R.string.filter_albums;
                        break;
                    case 3:
                        titleRes = R.string.filter_artists;
                        break;
                    case 4:
                        titleRes = R.string.filter_playlists;
                        break;
                    default:
                        Encoder$$ExternalSyntheticBUOutline0.m$1();
                        return null;
                }
                // A weight of 1 gives the title the remaining width, which keeps the chevron icon
                // at the row's end.
                TextKt.Text_Nvy7gAk(WindowCompat.stringResource(titleRes, composer),
                        new LayoutWeightElement(1.0F, true), onSurface, 0L, null, null, null, 0L, null,
                        0L, 0, false, 1, 0, null, headlineSmall, composer, 0, 24576, 114680);
                // The chevron is tinted onSurfaceVariant, read from the same theme local as the
                // title's style and color.
                IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.navigate_next, 0, composer),
                        null, null,
                        ((MaterialTheme$Values) composer.consume(theme)).colorScheme.onSurfaceVariant,
                        composer, 56, 4);
                composer.end(true);
                return unit;
            }
            case 2: {
                TextFieldValue fieldValue = (TextFieldValue) first;
                String placeholder = (String) second;
                Function2 innerTextField = (Function2) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = (Integer) flagsArg;
                // Same flag logic as branch 0, but the inner text field lambda is compared by
                // instance.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changedInstance(innerTextField) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // The row fills the decoration box, is start-arranged and centers its children
                    // vertically: a 20dp search icon, a 10dp gap, then a weighted box that holds
                    // the placeholder and the field.
                    Modifier fillMaxSize = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
                    BiasAlignment$Vertical centerVertically = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, centerVertically, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap locals = composer.currentCompositionLocalScope();
                    Modifier materialized = ZIndexModifierKt.materializeModifier(composer, fillMaxSize);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Stack.set_impl(composer, rowPolicy, setMeasurePolicy);
                    Stack.set_impl(composer, locals, setLocals);
                    Stack.set_impl(composer, keyHash, setCompositeKeyHash);
                    Stack.reconcile_impl(composer);
                    Stack.set_impl(composer, materialized, setModifier);
                    Painter searchIcon = IosIconsKt.painterResource(R.drawable.search, 0, composer);
                    StaticProvidableCompositionLocal theme = MaterialThemeKt._localMaterialTheme;
                    long onSurfaceVariant = ((MaterialTheme$Values) composer.consume(theme)).colorScheme.onSurfaceVariant;
                    IconKt.Icon_ww6aTOc(searchIcon, null, SizeKt.size_3ABfNKs(modifierCompanion, 20.0F), onSurfaceVariant,
                            composer, 440, 0);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(modifierCompanion, 10.0F));
                    LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
                    // The inner box aligns its content center-start, so the placeholder and the
                    // field sit at the same spot, with the field drawn after the placeholder.
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.CenterStart, false);
                    int boxKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap boxLocals = composer.currentCompositionLocalScope();
                    Modifier boxModifier = ZIndexModifierKt.materializeModifier(composer, weight);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Stack.set_impl(composer, boxPolicy, setMeasurePolicy);
                    Stack.set_impl(composer, boxLocals, setLocals);
                    ButtonKt$$ExternalSyntheticOutline0.m(boxKeyHash, composer, setCompositeKeyHash, composer);
                    Stack.set_impl(composer, boxModifier, setModifier);
                    // Placeholder only while the field is empty
                    if (fieldValue.annotatedString.text.length() == 0) {
                        // The two branches use different group keys, so switching between empty
                        // and non-empty text replaces the placeholder group instead of reusing its
                        // slots.
                        composer.startReplaceGroup(1452539868);
                        // The placeholder uses titleMedium recolored to onSurfaceVariant at 16sp.
                        TextKt.Text_Nvy7gAk(placeholder, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                                TextStyle.copy_p1EtxEg$default(((MaterialTheme$Values) composer.consume(theme)).typography.titleMedium,
                                        ((MaterialTheme$Values) composer.consume(theme)).colorScheme.onSurfaceVariant,
                                        TextUnitKt.getSp(16), null, null, 0L, null, 0L, null, null, 16777212), composer, 0,
                                24960, 110590);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(1453044114);
                        composer.end(false);
                    }
                    // The field is composed after the placeholder and receives the receiver's
                    // change bits (mask 0xe), so it can decide to skip on its own.
                    innerTextField.invoke(composer, intValue & 0xe);
                    // The first end closes the weighted box node and the second closes the outer
                    // row node; both must run to balance the two startReusableNode calls.
                    composer.end(true);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Playlist playlist = (Playlist) first;
                String fallbackName = (String) second;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = (Integer) flagsArg;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    String name;
                    // The captured name is used when there is no playlist or its name is null, so
                    // a null playlist shows fallbackName.
                    if (playlist == null || (name = playlist.playlist.name) == null) {
                        name = fallbackName;
                    }
                    TextKt.Text_Nvy7gAk(name, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                MutableState textState = (MutableState) first;
                Context context = (Context) second;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = (Integer) flagsArg;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Reading the state value here subscribes this body to it, so edits trigger a
                    // recomposition with the new text.
                    String text = (String) textState.getValue();
                    Modifier fillMaxWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                    // The value-change callback is rebuilt only when the state object itself
                    // changes.
                    boolean changed = composer.changed(textState);
                    Object onValueChange = composer.rememberedValue();
                    if (changed || onValueChange == empty) {
                        onValueChange = new SyncSettingsKtExternalSyntheticLambda23(textState, (byte) 0);
                        composer.updateRememberedValue(onValueChange);
                    }
                    ScrimKt.OutlinedTextField(text, (Function1) onValueChange, fillMaxWidth, false, false, null,
                            AiSettingsKt._lambda$_535201816, null, null, null, null, false, null, null, null, false,
                            0, 0, null, null, composer, 1573248, 0, 8388536);
                    // The button's click handler depends on both the context and the state, so a
                    // change in either rebuilds it.
                    boolean clickChanged = composer.changedInstance(context) | composer.changed(textState);
                    Object onClick = composer.rememberedValue();
                    if (clickChanged || onClick == empty) {
                        onClick = new AlbumMenuKtExternalSyntheticLambda29(context, textState, (byte) 5);
                        composer.updateRememberedValue(onClick);
                    }
                    CardKt.TextButton((Function0) onClick, null, false, null, null, null,
                            AiSettingsKt._lambda$_849008411, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Not a Compose branch: first is the undelivered-element handler, second is the
                // element and the third argument is the coroutine context, while the receiver is
                // ignored.
                Function1 onUndeliveredElement = (Function1) first;
                InlineList.callUndeliveredElement(onUndeliveredElement, second, (CoroutineContext) flagsArg);
                return unit;
            }
        }
    }
}
