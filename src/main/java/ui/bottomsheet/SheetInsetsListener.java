package ui.bottomsheet;

import J1.k0_2;

import a8.o_2;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetInsetsListener implements o_2.b_2
{
    public final BottomSheetBehavior behavior;
    public final boolean paddingBottomSystemWindowInsets;
    
    public SheetInsetsListener(final BottomSheetBehavior behavior, final boolean paddingBottomSystemWindowInsets) {
        this.behavior = behavior;
        this.paddingBottomSystemWindowInsets = paddingBottomSystemWindowInsets;
    }
    
    @Override
    public final k0_2 a(final View view, final k0_2 insets, final o_2.c_2 initialPadding) {
        final z1.b_2 systemInsets = insets.a.g(519);
        final z1.b_2 gestureInsets = insets.a.g(32);
        final BottomSheetBehavior behavior = this.behavior;
        behavior.K = systemInsets.b;
        final boolean isRtl = o_2.c(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (behavior.C) {
            behavior.J = insets.a();
            // Bottom padding is built from initialPadding rather than the current padding, so
            // repeated calls do not pile up: an initialPadding.d of 16 with insets.a() of 48 gives
            // 64 on every call.
            paddingBottom = behavior.J + initialPadding.d;
        }
        if (behavior.D) {
            // Which initialPadding value is used depends on o_2.c(view): c when it is true, a
            // otherwise; the E branch below mirrors that choice.
            paddingLeft = (isRtl ? initialPadding.c : initialPadding.a) + systemInsets.a;
        }
        if (behavior.E) {
            paddingRight = (isRtl ? initialPadding.a : initialPadding.c) + systemInsets.c;
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        boolean changed = false;
        // Margins take the a, c and b inset values for left, right and top, and each is written
        // only when it differs from the current margin.
        if (behavior.G && layoutParams.leftMargin != systemInsets.a) {
            layoutParams.leftMargin = systemInsets.a;
            changed = true;
        }
        if (behavior.H && layoutParams.rightMargin != systemInsets.c) {
            layoutParams.rightMargin = systemInsets.c;
            changed = true;
        }
        if (behavior.I && layoutParams.topMargin != systemInsets.b) {
            layoutParams.topMargin = systemInsets.b;
            changed = true;
        }
        // setLayoutParams is called only after a real change, so a pass with unchanged insets does
        // not request a new layout.
        if (changed) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.paddingBottomSystemWindowInsets) {
            behavior.A = gestureInsets.d;
        }
        if (behavior.C || this.paddingBottomSystemWindowInsets) {
            behavior.Q();
        }
        return insets;
    }
}
