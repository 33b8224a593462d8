/*
 * Picks the painter for a drawable id according to the icon family provided through a composition
 * local. Ordinal 0 draws the plain drawable. Ordinal 1 swaps in a twin drawable from
 * ItemsKt.iosTwinFor, and ordinal 2 swaps in a vector from BulatIconTable.byId. Each swapped-in
 * painter is wrapped in a WhiteDefaultPainter that is remembered for as long as its inner painter
 * stays equal. A missing twin or vector falls back to the plain drawable, and any other ordinal
 * throws.
 */
package com.obdenix.music.ui.component;

import androidx.compose.material3.ButtonKt$$ExternalSyntheticOutline0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.ui.graphics.BlendModeColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathParserKt;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.unit.TextUnitKt;

import com.obdenix.music.ui.menu.AlbumMenuKt$$ExternalSyntheticLambda3;

import io.ktor.http.Cookie$$ExternalSyntheticOutline0;

public abstract class IosIconsKt {
    /**
     * Composition local read below to choose the icon family, with its default supplied by the
     * factory built in the static block.
     */
    public static final StaticProvidableCompositionLocal LocalIconFamily;
    public static final BlendModeColorFilter WhiteSrcIn;

    static {
        AlbumMenuKt$$ExternalSyntheticLambda3 defaultFactory = new AlbumMenuKt$$ExternalSyntheticLambda3((byte) 5);
        LocalIconFamily = new StaticProvidableCompositionLocal(defaultFactory, (byte) 0);
        // Packed opaque white color, blend mode SrcIn
        WhiteSrcIn = new BlendModeColorFilter(-4294967296L, 5);
    }

    /**
     * Every path opens the outer group keyed 2079553436, and each non-throwing path closes it
     * before returning. The defaultFlavor value reaches only the plain-drawable fallback.
     */
    public static final Painter painterResource(int id, int defaultFlavor, Composer composer) {
        GapComposer gapComposer = (GapComposer) composer;
        gapComposer.startReplaceGroup(2079553436);
        // consume returns the nearest provided IconFamily, or the local's default when no ancestor
        // provides one.
        int ordinal = ((IconFamily) gapComposer.consume(LocalIconFamily)).ordinal();
        if (ordinal != 0) {
            NeverEqualPolicy empty = Composer$Companion.Empty;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // Any ordinal other than 0, 1 or 2 throws here instead of drawing anything.
                    throw Cookie$$ExternalSyntheticOutline0.m(gapComposer, 1291061414, false);
                }
                // Bulat vector icons, falling back to the plain drawable
                gapComposer.startReplaceGroup(1368282151);
                // Ids with no table entry give null. An entry holds a lambda, so its vector is
                // only built when that id is requested.
                BulatEntry bulatEntry = (BulatEntry) BulatIconTable.byId.get(id);
                ImageVector imageVector;
                if (bulatEntry != null) {
                    imageVector = (ImageVector) bulatEntry.vector.invoke();
                } else {
                    imageVector = null;
                }
                if (imageVector != null) {
                    gapComposer.startReplaceGroup(1368282151);
                    VectorPainter vectorPainter = PathParserKt.rememberVectorPainter(imageVector, gapComposer);
                    // The wrapper is rebuilt only when the vector painter differs from the last
                    // composition or nothing is stored yet, so recompositions reuse the same
                    // WhiteDefaultPainter.
                    boolean changed = gapComposer.changed(vectorPainter);
                    Object objRememberedValue = gapComposer.rememberedValue();
                    if (changed || objRememberedValue == empty) {
                        objRememberedValue = new WhiteDefaultPainter(vectorPainter);
                        gapComposer.updateRememberedValue(objRememberedValue);
                    }
                    WhiteDefaultPainter whitePainter = (WhiteDefaultPainter) objRememberedValue;
                    ButtonKt$$ExternalSyntheticOutline0.m(gapComposer, false, false, false);
                    return whitePainter;
                }
                // On a miss, an empty group with a different key is opened and closed, then the
                // branch group is closed, and control falls through to the plain drawable.
                gapComposer.startReplaceGroup(1368282150);
                gapComposer.end(false);
                gapComposer.end(false);
            } else {
                // cx_* twin drawables, falling back to the plain drawable
                gapComposer.startReplaceGroup(1368355559);
                // Returns null when the id has no twin, which sends this branch to the fallback
                // below.
                Number twinId = ItemsKt.iosTwinFor(id);
                if (twinId != null) {
                    gapComposer.startReplaceGroup(1368355559);
                    Painter twinPainter = TextUnitKt.painterResource(twinId.intValue(), 0, gapComposer);
                    // Same remember pattern as the vector branch, keyed on the twin painter.
                    boolean changed = gapComposer.changed(twinPainter);
                    Object objRememberedValue = gapComposer.rememberedValue();
                    if (changed || objRememberedValue == empty) {
                        objRememberedValue = new WhiteDefaultPainter(twinPainter);
                        gapComposer.updateRememberedValue(objRememberedValue);
                    }
                    WhiteDefaultPainter whitePainter = (WhiteDefaultPainter) objRememberedValue;
                    ButtonKt$$ExternalSyntheticOutline0.m(gapComposer, false, false, false);
                    return whitePainter;
                }
                gapComposer.startReplaceGroup(1368355558);
                gapComposer.end(false);
                gapComposer.end(false);
            }
        } else {
            // The default family opens and closes an empty group, then uses the shared fallback
            // below.
            gapComposer.startReplaceGroup(1291068352);
            gapComposer.end(false);
        }
        // Only bits 1 to 3 of defaultFlavor are passed on, so 23 becomes 23 & 14 = 6.
        Painter painter = TextUnitKt.painterResource(id, defaultFlavor & 0xe, gapComposer);
        // Closes the outer group opened at the start of this method.
        gapComposer.end(false);
        return painter;
    }
}
