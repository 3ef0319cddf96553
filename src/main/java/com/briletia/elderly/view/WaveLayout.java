package com.briletia.elderly.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Ripple behind the call button: three rings grow and fade one after another, until stopWave.
 */
public class WaveLayout extends FrameLayout {

    /** Duration of one ring; the three rings start a third of it apart. */
    public static final long WAVE_DURATION = 3000L;

    public Animator firstWaveAnimator;
    public Animator secondWaveAnimator;
    public Animator thirdWaveAnimator;

    public WaveLayout(Context context) {
        super(context);
    }

    public WaveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the rings under the existing children and builds their animators; needs a measured size. */
    public void prepareAnimators() {
        stopWave();
        firstWaveAnimator = createWave(0L);
        secondWaveAnimator = createWave(WAVE_DURATION / 3);
        thirdWaveAnimator = createWave(WAVE_DURATION * 2 / 3);
    }

    private Animator createWave(long delay) {
        View ring = new View(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0x337B5CF5);
        ring.setBackground(shape);
        int size = Math.min(getWidth(), getHeight());
        addView(ring, 0, new LayoutParams(size, size, android.view.Gravity.CENTER));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ring, View.SCALE_X, 0.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ring, View.SCALE_Y, 0.5f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ring, View.ALPHA, 1f, 0f);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY, alpha}) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delay);
        }
        AnimatorSet set = new AnimatorSet();
        set.setDuration(WAVE_DURATION);
        set.playTogether(scaleX, scaleY, alpha);
        return set;
    }

    public void stopWave() {
        for (Animator animator : new Animator[]{firstWaveAnimator, secondWaveAnimator, thirdWaveAnimator}) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }
}
