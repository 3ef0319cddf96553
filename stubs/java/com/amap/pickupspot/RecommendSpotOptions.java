// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot;

import com.amap.api.maps.model.BitmapDescriptor;

/** Look of the recommended spots; the defaults are those RecommendSpot starts from. */
public class RecommendSpotOptions {
    private int textColor = 0xffbb5c00;
    private int textStrokeColor = 0xffffffff;
    private int textStrokeWidth = 0;
    private int breatheCircleColor = 0xff3d6eff;
    private float textSize = 12;
    private int circleRadius = 6;
    private BitmapDescriptor dotIcon;
    private int maxAttachCircleRadius = 40;
    private int maxBreatheCircleRadius = 20;
    private boolean areaVisible = true;

    public int getTextColor() {
        return textColor;
    }

    public int getTextStrokeColor() {
        return textStrokeColor;
    }

    public int getTextStrokeWidth() {
        return textStrokeWidth;
    }

    public int getBreatheCircleColor() {
        return breatheCircleColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public BitmapDescriptor getDotIcon() {
        return dotIcon;
    }

    public int getMaxAttachCircleRadius() {
        return maxAttachCircleRadius;
    }

    public int getMaxBreatheCircleRadius() {
        return maxBreatheCircleRadius;
    }

    public boolean isAreaVisible() {
        return areaVisible;
    }

    public RecommendSpotOptions textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public RecommendSpotOptions breatheCircleColor(int breatheCircleColor) {
        this.breatheCircleColor = breatheCircleColor;
        return this;
    }

    public RecommendSpotOptions textSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public RecommendSpotOptions dotIcon(BitmapDescriptor dotIcon) {
        this.dotIcon = dotIcon;
        return this;
    }

    public RecommendSpotOptions maxAttachCircleRadius(int maxAttachCircleRadius) {
        this.maxAttachCircleRadius = maxAttachCircleRadius;
        return this;
    }

    public RecommendSpotOptions maxBreatheCircleRadius(int maxBreatheCircleRadius) {
        this.maxBreatheCircleRadius = maxBreatheCircleRadius;
        return this;
    }

    public RecommendSpotOptions areaVisible(boolean areaVisible) {
        this.areaVisible = areaVisible;
        return this;
    }
}
