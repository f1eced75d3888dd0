/*
 * Replays one of three single-subject composable calls with the given Composer, chosen by variant.
 * Variant 0 shows DownloadLogsScreen.showScreen for a DownloadLogsState, 1 shows
 * ChargeDetailsScreensKt.ChargeDetailsScreen for a SelneViaSessionPopupViewModel, and any other
 * value shows EncodingUtils.DeviceList for a List. In every case the flags come from
 * ChargerDao.updateChangedFlags(1).
 */
package app.ui.generated;

import data.ChargerDao;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function2;

import app.torvarix.detail.ChargeDetailsScreensKt;
import app.selnevia.viewmodel.SelneViaSessionPopupViewModel;
import util.codec.EncodingUtils;

public final class ListContentLambda implements SuspendFunction2 {
    public final int variant;
    public final Object subject;

    /**
     * variant and subject must agree: for example, variant 1 with a non-null List subject makes
     * invoke throw ClassCastException.
     */
    public ListContentLambda(Object subject, int changed, int variant) {
        this.variant = variant;
        this.subject = subject;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int variant = this.variant;
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        int updateChangedFlags = ChargerDao.updateChangedFlags(1);
        switch (variant) {
            case 0:
                DownloadLogsScreen.showScreen((DownloadLogsState) this.subject, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                ChargeDetailsScreensKt.ChargeDetailsScreen((SelneViaSessionPopupViewModel) this.subject, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            // Every variant other than 0 and 1, e.g. 2 or -5, reaches this branch and treats
            // subject as a List.
            default:
                EncodingUtils.DeviceList((List) this.subject, composer2, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
