/*
 * Inflates a layout that holds a background container and a VerticalTipsViewFlipper, reading a
 * flip interval in seconds (default 3) and an optional item background from attributes. setTips
 * rebuilds the flipper with one inflated page per tip. It copies the list into the flipper so the
 * flipper's callbacks can look up a tip by page index. Automatic flipping starts only when there
 * are at least two tips. The listener setters pass each listener on to the flipper and do nothing
 * when the layout has no flipper.
 */
package com.briletia.aui.display.scroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.aui.display.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.scroller.TipsDenyClickListener;
import app.ui.scroller.TipsItemClickListener;
import app.ui.scroller.TipsSureClickListener;

/**
 * 封装的竖直滚动View
 */
public class VerticalTipsScrollerView extends RelativeLayout {


    public VerticalTipsViewFlipper flipper;
    public Context context;
    public RelativeLayout container;
    public LayoutInflater inflater;
    public int flipInterval;
    public Drawable itemBackground;

    public VerticalTipsScrollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置滚动间隔
     *
     * @param flipInterval 间隔时间秒
     */
    public void setFlipInterval(int flipInterval) {
        // The value is only stored here; the flipper receives it at the next setTips, so flipping
        // that is already running keeps its old interval.
        this.flipInterval = flipInterval;
    }

    public void setOnAnimatorChangeListener(VerticalTipsViewFlipper.AnimatorChangeListener animatorChangeListener) {
        // The flipper is null when the inflated layout has no view with that id.
        if (flipper == null) return;
        flipper.setOnAnimatorChangeListener(animatorChangeListener);
    }

    public void setOnBtnClickListener(VerticalTipsViewFlipper.BtnClickListener btnClickListener) {
        if (flipper == null) return;
        flipper.setOnBtnClickListener(btnClickListener);
    }

    public void setOnFlipListener(VerticalTipsViewFlipper.FlipListener flipListener) {
        if (flipper == null) return;
        flipper.setOnFlipListener(flipListener);
    }

    public void setOnItemClickListener(VerticalTipsViewFlipper.ItemClickListener itemClickListener) {
        if (flipper == null) return;
        flipper.setOnItemClickListener(itemClickListener);
    }

    /**
     * Shows the tips, one page of the flipper each, flipping every flipInterval seconds while there
     * is more than one. A tip with button texts shows its two buttons.
     */
    public void setTips(List<VerticalTipsEntity> tips) {
        if (flipper == null) return;
        // Flipping is stopped and the old pages are removed first, so stale pages and timing do
        // not mix with the new ones.
        flipper.stopFlipping();
        flipper.removeAllViews();
        // Copying keeps later changes to the caller's list from shifting the indexes the flipper
        // uses. A null list becomes empty, which produces no pages.
        flipper.tips = tips == null ? new ArrayList<>() : new ArrayList<>(tips);
        // The flipper reapplies this value on every showNext.
        flipper.flipIntervalSeconds = flipInterval;
        for (VerticalTipsEntity tip : flipper.tips) {
            // The page is not attached during inflation (attachToRoot is false); it gets the
            // flipper's layout params and is added explicitly at the end of the loop.
            View item = inflater.inflate(R.layout.item_vertical_tips, flipper, false);
            ((TextView) item.findViewById(R.id.tv_tips_title)).setText(tip.getTitle());
            TextView deny = item.findViewById(R.id.tv_tips_deny);
            TextView sure = item.findViewById(R.id.tv_tips_sure);
            deny.setText(tip.getBtnNoTitle());
            sure.setText(tip.getBtnYesTitle());
            // A null or empty button text hides that button completely rather than showing an
            // empty button.
            deny.setVisibility(TextUtils.isEmpty(tip.getBtnNoTitle()) ? GONE : VISIBLE);
            sure.setVisibility(TextUtils.isEmpty(tip.getBtnYesTitle()) ? GONE : VISIBLE);
            deny.setOnClickListener(new TipsDenyClickListener(flipper));
            sure.setOnClickListener(new TipsSureClickListener(flipper));
            item.setOnClickListener(new TipsItemClickListener(flipper));
            flipper.addView(item);
        }
        if (flipper.tips.size() > 1) {
            // The interval is given in seconds and the flipper expects milliseconds, so 3 becomes
            // 3000.
            flipper.setFlipInterval(flipInterval * 1000);
            flipper.startFlipping();
        }
    }

    public VerticalTipsScrollerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        inflater = LayoutInflater.from(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalTipsScrollerView);
        flipInterval = a.getInt(R.styleable.VerticalTipsScrollerView_flipInterval, 3);
        // This is null when the attribute is not set, and passing null to setBackground leaves the
        // container with no background.
        itemBackground = a.getDrawable(R.styleable.VerticalTipsScrollerView_itemBackground);
        a.recycle();
        inflater.inflate(R.layout.layout_vertical_tips_scroller, this);
        container = findViewById(R.id.rl_vertical_tips);
        flipper = findViewById(R.id.vertical_view_flipper);
        // The TypedArray is recycled once its values are read.
        container.setBackground(itemBackground);
    }
}
