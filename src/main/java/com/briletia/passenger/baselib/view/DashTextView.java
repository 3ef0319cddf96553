/*
 * Text view that turns off hardware acceleration for itself and uses a dashed-border drawable as
 * its background, both set in the constructor.
 */
package com.briletia.passenger.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.briletia.componentbusiness.R;

/**
 * description: 带一圈虚线框的文本视图
 */
public class DashTextView extends AppCompatTextView {
    public DashTextView(Context context, @Nullable AttributeSet attrs) {
        // Passing 0 for defStyleAttr means no default style attribute is applied.
        this(context, attrs, 0);
    }

    public DashTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Software rendering is set before the background, and it affects only this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        setBackgroundResource(R.drawable.rotate_dash_line);//虚线框背景
    }

}
