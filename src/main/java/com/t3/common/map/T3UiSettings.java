/*
 * Wraps an AMap UiSettings object and passes every getter and setter straight through to it, so
 * callers set map controls, gestures and logo placement through this type. The wrapped object is
 * stored by the constructor and nothing here checks it for null. If it was built with null, every
 * method throws NullPointerException. No state is cached here: each call reads from or writes to
 * AMap directly. toAMapUiSettings returns the same wrapped object, so changes made through either
 * reference act on the same settings.
 */
package com.t3.common.map;

import com.amap.api.maps.UiSettings;

public class T3UiSettings {
    /**
     * This field is public and not final, so outside code can replace the wrapped object. Every
     * method reads the field on each call, so a replacement redirects all later calls.
     */
    public UiSettings uiSettings;

    public T3UiSettings(UiSettings uiSettings) {
        this.uiSettings = uiSettings;
    }

    /**
     * The position is passed to AMap unchanged, so it must be a value AMap accepts there. It pairs
     * with setLogoMarginRate for the same position.
     */
    public float getLogoMarginRate(int position) {
        return uiSettings.getLogoMarginRate(position);
    }

    public int getLogoPosition() {
        return uiSettings.getLogoPosition();
    }

    public int getZoomPosition() {
        return uiSettings.getZoomPosition();
    }

    public boolean isCompassEnabled() {
        return uiSettings.isCompassEnabled();
    }

    public boolean isGestureScaleByMapCenter() {
        return uiSettings.isGestureScaleByMapCenter();
    }

    public boolean isIndoorSwitchEnabled() {
        return uiSettings.isIndoorSwitchEnabled();
    }

    public boolean isMyLocationButtonEnabled() {
        return uiSettings.isMyLocationButtonEnabled();
    }

    public boolean isRotateGesturesEnabled() {
        return uiSettings.isRotateGesturesEnabled();
    }

    public boolean isScaleControlsEnabled() {
        return uiSettings.isScaleControlsEnabled();
    }

    public boolean isScrollGesturesEnabled() {
        return uiSettings.isScrollGesturesEnabled();
    }

    public boolean isTiltGesturesEnabled() {
        return uiSettings.isTiltGesturesEnabled();
    }

    public boolean isZoomControlsEnabled() {
        return uiSettings.isZoomControlsEnabled();
    }

    public boolean isZoomGesturesEnabled() {
        return uiSettings.isZoomGesturesEnabled();
    }

    /**
     * Switches the whole gesture group in AMap with one call. The per-gesture getters then report
     * whatever AMap holds afterward.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        uiSettings.setAllGesturesEnabled(enabled);
    }

    public void setCompassEnabled(boolean enabled) {
        uiSettings.setCompassEnabled(enabled);
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
        uiSettings.setGestureScaleByMapCenter(enabled);
    }

    public void setIndoorSwitchEnabled(boolean enabled) {
        uiSettings.setIndoorSwitchEnabled(enabled);
    }

    public void setLogoBottomMargin(int margin) {
        uiSettings.setLogoBottomMargin(margin);
    }

    public void setLogoLeftMargin(int margin) {
        uiSettings.setLogoLeftMargin(margin);
    }

    public void setLogoMarginRate(int position, float rate) {
        uiSettings.setLogoMarginRate(position, rate);
    }

    public void setLogoPosition(int position) {
        uiSettings.setLogoPosition(position);
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        uiSettings.setMyLocationButtonEnabled(enabled);
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        uiSettings.setRotateGesturesEnabled(enabled);
    }

    public void setScaleControlsEnabled(boolean enabled) {
        uiSettings.setScaleControlsEnabled(enabled);
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        uiSettings.setScrollGesturesEnabled(enabled);
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        uiSettings.setTiltGesturesEnabled(enabled);
    }

    public void setZoomControlsEnabled(boolean enabled) {
        uiSettings.setZoomControlsEnabled(enabled);
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        uiSettings.setZoomGesturesEnabled(enabled);
    }

    public void setZoomInByScreenCenter(boolean enabled) {
        uiSettings.setZoomInByScreenCenter(enabled);
    }

    public void setZoomPosition(int position) {
        uiSettings.setZoomPosition(position);
    }

    /**
     * Returns the wrapped object itself, not a copy, so changes made through it show up in this
     * wrapper's getters.
     */
    public UiSettings toAMapUiSettings() {
        return uiSettings;
    }
}
