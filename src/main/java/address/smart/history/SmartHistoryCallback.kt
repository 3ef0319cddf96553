/*
 * Network callback that turns a smart-history response into suggested addresses for callback. For
 * code 200, it parses pointList into SmartHistoryEntity items. An empty history returns a
 * filtered, deduplicated copy of the presenter's nearbyList. Otherwise it rebuilds
 * presenter.cachedList from nearbyList plus the converted history entries, then filters and
 * deduplicates it and keeps at most three whose distance lies in 800 to 30000. Failures, non-200
 * codes, empty bodies and JSON errors give callback null. It changes presenter.cachedList and
 * presenter.count, which the presenter keeps between calls.
 */
package address.smart.history

import android.text.TextUtils
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import guard.PendingRequestHolder
import app.util2.Action1
import app.util2.JsonUtils2
import com.briletia.passenger.module.entity.SmartHistoryEntity
import com.briletia.passenger.service.entity.AddressEntity
import org.json.JSONException
import org.json.JSONObject

open class SmartHistoryCallback(
    val presenter: AddressServiceImpl,
    val callback: Action1<ArrayList<AddressEntity>>,
    val params: HashMap<String, Any?>
) : NetCallback<String> {
    /**
     * The failure paths inside onSuccess also land here, so callback receives null rather than an
     * empty list.
     */
    override fun onError(tag: String, code: Int, message: String) {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        callback.call(null)
    }

    override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
        // A held request is recorded with 1 while requestState is "0" to "4", otherwise it is
        // cleared under the lock.
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        val json = data as String?
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        if (code == 200) {
            // A 200 with a null or empty body is reported as null, the same as a failure.
            if (json == null || TextUtils.isEmpty(json)) {
                callback.call(null)
            } else {
                try {
                    // getString throws JSONException when pointList is missing, and the catch
                    // below turns that into onError.
                    val pointListString = JSONObject(json).getString("pointList")
                    // SmartHistoryListToken supplies the generic list type that the parser needs.
                    val list = JsonUtils2.fromJsonType<List<SmartHistoryEntity>>(
                        pointListString, SmartHistoryListToken(this).type
                    )
                    list?.toString()
                    // With an empty history, a copy of nearbyList is filtered, deduplicated and
                    // returned without the distance cut, so the presenter's own list is untouched.
                    if (list == null || list.isEmpty()) {
                        // 智能历史为空，直接返回附近列表
                        val dedupedList = ArrayList(presenter.nearbyList)
                        AppCommonUtils.filterAddresses(dedupedList)
                        AppCommonUtils.removeDuplicates(dedupedList)
                        callback.call(dedupedList)
                        return
                    } else {
                        // cachedList is cleared and rebuilt on each response that has history.
                        presenter.cachedList.clear()
                        // With no nearby addresses, the first history entry is put at the head;
                        // the loop below converts that same item again.
                        if (presenter.nearbyList.size == 0) {
                            presenter.cachedList.add(
                                0, presenter.toAddressEntity(
                                    list[0], params
                                )
                            )
                        }
                        presenter.cachedList.addAll(presenter.nearbyList)
                        for (item in list) {
                            val addr = presenter.toAddressEntity(item, params)
                            // Entries with recommendType 9 go to the front, so a later 9 ends up
                            // before an earlier one. Entries with type 5 are appended only while
                            // presenter.count is at most 10: starting from 0, that accepts eleven
                            // of them. count is not reset here, so the cap carries across
                            // responses. All other types are appended in order.
                            when {
                                item.recommendType == 9 -> presenter.cachedList.add(0, addr)
                                item.recommendType == 5 -> {
                                    if (presenter.count <= 10) {
                                        presenter.cachedList.add(addr)
                                        presenter.count++
                                    }
                                }
                                else -> presenter.cachedList.add(addr)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // A malformed body is handled like a failed request, and return skips the
                    // trimming below.
                    onError(tag, code, message)
                    return
                }
                // Only the path with history reaches this point, because the empty-history path
                // returned early.
                AppCommonUtils.filterAddresses(presenter.cachedList)
                val deduped = presenter.cachedList
                AppCommonUtils.removeDuplicates(deduped)
                // 只给3条
                var idx = 0
                val filtered = ArrayList<AddressEntity>()
                val iterator = deduped.iterator()
                while (iterator.hasNext()) {
                    // The loop stops once three addresses have been taken.
                    if (idx == 3) break
                    val addr = iterator.next()
                    val dist = presenter.calculateDistance(addr.latlng)
                    // The range is inclusive. With distances 500, 800, 12000 and 40000, only 800
                    // and 12000 pass. Entries out of range don't count toward the three.
                    if (dist in 800..30000) {
                        filtered.add(addr)
                        idx++
                    }
                }
                callback.call(filtered)
            }
        } else {
            // Any code other than 200 is treated as a failure.
            onError(tag, code, message)
        }
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
    }

    /**
     * onStart and onComplete only settle the pending request.
     */
    override fun onStart(tag: String) {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
    }
}
