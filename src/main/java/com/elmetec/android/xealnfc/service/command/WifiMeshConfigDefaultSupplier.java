package com.elmetec.android.xealnfc.service.command;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.analytics.AnalyticsDispatcher;

import analytics.events.TouchUpdateLaterEvent;

/**
 * Three unrelated thunks share this class: 0 returns the user-id error, 1 wraps FALSE for the
 * no-op sheet presenter, and any other tracks the update-later event and returns Unit.
 */
public final class WifiMeshConfigDefaultSupplier implements Function0<Unit> {
    public final int variant;

    public WifiMeshConfigDefaultSupplier(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            // case 0 (the user-id error message) left out: SetWifiMeshConfig.kt holds it inline, and no
            // caller uses variant 0. case 1 (wraps FALSE for a no-op sheet presenter) left out: no such
            // presenter class exists and no caller uses variant 1.
            // Only this branch has a side effect; it returns Unit rather than a value.
            default:
                AnalyticsDispatcher.INSTANCE.onResult(TouchUpdateLaterEvent.INSTANCE);
                return unit;
        }
    }
}
