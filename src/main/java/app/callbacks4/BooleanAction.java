/*
 * Listener event that sends the flag stored at construction to each player listener as its
 * shuffle-mode setting.
 */
package app.callbacks4;

import media.MediaPlayer;
import util.ListenerSet;

public final class BooleanAction implements ListenerSet.Event {
    public final boolean enabled;

    public BooleanAction(final boolean enabled) {
        this.enabled = enabled;
    }

    public @Override void invoke(final Object listener) {
        ((MediaPlayer.Listener) listener).setShuffleModeEnabled(enabled);
    }
}
