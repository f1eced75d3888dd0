package app.profile;

import runtime.ProvidableKey;

import locals.LocalSlots;
import locals.LocalSlotDefaults;

import defaults.DefaultMarkers;

import geo.GeoSource;

import com.elmetec.android.xealnfc.service.command.SetAuth;

import presenter.NoOpSheetPresenter;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ProviderSwitch implements Function0 {
    public final /* synthetic */ int kind;

    public ProviderSwitch(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                ProvidableKey providableKey = LocalSlots.key;
                return LocalSlotDefaults.value;
            case 3:
                return DefaultMarkers.MARKER;
            case 4:
                return GeoSource.create();
            case 5:
                return SetAuth.userIdEmptyMessage();
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            default:
                return NoOpSheetPresenter.wrap("");
        }
    }
}
