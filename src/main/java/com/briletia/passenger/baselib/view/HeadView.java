/*
 * Header bar that inflates its own layout, takes the title, left icon, right icon and right text
 * from XML attributes, and has setters to change them later. The right icon and right text share
 * one slot. The text is checked after the icon, so when both attributes are set the text shows and
 * the icon is hidden. Clicking the left icon closes the activity. The child views are public
 * fields, so callers can change them directly.
 */
package com.briletia.passenger.baselib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

import com.briletia.componentbusiness.R;

import app.common.ScreenUtils2;
import app.ui.decoration.CloseActivityClickListener;

/**
 * description  ：头部导航栏
 */
public class HeadView extends FrameLayout  {
    /**
     * getResourceId returns this 0 when an icon attribute is absent, which marks the icon as
     * unset.
     */
    public static final int NO_RESOURCE_ID = 0;
    public TextView titleView;
    public ImageView leftImageView;
    public ImageView rightImageView;
    public TextView rightTextView;

    public HeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated first because the findViewById calls below find the child views only
     * after the layout is attached. The layout sets the icons' starting visibility; this
     * constructor makes one visible only when its attribute is given.
     */
    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.head_view, this);
        // The TypedArray must stay open until the last attribute is read, and is recycled at the
        // end.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HeadView);
        titleView = (TextView) findViewById(R.id.tx_head_title);
        leftImageView = (ImageView) findViewById(R.id.img_head_left);
        rightImageView = (ImageView) findViewById(R.id.img_head_right);
        rightTextView = (TextView)findViewById(R.id.tx_head_right);
        // getString returns null when head_title is absent, and the title then shows empty.
        String title = attributes.getString(R.styleable.HeadView_head_title);
        titleView.setText(title);
        //设置TextView的颜色
        titleView.setTextColor(context.getResources().getColor(R.color.head_title));
        rightTextView.setTextColor(context.getResources().getColor(R.color.head_right));

        //左侧图标
        int leftImgId = attributes.getResourceId(R.styleable.HeadView_left_image, NO_RESOURCE_ID);
        if (leftImgId != NO_RESOURCE_ID) {
            leftImageView.setImageResource(leftImgId);
            leftImageView.setVisibility(VISIBLE);
        }

        //右侧图标
        int rightImgId = attributes.getResourceId(R.styleable.HeadView_right_image, NO_RESOURCE_ID);
        // The right icon is applied first, so the right-text block below can hide it again.
        if (rightImgId != NO_RESOURCE_ID) {
            rightImageView.setImageResource(rightImgId);
            rightImageView.setVisibility(VISIBLE);
            rightTextView.setVisibility(GONE);
        }

        //右侧文字(显示了文字就不显示图标)
        String rightText = attributes.getString(R.styleable.HeadView_right_text);
        // This is the last visibility change in the constructor, so a non-empty right text wins
        // over a right icon.
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(VISIBLE);
            rightImageView.setVisibility(GONE);
        }

        //设置背景色
        setBackgroundColor(context.getResources().getColor(R.color.head_background));
        //阴影
        ViewCompat.setElevation(this, ScreenUtils2.dp2px(context, 3.0F));
        // Elevation and translationZ add together, so the bar sits 3dp + 3dp = 6dp above its
        // parent.
        ViewCompat.setTranslationZ(this, ScreenUtils2.dp2px(context, 3.0F));

        // The listener is attached even when no left icon is given. A view marked GONE receives no
        // clicks.
        leftImageView.setOnClickListener(new CloseActivityClickListener(context));

        // The TypedArray is recycled only after every attribute read. Reading it after this call
        // is not allowed.
        attributes.recycle();
    }

    /**
     * 是否显示左侧图标
     *
     * @param visible 显示
     */
    public void setLeftVisibility(boolean visible) {
        leftImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only the icon changes here. The right text keeps its own visibility, so set both to avoid
     * showing the two together.
     */
    public void setRightImageVisibility(boolean visible) {
        rightImageView.setVisibility(visible ? VISIBLE : GONE);
    }
    /**
     * Changes the text but not its visibility, so text that is GONE stays hidden.
     */
    public void setRightTxt(@StringRes int resId) {
        rightTextView.setText(resId);
    }

    /**
     * 设置右侧文字
     * */
    public void setRightTxt(String text) {
        rightTextView.setText(text);
    }
    /**
     * 设置右侧文字是否显示
     * */
    public void setRightTxtVisibility(boolean visible) {
        rightTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置标题
     *
     * @param resId 文字id
     */
    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    /**
     * 设置标题
     *
     * @param title 文字
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

}
