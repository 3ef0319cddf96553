/*
 * Hosts a TextureMapView inside a FrameLayout and forwards the map lifecycle and visibility to it.
 * Each constructor creates the inner view with matching arguments. The inner view is attached as a
 * full-size child only in onCreate, so the host must call onCreate before the map can appear and
 * then pass the remaining lifecycle events. getMap returns a new T3Map around the inner view's map
 * on every call.
 */
package com.t3.common.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.BaseMapView;
import com.amap.api.maps.TextureMapView;

public class T3TextureMapView extends FrameLayout implements BaseMapView {
    private TextureMapView mapView;

    public T3TextureMapView(@NonNull Context context) {
        super(context);
        mapView = new TextureMapView(context);
    }

    public T3TextureMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mapView = new TextureMapView(context, attrs);
    }

    public T3TextureMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapView = new TextureMapView(context, attrs, defStyleAttr);
    }

    public T3Map getMap() {
        // A new T3Map each call, each wrapping whatever map the inner view returns.
        return new T3Map(mapView.getMap());
    }

    public T3TextureMapView(Context context, AMapOptions aMapOptions) {
        super(context);
        mapView = new TextureMapView(context, aMapOptions);
    }

    @Override
    public void loadWorldVectorMap(boolean loadOnWorldVectorMap) {
        mapView.loadWorldVectorMap(loadOnWorldVectorMap);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The library's onCreate runs before the view is attached. Calling this a second time
        // would add the same child again, which Android rejects because the view already has a
        // parent.
        mapView.onCreate(savedInstanceState);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mapView, layoutParams);
    }

    public void onDestroy() {
        mapView.onDestroy();
    }

    public void onLowMemory() {
        mapView.onLowMemory();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void setVisibility(int visibility) {
        // Applied to both the container and the inner map view, so the two stay in step when
        // visibility is changed here.
        super.setVisibility(visibility);
        mapView.setVisibility(visibility);
    }
}
