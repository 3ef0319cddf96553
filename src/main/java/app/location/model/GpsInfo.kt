/*
 * Holds one position fix: longitude, latitude, altitude, speed and bearing.
 */
package app.location.model

data class GpsInfo(
    val longitude: Double,
    val latitude: Double,
    val altitude: Double,
    val speed: Float,
    val bearing: Float
)
