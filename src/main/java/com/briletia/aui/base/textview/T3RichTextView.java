/*
 * Builds a text row with a leading image by inflating a fixed layout into this RelativeLayout. The
 * constructor reads an optional drawable and string from XML and recycles the TypedArray. initView
 * then binds both values to the inflated ImageView and TextView, so the attribute reads must stay
 * before that call.
 */
package com.briletia.aui.base.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletia.aui.base.R;

/**
 * 富文本 的组件
 */
public class T3RichTextView extends RelativeLayout {
    public Context context;
    public ImageView leftImageView;
    public TextView contentView;
    public Drawable leftImage;
    public String content;

    public T3RichTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public T3RichTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.T3RichTextView, defStyleAttr, 0);
        leftImage = typedArray.getDrawable(R.styleable.T3RichTextView_rich_left_image);
        content = typedArray.getString(R.styleable.T3RichTextView_rich_content);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_aui_rich_text_layout, this);
        leftImageView = view.findViewById(R.id.iv_left_start);
        contentView = view.findViewById(R.id.tv_content);

        // An empty or absent content attribute shows a built-in placeholder string instead of a
        // blank line.
        contentView.setText(TextUtils.isEmpty(content) ? "这里显示需要的文字" : content);
        // The drawable is set as the image view's background, not its image source. When the
        // attribute is absent, getDrawable returns null and no background is set.
        leftImageView.setBackground(leftImage);
    }
}
