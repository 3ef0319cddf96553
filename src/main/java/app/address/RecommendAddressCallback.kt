/*
 * Handles the string response of a recommended-address request and turns its "pointList" JSON into
 * AddressEntity objects. These are merged into a copy of the given address list and passed to the
 * presenter through CommonAddressPresenter.deliverAddresses. Nothing is delivered once the
 * presenter has no view. An error response delivers null instead. onStart and onComplete only run
 * the GuardState check.
 */
package app.address

import android.text.TextUtils
import app.net.callback.NetCallback
import guard.GuardState
import app.util2.JsonUtils2
import com.google.gson.reflect.TypeToken
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.entity.SmartHistoryEntity
import com.briletia.passenger.service.entity.AddressEntity
import org.json.JSONObject

/**
 * The addresses list is copied and never changed. cityInfo supplies the cityCode that every parsed
 * entity is given.
 */
class RecommendAddressCallback(
    val presenter: CommonAddressPresenter,
    val addresses: MutableList<AddressEntity>?,
    val cityInfo: CityInfo
) : NetCallback<String> {
    override fun onStart(key: String) {
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> {
                        synchronized(lock) {
                            callback = null
                        }
                    }
                }
            }
        }
    }

    override fun onComplete(key: String) {
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> {
                        synchronized(lock) {
                            callback = null
                        }
                    }
                }
            }
        }
    }

    override fun onSuccess(key: String, code: Int, data: String?, message: String) {
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> {
                        synchronized(lock) {
                            callback = null
                        }
                    }
                }
            }
        }
        val hotStrategyResult = data as String?
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> {
                        synchronized(lock) {
                            callback = null
                        }
                    }
                }
            }
        }
        // If the presenter's view is gone, the response is dropped and deliverAddresses is not
        // called.
        if (presenter.view != null) {
            // The copy starts as the existing addresses, or is empty when addresses is null.
            val dataSource = ArrayList(addresses ?: arrayListOf<AddressEntity>())
            // The counter starts at the existing count and goes up only for added recommendType 5
            // entries. Entries of other types do not raise it.
            var size = dataSource.size
            GuardState.apply {
                callback?.apply {
                    when (mode) {
                        "0", "1", "2", "3", "4" -> report(1)
                        else -> {
                            synchronized(lock) {
                                callback = null
                            }
                        }
                    }
                }
            }
            // An empty or null response gives no recommendations, but the existing addresses are
            // still delivered.
            val entities = if (TextUtils.isEmpty(hotStrategyResult))
                arrayListOf<AddressEntity>()
            else {
                val recommendations: MutableList<AddressEntity> = arrayListOf()
                // If the JSON is malformed or "pointList" is missing, the exception is printed and
                // the result becomes null, which leaves the recommendations empty.
                val historyEntities: MutableList<SmartHistoryEntity>? = try {
                    JsonUtils2.fromJsonType<MutableList<SmartHistoryEntity>?>(
                        JSONObject(hotStrategyResult!!).getString("pointList"),
                        object : TypeToken<MutableList<SmartHistoryEntity>>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (historyEntities != null && historyEntities.size > 0) {
                    for (entity in historyEntities) {
                        val addressEntity = AddressEntity()
                        addressEntity.lat = entity.latitude
                        addressEntity.lng = entity.longitude
                        addressEntity.addressTitle = entity.addressName
                        addressEntity.address = entity.addressDetail
                        addressEntity.city = entity.cityName
                        addressEntity.cityCode = entity.cityCode
                        val latlng = addressEntity.latlng
                        GuardState.apply {
                            callback?.apply {
                                when (mode) {
                                    "0", "1", "2", "3", "4" -> report(1)
                                    else -> {
                                        synchronized(lock) {
                                            callback = null
                                        }
                                    }
                                }
                            }
                        }
                        addressEntity.distance = presenter.distanceTo(latlng)
                        // Every type except 5 is marked as a per-recommendation point.
                        addressEntity.isPerRecomPoint = entity.recommendType != 5
                        addressEntity.recommendType = entity.recommendType
                        addressEntity.simpleAddress = entity.cityName
                        addressEntity.adCode = entity.areaCode
                        //地图推荐点的sourcetype要根据具体的recommendType来
                        addressEntity.sourceType = MapConst.toSourceType(entity.recommendType)
                        recommendations.add(addressEntity)
                    }
                }
                recommendations
            }
            // Merging with 9 existing addresses and three type-5 entries: the counter goes 9 to 10
            // to 11, the first two are appended and the third is skipped.
            for (index in entities.indices) {
                val entity = entities[index]
                // This replaces the cityCode that the mapping step copied from the response with
                // the current city's code.
                entity.cityCode = cityInfo.cityCode
                if (entity.recommendType == 9) {
                    // Each type-9 entry is placed at index 0, so several of them end up in reverse
                    // order ahead of everything else.
                    dataSource.add(0, entity)
                } else if (entity.recommendType == 5) {
                    // The check comes before the increment, so type-5 entries are added while the
                    // counter is 10 or less. The last one added brings the counter to at most 11.
                    if (size <= 10) {
                        dataSource.add(entity)
                        ++size
                    }
                } else {
                    dataSource.add(entity)
                }
            }
            CommonAddressPresenter.deliverAddresses(presenter, dataSource)
        }
    }

    override fun onError(key: String, code: Int, message: String) {
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> {
                        synchronized(lock) {
                            callback = null
                        }
                    }
                }
            }
        }
        // Any error delivers null rather than the existing addresses.
        CommonAddressPresenter.deliverAddresses(presenter, null)
    }
}
