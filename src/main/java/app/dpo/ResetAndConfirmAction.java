/*
 * Resets the network name state to empty, rebuilds the length-state value from it, marks the name
 * valid and only then passes the name to $onConfirm, so the callback runs after all three states
 * are updated.
 */
package app.dpo;

import kotlin.jvm.functions.Function1;

public final class ResetAndConfirmAction implements of.a_2 {
    public final Function1 $onConfirm;
    public final Z.g0_2 $networkNameState$delegate;
    public final Z.g0_2 $networkNameLengthState$delegate;
    public final Z.g0_2 $networkNameValidState$delegate;

    public ResetAndConfirmAction(Function1 onConfirm, Z.g0_2 networkNameState$delegate, Z.g0_2 networkNameLengthState$delegate, Z.g0_2 networkNameValidState$delegate) {
        this.$onConfirm = onConfirm;
        this.$networkNameState$delegate = networkNameState$delegate;
        this.$networkNameLengthState$delegate = networkNameLengthState$delegate;
        this.$networkNameValidState$delegate = networkNameValidState$delegate;
    }

    @Override
    public final Object invoke() {
        Z.g0_2 networkNameState = this.$networkNameState$delegate;
        networkNameState.setValue("");
        int length;
        // Built from the text read back from state: its length is passed twice to Ie.j_2.d, then
        // wrapped with 4 in a new b1.B_2.
        b1.B_2 fieldValue = new b1.B_2((String) networkNameState.getValue(), Ie.j_2.d(length = ((String) networkNameState.getValue()).length(), length), 4);
        this.$networkNameLengthState$delegate.setValue(fieldValue);
        this.$networkNameValidState$delegate.setValue(Boolean.TRUE);
        // Read back from state, so $onConfirm receives exactly what was stored, not a separately
        // held copy.
        String value = (String) networkNameState.getValue();
        this.$onConfirm.invoke(value);
        return Ze.F_2.a;
    }
}
