package com.briletia.passenger.business.testcars

import android.view.View
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.testcars.TestCarDialog
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.data.entity.TestCarEntity
import com.t3.network.common.ModelNetMap
import javax.inject.Inject

/**
 * Loads the test-car list page by page into the dialog; a failed first page shows the retry text.
 */
class TestCarPresenter @Inject constructor(dialog: TestCarDialog) : BasePresenter<TestCarDialog>(dialog) {

    fun loadAppointCars(page: Int, pageSize: Int, type: Int) {
        val map = ModelNetMap("passenger/v1/appointCarList", netGroup)
        map.put("currPage", page)
        map.put("pageSize", pageSize)
        map.put("type", type)
        NetRequestHandler.getProvider(null).request(map, object : NetCallback<ListEntity<TestCarEntity>> {
            override fun onSuccess(tag: String, protocolCode: Int, data: ListEntity<TestCarEntity>?, message: String) {
                val dialog = view ?: return
                if (protocolCode != 200) return onError(tag, protocolCode, message)
                dialog.retryView.visibility = View.GONE
                val list = ArrayList<Any>(data?.list ?: emptyList())
                if (page == 1) dialog.adapter.replaceData(list) else dialog.adapter.appendData(list)
                dialog.loadingMore = data?.hasMore ?: false
                dialog.footerView.visibility = if (dialog.loadingMore) View.VISIBLE else View.GONE
            }

            override fun onError(tag: String, code: Int, message: String) {
                val dialog = view ?: return
                if (page == 1) dialog.retryView.visibility = View.VISIBLE
            }
        })
    }
}
