/*
 * Holds an AMap MyLocationStyle for the my-location marker; withIcon returns this so calls can be
 * chained.
 */
package app.map.camera;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;

public class MyLocationConfig {

    public MyLocationStyle locationStyle;

    public MyLocationConfig() {
        locationStyle = new MyLocationStyle();
    }

    public MyLocationConfig withIcon(int iconRes) {
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(iconRes));
        return this;
    }


    /**
     * Keeps the given style object itself, so withIcon then changes that same object.
     */
    public MyLocationConfig(MyLocationStyle locationStyle) {
        this.locationStyle = locationStyle;
    }
}
