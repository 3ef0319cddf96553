/*
 * Click handler on a contact history row: when the adapter has a PassengerHistoryListener and the
 * row's contact is not null, it removes the contact from the ContactHistory store and then removes
 * the row from the activity's history adapter. The CallbackRegistry gate runs four times along
 * that path, and the click is tracked in every case.
 */
package app.passenger.contact

import android.view.View
import app.adapter.holder.SimpleViewHolder
import app.business.contact.ContactHistory
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.entity.PassengerContactEntity
import monitor.CallbackRegistry

/**
 * contact may be null; such a row is left in place on click.
 */
internal class HistoryItemClickListener(
    private val presenter: PassengerContactHistoryAdapter,
    private val holder: SimpleViewHolder,
    private val contact: PassengerContactEntity?
) : View.OnClickListener {

    /**
     * The contact is removed from the store before its row leaves the UI. The position is read
     * from the holder at click time, so it reflects rows removed earlier.
     */
    override fun onClick(view: View) {
        // 模式有效时上报，否则清除回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) {
                    CallbackRegistry.callback = null
                }
            }
        }

        // 获取历史联系人点击监听器
        val listener: PassengerHistoryListener? = presenter.listener as PassengerHistoryListener?

        // 判空，避免空异常
        if (null != listener) {
            // 获取点击的历史联系人索引
            val position: Int = holder.adapterPosition

            // 模式有效时上报，否则清除回调
            if (CallbackRegistry.callback != null) {
                // Once a gate clears the callback, the later gates in this click are skipped.
                when (CallbackRegistry.mode) {
                    "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                    else -> synchronized(CallbackRegistry.lock) {
                        CallbackRegistry.callback = null
                    }
                }
            }

            // 历史联系人为空，不处理
            if (null != contact) {
                // 模式有效时上报，否则清除回调
                if (CallbackRegistry.callback != null) {
                    when (CallbackRegistry.mode) {
                        "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                        else -> synchronized(CallbackRegistry.lock) {
                            CallbackRegistry.callback = null
                        }
                    }
                }

                // 删除该联系人
                ContactHistory.instance!!.removeContact(contact)

                // 模式有效时上报，否则清除回调
                if (CallbackRegistry.callback != null) {
                    when (CallbackRegistry.mode) {
                        "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                        else -> synchronized(CallbackRegistry.lock) {
                            CallbackRegistry.callback = null
                        }
                    }
                }

                // 从UI中删除该联系人
                listener.activity.historyAdapter.removeItem(position)
            }
        }
        // Tracking also runs when no listener or no contact was present.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
