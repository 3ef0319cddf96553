/*
 * Resizes an activity's first content child so it fits above the soft keyboard. The constructor
 * attaches a global layout listener to that child and keeps its layout params. On each layout pass
 * where the visible window height differs from the last one seen, the listener works out the full
 * usable height, decides whether the keyboard is up, sets the child's height and requests a new
 * layout. lastHeight is the only state carried between passes and skips the work when nothing
 * changed.
 */
package app.auth.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.common.AppCommonUtils;

public class KeyboardHeightWatcher {
    public FrameLayout.LayoutParams contentParams;
    public View contentView;
    public int lastHeight;

    public KeyboardHeightWatcher(Activity act) {
        // Requires the content frame to already hold a child view, so this must run after the
        // activity's setContentView.
        contentView = ((FrameLayout) act.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // This gives us the location of the visible portion of the activity's content view
                        Rect details = new Rect();
                        contentView.getWindowVisibleDisplayFrame(details);
                        // Height of the visible area
                        int currentHeight = details.bottom - details.top;
                        if (currentHeight != lastHeight) {

                            // This will be the height when the keyboard is hidden
                            int heightShouldBe = contentView.getRootView().getHeight();
                            Context context = contentView.getContext();
                            if (!AppCommonUtils.isNavigationBarHidden(context) && context != null) {
                                View navigationBar;
                                boolean navigationBarExists = context instanceof Activity
                                        && (navigationBar = ((Activity) context).findViewById(android.R.id.navigationBarBackground)) != null
                                        && navigationBar.getVisibility() == View.VISIBLE;
                                if (navigationBarExists) {
                                    // With a visible navigation bar, the system
                                    // navigation_bar_height dimension is taken off the full
                                    // height; if that resource is missing, nothing is subtracted.
                                    int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                                    int statusBarHeight = 0;
                                    if (resourceId > 0)
                                        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                                    heightShouldBe -= statusBarHeight;
                                }
                            }

                            int keyboardHeight = 0;
                            keyboardHeight = heightShouldBe - currentHeight;
                            // More than a quarter of the height hidden counts as the keyboard;
                            // e.g. full height 2000 and visible 1200 gives 800 > 500, so the
                            // content is set to 1200, while visible 1900 gives 100 and the full
                            // 2000 is kept.
                            if (keyboardHeight > (heightShouldBe / 4)) {
                                // The keyboard is probably visible
                                contentParams.height = heightShouldBe - keyboardHeight;
                            } else {
                                // Keyboard is not visible
                                contentParams.height = heightShouldBe;
                            }

                            contentView.requestLayout();
                            lastHeight = currentHeight;
                        }
                    }
                });
        // The listener writes through contentParams, so it has to be assigned before the first
        // layout pass runs that listener.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }




}
