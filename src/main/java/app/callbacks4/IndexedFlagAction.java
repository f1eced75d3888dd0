/*
 * Listener event that pairs the stored int with the source's isLoading value, read when invoked
 * rather than at construction, and passes both to setPlaybackState.
 */
package app.callbacks4;

import media.MediaPlayer;
import util.ListenerSet;

public final class IndexedFlagAction implements ListenerSet.Event {
    public final MapConfigViewModel source;
    public final int index;

    public IndexedFlagAction(final MapConfigViewModel source, final int index) {
        this.source = source;
        this.index = index;
    }

    public @Override void invoke(final Object listener) {
        ((MediaPlayer.Listener) listener).setPlaybackState(index, source.isLoading);
    }
}
