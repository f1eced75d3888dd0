/*
 * Stores an index and, when invoked with a ChargerInfo listener, reports it through
 * onIndexChanged. A null listener throws NullPointerException first.
 */
package app.integration;

public final class IndexedInvoker implements common.Listeners.Event {
    public final int index;

    public IndexedInvoker(ChargerInfo.EventInfo eventInfo, int i, model.StateChange.Position firstPosition, model.StateChange.Position secondPosition) {
        this.index = i;
    }

    @Override
    public final void invoke(Object obj) {
        ChargerInfo listener = (ChargerInfo) obj;
        listener.getClass();
        listener.onIndexChanged(this.index);
    }
}
