// Stand-in for the input-mask library's value listener (the library is served by no registry here).
package com.redmadrobot.inputmask

/** Told after every change: the value without the mask's separators, the text shown, and whether every required slot is filled. */
interface FieldChangeListener {
    fun onChanged(extractedValue: String, formattedValue: String, valid: Boolean)
}
