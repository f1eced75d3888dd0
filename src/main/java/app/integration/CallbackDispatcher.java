/*
 * Holds event info, a count and a value, and when invoked with a ChargerInfo listener passes all
 * three to its onCounted method in one call.
 */
package app.integration;

public final class CallbackDispatcher implements common.Listeners.Event {
    public final ChargerInfo.EventInfo eventInfo;
    public final int count;
    public final long value;

    public CallbackDispatcher(ChargerInfo.EventInfo eventInfo, int i, long j, long extra) {
        this.eventInfo = eventInfo;
        this.count = i;
        this.value = j;
    }

    @Override
    public final void invoke(Object obj) {
        ChargerInfo listener = (ChargerInfo) obj;
        listener.onCounted(this.count, this.value, this.eventInfo);
    }
}
