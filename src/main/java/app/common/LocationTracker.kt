/*
 * Starts device location updates on demand and stops them five seconds later, passing each fix to
 * the emitter when one is set. requestLocation and getLastLocation post message 0 to a main-looper
 * handler, which registers the listener with GPS, or with network when GPS is off, then schedules
 * message 1 to remove it. The handler and listener share hasFix and lastRequestTime, which skip
 * re-registering while fixes arrive and hold back new starts until 2 s after the last stop.
 */
package app.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.content.ContextCompat
import f.j.init.AppContext
import app.callback.ResultCallback
import app.location.model.AddressModel
import app.location.model.LocationInfo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet

@SuppressLint("StaticFieldLeak")
object LocationTracker {

    /**
     * Assigned from outside; each location the listener receives is pushed here, and nothing is
     * sent while it is null.
     */
    @JvmField
    var emitter: ObservableEmitter<Location>? = null

    private var locationManager: LocationManager? = null

    /**
     * Runs on first access, subscribing LocationResolver to an observable created from
     * CityXmlLoader, with both running on the io scheduler.
     */
    init {
        Observable.create(CityXmlLoader).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(LocationResolver)
    }

    private var lastRequestTime = 0L

    @JvmField
    var lastLocation: LocationInfo? = null

    /**
     * With nothing cached it starts a request and returns null; when the cached value is over 5000
     * ms old it still returns it but also starts a refresh, so an updateTime 6 s ago gives the old
     * location now.
     */
    fun getLastLocation(): LocationInfo? {
        if (lastLocation == null) {
            requestLocation()
            return null
        }
        if (System.currentTimeMillis() - lastLocation!!.updateTime > 1000 * 5) {
            requestLocation()
        }
        return lastLocation
    }

    /**
     * Set once the listener gets a fix; while true, message 0 does not register the listener
     * again, and every stop clears it.
     */
    private var hasFix = false

    private val locationListener = LocationUpdateListener()

    @JvmField
    val callbacks = CopyOnWriteArraySet<ResultCallback<LocationInfo?>>()

    @SuppressLint("ConstantLocale")
    @JvmField
    val geocoder = Geocoder(AppContext.getContextGlobal(), Locale.getDefault())

    @JvmField
    val cache = HashMap<String, HashMap<String, AddressModel>>()

    /**
     * The callback is stored before the permission and provider checks, so on those early returns
     * it stays queued uncalled; otherwise message 0 is posted only when none is pending, so rapid
     * calls collapse into one request.
     */
    fun requestLocation(callback: ResultCallback<LocationInfo?>? = null) {
        if (callback != null) {
            callbacks.add(callback)
        }
        if (ContextCompat.checkSelfPermission(AppContext.getContextGlobal(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppContext.getContextGlobal(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        if (null == locationManager) {
            locationManager = AppContext.getContextGlobal().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        }
        val manager = locationManager ?: return
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return
        }
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessage(0)
        }
    }

    @SuppressLint("MissingPermission")
    val handler = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Requests closer than 2 s to the last one are postponed
                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: a stop at 10,000 ms and a request at 11,500 ms gives 1,500 < 2000,
                    // so the message runs again at 13,500 ms and then passes.
                    if (currentTimeMillis - lastRequestTime < 2000) {
                        this.sendEmptyMessageDelayed(0, 2000L)
                        return
                    }
                    // Drops a pending stop so the 5 s window restarts from this request.
                    this.removeMessages(1)
                    val manager = locationManager
                    if (null == manager) {
                        for (callback in callbacks) {
                            callback.call(null)
                        }
                        callbacks.clear()
                        locationManager?.removeUpdates(locationListener)
                        lastRequestTime = System.currentTimeMillis()
                        hasFix = false
                        return
                    }
                    // Any registration failure ends with null for every waiting callback.
                    var ex: Exception? = null
                    if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (!hasFix) {
                            try {
                                // Updates at most every 2000 ms with no minimum distance,
                                // delivered on the main looper; a thrown exception is kept in ex
                                // and waiting callbacks then get null.
                                locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0f, locationListener, Looper.getMainLooper())
                            } catch (ex1: Exception) {
                                ex = ex1
                            }
                        }
                        // A request that gets no fix (indoors) is stopped all the same, 5 s on.
                        this.sendEmptyMessageDelayed(1, 5000L)
                    } else {
                        // Network is tried only when GPS is off.
                        if (locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            if (!hasFix) {
                                try {
                                    locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 0f, locationListener, Looper.getMainLooper())
                                } catch (ex2: Exception) {
                                    ex = ex2
                                }
                            }
                            this.sendEmptyMessageDelayed(1, 5000L)
                        } else {
                            // With neither provider enabled the cycle ends at once, as a stop
                            // would.
                            for (callback in callbacks) {
                                callback.call(null)
                            }
                            callbacks.clear()
                            locationManager?.removeUpdates(locationListener)
                            lastRequestTime = System.currentTimeMillis()
                            hasFix = false
                        }
                    }
                    if (ex != null) {
                        for (callback in callbacks) {
                            callback.call(null)
                        }
                        callbacks.clear()
                    }
                }
                // 将请求回调标为复位
                else -> {
                    locationManager?.removeUpdates(locationListener)
                    lastRequestTime = System.currentTimeMillis()
                    hasFix = false
                }
            }
        }
    }

    class LocationUpdateListener : LocationListener {

        override fun onLocationChanged(location: Location) {
            // Set before emitting, so a message 0 handled later in this cycle skips registering
            // again.
            hasFix = true
            emitter?.onNext(location)
        }

        override fun onProviderDisabled(provider: String) {

        }

        override fun onProviderEnabled(provider: String) {

        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

        }
    }

}
