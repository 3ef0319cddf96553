/*
 * Holds one CustomMapStyleOptions instance, created with default settings.
 */
package app.map.camera;

import com.amap.api.maps.model.CustomMapStyleOptions;

/**
 * 地图的样式，也可以自定义样式
 */
public class MapStyleHolder {
    public CustomMapStyleOptions style = new CustomMapStyleOptions();
}
