/*
 * Lays out a CircleImageView and a StrokeTextView in a vertically centred horizontal row, spaced
 * by the PickupSpotUtils default padding. showTextLeft swaps which child comes first by removing
 * and re-adding both. getAnchorX and getAnchorY give the circle centre as fractions of the row's
 * size, which depend on measured widths and so hold only after layout.
 */
package com.amap.pickupspot.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.pickupspot.utils.PickupSpotUtils;

public class RecommendSpotView extends LinearLayout {

    private CircleImageView circleImageView;
    private StrokeTextView strokeTextView;
    private Context context;
    private LinearLayout.LayoutParams circleParams, textParams;

    private float anchorX = 0f;
    private float anchorY = 0f;

    private boolean textLeft = false;

    private int spacing;

    public RecommendSpotView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }


    private void initViews() {

        spacing = PickupSpotUtils.getDefaultPaddingPx(context);

        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);

        circleImageView = new CircleImageView(context);
        circleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        strokeTextView = new StrokeTextView(context);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        addChildViews();
    }

    /**
     * Both orders reuse the same two LayoutParams objects. Each branch therefore resets the first
     * child's margin to 0 and gives the second child the spacing.
     */
    private void addChildViews() {

        if (this.textLeft) {
            textParams.leftMargin = 0;
            addView(strokeTextView, textParams);

            circleParams.leftMargin = spacing;
            addView(circleImageView, circleParams);

        } else {

            circleParams.leftMargin = 0;
            addView(circleImageView, circleParams);

            textParams.leftMargin = spacing;
            addView(strokeTextView, textParams);
        }
    }

    private void refreshViews() {

        // Children are removed first because addView rejects a view that already has a parent.
        removeAllViews();
        addChildViews();
    }

    public float getAnchorX() {

        int maxWidth = getWidth();
        float circleRadius = circleImageView.getWidth() / 2.0f;

        if (this.textLeft) {

            // Gives the circle centre as a fraction of the row width. A 200 px row with a 20 px
            // circle gives 190/200 = 0.95 with the circle on the right, and 10/200 = 0.05 with it
            // on the left.
            anchorX = (maxWidth - circleRadius) / (float) maxWidth;
        } else {

            anchorX = circleRadius / (float) maxWidth;
        }

        return anchorX;
    }

    public float getAnchorY() {

        // Fixed at the vertical middle, matching the CENTER_VERTICAL gravity set in initViews.
        anchorY = 0.5f;
        return anchorY;
    }

    public CircleImageView getCircleImageView() {
        return this.circleImageView;
    }

    public StrokeTextView getStrokeTextView() {

        return this.strokeTextView;
    }

    public void showTextLeft(boolean left) {

        if (this.textLeft != left) {
            this.textLeft = left;
            refreshViews();
        }
    }

}
