/*
 * Cancels the challenge when its button is tapped, disabling the button and sending Cancel to the
 * activity.
 */
package ui.listeners;

import android.view.View;

import com.stripe.android.stripe3ds2.views.ChallengeActivity;
import com.stripe.android.stripe3ds2.views.ThreeDS2Button;

public final class ChallengeButtonClickListener implements View.OnClickListener {
    public final ThreeDS2Button button;
    public final ChallengeActivity activity;
    public ChallengeButtonClickListener(ThreeDS2Button button, ChallengeActivity activity) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        challenge.ChallengeActivityCompanion sharedFlag2 = ChallengeActivity.B;
        // The button is disabled first so that repeated taps cannot submit Cancel more than once.
        this.button.setClickable(false);
        this.activity.p().submit(actions.ChallengeCommand.Cancel.INSTANCE);
    }
}
