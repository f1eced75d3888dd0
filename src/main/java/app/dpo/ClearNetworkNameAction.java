/*
 * Clears the network name held in shared state, rebuilds the length-state value from the cleared
 * text, marks the name valid and only then hands the name to $onNameChanged, so the listener runs
 * after all three states are written.
 */
package app.dpo;

import kotlin.jvm.functions.Function1;

public final class ClearNetworkNameAction implements of.a_2 {
  public final Function1 $onNameChanged;
  public final Z.g0_2 $networkNameState$delegate;
  public final Z.g0_2 $networkNameLengthState$delegate;
  public final Z.g0_2 $networkNameValidState$delegate;

  public ClearNetworkNameAction(Function1 onNameChanged, Z.g0_2 networkNameState$delegate, Z.g0_2 networkNameLengthState$delegate, Z.g0_2 networkNameValidState$delegate) {
    this.$onNameChanged = onNameChanged;
    this.$networkNameState$delegate = networkNameState$delegate;
    this.$networkNameLengthState$delegate = networkNameLengthState$delegate;
    this.$networkNameValidState$delegate = networkNameValidState$delegate;
  }

  @Override
  public final Object invoke() {
    Z.g0_2 networkNameState = this.$networkNameState$delegate;
    networkNameState.setValue("");
    int length;
    // The text is read back from state after the write; its length is passed twice to Ie.j_2.d,
    // and that result plus 4 build the new b1.B_2.
    b1.B_2 fieldValue = new b1.B_2((String) networkNameState.getValue(), Ie.j_2.d(length = ((String) networkNameState.getValue()).length(), length), 4);
    this.$networkNameLengthState$delegate.setValue(fieldValue);
    this.$networkNameValidState$delegate.setValue(Boolean.TRUE);
    String value = (String) networkNameState.getValue();
    this.$onNameChanged.invoke(value);
    return Ze.F_2.a;
  }
}
