/*
 * Shows nearby cars as map markers and keeps them keyed by getVin(). toCarMap flattens grouped car
 * entities into a map keyed by vin. updateCars passes each entry to addCar and stores the set in
 * carEntities. addCar places a marker at once with the type's default icon, or first waits for
 * Glide to load the car picture and uses that as a scaled bitmap. markers and carEntities are
 * shared state that each update changes, and existing markers go to startMoving before new ones
 * are added.
 */
package app.ads.animation

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.map.recommend.MarkerFactory
import com.t3.common.map.T3Map
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.entity.T3CarEntity
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.business.entity.NearbyCarEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import f.j.init.AppContext
import app.order.cache.Marker2 as Marker
import guard.GuardState

object NearbyCarCache {


    var carEntities: HashMap<String, NearbyCarEntity> = HashMap()

    val markers: HashMap<String, Marker> = HashMap<String, Marker>()
    /**
     * Read once from the dp_52 dimension when the object is first used, so AppContext must already
     * hold a context by then.
     */
    private val iconSize: Int =
        AppContext.getContext().resources.getDimension(R.dimen.dp_52).toInt()

    // 模式为 0-4 时记录一次，否则在锁内清空 probe
    private fun touchGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.probe!!.record(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.probe = null
            }
        }
    }

    fun getIconSize(): Int {
        touchGuard()
        return iconSize
    }

    fun addCar(map: T3Map?, car: NearbyCarEntity?, size: Int) {
        touchGuard()
        if (map == null || car == null) {
            return
        }
        // A size of zero or less falls back to 6; for example, -1 becomes 6. The picture path
        // below always passes 6 whatever size was given.
        var size = size
        if (size <= 0) {
            size = 6
        }
        // TextUtils.isEmpty is true for both null and "", so cars without a picture get their
        // marker synchronously here.
        if (TextUtils.isEmpty(car.getCarPic())) {
            val marker: Marker = MarkerFactory.instance2!!
                .addPoint(
                    map,
                    car.getVin(),
                    car.getLng(),
                    car.getLat(),
                    car.getAngle(),
                    size,
                    getCarIcon(car.getBusinessType()),
                    null
                )
            markers[car.getVin()] = marker
        } else {
            // The picture is cached on disk in every form Glide offers, and the marker is only
            // added later in a callback, so markers lacks this car until the load finishes.
            val request = Glide.with(AppContext.getContext())
                .asBitmap()
                .load(car.getCarPic()).diskCacheStrategy(DiskCacheStrategy.ALL) as RequestBuilder<Bitmap>
            // Int.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the full bitmap arrives
            // and is scaled to a square of iconSize below.
            request.into(object : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    touchGuard()
                    touchGuard()
                    try {
                        val marker: Marker = MarkerFactory.instance2!!.addPoint(
                            map,
                            car.getVin(),
                            car.getLng(),
                            car.getLat(),
                            car.getAngle(),
                            6,
                            getCarIcon(car.getBusinessType()),
                            Bitmap.createScaledBitmap(
                                resource!!,
                                getIconSize(),
                                getIconSize(),
                                false
                            )
                        )
                        markers[car.getVin()] = marker
                    } catch (e: Exception) {
                        val marker: Marker = MarkerFactory.instance2!!.addPoint(
                            map,
                            car.getVin(),
                            car.getLng(),
                            car.getLat(),
                            car.getAngle(),
                            6,
                            getCarIcon(car.getBusinessType()),
                            null
                        )
                        markers[car.getVin()] = marker
                    }
                }

                // A cleared load also adds a default-icon marker under the same vin, replacing any
                // marker already stored for it.
                override fun onLoadCleared(placeholder: Drawable?) {
                    touchGuard()
                    val marker: Marker = MarkerFactory.instance2!!.addPoint(
                        map,
                        car.getVin(),
                        car.getLng(),
                        car.getLat(),
                        car.getAngle(),
                        6,
                        getCarIcon(car.getBusinessType()),
                        null
                    )
                    markers[car.getVin()] = marker
                }

                // A failed load adds no marker for this car.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    touchGuard()
                }
            })
        }
    }

    /**
     * Unknown business types fall through to the express icon, the same one EXPRESS uses.
     */
    fun getCarIcon(businessType: Int): Int {
        val carType: CarType = CarType.getCarType(businessType)
        if (CarType.TAXI === carType) {
            return R.drawable.home_car_taxi
        } else if (CarType.SPECIAL === carType) {
            return R.drawable.home_car_special
        } else if (CarType.EXPRESS === carType) {
            return R.drawable.home_car_express
        }
        return R.drawable.home_car_express
    }

    /**
     * The markers map itself is not emptied here; only carEntities is.
     */
    fun clear() {
        touchGuard()
        for (entry in markers.entries) {
            MarkerFactory.instance2!!.startMoving(entry.value)
        }
        carEntities.clear()
    }

    /**
     * Returns null, not an empty map, for a null or empty list, and entity.list must be non-null.
     * When two groups both contain vin "A", the later group's car overwrites the earlier one.
     */
    fun toCarMap(list: List<T3CarEntity?>?): HashMap<String, NearbyCarEntity>? {
        touchGuard()
        if (list == null || list.isEmpty()) {
            return null
        }
        val map = HashMap<String, NearbyCarEntity>()
        for (entity in list) {
            if (entity == null) {
                continue
            }
            for (bean in entity.list!!) {
                if (bean == null) {
                    continue
                }
                val car = NearbyCarEntity()
                // Group-level fields (type, picture, end time) are copied onto each car, while
                // position, angle and track come from the individual bean.
                car.setBusinessType(entity.businessType)
                car.setCarPic(entity.carPic)
                car.setAngle(bean.angle)
                car.setLat(bean.lat)
                car.setLng(bean.lng)
                car.setVin(bean.vin)
                car.setTrack(bean.track)
                car.setEndTime(entity.endTime)
                map[car.getVin()] = car
            }
        }
        return map
    }

    fun updateCars(map: T3Map?, newCars: HashMap<String, NearbyCarEntity>?, size: Int) {
        touchGuard()
        if (newCars == null || newCars.isEmpty()) {
            //没有车，就把原来已有添加的都删除
            for (entry in markers.entries) {
                MarkerFactory.instance2!!.startMoving(entry.value)
            }
            carEntities.clear()
            return
        }
        // First fill: with no cars stored yet, there are no old markers to pass to startMoving.
        if (carEntities.isEmpty()) {
            //已有的车数据为空，则直接添加
            for (entry in newCars.entries) {
                addCar(map, entry.value, size)
            }
            carEntities.putAll(newCars)
            return
        }
        // Otherwise the set is replaced in full rather than compared: every old marker goes to
        // startMoving, then every new car is added again.
        for (entry in markers.entries) {
            MarkerFactory.instance2!!.startMoving(entry.value)
        }
        //都进行添加
        for (entry in newCars.entries) {
            addCar(map, entry.value, size)
        }
        // Clearing before putAll makes sure cars missing from newCars drop out of carEntities.
        carEntities.clear()
        carEntities.putAll(newCars)

    }
}
