/*
 * Click listener for the negative-screen list: after the PendingRequestHolder check it either
 * opens a member deep link or records the clicked position and type on the fragment.
 */
package app.enterprise.home.callback

import android.view.View
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import app.ui.adapter.CommonListAdapter
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenEntity

/**
 * 首页负屏列表项点击监听器。
 *
 * - 类型为 3 的项：打开会员中心页面；
 * - 其余类型：记录点击项的索引与类型，供页面后续处理。
 *
 * 点击参数含义：
 * - [view]：被点击的列表项视图；
 * - [data]：点击项绑定的数据实体（[NegativeScreenEntity]）；
 * - [position]：点击项在列表中的索引。
 */
class NegativeScreenItemClickListener(private val owner: EnterpriseFragment) : CommonListAdapter.OnItemClickListener {
    override fun onItemClick(view: View, data: Any?, position: Int) {
        val cb = PendingRequestHolder.callback
        if (cb != null) {
            val host = PendingRequestHolder.mode
            when (host) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        data?.let {
            // A non-null item that is not a NegativeScreenEntity makes this cast throw.
            data as NegativeScreenEntity
            if (data.type == 3) {
                // "center" is appended directly to getMemberWebUrl(), and no separator is added
                // here.
                AppCommonUtils.openDeepLink(owner.context,
                    AppCommonUtils.getMemberWebUrl() + "center")
            } else {
                // A click at position 2 on an item of type 5 sets originAddressId to 2 and
                // pendingType to 5.
                this.owner.originAddressId = position
                this.owner.pendingType = data.type
            }
        }
    }
}
