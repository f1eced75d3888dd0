/*
 * Listener event that stores a width and height at construction and reports them to each player
 * listener it is invoked on.
 */
package app.callbacks4;

import media.MediaPlayer;
import util.ListenerSet;

public final class SizeChangeAction implements ListenerSet.Event {
    public final int width, height;

    public SizeChangeAction(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public @Override void invoke(final Object listener) {
        ((MediaPlayer.Listener) listener).setVideoSize(width, height);
    }
}
