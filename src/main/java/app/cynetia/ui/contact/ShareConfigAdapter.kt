package app.cynetia.ui.contact

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componentusercenter.R
import com.briletia.passenger.cynetia.entity.ShareConfigItemEntity
import guard.GuardState
import java.util.ArrayList

/**
 * Adapter for the share-trip config list: each row shows product line, city, available date, sex
 * and age from a ShareConfigItemEntity.
 */
class ShareConfigAdapter(context: Context) : ListAdapter2<ShareConfigItemEntity>(
    context, ArrayList(), R.layout.usercenter_item_share_config
) {

    /**
     * Product line names already bound, in bind order. Entries are never removed.
     */
    @JvmField
    val productLines: MutableList<String?> =
        ArrayList<String?>()

    override fun convert(holder: SimpleViewHolder?, position: Int, viewType: Int, data: ShareConfigItemEntity?) {
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        val holder = holder as SimpleViewHolder
        val item = data as ShareConfigItemEntity
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }

        // Only the first row of a given product line in the list shows the header, however often
        // rows are rebound. A null name counts too.
        if (items.indexOfFirst { it.productLineName == item.productLineName } == position) {
            holder.setVisibility2(R.id.tv_config_businessline, View.VISIBLE)
        } else {
            holder.setVisibility2(R.id.tv_config_businessline, View.GONE)
        }
        holder.setText2(R.id.tv_config_businessline, item.productLineName)
        holder.setText2(R.id.tv_config_city, item.cityName)
        holder.setText2(R.id.tv_config_time, item.availableDate)
        // An empty or null sex falls back to the fixed "any" label.
        if (!TextUtils.isEmpty(item.availableSex)) {
            holder.setText2(R.id.tv_config_sex, item.availableSex)
        } else {
            holder.setText2(R.id.tv_config_sex, "男、女、不限")
        }
        holder.setText2(R.id.tv_config_age, item.availableAge)

        productLines.add(item.productLineName)
    }
}
