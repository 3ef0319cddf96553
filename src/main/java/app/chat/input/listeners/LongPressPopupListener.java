/*
 * Shows a ChatPopupMenu as a row of tappable text items in a PopupWindow above the long-pressed
 * anchor, with an optional arrow view beneath the row. The window is built on the first long press
 * and cached in menu.popupWindow. Any size left at zero on the menu is measured at that point and
 * written back: popup width into gravity, popup height into animationStyle, and arrow width and
 * height into maxWidth and maxHeight. On each long press the arrow is shifted sideways based on
 * the touch x that TouchPositionListener stores in menu.arrowOffset, and the window is shown
 * centred over the anchor.
 */
package app.chat.input.listeners;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.ScreenUtils2;

public final class LongPressPopupListener implements View.OnLongClickListener {

    public final ChatPopupMenu menu;

    @Override
    public final boolean onLongClick(View v) {
        var menu = this.menu;

        float arrowOffset = menu.arrowOffset;
        // A finishing activity gets no popup, but the long press is still reported as consumed.
        if ((menu.context instanceof Activity && ((Activity) menu.context).isFinishing())) {
            return true;
        }

        // Items, colours and sizes are read only while building, so later changes show only if
        // menu.popupWindow is set back to null.
        if (menu.popupWindow == null) {
            LinearLayout.LayoutParams layoutParams = null;

            LinearLayout mPopupLayout = new LinearLayout(menu.context);
            mPopupLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mPopupLayout.setOrientation(LinearLayout.VERTICAL);

            // The item row carries the menu's solid background; the arrow, when present, sits
            // below it in the vertical outer layout.
            final LinearLayout mItemLayout = new LinearLayout(menu.context);
            mItemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mItemLayout.setOrientation(LinearLayout.HORIZONTAL);
            mItemLayout.setBackgroundDrawable(menu.solidBackground);
            mPopupLayout.addView(mItemLayout);

            if (menu.arrowView != null) {
                if (menu.arrowView.getLayoutParams() == null) {
                    layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                } else {
                    layoutParams = (LinearLayout.LayoutParams) menu.arrowView.getLayoutParams();
                }

                layoutParams.gravity = Gravity.CENTER;
                menu.arrowView.setLayoutParams(layoutParams);

                // A view can have only one parent, so the arrow is detached from any earlier
                // parent before being added.
                ViewParent viewParent = menu.arrowView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) viewParent;
                    viewGroup.removeView(menu.arrowView);
                }
                mPopupLayout.addView(menu.arrowView);
            }

            LinearLayout.LayoutParams lp = null;
            for (int i = 0; i < menu.items.size(); i++) {
                TextView itemView = new TextView(menu.context);
                itemView.setTextColor(menu.textColor);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils2.toPixels(menu.context, 14.0f));
                // Padding is left horizontalPadding, top verticalPadding, right itemPaddingH and
                // bottom itemPaddingV.
                itemView.setPadding(menu.horizontalPadding, menu.verticalPadding, menu.itemPaddingH, menu.itemPaddingV);
                itemView.setClickable(true);

                itemView.setOnClickListener(new PopupItemClickListener(menu, i));

                itemView.setText(menu.items.get(i));

                // Background depends on position. With several items, the first and last get the
                // rounded-corner drawables and middle ones get a pressed-colour highlight over
                // transparent. A single item gets plainRoundBackground.
                if (menu.items.size() > 1 && i == 0) {
                    itemView.setBackgroundDrawable(menu.topLeftRoundBackground);
                } else if (menu.items.size() > 1 && i == (menu.items.size() - 1)) {
                    itemView.setBackgroundDrawable(menu.topRightRoundBackground);
                } else if (menu.items.size() == 1) {
                    itemView.setBackgroundDrawable(menu.plainRoundBackground);
                } else {
                    StateListDrawable selfBg = new StateListDrawable();

                    GradientDrawable pressDrawable = new GradientDrawable();
                    pressDrawable.setColor(menu.pressedColor);

                    GradientDrawable normalDrawable = new GradientDrawable();
                    normalDrawable.setColor(0x00000000);

                    selfBg.addState(new int[]{android.R.attr.state_pressed},
                            pressDrawable);
                    // The empty state set matches every state, so it must come after the pressed
                    // state to act as the fallback.
                    selfBg.addState(new int[]{}, normalDrawable);
                    itemView.setBackgroundDrawable(selfBg);
                }

                mItemLayout.addView(itemView);
                // A divider follows every item except the last, sized dividerHeight wide and
                // itemHeight tall; three items give two dividers.
                if (menu.items.size() > 1 && (!(i == menu.items.size() - 1))) {
                    View vertical = new View(menu.context);
                    vertical.setLayoutParams(lp = new LinearLayout.LayoutParams(
                            menu.dividerHeight, menu.itemHeight
                    ));
                    lp.gravity = Gravity.CENTER;
                    vertical.setBackgroundColor(menu.borderColor);
                    mItemLayout.addView(vertical);
                }
            }

            // Measuring with UNSPECIFIED specs gives the row's natural size, which is used as the
            // popup width.
            if (menu.gravity == 0) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mItemLayout.measure(widthSpec, heightSpec);
                menu.gravity = mItemLayout.getMeasuredWidth();
            }

            if (menu.arrowView != null) {
                if (menu.maxWidth == 0) {
                    // The arrow size comes from its explicit layout size when positive, otherwise
                    // from an unconstrained measure.
                    if (menu.arrowView.getLayoutParams().width > 0) {
                        menu.maxWidth = menu.arrowView.getLayoutParams().width;
                    } else {
                        View th = menu.arrowView;
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        th.measure(widthSpec, heightSpec);
                        menu.maxWidth = th.getMeasuredWidth();
                    }
                }
                if (menu.maxHeight == 0) {
                    if (menu.arrowView.getLayoutParams().height > 0) {
                        menu.maxHeight = menu.arrowView.getLayoutParams().height;
                    } else {
                        View th = menu.arrowView;
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        th.measure(widthSpec, heightSpec);
                        menu.maxHeight = th.getMeasuredHeight();
                    }
                }
            }

            if (menu.animationStyle == 0) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mItemLayout.measure(widthSpec, heightSpec);
                // Popup height is the item row plus the arrow height; maxHeight is still 0 when
                // there is no arrow.
                menu.animationStyle = mItemLayout.getMeasuredHeight() + menu.maxHeight;
            }

            // The final true makes the window focusable.
            menu.popupWindow = new PopupWindow(mPopupLayout, menu.gravity, menu.animationStyle, true);
            menu.popupWindow.setTouchable(true);
            menu.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        int location[] = new int[2];
        menu.anchorView.getLocationOnScreen(location);

        if (menu.arrowView != null) {
            // These limits keep the arrow at least cornerRadius from either popup edge. Example:
            // popup 200, arrow 20 and radius 8 give minOffset -82 and maxOffset 82.
            float halfArrowWidth = menu.maxWidth / 2.0F;
            float cornerRadius = menu.cornerRadius;
            float halfPopupWidth = menu.gravity / 2.0F;
            float minOffset = halfArrowWidth + cornerRadius - halfPopupWidth;
            float maxOffset = halfPopupWidth - halfArrowWidth - cornerRadius;

            float screenWidth = menu.context.getResources().getDisplayMetrics().widthPixels;
            // Touch near the left edge: a touch at screen x 30 gives 30 - 100 = -70, which is
            // kept; at x 5 it gives -95, clamped to -82.
            if (location[0] + arrowOffset < (menu.gravity / 2.0F)) {
                float translationX = location[0] + arrowOffset - (menu.gravity / 2.0F);
                menu.arrowView.setTranslationX(Math.max(translationX, minOffset));
            } else if (((location[0] + arrowOffset + (menu.gravity / 2.0F)) > screenWidth)) {
                float translationX = location[0] + arrowOffset + (menu.gravity / 2.0F) - screenWidth;
                menu.arrowView.setTranslationX(Math.min(translationX, maxOffset));
            } else {
                menu.arrowView.setTranslationX(0);
            }
        }
        // The popup is centred horizontally on the anchor and placed above it by the popup
        // height plus half the arrow height, if an arrow view exists.
        if (!menu.popupWindow.isShowing()) {
            menu.popupWindow.showAtLocation(menu.anchorView, Gravity.NO_GRAVITY,
                    location[0] + menu.anchorView.getWidth() / 2 - menu.gravity / 2,
                    location[1] - menu.animationStyle
                            - (menu.arrowView != null ? menu.arrowView.getMeasuredHeight() / 2 : 0));
        }

        // Returning true consumes the long click, so no other long-click handling follows.
        return true;
    }

    public LongPressPopupListener(ChatPopupMenu menu) {
        this.menu = menu;
    }
}
