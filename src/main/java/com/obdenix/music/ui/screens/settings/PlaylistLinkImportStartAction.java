/*
 * No-argument action that starts the playlist link import on the captured view model, passing it
 * the captured Activity.
 */
package com.obdenix.music.ui.screens.settings;

import android.app.Activity;

import com.obdenix.music.viewmodels.PlaylistLinkImportViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaylistLinkImportStartAction implements Function0 {

    public final byte classId;
    public final PlaylistLinkImportViewModel model;
    public final Activity activity;

    public PlaylistLinkImportStartAction(PlaylistLinkImportViewModel model, Activity activity, byte classId) {
        this.classId = classId;
        this.model = model;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        byte id = this.classId;
        Object unitResult = Unit.INSTANCE;
        Activity activityRef = this.activity;
        PlaylistLinkImportViewModel viewModel = this.model;
        switch (id) {
            case 0:
                viewModel.start(activityRef);
                return unitResult;
            default:
                viewModel.start(activityRef);
                return unitResult;
        }
    }
}
