/*
 * Grid adapter for hot cities. Each item is cast to GetHotCityEntity, and its cityName goes into
 * tv_hot_city. A HotCityItemClickListener built from this adapter, the entity and its position is
 * attached to the ly_hot_city container. The item list starts empty, and GuardState is checked
 * before and after the casts.
 */
package app.hotcity.select

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.entity.GetHotCityEntity
import guard.GuardState

open class HotCityGridAdapter : ListAdapter2<Any> {

    /**
     * Optional; may stay null when the constructor receives null.
     */
    var listener: HotCityClickListener? = null

    /**
     * Starts with an empty mutable list and the select_hot_city_item layout, so items must be
     * supplied later through ListAdapter2.
     */
    constructor(context: Context, listener: HotCityClickListener?) :
            super(context, mutableListOf<Any>(), R.layout.select_hot_city_item) {
        this.context = context
        this.listener = listener
    }

    override fun convert(holder: SimpleViewHolder?, position: Int, layoutResId: Int, item: Any?) {
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A null holder, or an item that is not a GetHotCityEntity, makes these casts throw during
        // binding.
        val viewHolder = holder as SimpleViewHolder
        val hotCityEntity = item as GetHotCityEntity

        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        viewHolder.setText2(R.id.tv_hot_city, hotCityEntity.cityName)
        // The position is passed along so the click handler knows which grid cell was tapped.
        viewHolder.setOnClickListener(R.id.ly_hot_city, HotCityItemClickListener(this, hotCityEntity, position))
    }

    /**
     * Declares no members.
     */
    interface HotCityClickListener {
    }
}
