/*
 * Puts the default text "Network " back into the name state, rebuilds the length-state value from
 * it and marks the name valid; unlike the clear and confirm actions it invokes no callback.
 */
package app.dpo;

public final class ResetNetworkNameAction implements of.a_2 {
    public final Z.g0_2 $networkNameState$delegate;
    public final Z.g0_2 $networkNameLengthState$delegate;
    public final Z.g0_2 $networkNameValidState$delegate;

    public ResetNetworkNameAction(Z.g0_2 networkNameState$delegate, Z.g0_2 networkNameLengthState$delegate, Z.g0_2 networkNameValidState$delegate) {
        this.$networkNameState$delegate = networkNameState$delegate;
        this.$networkNameLengthState$delegate = networkNameLengthState$delegate;
        this.$networkNameValidState$delegate = networkNameValidState$delegate;
    }

    @Override
    public final Object invoke() {
        Z.g0_2 networkNameState = this.$networkNameState$delegate;
        // The trailing space counts: the text is 8 characters, so 8 is passed twice to Ie.j_2.d
        // below.
        networkNameState.setValue("Network ");
        int length;
        // Cursor placed at the end of the new text
        b1.B_2 fieldValue = new b1.B_2((String) networkNameState.getValue(), Ie.j_2.d(length = ((String) networkNameState.getValue()).length(), length), 4);
        this.$networkNameLengthState$delegate.setValue(fieldValue);
        this.$networkNameValidState$delegate.setValue(Boolean.TRUE);
        return Ze.F_2.a;
    }
}
