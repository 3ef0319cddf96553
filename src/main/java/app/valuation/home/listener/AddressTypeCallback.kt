/*
 * Collects the type codes from an asynchronous address lookup and stores them in the repository as
 * the origin or destination POI types, chosen by isOrigin.
 */
package app.valuation.home.listener

import guard.GuardState
import app.common.AppCommonUtils
import app.callback.ResultCallback
import com.briletia.passenger.module.valuation.home.repository.base.BaseRepository
import com.briletia.passenger.service.entity.AddressEntity

/**
 * POI类型查询结果回调
 *
 * 用于异步获取并缓存起点或终点的POI类型代码列表
 *
 * @param repository Repository 实例，用于访问并更新POI类型缓存
 * @param isOrigin 查询类型：true=起点，false=终点
 *
 */
class AddressTypeCallback(
    private val repository: BaseRepository,
    private val isOrigin: Boolean,
) : ResultCallback<Any?> {

    override fun call(`object`: Any?) {
        val value = `object` as List<AddressEntity?>?

        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> callback.report(1)

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val poitype = ArrayList<String>()
        // A null result leaves the stored list untouched, while an empty list replaces it with an
        // empty one.
        if (value != null) {
            // Null entries and entries whose typeCode fails isNotEmptyString are skipped, so
            // entries with codes "a", a null item and "b" give ["a", "b"] in that order.
            value.forEach { item ->
                if (item != null && AppCommonUtils.isNotEmptyString(item.typeCode)) {
                    poitype.add(item.typeCode!!)
                }
            }

            if (this.isOrigin){
                // 赋值给Repository的对应变量
                repository.originPoiTypes = poitype
            } else {
                repository.destPoiTypes = poitype
            }
        }
    }
}
