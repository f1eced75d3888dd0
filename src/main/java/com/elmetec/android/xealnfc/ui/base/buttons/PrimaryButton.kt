/*
 * Material button styled from the theme's primary_button attribute that starts selected when the
 * first attribute in AttrIds.attrs is set to true in XML.
 */
package com.elmetec.android.xealnfc.ui.base.buttons

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.elmetec.android.xealnfc.R
import app.di3.AttrIds

open class PrimaryButton(context: Context, attrs: AttributeSet?) :
    MaterialButton(context, attrs, R.attr.primary_button) {
    init {
        context.obtainStyledAttributes(attrs, AttrIds.attrs)
                .apply {
            try {
                if (getBoolean(0, false)) isSelected = true
            } finally {
                // Runs even if reading throws, so the typed array is always recycled.
                recycle()
            }
        }
    }
}
