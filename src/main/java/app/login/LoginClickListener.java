/*
 * Handles taps on the login screen's forgot-password control: it reports a
 * ForgotPasswordTouchEvent through AnalyticsDispatcher, then navigates from the login fragment
 * into the forgot-password flow.
 */
package app.login;

import app.analytics.AnalyticsDispatcher;
import analytics.events.ScreenEventMapper;

import android.view.View;

import com.elmetec.android.xealnfc.R;
import com.elmetec.android.xealnfc.ui.login.LoginFragment;

import androidx.navigation.fragment.NavHostFragment;

public final class LoginClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsDispatcher.INSTANCE.onResult(new ScreenEventMapper.LogInScreenEvent.ForgotPasswordTouchEvent());
        // No arguments or navigation options are passed to the destination.
        NavHostFragment.findNavController(this.fragment).navigate(R.id.action_fragment_login_to_forgot_password_flow, null, null);
    }
}
