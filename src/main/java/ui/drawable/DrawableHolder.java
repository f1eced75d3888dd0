/*
 * Contract for objects that expose one Drawable through a getter and a setter.
 */
package ui.drawable;

import android.graphics.drawable.Drawable;

/**
 * Implementation needs to set and get a drawable.
 */
public interface DrawableHolder {
   Drawable getDrawable();
   void setDrawable(Drawable drawable);
}
