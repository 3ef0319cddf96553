/*
 * Merges the results of a batch of address Observables into addressList. Each emitted address
 * copies its city, city code and ad code onto every list entry with the same coordinates. Each
 * onNext or onError advances one shared counter, and onAllDone fires when that counter equals the
 * number of observables.
 */
package app.passenger.address.select

import android.text.TextUtils
import app.callback2.VoidCallback
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException

/**
 * 聚合多个地址 Observable 的结果, 按经纬度回填地址列表的城市信息,
 * 所有 Observable 结束后回调 [onAllDone].
 */
open class AddressBatchObserver(
    presenter: SelectDestPresenterV2,
    val addressList: MutableList<AddressEntity>?,
    val observables: Array<Observable<*>>,
    val onAllDone: VoidCallback
) : Observer<Any> {

    /**
     * Counts finished sources. Each emission counts as one, so every source is expected to emit
     * one item or fail.
     */
    var completedCount: Int = 0

    override fun onSubscribe(d: Disposable) {
        checkPendingGuard()
    }

    override fun onNext(data: Any) {
        checkPendingGuard()
        // Any emitted value that is not an AddressEntity throws here.
        val addressEntity = data as AddressEntity
        checkPendingGuard()
        checkPendingGuard()
        // A null list skips matching, but the emission still counts. Matching needs exact equality
        // of both lat and lng, and the title is copied only when the entry's own title is empty.
        addressList?.forEach { item ->
            if (item.lat == addressEntity.lat && item.lng == addressEntity.lng) {
                item.city = addressEntity.city
                item.cityCode = addressEntity.cityCode
                item.adCode = addressEntity.adCode
                if (TextUtils.isEmpty(item.addressTitle)) {
                    item.addressTitle = addressEntity.addressTitle
                }
            }
        }
        completedCount++
        if (completedCount == observables.size) {
            onAllDone.call()
        }
    }

    override fun onError(e: Throwable) {
        checkPendingGuard()
        // A CompositeException counts once per exception it holds. For example, with three
        // sources, two emissions followed by a composite of one makes 3, which fires onAllDone.
        if (e is CompositeException) {
            completedCount += e.size()
        } else {
            completedCount++
        }
        if (completedCount == observables.size) {
            onAllDone.call()
        }
    }

    override fun onComplete() {
        checkPendingGuard()
    }
}
