/*
 * Stores the inputs of TextFieldRow.content and calls it when invoked with a Composer. Those
 * inputs are elevation, a count, a label, a FieldConfig, placeholder text, enabled, read-only and
 * error flags, a Modifier and a content Thunk. The changed value comes from a fixed constant, not
 * from any stored bits.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import fields.FieldConfig;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import functions.Thunk;
import runtime.Composer;

public final class TextFieldLambda implements SuspendFunction2 {
  public final float elevation;
  public final int count;
  public final String label;
  public final FieldConfig config;
  public final String placeholder;
  public final boolean enabled;
  public final boolean readOnly;
  public final boolean isError;
  public final Modifier modifier;
  public final Thunk content;

  public TextFieldLambda(float elevation,
                          int count,
                          String label,
                          FieldConfig config,
                          String hint,
                          boolean enabled,
                          boolean readOnly,
                          boolean isError,
                          Modifier modifier,
                          Thunk content,
                          int changedBits) {
    super();
    this.elevation = elevation;
    this.count = count;
    this.label = label;
    this.config = config;
    // The constructor's hint parameter is kept as placeholder.
    this.placeholder = hint;
    this.enabled = enabled;
    this.readOnly = readOnly;
    this.isError = isError;
    this.modifier = modifier;
    this.content = content;
  }

  @Override
  public final Object invoke(Object composer, Object kRaw) {
    Composer composer2 = (Composer) composer;
    ((Integer) kRaw).getClass();
    // 4097 is 0x1001, so bits 0 and 12 are set in the input to ChangedFlags.update. The Integer
    // passed to invoke is only type-checked.
    int k = ChangedFlags.update(4097);
    boolean enabled = this.enabled;
    boolean readOnly = this.readOnly;
    boolean isError = this.isError;
    Modifier modifier = this.modifier;
    Thunk content = this.content;
    String label = this.label;
    FieldConfig config = this.config;
    int count = this.count;
    float elevation = this.elevation;
    // placeholder is read from the field directly. The other values come from locals, in the order
    // TextFieldRow.content expects.
    TextFieldRow.content(elevation, count, label, config, this.placeholder, enabled, readOnly, isError, modifier, content, composer2, k);
    return Unit.INSTANCE;
  }
}
