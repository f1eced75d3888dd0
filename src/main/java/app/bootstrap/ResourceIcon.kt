/*
 * Composes an empty square sized by the icon_size dimension resource; it draws nothing and only
 * takes up space.
 */
package app.bootstrap

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

import androidx.compose.ui.Modifier

import com.elmetec.android.xealnfc.R

@Composable
fun ResourceIcon() {
    Spacer(Modifier.size(dimensionResource(id = R.dimen.icon_size)))
}
