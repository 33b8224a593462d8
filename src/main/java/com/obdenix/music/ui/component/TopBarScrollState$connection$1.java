/*
 * Reacts to vertical nested-scroll results after the child has scrolled. It reads the y half of
 * each packed Offset (its low 32 bits) for both the consumed and the available delta, and every
 * branch returns 0 so nothing extra is consumed. The selector byte picks one of three targets: a
 * TopBarScrollState offset clamped at 0; a NavBarFoldState that folds after enough negative travel
 * and unfolds after enough positive travel; or a TopAppBarState reached through a SyncEngine whose
 * now callback gates any change.
 */
package com.obdenix.music.ui.component;

import androidx.compose.material3.TopAppBarState;
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.core.provider.CallbackWrapper;

import com.obdenix.music.sync.SyncEngine;
import com.obdenix.music.ui.component.motion.NavBarFoldState;

import kotlin.jvm.functions.Function0;

/**
 * Nested-scroll connection shared by several owners; [$r8$classId] selects the behaviour:
 * 0 drives a [TopBarScrollState] offset, 1 folds/unfolds a [NavBarFoldState], and any other
 * value updates a top app bar's state.
 */
public final class TopBarScrollState$connection$1 implements NestedScrollConnection {
    /**
     * Chooses the branch in onPostScroll: 0, 1, or any other value for the default branch. The
     * target must be of the matching type or the casts fail.
     */
    public final /* synthetic */ byte $r8$classId;
    public final Object target;

    public TopBarScrollState$connection$1(byte b, Object obj) {
        this.$r8$classId = b;
        this.target = obj;
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public final long onPostScroll_DzOQY0M(int i, long consumed, long j) {
        switch (this.$r8$classId) {
            case 0:
                // Acts only when the child consumed some y movement or there is positive leftover
                // y; otherwise the offset is left unchanged.
                if (Float.intBitsToFloat((int) (consumed & 4294967295L)) != 0.0f || Float.intBitsToFloat((int) (j & 4294967295L)) > 0.0f) {
                    ParcelableSnapshotMutableFloatState parcelableSnapshotMutableFloatState = ((TopBarScrollState) this.target).offsetPx$delegate;
                    float floatValue = parcelableSnapshotMutableFloatState.getFloatValue();
                    float intBitsToFloat = Float.intBitsToFloat((int) (consumed & 4294967295L));
                    float intBitsToFloat2 = Float.intBitsToFloat((int) (j & 4294967295L));
                    final CallbackWrapper callbackWrapper = TopBarScrollKt.TopBarScrollStateSaver;
                    // When nothing was consumed but some positive delta is left over, the offset
                    // snaps back to 0.
                    if (intBitsToFloat == 0.0f && intBitsToFloat2 > 0.0f) {
                        floatValue = 0.0f;
                    } else {
                        // Subtracts the consumed delta and clamps at 0. With offset 10, consumed
                        // -30 gives 40, while consumed 25 gives -15, which is stored as 0.
                        float f = floatValue - intBitsToFloat;
                        if (f < 0.0f) {
                            f = 0.0f;
                        }
                        floatValue = f;
                    }
                    parcelableSnapshotMutableFloatState.setFloatValue(floatValue);
                }
                return 0L;
            case 1:
                NavBarFoldState navBarFoldState = (NavBarFoldState) this.target;
                ParcelableSnapshotMutableState foldedState = navBarFoldState.folded$delegate;
                if (navBarFoldState.enabled) {
                    float intBitsToFloat3 = Float.intBitsToFloat((int) (consumed & 4294967295L));
                    // With no consumed movement, a positive leftover only expands the bar if it is
                    // already folded.
                    if (intBitsToFloat3 == 0.0f) {
                        if (Float.intBitsToFloat((int) (j & 4294967295L)) > 0.0f && navBarFoldState.getFolded()) {
                            navBarFoldState.expand();
                        }
                    } else {
                        float f2 = navBarFoldState.travelled;
                        // A change of direction discards the distance gathered so far, so only
                        // continuous movement one way counts toward a threshold.
                        if ((f2 > 0.0f && intBitsToFloat3 < 0.0f) || (f2 < 0.0f && intBitsToFloat3 > 0.0f)) {
                            navBarFoldState.travelled = 0.0f;
                        }
                        navBarFoldState.travelled += intBitsToFloat3;
                        boolean folded = navBarFoldState.getFolded();
                        float f3 = navBarFoldState.travelled;
                        // Example with foldThresholdPx 48: travelled -20 followed by -30 reaches
                        // -50, which is at or below -48. Travelled then resets and the bar folds
                        // if canFold allows it; if canFold refuses, travelled is still cleared.
                        if (!folded && f3 <= (-navBarFoldState.foldThresholdPx)) {
                            navBarFoldState.travelled = 0.0f;
                            if (((Boolean) navBarFoldState.canFold.invoke()).booleanValue()) {
                                foldedState.setValue(Boolean.TRUE);
                            }
                        } else if (navBarFoldState.getFolded() && f3 >= navBarFoldState.unfoldThresholdPx) {
                            navBarFoldState.travelled = 0.0f;
                            foldedState.setValue(Boolean.FALSE);
                        }
                    }
                }
                return 0L;
            default:
                TopAppBarState topAppBarState = (TopAppBarState) ((SyncEngine) this.target).store;
                // The TopAppBarState is only touched when this callback returns true.
                if (((Boolean) ((Function0) ((SyncEngine) this.target).now).invoke()).booleanValue()) {
                    float floatValue2 = topAppBarState.contentOffset$delegate.getFloatValue() + Float.intBitsToFloat((int) (consumed & 4294967295L));
                    topAppBarState.contentOffset$delegate.setFloatValue(floatValue2);
                    // At either end of the bar's height range, a positive leftover with nothing
                    // consumed resets the content offset to 0.
                    if ((topAppBarState._heightOffset.getFloatValue() == 0.0f || topAppBarState._heightOffset.getFloatValue() == topAppBarState.heightOffsetLimit) && Float.intBitsToFloat((int) (consumed & 4294967295L)) == 0.0f && Float.intBitsToFloat((int) (j & 4294967295L)) > 0.0f) {
                        topAppBarState.contentOffset$delegate.setFloatValue(0.0f);
                    }
                    // The consumed delta shifts the bar's height offset through setHeightOffset.
                    topAppBarState.setHeightOffset(topAppBarState._heightOffset.getFloatValue() + Float.intBitsToFloat((int) (consumed & 4294967295L)));
                }
                return 0L;
        }
    }
}
