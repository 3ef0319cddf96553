/*
 * Adapter for the city list that writes each entity's cityName into a single text view. It starts
 * with an empty ArrayList of items and the item layout t3_recy_item_select_city, and runs the
 * shared EventProbe check before binding.
 */
package app.selectcity.ui

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.selectcity.ui.EventProbe.State.callback
import app.selectcity.ui.EventProbe.State.lock
import app.selectcity.ui.EventProbe.State.mode
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import java.util.ArrayList

/**
 * 城市列表 Adapter，展示单个城市名称
 */
open class CityListAdapter(context: Context?) :
    ListAdapter2<T3BusinessLineCityEntity>(context, ArrayList(), R.layout.t3_recy_item_select_city) {
    override fun convert(holder: SimpleViewHolder?, position: Int, type: Int, item: T3BusinessLineCityEntity?) {
        // 探针：模式为 0~4 时通知回调，否则清除回调
        callback?.let {
            if (mode in listOf("0", "1", "2", "3", "4")) {
                it.onEvent(arrayOf(1))
            } else {
                synchronized(lock) {
                    callback = null
                }
            }
        }
        // If the first block cleared callback, this one does nothing.
        callback?.let {
            if (mode in listOf("0", "1", "2", "3", "4")) {
                it.onEvent(arrayOf(1))
            } else {
                synchronized(lock) {
                    callback = null
                }
            }
        }
        // Both holder and item are force-unwrapped, so a null for either throws.
        holder!!.setText2(R.id.item_city_name, item!!.cityName)
    }
}
