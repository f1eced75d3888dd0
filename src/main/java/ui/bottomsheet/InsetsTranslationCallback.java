/*
 * Window-insets animation callback that keeps a view at its screen position from before the
 * animation. b records the screen y, e offsets the view by how far layout moved it, d sets the
 * translation from G7.a_2.c applied to translationOffset, 0 and animation.a.b(), and a resets it
 * to 0. b must run before e and e before d, since each reads the field the earlier one set.
 */
package ui.bottomsheet;

import J1.b0_2;
import J1.k0_2;

import android.view.View;

import java.util.List;

public final class InsetsTranslationCallback extends b0_2.b_2
{
    public final int[] locationOnScreen;
    public int translationOffset;
    public final View view;
    public int initialScreenY;
    
    public InsetsTranslationCallback(final View view) {
        super(0);
        this.locationOnScreen = new int[2];
        this.view = view;
    }
    
    @Override
    public final void a(final b0_2 animation) {
        this.view.setTranslationY(0.0f);
    }
    
    @Override
    public final void b() {
        this.view.getLocationOnScreen(this.locationOnScreen);
        this.initialScreenY = this.locationOnScreen[1];
    }
    
    @Override
    public final k0_2 d(final k0_2 insets, final List<b0_2> list) {
        for (final b0_2 animation : list) {
            // Only follows animations that include the IME type
            if ((animation.a.c() & 0x8) != 0x0) {
                this.view.setTranslationY(G7.a_2.c(this.translationOffset, 0, animation.a.b()));
                break;
            }
        }
        return insets;
    }
    
    @Override
    public final b0_2.a_2 e(final b0_2.a_2 bounds) {
        this.view.getLocationOnScreen(this.locationOnScreen);
        // Example: the view was at y 1200 in b and is at 900 now, so offset is 300, and a
        // translation of 300 draws it at 1200 again.
        final int offset = this.initialScreenY - this.locationOnScreen[1];
        this.translationOffset = offset;
        this.view.setTranslationY((float)offset);
        return bounds;
    }
}
