/*
 * Bottom sheet that shows operation items in a grid. The adapter gets the items, the operation map
 * and this dialog as its ExpressOrderCallback. A chosen item's order uuid therefore comes back
 * through onOrderUuid, which passes it to the outer listener and closes the sheet. The close
 * button dismisses through BottomSheetDismissClickListener.
 */
package app.brivitia.dialog

import android.content.Context
import android.util.ArrayMap
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.dialog.BaseBottomSheetDialog
import app.carpool.ongoing.adapter.MoreOperateAdapter
import app.common.AppCommonUtils
import app.ongoing.express.callback.ExpressOrderCallback
import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.OnGoingOperateEntity
import guard.GuardState
import kotlin.math.min

open class MoreOperateDialog(context: Context,
    var items: List<String>?, var operateMap: ArrayMap<String, OnGoingOperateEntity>,
    var listener: ExpressOrderCallback?
) : BaseBottomSheetDialog(context), ExpressOrderCallback {

    init {
        // The content view must be set before the findViewById lookups below, or they find
        // nothing.
        setContentView(R.layout.on_going_more_dialog)
        // 守护状态校验：模式有效时上报，否则清空
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        val closeView: View? = findViewById(R.id.close_btn)
        val recyclerView: RecyclerView? = findViewById(R.id.more_recyclerview)
        val adapter: MoreOperateAdapter = MoreOperateAdapter(this.context, items, operateMap, this)
        if (recyclerView != null) {
            // The column count is the item count capped at three: five items give 3 columns, two
            // items give 2.
            recyclerView.layoutManager = GridLayoutManager(
                this.context, min(3, AppCommonUtils.sizeOrZero(items))
            )
            recyclerView.adapter = adapter
        }
        ViewUtils2.setOnClick(closeView, BottomSheetDismissClickListener(this))
    }

    override fun onOrderUuid(orderUuid: String?) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // The result is forwarded before dismissing. With a null listener the sheet only closes.
        listener?.onOrderUuid(orderUuid)
        dismiss()
    }
}
