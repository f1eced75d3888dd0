/*
 * No-argument callback that wraps the captured ItemEvent in a ScreenAction.ItemSelected and hands
 * it to the dispatcher, then returns Unit.
 */
package app.lambdas2;

import app.action.ItemEvent;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ActionInvoker implements Function0 {

    public final ActionDispatcher host;
    public final ItemEvent owner;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A new action object is built on each call, so repeated invocations dispatch separate
        // instances.
        ScreenAction.ItemSelected action = new ScreenAction.ItemSelected(owner);
        host.dispatch(action);
        return Unit.INSTANCE;
    }

    public ActionInvoker(ActionDispatcher host, ItemEvent owner) {
        this.host = host;
        this.owner = owner;
    }
}
