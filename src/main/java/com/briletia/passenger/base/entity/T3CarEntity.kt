/*
 * Describes cars to show: a channel, a list of cars each with picture, position, heading and a
 * timestamped track, plus car type, time range and paging flags.
 */
package com.briletia.passenger.base.entity

import androidx.annotation.Keep
import com.briletia.passenger.base.utils.CarType

@Keep
class T3CarEntity {
    var channel = 0

    var list: List<ListBean>? = null
    @Keep
    class ListBean {
        var carPic: String? = null
        var channel: String? = null
        var vin: String? = null
        var lat = 0.0
        var lng = 0.0

        var angle = 0.toFloat()
        var track: List<CarPoints>? = null
        class CarPoints {
            var timestamp: Long = 0
            var latitude = 0.0
            var longitude = 0.0
        }
    }

    private var mCarType: CarType? = null

    fun getCarType(): CarType? {
        return mCarType
    }

    fun setCarType(mCarType: CarType?) {
        this.mCarType = mCarType
    }

    var businessType = 0
    var pointTime: Int? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var carPic: String? = null
    /**
     * Java sees this getter as isHasMore(); each read passes through FieldReadGuard.read, which
     * runs its state check before returning the stored value.
     */
    @get:JvmName("isHasMore")
    var hasMore = false
        get() = FieldReadGuard.read(field)

    var hasAutoDriveCar = 0
}
