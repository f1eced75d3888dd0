/*
 * Supplies a value chosen by kind: kind 2 builds a new InitialEditState on every call, and every
 * other kind returns Unit.INSTANCE.
 */
package app.fwupdate;

import app.core.Unit;

import app.paymentsheet.edit.InitialEditState;

import app.functions.Thunk;

public final class SwitchSupplier0 implements Thunk {
    public final int kind;
    public SwitchSupplier0(int kind) { this.kind = kind; }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 1: {
                return Unit.INSTANCE;
            }
            case 2: {
                // A fresh instance per call, so two invocations never return the same object.
                return new InitialEditState();
            }
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
