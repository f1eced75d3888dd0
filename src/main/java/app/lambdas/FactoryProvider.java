/*
 * Factory that returns a value chosen by kind: an ObjectSerializer for EmptyFormSpec, the default
 * DPO config, an empty FAQ action, or Unit. Unknown kinds give a presenter wrapping false.
 */
package app.lambdas;

import com.stripe.android.view.ExpiryDateEditText;
import com.elmetec.android.xealnfc.service.command.SetDpoConfig;
import com.elmetec.android.xealnfc.ui.faq.FAQComposableKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlinx.serialization.internal.ObjectSerializer;
import presenter.NoOpSheetPresenter;

import java.lang.annotation.Annotation;

public final class FactoryProvider implements Function0 {
    public final int kind;

    public FactoryProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                // The serializer is named by its fully qualified class string and carries no
                // annotations. Each invoke builds a new serializer object.
                return new ObjectSerializer<>("com.stripe.android.ui.core.elements.EmptyFormSpec", EmptyFormSpecSerializer.INSTANCE, new Annotation[0]);
            case 1:
                return SetDpoConfig.defaultConfig();
            case 2:
                return FAQComposableKt.emptyAction();
            case 3:
                // Only reads the static array, which makes sure the class is initialized.
                KProperty<Object>[] kPropertyArr = ExpiryDateEditText.$$delegatedProperties;
                return Unit.INSTANCE;
            // Kind 4 does no work and only returns Unit.
            case 4:
                return Unit.INSTANCE;
            // Kind 5, any larger value and any negative kind land here.
            default:
                return NoOpSheetPresenter.just(false);
        }
    }
}
