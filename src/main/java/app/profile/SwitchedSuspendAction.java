/*
 * Callback whose meaning depends on actionKind: kind 0 draws ProfileItem from a ProfileItemModel
 * and a UiActionHandler, and any other kind shows UploadQueueDialog from a Function0 and a List.
 */
package app.profile;

import androidx.compose.runtime.RecomposeScopeImplKt;

import adapters.ChargerListAdapter;

import androidx.compose.runtime.Composer;

import permissions.UiActionHandler;

import app.coroutine.UploadQueueKt;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SwitchedSuspendAction implements Function2 {
    public final /* synthetic */ int actionKind;
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;

    /**
     * The second constructor argument is not stored; actionKind comes from the third.
     */
    public SwitchedSuspendAction(Object obj, int _flags, int i, Object obj2) {
        this.actionKind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.actionKind;
        Composer c = (Composer) obj;
        ((Number) obj2).intValue();
        // first and second are untyped, so a kind that does not match their real types throws
        // ClassCastException on the casts below.
        switch (i) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                UiActionHandler handler = (UiActionHandler) this.second;
                ProfileScreensKt.ProfileItem((ChargerListAdapter.ProfileItemModel) this.first, handler, c, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 thunk = (Function0) this.first;
                // UploadQueueDialog takes the flags first and the callback last, the reverse of
                // the ProfileItem call above.
                UploadQueueKt.UploadQueueDialog(updateChangedFlags2, c, (List) this.second, thunk);
                return Unit.INSTANCE;
        }
    }
}
