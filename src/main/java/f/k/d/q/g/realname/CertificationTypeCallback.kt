/*
 * Handles the certification-type request that AuthenticationMethodFragment starts, acting on the
 * presenter's view. onStart shows loading, onSuccess sorts the list into the view's dataList and
 * refreshes its adapter, and onComplete hides loading. Each of these checks presenter.view for
 * null, so nothing is drawn once the view is gone. A code other than 200, or null data, is passed
 * to onError, which shows the message.
 */
package f.k.d.q.g.realname

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.usercenter.entity.AuthenticationMethodEntity
import com.briletia.passenger.usercenter.person.realname.AuthenticationMethodPresenter

class CertificationTypeCallback(presenter: AuthenticationMethodPresenter) : NetCallback<MutableList<AuthenticationMethodEntity.DataDTO>> {
    val presenter = presenter

    override fun onComplete(tag: String) {
        notifyProbe()
        if(presenter.view != null){
            presenter.view!!.dismissLoading()
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        notifyProbe()
        // This touches no view, so the message is shown even after the view is gone.
        PassengerUtils.showShortText(message)
    }

    override fun onStart(tag: String) {
        notifyProbe()
        if(presenter.view != null){
            presenter.view!!.showLoadingWithText("")
        }
    }

    override fun onSuccess(tag: String, code: Int, data: MutableList<AuthenticationMethodEntity.DataDTO>?, message: String) {
        notifyProbe()
        val entity = data as MutableList<AuthenticationMethodEntity.DataDTO>?
        notifyProbe()
        if(presenter.view != null){
            if (code == 200 && entity != null) {
                if(presenter.view != null){
                    notifyProbe()
                    notifyProbe()
                    // bubble sort by sortNo, ascending
                    var i = 0
                    // This is an in-place bubble sort. For sortNo values 3, 1, 2, the first pass
                    // gives 1, 2, 3 and the second changes nothing. Equal values keep their order
                    // because only a strictly greater value swaps. Lists of size 0 or 1 skip the
                    // loop.
                    while (i < entity!!.size - 1) {
                        var j = 0
                        while (j < entity!!.size - i - 1) {
                            if (entity!![j].sortNo!!.compareTo((entity!!.get(j + 1).sortNo!!)) > 0) {
                                val temp: AuthenticationMethodEntity.DataDTO = entity!!.get(j)
                                entity!!.set(j, entity!!.get(j + 1))
                                entity!!.set(j + 1, temp)
                            }
                            j++
                        }
                        i++
                    }
                    // Clearing and refilling keeps the very list object the adapter holds, so
                    // notifyDataSetChanged redraws the new contents.
                    presenter.view!!.dataList.clear()
                    presenter.view!!.dataList.addAll(entity)
                    presenter.view!!.adapter!!.notifyDataSetChanged()
                    presenter.view!!.dismissLoading()
                }
            } else {
                onError(tag, code, message)
            }
        }
    }
}
