/*
 * Supplies two fixed Compose text slots, an OK label and a password error message, both drawn in
 * the primary text colour and body typography.
 */
package app.createaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.elmetec.android.xealnfc.R
import app.ui.theme.AppColors
import app.ui.theme.AppTypography

object PasswordComposables {

    /**
     * Marked with the Button role in semantics, so accessibility services announce the label as a
     * button.
     */
    val OkButtonLambda: @Composable () -> Unit = {
        val modifier = Modifier.semantics { role = Role.Button }
        Text(
            stringResource(R.string.ok),
            modifier = modifier,
            color = AppColors.textPrimary,
            style = AppTypography.body
        )
    }

    /**
     * A polite live region, so screen readers announce the error text when it appears without
     * cutting off current speech.
     */
    val ErrorTextLambda: @Composable () -> Unit = {
        val modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite }
        Text(
            stringResource(R.string.create_account_password_error),
            modifier = modifier,
            color = AppColors.textPrimary,
            style = AppTypography.body
        )
    }
}
