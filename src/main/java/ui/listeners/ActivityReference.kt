/*
 * Public wrapper holding a FragmentActivity reference that may be null.
 */
package ui.listeners

import androidx.fragment.app.FragmentActivity

class ActivityReference(val activity: FragmentActivity?)
