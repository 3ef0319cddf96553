/*
 * Bundles a structured address, a GPS fix, address text, country name and an update time.
 */
package app.location.model

data class LocationInfo(
    val addressModel: AddressModel,
    val gpsInfo: GpsInfo,
    val address: String,
    val countryName: String,
    val updateTime: Long
)
