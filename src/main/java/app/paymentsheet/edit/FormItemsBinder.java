/*
 * Adapts a three-argument call to the static ErrorKind.bindItems. It casts the arguments to
 * FormEvent, CardDetails and List and returns whatever bindItems returns.
 */
package app.paymentsheet.edit;

import cards.CardDetails;
import forms.FormEvent;
import java.util.List;
import functions.ComposeFunction3;

public final class FormItemsBinder implements ComposeFunction3 {
    public final ErrorKind binder;

    public FormItemsBinder(ErrorKind binder) {
        this.binder = binder;
    }

    @Override
    public final Object invoke(Object event, Object payload, Object view) {
        FormEvent eventData = (FormEvent) event;
        CardDetails detailsComponent = (CardDetails) payload;
        List children = (List) view;
        // getClass() throws NullPointerException if binder is null, even though the bind call
        // itself is static.
        this.binder.getClass();
        return ErrorKind.bindItems(eventData, detailsComponent, children);
    }
}
