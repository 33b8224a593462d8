/*
 * Packs many small two-argument callbacks into one Function2, with the constructor's byte choosing
 * which branch runs on each invoke. Most branches are composable bodies: they take a Composer and
 * an int of change flags, then either draw one string resource, icon or card, or skip the group.
 * The other branches are plain helpers. Case 0 flattens a TopBarScrollState into a list for a
 * SaveableHolder, cases 12 and 15 build item keys and 14 reads a snapshot list. Case 13 consumes a
 * pointer change, 16 forwards a DrawScope to a drawing function and 17 only checks its argument.
 */
package com.obdenix.music.ui.component;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme$Values;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.saveable.SaveableHolder;
import androidx.compose.runtime.snapshots.SnapshotId_jvmKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.text.style.TextAlign;
import androidx.core.view.WindowCompat;

import com.auralyst.app.R;
import com.obdenix.music.lyrics.LyricsEntry;
import com.obdenix.music.ui.component.backdrop.catalog.utils.DampedDragAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Shared two-argument lambda; the behaviour is selected by {@code classId}. */
public final class TopBarScrollLambda implements Function2 {
    /**
     * Selects the switch branch in invoke and never changes after construction, so an instance
     * always runs the same case. Values 0 to 28 have their own branch. Every other value,
     * negatives included, falls to the default branch.
     */
    public final byte classId;

    /**
     * Stores the selector only; the callback's arguments arrive later through invoke.
     */
    public TopBarScrollLambda(byte b) {
        this.classId = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        // Starting point for the modifiers built in cases 8, 10 and 21; the other branches do not
        // use it.
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        // Shared by the composable branches: it becomes true only when the low two bits of the
        // flags equal 2, and it is then passed negated to shouldExecute.
        boolean z = false;
        // Every branch returns this except 0, 12, 14 and 15, which return the value they compute.
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                // Saves the state as: current key, current offset, then saved key/offset pairs.
                SaveableHolder saveableHolder = (SaveableHolder) obj;
                TopBarScrollState topBarScrollState = (TopBarScrollState) obj2;
                // The getClass calls act as null checks: a null holder or state throws
                // NullPointerException before the list is built.
                saveableHolder.getClass();
                topBarScrollState.getClass();
                HashMap hashMap = topBarScrollState.saved;
                // Capacity is two slots per saved entry plus two for the current key and offset,
                // so the list never grows; with 3 saved entries it ends with 8 elements.
                ArrayList arrayList = new ArrayList((hashMap.size() * 2) + 2);
                String str = topBarScrollState.currentKey;
                // A null current key is written as an empty string, so every key slot holds a
                // String.
                arrayList.add(str == null ? "" : str);
                // Reads the offset's float value once, at save time; later changes to the offset
                // do not reach this list.
                arrayList.add(Float.valueOf(topBarScrollState.offsetPx$delegate.getFloatValue()));
                // HashMap iteration order is unspecified, so the key/offset pairs after the first
                // two slots can come in any order and must be read as pairs, not by position. An
                // empty map yields a list of just the two leading slots.
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    String str2 = (String) entry.getKey();
                    // Unboxing through Number accepts any numeric value and turns it into a float;
                    // a value that is not a Number throws ClassCastException.
                    float floatValue = ((Number) entry.getValue()).floatValue();
                    arrayList.add(str2);
                    arrayList.add(Float.valueOf(floatValue));
                }
                return arrayList;
            case 1:
                Composer composer = (Composer) obj;
                // z is set only when the low two bits of the flags equal 2. For example, flags 6
                // give 6 & 3 = 2, so z is true and shouldExecute gets false as its second
                // argument. Flags 1 give z false, so it gets true.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i = ((Number) obj2).intValue();
                GapComposer composer2 = (GapComposer) composer;
                // The first argument is just the lowest flag bit. When shouldExecute returns false
                // the body is not emitted and skipToGroupEnd is called instead, so the composer
                // moves past this group.
                if (composer2.shouldExecute(i & 1, !z)) {
                    // Draws the lyrics_studio_square string looked up through the composer; no
                    // modifier or styling is passed.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.lyrics_studio_square, composer2), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                // Same flag test and skip path as case 1, drawing the lyrics_studio_story string
                // instead.
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i2 = ((Number) obj2).intValue();
                GapComposer composer4 = (GapComposer) composer3;
                if (composer4.shouldExecute(i2 & 1, !z)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.lyrics_studio_story, composer4), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 3:
                // Same pattern again, drawing the lyrics_studio_auto string.
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i3 = ((Number) obj2).intValue();
                GapComposer composer6 = (GapComposer) composer5;
                if (composer6.shouldExecute(i3 & 1, !z)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.lyrics_studio_auto, composer6), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 4:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i4 = ((Number) obj2).intValue();
                GapComposer composer8 = (GapComposer) composer7;
                if (composer8.shouldExecute(i4 & 1, !z)) {
                    // The theme local is read twice, once for the shape and once for the colour
                    // scheme; both reads go through the same composer and local.
                    StaticProvidableCompositionLocal staticProvidableCompositionLocal = MaterialThemeKt._localMaterialTheme;
                    // The card uses the theme's medium shape, the surface colour and 8 of
                    // elevation, and its body is the VolumeMath lambda passed in the sixth
                    // argument.
                    CardKt.Card(null, ((MaterialTheme$Values) composer8.consume(staticProvidableCompositionLocal)).shapes.medium, CardKt.cardColors_ro_MJ88(((MaterialTheme$Values) composer8.consume(staticProvidableCompositionLocal)).colorScheme.surface, 0L, composer8, 14), CardKt.cardElevation_aqJV_2Y(8.0f), null, VolumeMath._lambda$_689444054, composer8, 196608, 17);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case 5:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i5 = ((Number) obj2).intValue();
                GapComposer composer10 = (GapComposer) composer9;
                // Cases 5, 6 and 7 share this shape and differ only in the sleep-timer string they
                // draw.
                if (composer10.shouldExecute(i5 & 1, !z)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.sleep_timer_daily, composer10), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            case 6:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i6 = ((Number) obj2).intValue();
                GapComposer composer12 = (GapComposer) composer11;
                if (composer12.shouldExecute(i6 & 1, !z)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.sleep_timer_weekdays_weekends, composer12), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer12, 0, 0, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            case 7:
                Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i7 = ((Number) obj2).intValue();
                GapComposer composer14 = (GapComposer) composer13;
                if (composer14.shouldExecute(i7 & 1, !z)) {
                    // Draws the sleep_timer_custom label; once the skip test passes, nothing else
                    // is emitted.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.sleep_timer_custom, composer14), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer14, 0, 0, 262142);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            case 8:
                Composer composer15 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i8 = ((Number) obj2).intValue();
                GapComposer composer16 = (GapComposer) composer15;
                if (composer16.shouldExecute(i8 & 1, !z)) {
                    // The check drawable is loaded through the composer and drawn at size 18 with
                    // a null content description, which marks the icon as decorative.
                    Painter painterResource = IosIconsKt.painterResource(R.drawable.check, 0, composer16);
                    SegmentedButtonDefaults segmentedButtonDefaults = SegmentedButtonDefaults.INSTANCE;
                    IconKt.Icon_ww6aTOc(painterResource, null, SizeKt.size_3ABfNKs(companion, 18.0f), 0L, composer16, 56, 8);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            // Emits nothing when shouldExecute is true, because the branch simply returns. Only
            // the skip path calls into the composer.
            case 9:
                Composer composer17 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i9 = ((Number) obj2).intValue();
                GapComposer composer18 = (GapComposer) composer17;
                if (!composer18.shouldExecute(i9 & 1, !z)) {
                    composer18.skipToGroupEnd();
                }
                return unit;
            case 10:
                Composer composer19 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i10 = ((Number) obj2).intValue();
                GapComposer composer20 = (GapComposer) composer19;
                if (composer20.shouldExecute(i10 & 1, !z)) {
                    // The title fills the full width through fillMaxWidth(1.0f) and passes an
                    // explicit TextAlign, unlike the other text branches, which give no modifier
                    // or alignment.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.time_transfer_title, composer20), SizeKt.fillMaxWidth(companion, 1.0f), 0L, 0L, null, null, null, 0L, new TextAlign(3), 0L, 0, false, 0, 0, null, null, composer20, 48, 0, 261116);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit;
            case 11:
                Composer composer21 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i11 = ((Number) obj2).intValue();
                GapComposer composer22 = (GapComposer) composer21;
                if (composer22.shouldExecute(i11 & 1, !z)) {
                    // Draws the web_update_title string with no modifier or styling.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.web_update_title, composer22), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 262142);
                } else {
                    composer22.skipToGroupEnd();
                }
                return unit;
            case 12:
                ((Number) obj).intValue();
                // The index is unboxed and then discarded, so the key is the item's id alone and
                // stays with the item if its position changes.
                DraggableLyricsProviderItem draggableLyricsProviderItem = (DraggableLyricsProviderItem) obj2;
                draggableLyricsProviderItem.getClass();
                return draggableLyricsProviderItem.id;
            case 13:
                PointerInputChange pointerInputChange = (PointerInputChange) obj;
                ((Number) obj2).floatValue();
                // Marks the change as consumed and ignores the float amount, so handlers that
                // check consumption skip it.
                pointerInputChange.consume();
                return unit;
            case 14:
                SaveableHolder saveableHolder2 = (SaveableHolder) obj;
                SnapshotStateList snapshotStateList = (SnapshotStateList) obj2;
                saveableHolder2.getClass();
                snapshotStateList.getClass();
                // Returns the list held by the readable snapshot record, not the SnapshotStateList
                // itself, so the holder gets the contents as seen in the current snapshot.
                return SnapshotId_jvmKt.getReadable(snapshotStateList).list;
            case 15:
                int intValue = ((Number) obj).intValue();
                LyricsEntry lyricsEntry = (LyricsEntry) obj2;
                lyricsEntry.getClass();
                // Joins the index and the entry's time with a dash: index 2 and time 1500 give
                // "2-1500". Including the index keeps keys distinct when two entries share a time.
                return intValue + "-" + lyricsEntry.time;
            case 16:
                DrawScope drawScope = (DrawScope) obj;
                Function1 function1 = (Function1) obj2;
                drawScope.getClass();
                function1.getClass();
                // Runs the given drawing function with this DrawScope after null-checking both
                // arguments, then returns Unit.
                function1.invoke(drawScope);
                return unit;
            case 17:
                ((DampedDragAnimation) obj).getClass();
                return unit;
            case 18:
                Composer composer23 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i12 = ((Number) obj2).intValue();
                GapComposer composer24 = (GapComposer) composer23;
                if (composer24.shouldExecute(i12 & 1, !z)) {
                    // Cases 18 and 19 are identical and both draw the duplicates string.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.duplicates, composer24), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 262142);
                } else {
                    composer24.skipToGroupEnd();
                }
                return unit;
            case 19:
                Composer composer25 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i13 = ((Number) obj2).intValue();
                GapComposer composer26 = (GapComposer) composer25;
                if (composer26.shouldExecute(i13 & 1, !z)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.duplicates, composer26), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer26, 0, 0, 262142);
                } else {
                    composer26.skipToGroupEnd();
                }
                return unit;
            case 20:
                Composer composer27 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i14 = ((Number) obj2).intValue();
                GapComposer composer28 = (GapComposer) composer27;
                if (composer28.shouldExecute(i14 & 1, !z)) {
                    // Draws the action_download label.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.action_download, composer28), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer28, 0, 0, 262142);
                } else {
                    composer28.skipToGroupEnd();
                }
                return unit;
            case 21:
                Composer composer29 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i15 = ((Number) obj2).intValue();
                GapComposer composer30 = (GapComposer) composer29;
                if (composer30.shouldExecute(i15 & 1, !z)) {
                    // The play icon is drawn at size 28 and tinted with the theme's
                    // onSurfaceVariant colour read from the composer.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.play, 0, composer30), null, SizeKt.size_3ABfNKs(companion, 28.0f), ((MaterialTheme$Values) composer30.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.onSurfaceVariant, composer30, 440, 0);
                } else {
                    composer30.skipToGroupEnd();
                }
                return unit;
            case 22:
                Composer composer31 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i16 = ((Number) obj2).intValue();
                GapComposer composer32 = (GapComposer) composer31;
                if (composer32.shouldExecute(i16 & 1, !z)) {
                    // Draws the download_desc string with no modifier or styling.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.download_desc, composer32), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer32, 0, 0, 262142);
                } else {
                    composer32.skipToGroupEnd();
                }
                return unit;
            case 23:
                Composer composer33 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i17 = ((Number) obj2).intValue();
                GapComposer composer34 = (GapComposer) composer33;
                if (composer34.shouldExecute(i17 & 1, !z)) {
                    // The icons in cases 23, 25 and 28 keep the default size and tint; only the
                    // drawable differs.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.export_playlist, 0, composer34), null, null, 0L, composer34, 56, 12);
                } else {
                    composer34.skipToGroupEnd();
                }
                return unit;
            case 24:
                Composer composer35 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i18 = ((Number) obj2).intValue();
                GapComposer composer36 = (GapComposer) composer35;
                if (composer36.shouldExecute(i18 & 1, !z)) {
                    // Draws the export_playlist label.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.export_playlist, composer36), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer36, 0, 0, 262142);
                } else {
                    composer36.skipToGroupEnd();
                }
                return unit;
            case 25:
                Composer composer37 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i19 = ((Number) obj2).intValue();
                GapComposer composer38 = (GapComposer) composer37;
                if (composer38.shouldExecute(i19 & 1, !z)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.artist, 0, composer38), null, null, 0L, composer38, 56, 12);
                } else {
                    composer38.skipToGroupEnd();
                }
                return unit;
            case 26:
                Composer composer39 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i20 = ((Number) obj2).intValue();
                GapComposer composer40 = (GapComposer) composer39;
                if (composer40.shouldExecute(i20 & 1, !z)) {
                    // Draws the view_artist label.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.view_artist, composer40), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer40, 0, 0, 262142);
                } else {
                    composer40.skipToGroupEnd();
                }
                return unit;
            case 27:
                Composer composer41 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i21 = ((Number) obj2).intValue();
                GapComposer composer42 = (GapComposer) composer41;
                if (composer42.shouldExecute(i21 & 1, !z)) {
                    // Draws the refetch label. The default branch draws its description,
                    // refetch_desc.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.refetch, composer42), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer42, 0, 0, 262142);
                } else {
                    composer42.skipToGroupEnd();
                }
                return unit;
            case 28:
                Composer composer43 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i22 = ((Number) obj2).intValue();
                GapComposer composer44 = (GapComposer) composer43;
                if (composer44.shouldExecute(i22 & 1, !z)) {
                    // Draws the playlist_add icon with default size and tint and no content
                    // description.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.playlist_add, 0, composer44), null, null, 0L, composer44, 56, 12);
                } else {
                    composer44.skipToGroupEnd();
                }
                return unit;
            // Handles classId 29 and any value without its own case, drawing the refetch_desc
            // string through the same flag test and skip path.
            default:
                Composer composer45 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    z = true;
                }
                int i23 = ((Number) obj2).intValue();
                GapComposer composer46 = (GapComposer) composer45;
                if (composer46.shouldExecute(i23 & 1, !z)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.refetch_desc, composer46), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer46, 0, 0, 262142);
                } else {
                    composer46.skipToGroupEnd();
                }
                return unit;
        }
    }
}
