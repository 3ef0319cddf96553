/*
 * Defines the Room row stored in table MapCustomSpotEntity. The row is keyed by amapCityCode and
 * has nullable cityCode and data text columns. Room builds it with the empty constructor and then
 * sets the fields, while callers use the three-argument constructor.
 */
package app.order.cache

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import guard.PendingRequestHolder

@Entity(tableName = "MapCustomSpotEntity")
class MapCustomSpotEntity() {
    @NonNull
    @PrimaryKey
    lateinit var amapCityCode: String

    var cityCode: String? = null

    var data: String? = null


    /**
     * Room ignores this constructor and uses the empty one, so amapCityCode is assigned here
     * before any read; reading it while unset throws.
     */
    @Ignore
    constructor(
        amapCityCode: String,
        cityCode: String,
        data: String?
    ) : this() {
        this.amapCityCode = amapCityCode
        this.cityCode = cityCode
        this.data = data
    }

    @Ignore
    override fun toString(): String {
        // Signal the pending state for modes "0".."4", otherwise drop it.
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // Builds text such as MapCustomSpotEntity{amapCityCode='x', cityCode='null', data='y'},
        // where a null field prints as the word null inside the quotes.
        return "MapCustomSpotEntity{" +
                "amapCityCode='" + amapCityCode + '\''.toString() +
                ", cityCode='" + cityCode + '\''.toString() +
                ", data='" + data + '\''.toString() +
                '}'.toString()
    }
}
