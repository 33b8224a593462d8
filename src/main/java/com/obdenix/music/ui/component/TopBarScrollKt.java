/*
 * Builds two shared values once, when the class loads: a CallbackWrapper that pairs case 0 of
 * TopBarScrollLambda with a second lambda, and a StaticProvidableCompositionLocal whose default
 * comes from a third lambda.
 */
package com.obdenix.music.ui.component;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.core.provider.CallbackWrapper;

import com.obdenix.music.ui.menu.AlbumMenuKt$$ExternalSyntheticLambda13;
import com.obdenix.music.ui.menu.AlbumMenuKt$$ExternalSyntheticLambda3;

public abstract class TopBarScrollKt {
    public static final CallbackWrapper TopBarScrollStateSaver;
    public static final StaticProvidableCompositionLocal LocalTopBarScroll;

    static {
        TopBarScrollLambda lambda = new TopBarScrollLambda((byte) 0);
        AlbumMenuKt$$ExternalSyntheticLambda13 lambda1 =
                new AlbumMenuKt$$ExternalSyntheticLambda13((byte) 9);
        // The first argument must be a TopBarScrollLambda with classId 0, since only that branch
        // turns a TopBarScrollState into a list.
        TopBarScrollStateSaver = new CallbackWrapper(lambda, lambda1, (byte) 7);
        AlbumMenuKt$$ExternalSyntheticLambda3 lambda2 =
                new AlbumMenuKt$$ExternalSyntheticLambda3((byte) 17);
        LocalTopBarScroll = new StaticProvidableCompositionLocal(lambda2, (byte) 0);
    }
}
