package com.elmetec.android.xealnfc.service.command;

import sheets.NoOpSheetPresenter;

import kotlin.Unit;

import functions.Thunk;

import app.analytics.AnalyticsDispatcher;

import analytics.events.TouchUpdateLaterEvent;

/**
 * Three unrelated thunks share this class: 0 returns the user-id error, 1 wraps FALSE for the
 * no-op sheet presenter, and any other tracks the update-later event and returns Unit.
 */
public final class WifiMeshConfigDefaultSupplier implements Thunk {
    public final int variant;

    public WifiMeshConfigDefaultSupplier(int variant) {
        this.variant = variant;
    }

    @Override // functions.Thunk
    public final Object invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                return SetWifiMeshConfig.userIdError();
            case 1:
                return NoOpSheetPresenter.wrap(Boolean.FALSE);
            // Only this branch has a side effect; it returns Unit rather than a value.
            default:
                AnalyticsDispatcher.INSTANCE.onResult(TouchUpdateLaterEvent.INSTANCE);
                return unit;
        }
    }
}
