/*
 * Binds each HotCityEntity to one list row by writing its citysName into item_city_name. The row
 * layout and the initial data come through the constructor to BaseItemAdapter.
 */
package app.hotcity.select

import android.content.Context
import app.address.BaseItemAdapter
import app.common.adapter.CommonViewHolder
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.entity.HotCityEntity
import guard.GuardState

/**
 * 城市列表适配器，显示城市名
 */
open class HotCityAdapter : BaseItemAdapter<HotCityEntity> {

    constructor(context: Context, layoutId: Int, datas: MutableList<HotCityEntity>?) :
            super(context, layoutId, datas)

    /**
     * Runs for every row bound. The GuardState check runs twice per bind: a set callback is called
     * for status "0" to "4" and cleared under the lock for any other status.
     */
    override fun bindItem(holder: CommonViewHolder, item: HotCityEntity) {
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        holder.setText3(R.id.item_city_name, item.citysName)
    }
}
