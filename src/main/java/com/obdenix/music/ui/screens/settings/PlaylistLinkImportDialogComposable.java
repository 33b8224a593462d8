/*
 * Composable callback that draws the playlist link import dialog for the captured view model and
 * callback each time the composer invokes it.
 */
package com.obdenix.music.ui.screens.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;

import com.obdenix.music.viewmodels.PlaylistLinkImportViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlaylistLinkImportDialogComposable implements Function2 {

    public final byte classId;
    public final PlaylistLinkImportViewModel model;
    public final Function1 callback;

    /**
     * Stores the view model and callback for later; classId only picks the branch in invoke.
     */
    public PlaylistLinkImportDialogComposable(PlaylistLinkImportViewModel model, Function1 function, int flags, byte classId) {
        this.classId = classId;
        this.model = model;
        this.callback = function;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        byte id = this.classId;
        Object unitResult = Unit.INSTANCE;
        Function1 function = this.callback;
        PlaylistLinkImportViewModel viewModel = this.model;
        Composer composer = (Composer) composerObj;
        switch (id) {
            case 0:
                SyncSettingsKt.PlaylistLinkImportDialog(viewModel, function, composer, Stack.updateChangedFlags(9));
                return unitResult;
            default:
                SyncSettingsKt.PlaylistLinkImportDialog(viewModel, function, composer, Stack.updateChangedFlags(9));
                return unitResult;
        }
    }
}
