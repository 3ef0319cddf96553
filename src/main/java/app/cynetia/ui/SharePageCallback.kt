/*
 * Handles the share page info request and fills the `CyneTiaPresenter`'s view with the result.
 * Each of the four callbacks first runs the `GuardState` check; `onError` then logs the message
 * under "SHARE", and `onStart` and `onComplete` do nothing more. `onSuccess` acts only when the
 * presenter has a view, the code is 200 and data is non-null. It then branches on `shareType`: 1
 * shows the contact section and reloads the contact adapter, while 2 shows the video trip section
 * and enables the share button. Both branches end in `showSharePageInfo`.
 */
package app.cynetia.ui

import android.view.View
import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.cynetia.CyneTiaPresenter
import com.briletia.passenger.cynetia.entity.ContactInfoEntity
import com.briletia.passenger.cynetia.entity.SharePageInfoEntity
import guard.GuardState

/**
 * 分享界面
 */
class SharePageCallback(val presenter: CyneTiaPresenter) :NetCallback<SharePageInfoEntity> {
    override fun onStart(key: String) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onError(key: String, code: Int, message: String) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        CommonHelper.logConcatTwo("onError = ", message, "SHARE")
    }

    override fun onComplete(key: String) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onSuccess(key: String, code: Int, data: SharePageInfoEntity?, message: String) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val sharePageInfoEntity = data as SharePageInfoEntity?
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val view = presenter.view
        // A non-200 code or a missing view is dropped silently here and does not reach `onError`.
        if (view != null && code == 200) {
            if (GuardState.callback != null) {
                if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                    GuardState.callback!!.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            if (sharePageInfoEntity != null) {
                // Any `shareType` other than 1 or 2 leaves the view unchanged.
                if (sharePageInfoEntity.shareType == 1) {
                    //普通分享，才有可能展示选择联系人部分
                    view.contactLayout.visibility = View.VISIBLE
                    val receivedContacts = sharePageInfoEntity.contactList
                    // With a null or empty contact list, the adapter keeps its previous items, but
                    // the section is still shown and the page info is still applied.
                    if (receivedContacts != null && !receivedContacts.isEmpty()) {
                        val finalData = ArrayList<ContactInfoEntity>()
                        for (item in receivedContacts) {
                            // Null entries are skipped, so a list [A, null, B] yields two
                            // contacts, copied as name and mobile only.
                            if (item == null) {
                                continue
                            }
                            finalData.add(ContactInfoEntity(item.contactName, item.contactMobile))
                        }
                        val adapter = view.contactAdapter
                        // Clearing before `addAll` replaces the old contacts instead of appending,
                        // and `notifyDataSetChanged` then redraws every row.
                        adapter.items.clear()
                        adapter.items.addAll(finalData)
                        adapter.notifyDataSetChanged()
                    }
                    view.showSharePageInfo(sharePageInfoEntity)
                } else if (sharePageInfoEntity.shareType == 2) {
                    //炫耀型分享控件处理
                    view.videoTripInfoLayout.visibility = View.VISIBLE
                    view.shareButton.isEnabled = true
                    view.showSharePageInfo(sharePageInfoEntity)
                }
            }
        }
    }

}
