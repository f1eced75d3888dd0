/*
 * Creates a new SheetInteractor on every invocation. It combines values captured at construction
 * with ones read from the session state at call time: its session store's current state, its pay
 * source and its payment config. Because those three are read inside invoke, a later call picks up
 * changes to them, while the repository, flow, flag and launcher stay fixed.
 */
package app.action;

public final class StateFactory implements function.Thunk {
    public final PaymentSessionState sessionState;
    public final repo.ConfigRepository repository;
    public final state.MutableState flow;
    public final boolean enabled;
    public final launch.ResultLauncher launcher;

    public StateFactory(PaymentSessionState sessionState, repo.ConfigRepository repository, state.MutableState flow, boolean enabled, launch.ResultLauncher launcher) {
        this.sessionState = sessionState;
        this.repository = repository;
        this.flow = flow;
        this.enabled = enabled;
        this.launcher = launcher;
    }

    /**
     * Invokes the encapsulated function
     */
    @Override
    public final Object invoke() {
        PaymentSessionState sessionStateObj = sessionState;
        state.ReadableState currentState = sessionStateObj.sessionStore.current;
        PaySource stripePaySourceObj = sessionStateObj.paySource;
        repo.ConfigRepository repoObj = repository;
        launch.ResultLauncher linkAccount = launcher;
        state.MutableState commandAndState = flow;
        // Two ConfigRepository values reach the interactor: the captured repository as the second
        // argument, and the session state's payment config as the fourth.
        repo.ConfigRepository paymentConfig = sessionStateObj.paymentConfig;
        sheet.SheetInteractor stateObj = new sheet.SheetInteractor(currentState, repoObj, commandAndState, paymentConfig, stripePaySourceObj, enabled, linkAccount);
        return stateObj;
    }

}
