package com.obdenix.music.poster;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation of the suspending load: saves the result and re-enters it with this state. */
public final class PosterCovers$load$1 extends ContinuationImpl {
    public int label;
    public Object result;
    public final PosterPick pick;

    public PosterCovers$load$1(PosterPick pick, ContinuationImpl completion) {
        super(completion);
        this.pick = pick;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption; load is re-entered with null arguments, so its state
        // has to come from this object.
        label |= 0x80000000;
        return pick.load(null, null, this);
    }
}
