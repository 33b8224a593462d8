/*
 * Click handler that asks the callback for the opposite of the captured sort direction; with
 * $sortDescending true it passes false.
 */
package com.obdenix.music.ui.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SortHeaderKt$SortHeader$1$6 implements Function0 {
    public final Function1 $onSortDescendingChange;
    public final boolean $sortDescending;

    public SortHeaderKt$SortHeader$1$6(Function1 function1, boolean z) {
        this.$onSortDescendingChange = function1;
        this.$sortDescending = z;
    }

    @Override
    public final Object invoke() {
        // The direction is captured at construction, so an instance kept past a change flips from
        // the old value rather than the current one.
        Boolean valueOf = Boolean.valueOf(!this.$sortDescending);
        this.$onSortDescendingChange.invoke(valueOf);
        return Unit.INSTANCE;
    }
}
