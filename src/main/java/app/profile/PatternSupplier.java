package app.profile;

import text.RegexHolder;

import com.stripe.android.view.BecsDebitBsbEditText;

import edit.EditDefaults;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class PatternSupplier implements Function0 {
    public final /* synthetic */ int kind;

    public PatternSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return new RegexHolder("^[0-9]{6}$");
            case 2:
                int i = BecsDebitBsbEditText.H;
                return Unit.INSTANCE;
            default:
                return new EditDefaults();
        }
    }
}
