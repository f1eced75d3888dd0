package app.bootstrap

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

import app.ui.SpacerComposables

import com.elmetec.android.xealnfc.R

@Composable
fun ResourceIcon() {
    // Reserves empty space sized by the icon_size dimension resource rather than drawing an icon.
    SpacerComposables.Spacer(g_2.h(dimensionResource(id = R.dimen.icon_size)))
}
