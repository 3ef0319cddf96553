/*
 * Provides a page placeholder that can show an empty result, a network error with a refresh
 * button, a compact error line, or a two-ball loading animation. All of the work happens in the
 * constructor. It inflates the layout, looks up the child views, and reads spacing, images and
 * texts from XML attributes. It then hides every section, resets the loading balls, and switches
 * on an EmptyState to reveal one section. The refresh button's click handler receives this view,
 * and a refresh callback can be stored through setEmptyListener.
 */
package com.briletia.aui.display.emptyview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ui.emptyview.RefreshClickListener;

import com.briletia.aui.display.R;
import com.briletia.aui.display.loading.T3TwoBallLoading;

public class T3EmptyView extends RelativeLayout {

    public OnRefreshListener2 listener;

    public Context context;

    public View marginTopView;

    public View loadingMarginTopView;

    public LinearLayout emptyContainer;

    public RelativeLayout detailEmptyView;

    public ImageView emptyImage;

    public TextView emptyText;

    public TextView refreshButton;

    public LinearLayout loadingContainer;

    public T3TwoBallLoading twoBallLoading;

    public TextView netErrorView;


    /**
     * Images and texts for the NORMAL and NET_ERROR states, resolved once in the constructor from
     * attributes.
     */
    public Drawable emptyDrawable;

    public Drawable errorDrawable;

    public String emptyContent;

    public String errorContent;

    public T3EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setEmptyListener(OnRefreshListener2 listener) {
        this.listener = listener;
    }

    public T3EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_aui_common_empty, this);
        marginTopView = findViewById(R.id.rl_margin_top);
        loadingMarginTopView = findViewById(R.id.rl_data_loading_margin_top);
        emptyContainer = findViewById(R.id.detail_empty_view);
        netErrorView = findViewById(R.id.tv_net_error_empty);
        detailEmptyView = findViewById(R.id.rl_detail_empty_view);
        emptyImage = findViewById(R.id.img_empty);
        emptyText = findViewById(R.id.tv_empty);
        refreshButton = findViewById(R.id.btn_refresh);
        loadingContainer = findViewById(R.id.ll_data_loading);
        twoBallLoading = findViewById(R.id.two_ball_data_loading);

        // 获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.T3EmptyView);
        // 根据自定义属性设置顶部间距
        int emptyMarginTopSize = (int) array.getDimension(R.styleable.T3EmptyView_emptyMarginTop, 130);
        // The top spacer gets this height in pixels. The 130 fallback is raw pixels rather than
        // dp, so its visual size changes with screen density.
        ViewGroup.LayoutParams emptyMarginTopParams = marginTopView.getLayoutParams();
        emptyMarginTopParams.height = emptyMarginTopSize;
        marginTopView.setLayoutParams(emptyMarginTopParams);
        // The loading section has its own spacer, sized the same way. It falls back to 130 pixels
        // independently of the empty-state spacer.
        int loadingMarginTopSize = (int) array.getDimension(R.styleable.T3EmptyView_loadingMarginTop, 130);
        ViewGroup.LayoutParams loadingMarginTopParams = loadingMarginTopView.getLayoutParams();
        loadingMarginTopParams.height = loadingMarginTopSize;
        loadingMarginTopView.setLayoutParams(loadingMarginTopParams);

        int emptyRes = array.getResourceId(R.styleable.T3EmptyView_emptySrc, 0);
        int errorRes = array.getResourceId(R.styleable.T3EmptyView_emptyErrorSrc, 0);
        String emptyContent = array.getString(R.styleable.T3EmptyView_emptyContent);
        String errorContent = array.getString(R.styleable.T3EmptyView_emptyErrorContent);
        // A resource id of 0 means the attribute is absent. In that case both the empty image and
        // the error image fall back to the same no-network drawable.
        if (emptyRes == 0) {
            emptyRes = R.drawable.aui_common_no_network;
        }
        if (errorRes == 0) {
            errorRes = R.drawable.aui_common_no_network;
        }

        this.emptyDrawable = ContextCompat.getDrawable(this.context, emptyRes);
        this.errorDrawable = ContextCompat.getDrawable(this.context, errorRes);

        // Unlike the images, these texts have no fallback. A missing attribute leaves null, which
        // the NORMAL and NET_ERROR branches pass to setText and which shows as empty text.
        this.emptyContent = emptyContent;
        this.errorContent = errorContent;
        array.recycle();

        // 设置不同的状态显示
        EmptyState emptyState = EmptyState.DEFAULT;
        // Every section is hidden first, so the switch below only has to make the chosen state's
        // views visible.
        setVisibility(VISIBLE);
        emptyContainer.setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        detailEmptyView.setVisibility(GONE);
        netErrorView.setVisibility(GONE);
        refreshButton.setVisibility(GONE);

        // 停止加载动画并复位小球
        ObjectAnimator rightBallAnimator = twoBallLoading.rightAnimator;
        // Running animators are cancelled and any leftover translation is cleared, so the balls
        // start from their rest positions the next time loading is shown.
        if (rightBallAnimator != null && rightBallAnimator.isRunning()) {
            twoBallLoading.rightAnimator.cancel();
        }
        ObjectAnimator leftBallAnimator = twoBallLoading.leftAnimator;
        if (leftBallAnimator != null && leftBallAnimator.isRunning()) {
            twoBallLoading.leftAnimator.cancel();
        }
        if (twoBallLoading.leftBall.getTranslationX() != 0.0F) {
            twoBallLoading.leftBall.setTranslationX(0.0F);
        }
        if (twoBallLoading.rightBall.getTranslationX() != 0.0F) {
            twoBallLoading.rightBall.setTranslationX(0.0F);
        }
        twoBallLoading.setVisibility(GONE);

        // Because the state is set to DEFAULT here, the switch reaches the default branch and the
        // whole view ends up GONE.
        switch (emptyState) {
            case NORMAL:
                emptyContainer.setVisibility(VISIBLE);
                detailEmptyView.setVisibility(VISIBLE);
                emptyText.setText(this.emptyContent);
                emptyImage.setImageDrawable(this.emptyDrawable);
                break;
            case NET_ERROR:
                emptyContainer.setVisibility(VISIBLE);
                detailEmptyView.setVisibility(VISIBLE);
                refreshButton.setVisibility(VISIBLE);
                emptyText.setText(this.errorContent);
                emptyImage.setImageDrawable(this.errorDrawable);
                break;

            // NET_ERROR2 shows only the compact error text inside the container, without the
            // image, message or refresh button.
            case NET_ERROR2:
                emptyContainer.setVisibility(VISIBLE);
                netErrorView.setVisibility(VISIBLE);
                break;
            case DATA_LOADING:
                loadingContainer.setVisibility(VISIBLE);
                // 两个小球来回交换位置的动画
                if (twoBallLoading.leftAnimator == null) {
                    // The animators are created lazily and then reused. The left ball moves right
                    // by totalWidth minus ballSize and back, while the right ball moves the same
                    // distance left. With totalWidth 60 and ballSize 20, each ball moves 40
                    // pixels, so the two trade places at mid-cycle.
                    twoBallLoading.leftAnimator = ObjectAnimator.ofFloat(twoBallLoading.leftBall, "translationX",
                            0.0F, twoBallLoading.totalWidth - twoBallLoading.ballSize, 0.0F);
                    twoBallLoading.leftAnimator.setDuration(twoBallLoading.animTime);
                    // INFINITE repeat keeps the balls moving until an animator is cancelled, as
                    // the reset step above does.
                    twoBallLoading.leftAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    twoBallLoading.leftAnimator.setInterpolator(new LinearInterpolator());
                }
                if (twoBallLoading.rightAnimator == null) {
                    twoBallLoading.rightAnimator = ObjectAnimator.ofFloat(twoBallLoading.rightBall, "translationX",
                            0.0F, twoBallLoading.ballSize - twoBallLoading.totalWidth, 0.0F);
                    twoBallLoading.rightAnimator.setDuration(twoBallLoading.animTime);
                    twoBallLoading.rightAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    twoBallLoading.rightAnimator.setInterpolator(new LinearInterpolator());
                }
                twoBallLoading.leftAnimator.start();
                twoBallLoading.rightAnimator.start();
                twoBallLoading.setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
        }

        // The click handler is attached after the state is applied, whatever the state, so the
        // button has a handler whenever it is made visible.
        refreshButton.setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * Selects which section the constructor reveals. DEFAULT is the only value that hides the
     * whole view.
     */
    public enum EmptyState {
        NORMAL,
        NET_ERROR,//网络异常
        NET_ERROR2,//网络异常
        DATA_LOADING,
        DEFAULT // 默认样式, 隐藏
    }

    public interface OnRefreshListener2 {
        void onRefreshBtnClick();//点击刷新按钮
    }
}
