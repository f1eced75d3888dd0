/*
 * Material button with no behavior of its own, whose default style comes from the theme's
 * secondary_button attribute.
 */
package com.elmetec.android.xealnfc.ui.base.buttons

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.elmetec.android.xealnfc.R

class SecondaryButton(context: Context, attrs: AttributeSet?) :
    MaterialButton(context, attrs, R.attr.secondary_button)
