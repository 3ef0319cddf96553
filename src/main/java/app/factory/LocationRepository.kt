/*
 * Creates Observables of AddressEntity, one with no input and one for a given T3LatLng, each built
 * from a subscriber object that receives this repository. Callbacks reach the PreferenceStore
 * through helper to save location codes. Both methods consult the shared ProgressState before
 * building the Observable.
 */
package app.factory

import f.j.init.AppContext
import app.home.HomeManager
import app.progress.ProgressState
import app.util2.PreferenceStore
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.dagger.ApplicationScrop
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.Observable
import javax.inject.Inject

@ApplicationScrop
class LocationRepository @Inject constructor() {
    /**
     * Shared with the callbacks, which write AD_CODE and CITY_CODE into it.
     */
    @JvmField
    var helper: PreferenceStore

    init {
        AppContext.getAppContext()
        HomeManager.getInstance()
        helper = PreferenceStore()
    }

    fun getMyLocation(): Observable<AddressEntity> {
        // Modes "0" to "4" report progress 1; any other mode clears the listener under
        // ProgressState.lock, so later checks skip it.
        if (ProgressState.listener != null) {
            when (ProgressState.mode) {
                "0", "1", "2", "3", "4" -> ProgressState.listener.onProgress(1)
                else -> synchronized(ProgressState.lock) { ProgressState.listener = null }
            }
        }
        return Observable.create(AddressSearchSubscriber(this))
    }


    fun reverseGeocode(latLng: T3LatLng): Observable<AddressEntity> {
        if (ProgressState.listener != null) {
            when (ProgressState.mode) {
                "0", "1", "2", "3", "4" -> ProgressState.listener.onProgress(1)
                else -> synchronized(ProgressState.lock) { ProgressState.listener = null }
            }
        }
        return Observable.create(TrackedLocationSubscriber(this, latLng)) as Observable<AddressEntity>
    }

}
