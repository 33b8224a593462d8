/*
 * Holds twenty-seven shared Compose lambda wrappers, each built once when the class is initialized
 * and then reused by reference rather than rebuilt on every composition. Every field pairs a fixed
 * integer key with a lambda object of one of two classes, and the byte given to that lambda's
 * constructor is the only thing that tells instances of the same class apart. Nothing here holds
 * mutable state; the fields are only read.
 */
package com.obdenix.music.ui.screens.settings.integrations;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.obdenix.music.ui.utils.ScrollUnderBarsKt$$ExternalSyntheticLambda0;

import io.ktor.openapi.Responses$Companion$Serializer$$ExternalSyntheticLambda2;

/**
 * The field names carry the key: names starting with _lambda$_ hold the negative keys, and the
 * others hold the positive ones, so a field's key can be found from its name.
 */
public abstract class ComposableSingletons$ListenTogetherSettingsKt {
    /**
     * All twenty-seven keys are distinct, and every field passes false as the first argument.
     * Across the ScrollUnderBarsKt lambdas, the bytes 2 through 22 each appear exactly once, so
     * twenty-one fields use that class. Changing a byte or a key here changes which lambda body or
     * slot the callers of that field receive.
     */
    public static final ComposableLambdaImpl lambda$219414118 = new ComposableLambdaImpl(false, 219414118, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 2));
    public static final ComposableLambdaImpl _lambda$_642890043 = new ComposableLambdaImpl(false, -642890043, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 4));
    /**
     * Six fields use the Responses lambda class, with bytes 11 through 16, each used once. They
     * are interleaved with the other class, so a field's position in the file says nothing about
     * which body it wraps.
     */
    public static final ComposableLambdaImpl lambda$418393721 = new ComposableLambdaImpl(false, 418393721, new Responses$Companion$Serializer$$ExternalSyntheticLambda2((byte) 11));
    public static final ComposableLambdaImpl _lambda$_470116756 = new ComposableLambdaImpl(false, -470116756, new Responses$Companion$Serializer$$ExternalSyntheticLambda2((byte) 13));
    public static final ComposableLambdaImpl _lambda$_447558792 = new ComposableLambdaImpl(false, -447558792, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 12));
    public static final ComposableLambdaImpl lambda$1405950714 = new ComposableLambdaImpl(false, 1405950714, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 13));
    public static final ComposableLambdaImpl lambda$659485620 = new ComposableLambdaImpl(false, 659485620, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 14));
    public static final ComposableLambdaImpl _lambda$_295698723 = new ComposableLambdaImpl(false, -295698723, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 15));
    public static final ComposableLambdaImpl _lambda$_41309316 = new ComposableLambdaImpl(false, -41309316, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 16));
    public static final ComposableLambdaImpl lambda$1945138736 = new ComposableLambdaImpl(false, 1945138736, new Responses$Companion$Serializer$$ExternalSyntheticLambda2((byte) 14));
    public static final ComposableLambdaImpl _lambda$_1509905053 = new ComposableLambdaImpl(false, -1509905053, new Responses$Companion$Serializer$$ExternalSyntheticLambda2((byte) 12));
    public static final ComposableLambdaImpl lambda$1951340345 = new ComposableLambdaImpl(false, 1951340345, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 17));
    public static final ComposableLambdaImpl lambda$107704635 = new ComposableLambdaImpl(false, 107704635, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 18));
    public static final ComposableLambdaImpl _lambda$_1743705570 = new ComposableLambdaImpl(false, -1743705570, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 19));
    public static final ComposableLambdaImpl _lambda$_1489316163 = new ComposableLambdaImpl(false, -1489316163, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 20));
    public static final ComposableLambdaImpl lambda$497131889 = new ComposableLambdaImpl(false, 497131889, new Responses$Companion$Serializer$$ExternalSyntheticLambda2((byte) 15));
    public static final ComposableLambdaImpl lambda$1337055396 = new ComposableLambdaImpl(false, 1337055396, new Responses$Companion$Serializer$$ExternalSyntheticLambda2((byte) 16));
    public static final ComposableLambdaImpl lambda$503333498 = new ComposableLambdaImpl(false, 503333498, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 21));
    public static final ComposableLambdaImpl _lambda$_1340302212 = new ComposableLambdaImpl(false, -1340302212, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 22));
    /**
     * From here on, the ScrollUnderBarsKt bytes fill the lower values 3 and 5 through 11 that the
     * fields above skipped. Together the two groups cover 2 to 22 with no repeats.
     */
    public static final ComposableLambdaImpl _lambda$_267599773 = new ComposableLambdaImpl(false, -267599773, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 3));
    public static final ComposableLambdaImpl lambda$1819976165 = new ComposableLambdaImpl(false, 1819976165, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 5));
    public static final ComposableLambdaImpl _lambda$_104742218 = new ComposableLambdaImpl(false, -104742218, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 6));
    public static final ComposableLambdaImpl _lambda$_1851760009 = new ComposableLambdaImpl(false, -1851760009, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 7));
    public static final ComposableLambdaImpl lambda$696189496 = new ComposableLambdaImpl(false, 696189496, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 8));
    public static final ComposableLambdaImpl _lambda$_1050828295 = new ComposableLambdaImpl(false, -1050828295, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 9));
    public static final ComposableLambdaImpl _lambda$_1365463733 = new ComposableLambdaImpl(false, -1365463733, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 10));
    /**
     * This is the last field; adding a wrapper means choosing a new key and an unused byte.
     */
    public static final ComposableLambdaImpl lambda$1371291819 = new ComposableLambdaImpl(false, 1371291819, new ScrollUnderBarsKt$$ExternalSyntheticLambda0((byte) 11));
}
