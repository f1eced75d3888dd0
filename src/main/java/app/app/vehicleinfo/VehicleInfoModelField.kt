/*
 * Lays out the vehicle model input as a full-width VehicleInfoTextField between a top and a bottom
 * spacer in a Column. All callbacks and suggestions are passed through unchanged, and the
 * placeholder and label text come from string resources.
 */
package app.vehicleinfo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.elmetec.android.xealnfc.R
import app.ui.theme.Dimens

/**
 * As an extension on AnimatedVisibilityScope, it can only be called where such a scope is the
 * receiver.
 */
@Composable
fun AnimatedVisibilityScope.VehicleInfoModelField(
    value: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
    onErrorChange: (String?) -> Unit,
    suggestions: List<String>
) {
    val modifier = Modifier
    Column {
        Spacer(modifier.height(Dimens.topSpacing))
        // UI tests must use these exact tag strings: the field is tagged "vehicleInfoModelLabel"
        // and its label "vehicleInfoModelPlaceholder".
        VehicleInfoTextField(
            modifier = modifier.fillMaxWidth() ,
            value = value,
            enabled = enabled,
            onValueChange = onValueChange,
            onDone = onDone,
            onErrorChange = onErrorChange,
            placeholderText = stringResource(R.string.vehicle_info_model_placeholder),
            testTag = "vehicleInfoModelLabel",
            labelText = stringResource(R.string.vehicle_info_model_label ),
            labelTestTag = "vehicleInfoModelPlaceholder",
            suggestions = suggestions
        )
        Spacer(modifier.height(Dimens.bottomSpacing))
    }
}
