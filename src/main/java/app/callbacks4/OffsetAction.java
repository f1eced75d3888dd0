/*
 * Listener event that passes the int stored at construction to each player listener's
 * setStreamType call.
 */
package app.callbacks4;

import media.MediaPlayer;
import util.ListenerSet;

public final class OffsetAction implements ListenerSet.Event {
    public final int offset;

    public OffsetAction(final int offset) {
        this.offset = offset;
    }

    public @Override void invoke(final Object listener) {
        ((MediaPlayer.Listener) listener).setStreamType(offset);
    }
}
