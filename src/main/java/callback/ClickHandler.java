package callback;

import android.view.View;

/**
 * The data-binding compiler's click callback: a View.OnClickListener that forwards each click to its binding with
 * the source id of the bound expression.
 */
public final class ClickHandler implements View.OnClickListener {

    /** The binding that handles the clicks of its layout. */
    public interface BindingClickHandler {
        void onClick(int sourceId, View view);
    }

    private final BindingClickHandler listener;
    private final int sourceId;

    public ClickHandler(BindingClickHandler listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
