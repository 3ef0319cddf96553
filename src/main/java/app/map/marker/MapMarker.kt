package app.map.marker

import com.amap.api.maps.model.Marker

/**
 * A marker on the map; the object attached to the AMap marker (the spot or point it shows) is its
 * tag.
 */
class MapMarker(@JvmField val marker: Marker) {
    val aMapMarker: Marker get() = marker
    val amapMarker: Marker get() = marker

    fun tag(): Any? = marker.getObject()

    fun show() {
        marker.isVisible = true
    }

    fun hide() {
        marker.isVisible = false
    }

    fun setFlat(flat: Boolean) {
        marker.isFlat = flat
    }

    fun setInfoWindowEnabled(enabled: Boolean) {
        marker.isInfoWindowEnable = enabled
    }

    fun remove() {
        marker.remove()
    }
}
