package app.profile;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.text.Regex;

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
                return new Regex("^[0-9]{6}$");
            // case 2: stripe-android's BECS debit field lambda (library copy, left out)
            // default: a library's edit defaults (library copy, left out)
            default:
                return Unit.INSTANCE;
        }
    }
}
