/*
 * Sets the bottom-sheet behaviour's peek height to the content view's measured height and clears
 * the sheet container's background, run after layout through View.post.
 */
package app.ui.bottomsheet;

import android.graphics.Color;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class PeekHeightRunnable implements Runnable {
    public final View view;

    public PeekHeightRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int defaultState = BaseBottomSheetDialogFragment.DEFAULT_STATE;
        View parent = (View) view.getParent();
        // The parent must be a CoordinatorLayout child carrying a BottomSheetBehavior, or the
        // casts throw; content measured at 600 px gives a 600 px peek, so all of it shows when
        // collapsed.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent.getLayoutParams());
        BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
        behavior.setPeekHeight(view.getMeasuredHeight());
        parent.setBackgroundColor(Color.TRANSPARENT);
    }
}
