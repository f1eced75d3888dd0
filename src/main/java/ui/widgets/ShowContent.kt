/*
 * Passes its three arguments, plus a value built by a_2.g, on to h0_2.a.
 */
package ui.widgets

import R.Y0_2
import R.h0_2
import Sb.n_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import l7.a_2

@Composable
fun showContent(
    checked: Boolean, modifier: Modifier = Modifier, enabled: Boolean
) = h0_2.a(
    checked, modifier, enabled,
    a_2.g(Y0_2.a().g(), n_2.b.current.e, Y0_2.a().h())
)
