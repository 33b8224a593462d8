/*
 * Builds one shared font family at class load. It steps through weights 200 to 800 and, for each
 * step, creates a resource font whose variation setting asks the variable font file for that same
 * weight.
 */
package com.obdenix.music.ui.theme;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontListFontFamily;
import androidx.compose.ui.text.font.FontVariation;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.ResourceFont;
import androidx.compose.ui.text.internal.InlineClassHelperKt;

import com.auralyst.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public abstract class FontKt {
    /**
     * Contains seven entries, for weights 200, 300, 400, 500, 600, 700 and 800, all from the same
     * font resource.
     */
    public static final FontListFontFamily HorizonFontFamily;

    static {
        FontWeight fontWeightNormal = FontWeight.Normal;
        List listAsList = Arrays.asList(new FontVariation.Setting[0]);
        FontVariation.Settings settings = new FontVariation.Settings(Objects.requireNonNull(listAsList).toArray(new FontVariation.Setting[0]));
        Collection collectionAsList = Arrays.asList(new Font[]{new ResourceFont(R.font.bbh_bartle_regular, fontWeightNormal, settings)});
        collectionAsList.getClass();
        if (collectionAsList.isEmpty()) {
            InlineClassHelperKt.throwIllegalStateException("At least one font should be passed to FontFamily");
        }
        // Weights 200..800 in steps of 100 for the variable font
        IntProgression intProgressionStep = RangesKt.step(new IntRange(200, 800), 100);
        // An IntProgression is not a Collection, so the default of 10 is used as the initial
        // capacity, which is enough for the seven steps.
        int collectionSize = CollectionsKt.collectionSizeOrDefault(intProgressionStep, 10);
        ArrayList arrayList = new ArrayList(collectionSize);
        Iterator it = intProgressionStep.iterator();
        while (((IntProgressionIterator) it).hasNext()) {
            int iNextInt = ((IntIterator) it).nextInt();
            FontWeight fontWeight = new FontWeight(iNextInt);
            // Matching the FontWeight with a weight variation setting makes the variable font
            // actually draw that weight, instead of only being labeled with it.
            List listAsList2 = Arrays.asList(new FontVariation.Setting[]{FontVariation.INSTANCE.weight(iNextInt)});
            FontVariation.Settings settings2 = new FontVariation.Settings(Objects.requireNonNull(listAsList2).toArray(new FontVariation.Setting[0]));
            arrayList.add(new ResourceFont(R.font.plus_jakarta_sans, fontWeight, settings2));
        }
        // The list is non-empty by construction, which meets FontFamily's need for at least one
        // font.
        HorizonFontFamily = new FontListFontFamily(arrayList);
    }
}
