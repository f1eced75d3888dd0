/*
 * Packs four callbacks into one Function2 and picks one by kind. Kind 0, set by the card
 * constructor, handles a save result: it publishes a non-null card response through the view
 * model, then always emits navigateBack. Kinds 1 and 2, and any other value, treat the two
 * arguments as a Composer and a boxed Integer. They forward the stored arg and owner to a
 * composable: profile items, the firmware update screen, or the currently-charging state. Each
 * composable branch casts arg and owner to the types its call needs, so the constructor's kind
 * must match what was stored.
 */
package app.wrappers.card;

import runtime.ChargerDao;

import lang.FunctionDelegate;
import kotlin.Unit;

import com.elmetec.android.xealnfc.repositories.network.responses.CardResponseModel;
import com.elmetec.android.xealnfc.ui.addCard.AddCardViewModel;

import java.util.List;

import app.ble.home.BleHomeComposableKt;
import app.ble.home.CurrentlyChargingUiState;
import app.elbetix.FirmwareUpdateScreenKt;
import app.profile.ProfileScreensKt;
import permissions.UiActionHandler;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import composition.Composer;

public final class AddCardInvoker implements Function2 {
    /**
     * Picks the branch in invoke. The card constructor fixes it at 0, and the four-argument
     * constructor takes it from the caller. Any value other than 0, 1 or 2 runs the default
     * branch.
     */
    public final int kind;
    public final Object arg;
    public final Object owner;

    /**
     * Builds the save-result callback with kind 0, the response as arg and the view model as
     * owner.
     */
    public AddCardInvoker(CardResponseModel cardResponseModel, AddCardViewModel addCardViewModel) {
        this.kind = 0;
        this.arg = cardResponseModel;
        this.owner = addCardViewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Unit unit = (Unit) p1;
                Exception exception = (Exception) p2;
                CardResponseModel response = (CardResponseModel) this.arg;
                AddCardViewModel viewModel = (AddCardViewModel) this.owner;
                // A null response skips publishing but still reaches navigateBack, so the screen
                // is left whether or not a card came back.
                if (response != null) {
                    viewModel.cardSaved.publish(response);
                }
                viewModel.navigateBack.emit(null);
                // This branch returns Boolean.FALSE rather than Unit.INSTANCE.
                return Boolean.FALSE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Passes 1 through updateChangedFlags and hands the result to the composable as
                // its last argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                List items = (List) this.arg;
                UiActionHandler handler = (UiActionHandler) this.owner;
                ProfileScreensKt.ProfileItems(items, handler, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 first = (Function0) this.arg;
                Function0 second = (Function0) this.owner;
                FirmwareUpdateScreenKt.FirmwareUpdateScreen(first, second, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            // Any kind other than 0, 1 or 2 lands here, with arg cast to CurrentlyChargingUiState
            // and owner to Function0.
            default: {
                Composer composer3 = (Composer) p1;
                ((Integer) p2).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                CurrentlyChargingUiState state = (CurrentlyChargingUiState) this.arg;
                Function0 action = (Function0) this.owner;
                BleHomeComposableKt.CurrentlyChargingState(state, action, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The flags argument is not stored. Kind selects the branch, and arg and owner must have the
     * types that branch casts them to.
     */
    public AddCardInvoker(Object arg, FunctionDelegate owner, int flags, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.owner = owner;
    }
}
