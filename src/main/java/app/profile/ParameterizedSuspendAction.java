/*
 * Callback that calls ProfileList with fourteen captured values: three strings, a list, three
 * booleans, a UiActionHandler, four Function0 callbacks and two int flag words. The Composer comes
 * from the first argument; the Int argument is not used in the call.
 */
package app.profile;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import permissions.UiActionHandler;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ParameterizedSuspendAction implements Function2 {
    public final /* synthetic */ UiActionHandler config;
    public final /* synthetic */ boolean editable;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ int flagsA;
    public final /* synthetic */ int flagsB;
    public final /* synthetic */ String hint;
    public final /* synthetic */ List items;
    public final /* synthetic */ String label;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ Function0 onEnter;
    public final /* synthetic */ Function0 onExit;
    public final /* synthetic */ Function0 onLongClick;
    public final /* synthetic */ String tag;
    public final /* synthetic */ boolean visible;

    public ParameterizedSuspendAction(String str, String str2, String str3, List list, boolean z, boolean z2, boolean _flags, UiActionHandler uiActionHandler, Function0 _flags2, Function0 thunk, Function0 thunk2, Function0 thunk3, int i, int i2) {
        this.tag = str;
        this.label = str2;
        this.hint = str3;
        this.items = list;
        this.enabled = z;
        this.visible = z2;
        this.editable = _flags;
        this.config = uiActionHandler;
        this.onClick = _flags2;
        this.onLongClick = thunk;
        this.onEnter = thunk2;
        this.onExit = thunk3;
        // flagsA and flagsB are raw changed-flag words; invoke adjusts them before the call
        // instead of passing them through as they are.
        this.flagsA = i;
        this.flagsB = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer c = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the first flag word gets its lowest bit forced on before updateChangedFlags; for
        // example flagsA 6 becomes 6 | 1 = 7, while flagsA 7 stays 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        // The second flag word goes through updateChangedFlags with no bit set.
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        Function0 onEnter = this.onEnter;
        Function0 onExit = this.onExit;
        // Argument order must follow ProfileList's signature: the two adjusted flag words come
        // last, after the Composer.
        ProfileScreensKt.ProfileList(this.tag, this.label, this.hint, this.items, this.enabled, this.visible, this.editable, this.config, this.onClick, this.onLongClick, onEnter, onExit, c, changedFlags, changedFlags2);
        return Unit.INSTANCE;
    }
}
