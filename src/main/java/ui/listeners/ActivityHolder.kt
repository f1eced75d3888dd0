/*
 * Internal wrapper holding a FragmentActivity reference that may be null.
 */
package ui.listeners

import androidx.fragment.app.FragmentActivity

internal class ActivityHolder(val activity: FragmentActivity?)
