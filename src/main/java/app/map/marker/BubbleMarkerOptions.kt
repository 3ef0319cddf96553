package app.map.marker

import android.graphics.Bitmap
import android.view.View

/**
 * What MarkerFactory needs to draw one marker: position, icon (bitmap, else view, else drawable
 * resource), anchor fractions (0.5, 1.0 pins the bottom centre) and display flags.
 */
open class BubbleMarkerOptions(@JvmField var longitude: Double, @JvmField var latitude: Double) {
    var bitmap: Bitmap? = null
    var view: View? = null
    var iconRes = 0
    var anchorU = 0.5f
    var anchorV = 1.0f
    var zIndex = 0f
    var alpha = 1.0f
    var visible = true
    var clickable = true
    var draggable = false
    var flat = false
    var bubble = true
    var anchorEnabled = false
    var infoWindowEnabled = true
    var title: String? = null

    // Other names callers use for the same settings
    var icon: Int by ::iconRes
    var anchorX: Float by ::anchorU
    var anchorY: Float by ::anchorV
    var centerX: Float by ::anchorU
    var centerY: Float by ::anchorV
    var infoWindowEnable: Boolean by ::infoWindowEnabled
    var customView: View? by ::view

    /** Vertical offset of the bubble, in dp. */
    var offsetY = 0f

    /** Set the fields, then build() gives the options. */
    open class Builder(longitude: Double, latitude: Double) : BubbleMarkerOptions(longitude, latitude) {
        fun build(): BubbleMarkerOptions = this
    }

    class BubbleMarkerOptionsBuilder(longitude: Double, latitude: Double) : Builder(longitude, latitude)
}
