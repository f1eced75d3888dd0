/*
 * Supplies one of three default values, chosen by kind, each taken from a static factory on every
 * invoke.
 */
package app.lambdas;

import com.elmetec.android.xealnfc.service.command.SetDpoConfig;
import kotlin.jvm.functions.Function0;
import presenter.NoOpSheetPresenter;

public final class ConfigProvider implements Function0 {
    public final int kind;

    public ConfigProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BleHomeUiStep.initialStep();
            case 1:
                return NoOpSheetPresenter.just(false);
            // Kind 2 and every kind outside 0 to 2 share this branch, so an unknown kind yields
            // the empty DPO config instead of an error.
            case 2:
            default:
                return SetDpoConfig.emptyConfig();
        }
    }
}
