/*
 * Builds a two-ball loading indicator: two tinted ball images sit on either side of an invisible
 * anchor view centered in the layout. Each ball is slid toward the other's position and back by
 * its own repeating translationX animator. The constructor reads colors, ball size, gap and cycle
 * time from styled attributes, falling back to defaults. The animators are created on the first
 * showLoading and reused after that. hideLoading cancels them and puts the balls back. The two
 * visibility helpers pair those calls with VISIBLE and GONE.
 */
package com.briletia.aui.display.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import com.briletia.aui.display.R;

/**
 * desc: 带有动画效果的二元素Q弹loading
 */
public class T3TwoBallLoading extends RelativeLayout {
    //左边小球的颜色
    public int leftColor;
    //右边小球的颜色
    public int rightColor;
    //小球的尺寸
    public int ballSize;
    //两个小球的总宽度
    public int totalWidth;
    //动画执行时间
    public int animTime;

    public ImageView leftBall;
    public ImageView rightBall;

    public ObjectAnimator rightAnimator;
    public ObjectAnimator leftAnimator;
    //布局正中心的View 的ID
    public int centerViewId = 100001;


    public T3TwoBallLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public T3TwoBallLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.T3TwoBallLoading);
        leftColor = a.getColor(R.styleable.T3TwoBallLoading_two_ball_left_color, Color.parseColor("#ffffff"));
        rightColor = a.getColor(R.styleable.T3TwoBallLoading_two_ball_right_color, Color.parseColor("#80ffffff"));
        // The default is 8dp rounded to pixels: at density 2.0, 8 * 2 + 0.5 = 16.5, which
        // truncates to 16 px. The 12dp gap below works the same way and gives 24 px.
        ballSize = (int) a.getDimension(R.styleable.T3TwoBallLoading_two_ball_size, (int) (Resources.getSystem().getDisplayMetrics().density * 8 + 0.5f));
        int ballDistance = (int) a.getDimension(R.styleable.T3TwoBallLoading_two_ball_distance, (int) (Resources.getSystem().getDisplayMetrics().density * 12 + 0.5f));
        animTime = a.getInteger(R.styleable.T3TwoBallLoading_two_ball_anim_time, 1200);
        a.recycle();
        // With the defaults at density 2.0 this is 16 * 2 + 24 = 56 px.
        totalWidth = ballSize * 2 + ballDistance;
        // mutate() gives each drawable its own state, so tinting one ball does not recolor the
        // other or other users of the same resource.
        Drawable left = context.getResources().getDrawable(R.drawable.bg_aui_loading_ball).mutate();
        Drawable right = context.getResources().getDrawable(R.drawable.bg_aui_loading_ball).mutate();

        Drawable leftWrap = DrawableCompat.wrap(left);
        DrawableCompat.setTintList(leftWrap, ColorStateList.valueOf(leftColor));

        Drawable rightWrap = DrawableCompat.wrap(right);
        DrawableCompat.setTintList(rightWrap, ColorStateList.valueOf(rightColor));


        View centerView = new View(context);
        centerView.setId(centerViewId);
        // A 0-wide, 1-high view that is never drawn; it exists only as the anchor that both balls
        // are positioned against.
        LayoutParams params = new LayoutParams(0, 1);
        params.addRule(CENTER_IN_PARENT);
        centerView.setLayoutParams(params);
        addView(centerView);
        LayoutParams rightParams = new LayoutParams(ballSize, ballSize);
        rightParams.addRule(START_OF, centerView.getId());
        rightParams.addRule(CENTER_VERTICAL);
        // Each ball takes half the gap as its margin from the anchor, so the gap between them is
        // ballDistance. With an odd distance, integer division loses a pixel: 25 / 2 = 12, which
        // gives a 24 px gap.
        rightParams.setMarginEnd(ballDistance / 2);

        LayoutParams leftParams = new LayoutParams(ballSize, ballSize);
        leftParams.addRule(END_OF, centerView.getId());
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.setMarginStart(ballDistance / 2);

        leftBall = new ImageView(context);
        // rightParams places a view before the anchor, so leftBall sits on the start side.
        leftBall.setLayoutParams(rightParams);
        leftBall.setImageDrawable(leftWrap);

        rightBall = new ImageView(context);
        rightBall.setLayoutParams(leftParams);
        rightBall.setImageDrawable(rightWrap);


        addView(leftBall);
        addView(rightBall);

    }

    /**
     * Starts the balls trading places and back, one swap every half animTime.
     */
    public void showLoading() {
        if (leftAnimator == null) {
            // This equals ballSize + ballDistance, the distance between the two ball centers (16 +
            // 24 = 40 px with the defaults). Moving one ball by +40 and the other by -40 makes
            // them trade places.
            int distance = totalWidth - ballSize;
            leftAnimator = ballAnimator(leftBall, distance);
            rightAnimator = ballAnimator(rightBall, -distance);
        }
        // The running check keeps repeated calls from restarting the cycle in the middle of a
        // swing.
        if (!leftAnimator.isRunning()) {
            leftAnimator.start();
            rightAnimator.start();
        }
    }

    private ObjectAnimator ballAnimator(View ball, float distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ball, "translationX", 0f, distance);
        // Each leg takes half of animTime, so with REVERSE one full there-and-back cycle equals
        // animTime: 1200 ms gives two 600 ms legs.
        animator.setDuration(animTime / 2);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        return animator;
    }

    /**
     * Stops the animation and puts both balls back in place.
     */
    public void hideLoading() {
        // The animators stay null until showLoading runs, so hiding first is allowed.
        if (leftAnimator != null) {
            leftAnimator.cancel();
            rightAnimator.cancel();
        }
        // Cancelling leaves each ball at its current translation, so both are reset to their
        // laid-out place.
        leftBall.setTranslationX(0f);
        rightBall.setTranslationX(0f);
    }

    public void showLoadingAndVisible() {
        setVisibility(VISIBLE);
        showLoading();
    }

    public void hideLoadingAndGone() {
        hideLoading();
        setVisibility(GONE);
    }

}
