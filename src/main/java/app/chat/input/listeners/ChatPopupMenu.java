/*
 * Builds the long-press menu for a chat message. The constructor turns dp sizes into pixels with
 * ScreenUtils2 and builds the menu's graphics: a downward triangle arrow, three pressed/normal
 * backgrounds (left corners rounded, right corners rounded, all corners rounded), a dark rounded
 * background and a white text colour. It then fills the item list with two labels. attach must
 * come after construction: it stores the anchor and listener, clears any popupWindow and hands
 * this same instance to a touch listener and a long-click listener on the anchor, so those
 * listeners see the fields set here.
 */
package app.chat.input.listeners;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.common.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息长按菜单
 */

public class ChatPopupMenu {
    public Context context;
    /**
     * Menu labels. The constructor replaces whatever is here with the two default entries, so any
     * custom labels must be set after construction.
     */
    public List<String> items = new ArrayList<>();
    /**
     * Set by attach and handed the chosen position through onItemSelected.
     */
    public OnItemSelectListener listener;
    /**
     * Reset to null by every attach call, so a re-attached menu never reuses a window built for an
     * earlier anchor.
     */
    public PopupWindow popupWindow;
    public View anchorView;

    // 样式配置（可修改）
    public int shadowColor = 0xCC000000;
    /**
     * The style colours are read only inside the constructor. Assigning them later does not
     * recolour the arrow, the backgrounds or the menu fill that were already built.
     */
    public int pressedColor = 0xE7777777;
    public int borderColor = 0x9AFFFFFF;

    /**
     * Pixel sizes filled in by the constructor from the dp values 10, 5, 10, 5, 8, 0.5 and 18, in
     * field order.
     */
    public int horizontalPadding;
    public int verticalPadding;
    public int itemPaddingH;
    public int itemPaddingV;
    public int cornerRadius;
    public int dividerHeight;
    public int itemHeight;
    /**
     * Item backgrounds that are transparent normally and filled with pressedColor while pressed.
     * They differ only in which corners are rounded, so the first item, the last item and a single
     * item can each follow the menu's rounded outline.
     */
    public StateListDrawable topLeftRoundBackground;
    public StateListDrawable topRightRoundBackground;
    public StateListDrawable plainRoundBackground;

    public ColorStateList textColor;
    public GradientDrawable solidBackground;
    public View arrowView;

    /**
     * Nothing in this class assigns these, so they stay 0 unless other code sets them.
     */
    public int gravity;
    public float arrowOffset;
    public int maxWidth, maxHeight;
    public int animationStyle;

    /**
     * Receives the position of the tapped menu entry.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public ChatPopupMenu(Context ctx) {
        context = ctx;
        horizontalPadding = ScreenUtils2.dp2px(ctx, 10);
        verticalPadding = ScreenUtils2.dp2px(ctx, 5);
        itemPaddingH = ScreenUtils2.dp2px(context, 10);
        itemPaddingV = ScreenUtils2.dp2px(context, 5);
        cornerRadius = ScreenUtils2.dp2px(context, 8);
        dividerHeight = ScreenUtils2.dp2px(context, 0.5f);
        itemHeight = ScreenUtils2.dp2px(context, 18);
        // Kept as floats because TriangleDrawable draws with fractional coordinates. Its intrinsic
        // size truncates them to int.
        float arrowWidth = ScreenUtils2.dp2px(ctx, 16);
        float arrowHeight = ScreenUtils2.dp2px(ctx, 8);
        // 箭头控件
        ImageView imageView = new ImageView(ctx);
        // Uses shadowColor, the same fill as solidBackground, so the arrow blends into the menu
        // body.
        imageView.setImageDrawable(new TriangleDrawable(this, shadowColor, arrowWidth, arrowHeight));
        arrowView = imageView;
        //左侧两角带圆角
        GradientDrawable pressedTopLeftPart = new GradientDrawable();
        pressedTopLeftPart.setColor(pressedColor);
        // GradientDrawable takes (x, y) radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left. Here only the two left corners are rounded.
        pressedTopLeftPart.setCornerRadii(new float[]{
                cornerRadius, cornerRadius,   // 左上角
                0, 0,                        // 右上角
                0, 0,                        // 右下角
                cornerRadius, cornerRadius    // 左下角
        });
        GradientDrawable normalTopLeftPart = new GradientDrawable();
        // The normal state is transparent but keeps the same corners, so only the pressed
        // highlight is visible and it stays inside the rounded edge.
        normalTopLeftPart.setColor(Color.TRANSPARENT);
        normalTopLeftPart.setCornerRadii(new float[]{
                cornerRadius, cornerRadius,   // 左上角
                0, 0,                        // 右上角
                0, 0,                        // 右下角
                cornerRadius, cornerRadius    // 左下角
        });
        topLeftRoundBackground = new StateListDrawable();
        // A StateListDrawable uses the first state that matches. The empty set matches every
        // state, so the pressed entry must be added before it, or the pressed colour would never
        // show.
        topLeftRoundBackground.addState(new int[]{android.R.attr.state_pressed}, pressedTopLeftPart);
        topLeftRoundBackground.addState(new int[]{}, normalTopLeftPart);
        //右侧两角带圆角
        GradientDrawable pressedTopRightPart = new GradientDrawable();
        pressedTopRightPart.setColor(pressedColor);
        pressedTopRightPart.setCornerRadii(new float[]{
                0, 0,   // 左上角
                cornerRadius, cornerRadius,                        // 右上角
                cornerRadius, cornerRadius,                        // 右下角
                0, 0    // 左下角
        });
        GradientDrawable normalTopRightPart = new GradientDrawable();
        normalTopRightPart.setColor(Color.TRANSPARENT);
        normalTopRightPart.setCornerRadii(new float[]{
                0, 0,   // 左上角
                cornerRadius, cornerRadius,                        // 右上角
                cornerRadius, cornerRadius,                        // 右下角
                0, 0    // 左下角
        });
        topRightRoundBackground = new StateListDrawable();
        topRightRoundBackground.addState(new int[]{android.R.attr.state_pressed}, pressedTopRightPart);
        topRightRoundBackground.addState(new int[]{}, normalTopRightPart);
        //四角均带圆角
        GradientDrawable pressedAllRoundDivider = new GradientDrawable();
        pressedAllRoundDivider.setColor(pressedColor);
        // A single radius rounds all four corners. This is the case for a menu with only one
        // visible entry.
        pressedAllRoundDivider.setCornerRadius(cornerRadius);
        GradientDrawable normalAllRoundDivider = new GradientDrawable();
        normalAllRoundDivider.setColor(Color.TRANSPARENT);
        normalAllRoundDivider.setCornerRadius(cornerRadius);
        plainRoundBackground = new StateListDrawable();
        plainRoundBackground.addState(new int[]{android.R.attr.state_pressed}, pressedAllRoundDivider);
        plainRoundBackground.addState(new int[]{}, normalAllRoundDivider);
        // 菜单背景
        solidBackground = new GradientDrawable();
        solidBackground.setColor(shadowColor);
        solidBackground.setCornerRadius(cornerRadius);
        // 文本颜色selector
        textColor = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{Color.WHITE, Color.WHITE});

        if (items == null) items = new ArrayList<>();
        // Clears before adding, so the list always starts with exactly these two entries.
        items.clear();
        items.add("复制");
        items.add("添加常用语");
    }

    /**
     * anchorView and anchor are the same object. Both listeners are installed on it and given this
     * menu instance.
     */
    public void attach(View anchor, OnItemSelectListener l) {
        this.anchorView = anchor;
        this.listener = l;
        popupWindow = null;
        // Installed alongside the long-click listener so the two listeners share this menu's
        // state, such as the anchor, through the instance passed to each.
        anchorView.setOnTouchListener(new TouchPositionListener(this));
        anchor.setOnLongClickListener(new LongPressPopupListener(this));
    }
}
