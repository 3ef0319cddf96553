/*
 * Shows a placeholder over web content: an empty state with a configurable image and text, or a
 * load or network error state with a reload button, and otherwise hides itself. The image and text
 * come from XML attributes or the inflated layout at construction. The setters replace them, but
 * they only store values until showEmptyView applies them. The reload button reloads the DWebView
 * handed in through emptyViewInit. The show methods call the superclass setVisibility directly,
 * because the overridden setVisibility routes back into them.
 */
package com.t3.webview;

import static app.log.CommonUtilsKt.logDefault;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.t3.webview.callback.EmptyViewListener;
import com.t3.widget.T3LoadingView;

/**
 * 网页数据加载图标状态
 *
 */

public class EmptyView extends FrameLayout implements EmptyViewListener {
    private final String TAG = "T3_WebView_EmptyView";
    private Context mContext;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;
    private Drawable mEmptyDrawable;
    private String mEmptyString;
    private TextView mReLoadTextView;//重新加载按钮
    private T3LoadingView mTwoBallLoading;  //加载图标
    /**
     * Null until emptyViewInit runs; while it is null, a reload click does nothing but the
     * tracking call.
     */
    private DWebView mDWebView;

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void emptyViewInit(DWebView dWebView) {
        logDefault(TAG, "emptyViewInit");
        mDWebView = dWebView;
    }

    public void setEmptyImage(Drawable drawable) {
        this.mEmptyDrawable = drawable;
    }

    /**
     * Resolved at once from mContext but, like the other setters, shown only on the next
     * showEmptyView call.
     */
    public void setEmptyImage(@DrawableRes int resId) {
        this.mEmptyDrawable = mContext.getResources().getDrawable(resId);
    }

    public void setEmptyText(@StringRes int strId) {
        this.mEmptyString = mContext.getString(strId);
    }

    public void setEmptyText(String emptyText) {
        this.mEmptyString = emptyText;
    }

    @Override
    @Deprecated
    public void setVisibility(int visibility) {
        // 0 is View.VISIBLE, so VISIBLE shows the empty state while INVISIBLE and GONE both hide
        // the whole view through showNullView; the error states are reachable only through their
        // own methods.
        if (0 == visibility) {
            showEmptyView();
        } else {
            showNullView();
        }
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.common_empty_view, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        mEmptyImageView = (ImageView) findViewById(R.id.empty_image_view);
        mEmptyTextView = (TextView) findViewById(R.id.empty_text_view);

        mReLoadTextView = (TextView) findViewById(R.id.to_reload);
        mTwoBallLoading = (T3LoadingView) findViewById(R.id.loading);
        mEmptyLayout = (LinearLayout) findViewById(R.id.ll_empty_layout);
        // A resource id of 0 means the attribute was not set, so the drawable already in the
        // layout becomes the stored empty image instead.
        int drawable = ta.getResourceId(R.styleable.EmptyView_emptyPic, 0);
        if (0 != drawable) {
            this.mEmptyDrawable = mContext.getResources().getDrawable(drawable);
            mEmptyImageView.setImageResource(drawable);
        } else {
            this.mEmptyDrawable = mEmptyImageView.getDrawable();
        }
        String emptyText = ta.getString(R.styleable.EmptyView_emptyText);
        // An absent or empty attribute keeps the layout's own text as the stored message.
        if (!TextUtils.isEmpty(emptyText)) {
            mEmptyString = emptyText;
            mEmptyTextView.setText(emptyText);
        } else {
            mEmptyString = mEmptyTextView.getText().toString();
        }
        // Recycled after the last attribute read; the TypedArray must not be used past this point.
        ta.recycle();
        // The view starts hidden until one of the show methods runs.
        showNullView();
        mReLoadTextView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mDWebView != null) {
                    mDWebView.reload();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void showEmptyView() {
        logDefault(TAG, "showEmptyView");
        super.setVisibility(VISIBLE);
        mEmptyLayout.setVisibility(VISIBLE);
        // Each visible state stops the loading animation, so it never runs under an empty or error
        // message.
        mTwoBallLoading.cancel();

        // An empty or null text clears any message left by a previous error state.
        if (!TextUtils.isEmpty(mEmptyString)) {
            mEmptyTextView.setText(mEmptyString);
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setText(mEmptyString);
        }
        // A null drawable clears the image left by a previous error state.
        mEmptyImageView.setImageDrawable(mEmptyDrawable);
        // The reload button is shown only in the two error states.
        mReLoadTextView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadErrorView() {
        logDefault(TAG, "showLoadErrorView");
        super.setVisibility(VISIBLE);
        mEmptyLayout.setVisibility(VISIBLE);
        mTwoBallLoading.cancel();
        mReLoadTextView.setVisibility(View.VISIBLE);
        mEmptyTextView.setVisibility(View.VISIBLE);
        // Overwrites the text and image with fixed resources; a later showEmptyView puts the
        // stored ones back.
        mEmptyTextView.setText(R.string.load_error);
        mEmptyImageView.setImageResource(R.drawable.common_no_network);
    }

    @Override
    public void showNetErrorView() {
        logDefault(TAG, "showNetErrorView");
        super.setVisibility(VISIBLE);
        mEmptyLayout.setVisibility(VISIBLE);
        mTwoBallLoading.cancel();
        mReLoadTextView.setVisibility(View.VISIBLE);
        mEmptyTextView.setVisibility(View.VISIBLE);
        mEmptyTextView.setText(R.string.network_loading_exception);
        mEmptyImageView.setImageResource(R.drawable.common_no_network);
    }

    @Override
    public void showNullView() {
        logDefault(TAG, "showNullView");
        // Only the outer frame is hidden; the inner layout and its contents keep their last state
        // for the next show call.
        super.setVisibility(GONE);

    }
}
