/*
 * Creates a view translation request builder for an autofill id and a compatibility id, ready for
 * values to be added.
 */
package app.integration;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public final class ViewTranslationRequestFactory {
    public static ViewTranslationRequest.Builder newViewTranslationRequestBuilder(AutofillId id, long compatibilityId) {
        return new ViewTranslationRequest.Builder(id, compatibilityId);
    }
}
