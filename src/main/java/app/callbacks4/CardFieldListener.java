/*
 * Implements several callbacks around one owner object, cast per method. invoke uses mode: 0
 * pushes the owner's playback state to a player listener, and any other value reports the owner as
 * counters for a disabled decoder. The remaining methods build a storage service from credentials,
 * react to CVC text in a card widget, and forward a success value to a permission handler.
 */
package app.callbacks4;

import android.content.Context;

import app.integration.AnalyticsEventListener;
import app.payment.BrandEnum;
import media.MediaPlayer;
import permissions.LocationPermissionHandler;
import util.ListenerSet;

import com.amplifyframework.auth.AuthCredentialsProvider;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import com.amplifyframework.storage.s3.service.StorageService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.StripeEditText;

/**
 * Adapts several callback interfaces to a single owner object; {@link #mode} selects the
 * listener event that is sent.
 */
public final class CardFieldListener implements ListenerSet.Event, StorageService.Factory, StripeEditText.a_2, OnSuccessListener {

    public final int mode;
    public final Object owner;

    /**
     * The eventTime argument is not stored, and this form always sets mode 1, so invoke reports
     * the counters as decoder disabled.
     */
    public CardFieldListener(final AnalyticsEventListener.EventTime eventTime, final DecoderCounters counters) {
        this.mode = 1;
        this.owner = counters;
    }

    public CardFieldListener(final Object owner, final int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    public @Override void invoke(final Object listener) {
        switch (mode) {
            case 0: ((MediaPlayer.Listener) listener).setPlaybackMode(((MapConfigViewModel) owner).playbackState); break;
            default: ((AnalyticsEventListener) listener).onDecoderDisabled((DecoderCounters) owner);
        }
    }

    public @Override StorageService create(final Context context, final String region, final String bucket) {
        return AWSS3StoragePlugin.a((AuthCredentialsProvider) owner, context, region, bucket);
    }

    public @Override void a(final String cvc) {
        CardMultilineWidget widget = (CardMultilineWidget) owner;
        final CardNumberEditText cv = widget.b;
        final BrandEnum implicit = cv.getImplicitCardBrandForCbc$payments_core_release();
        // An implicit brand of Unknown counts as absent, so the brand of the card number field is
        // used instead.
        final BrandEnum brandEnum = implicit != BrandEnum.Unknown ? implicit : null;
        final BrandEnum cardBrand = brandEnum != null ? brandEnum : cv.getCardBrand();
        // When isMaxCvc accepts the text, the widget's b() runs and, if a is true, f requests
        // focus. Otherwise the error icon on c is set from J, but only when L is false and the
        // widget's brand rejects the text in e.
        if (cardBrand.isMaxCvc(cvc)) {
            widget.b();
            if (widget.a) {
                widget.f.requestFocus();
            }
        }
        else if (!widget.L && !widget.getBrand().isMaxCvc(widget.e.getFieldText$payments_core_release())) {
            widget.c.setShouldShowErrorIcon(widget.J);
        }
        // This runs on every path, so the error state of e is cleared after each change.
        widget.e.setShouldShowError(false);
    }

    @Override
    public void onSuccess(Object value) {
        ((LocationPermissionHandler)owner).invoke(value);
    }
}
