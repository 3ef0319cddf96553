/*
 * On every resume, finds the map fragment that SeltaNoActivity added under its tag. For a
 * chartered car type, it then asks that fragment to show the origin address held by HomeManager as
 * an ORIGIN location. carType starts null, so that step runs only after carType has been assigned.
 */
package com.briletia.passenger.business.notopen

import androidx.lifecycle.LifecycleOwner
import seltano.ui.SeltaNoFragment
import app.map.marker.CallWaitMapFragment
import app.map.marker.Tag
import app.home.HomeManager
import com.briletia.passenger.base.entity.vo.LocationVO
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.utils.CarType
import javax.inject.Inject
import guard.GuardState

class SeltaNoPresenter @Inject constructor(view: SeltaNoFragment) : BasePresenter<SeltaNoFragment>(view) {
    var mapFragment: Tag? = null
    var carType: CarType? = null
    /**
     * Taken once when the presenter is built; the origin address is read from it on each resume.
     */
    var addressStore: HomeManager = HomeManager.getInstance()
    override fun onResume(owner: LifecycleOwner) {
        // 守卫状态：模式有效时记录，否则清除
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        super.onResume(owner)
        // The lookup uses the tag set by SeltaNoActivity and yields null when no addresses
        // were passed or the add has not committed yet.
        mapFragment = view!!.activity!!.supportFragmentManager.findFragmentByTag("NotOpenMapFragmentTagMap") as CallWaitMapFragment?
        if (carType != null && carType == CarType.CHARTERED) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // With no origin address the !! throws, and the exception is printed and swallowed, so
            // resume finishes without moving the map; a null mapFragment skips the call through
            // the safe cast.
            try {
                val originAddress = addressStore.originAddressVO!!
                (mapFragment as CallWaitMapFragment?)?.showLocationsWithDelay(LocationVO.createFrom(originAddress, LocationVO.LocationVOType.ORIGIN), null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
