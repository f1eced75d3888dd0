package extensions

import android.view.ViewGroup
import android.widget.TextView

/**
 * Sets the label of a button view that draws its text in a child TextView (the sign-in buttons):
 * the first TextView child gets [text].
 */
fun ViewGroup.setButtonText(text: CharSequence) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is TextView) {
            child.text = text
            return
        }
    }
}
