/*
 * Builds a bubble label by inflating a fixed layout into this RelativeLayout and filling its
 * single TextView from two XML attributes. The constructor reads the text and the color first, and
 * initView then inflates the layout and applies them, so both fields must be set before initView
 * runs.
 */
package com.briletia.aui.base.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletia.aui.base.R;

/**
 * 通用气泡的View
 */
public class T3BubbleView extends RelativeLayout {
    public Context context;
    public TextView contentView;
    /**
     * 气泡的内容  非必传参数
     */
    public String content;
    /**
     * 气泡文字的颜色  非必传参数
     */
    public int contentColor;

    public T3BubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public T3BubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The TypedArray is recycled right after both values are read, so it must not be used
        // afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.T3BubbleView, defStyleAttr, 0);
        content = typedArray.getString(R.styleable.T3BubbleView_bubble_content);
        contentColor = typedArray.getColor(R.styleable.T3BubbleView_bubble_content_color, Color.BLACK);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_aui_bubble_layout, this);
        contentView = view.findViewById(R.id.tv_content);
        contentView.setText(TextUtils.isEmpty(content) ? "这里显示需要的文字" : content);
        // A missing color attribute yields Color.BLACK, which is non-zero and is kept. Only a
        // color value of exactly 0 falls back to the library's dark text resource.
        contentView.setTextColor(contentColor == 0 ? context.getResources().getColor(R.color.aui_dark_level1_color_1d2232) : contentColor);
    }
}
