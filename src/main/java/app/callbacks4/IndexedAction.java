/*
 * Listener event that holds a source view model and an int, but only the int reaches listeners:
 * invoking it sets each player listener's repeat mode to that value.
 */
package app.callbacks4;

import media.MediaPlayer;
import media.Timeline;
import util.ListenerSet;

public final class IndexedAction implements ListenerSet.Event {
    public final MapConfigViewModel source;
    public final int index;

    public IndexedAction(final MapConfigViewModel source, final int index) {
        this.source = source;
        this.index = index;
    }

    public @Override void invoke(final Object listener) {
        final Timeline timeline = source.timeline;
        ((MediaPlayer.Listener) listener).setRepeatMode(index);
    }
}
