package com.obdenix.music.utils;

import kotlin.jvm.functions.Function2;

/** Adds two play times (Long milliseconds): the merge function of a song's play-time total. */
public final class PlayTimeSum implements Function2<Object, Object, Object> {
    public static final PlayTimeSum INSTANCE = new PlayTimeSum();

    @Override
    public Object invoke(Object a, Object b) {
        return (Long) a + (Long) b;
    }
}
