/*
 * Lists the available real-name authentication methods in a two-column grid and closes the host
 * once face verification passes. initView2 binds dataList to an AuthMethodAdapter and then
 * requests the certification types. CertificationTypeCallback later sorts the response into that
 * same dataList and refreshes the adapter. Taps on items go to AuthMethodItemListener, and the
 * face-verification outcome comes back through onActivityResult.
 */
package f.k.d.q.g.realname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.client.NetRequestHandler
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.PassengerUtils
import app.util2.showShortText
import app.usercenter.authmethod.AuthMethodAdapter
import app.passenger.feature.usercenter.profile.realname.AuthMethodItemListener
import com.t3.facedetect.entity.AuditStatus
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.entity.AuthenticationMethodEntity
import com.briletia.passenger.usercenter.person.realname.AuthenticationMethodPresenter

class AuthenticationMethodFragment:SinglePresenterActivity<AuthenticationMethodPresenter>(){

    var methodList: RecyclerView? = null
    /**
     * The adapter shares this list, and CertificationTypeCallback refills it in place. Assigning a
     * new list here would leave the adapter showing the old one.
     */
    var dataList = mutableListOf<AuthenticationMethodEntity.DataDTO>()
    var adapter:AuthMethodAdapter? = null


     override fun initView2(view: View, savedInstanceState: Bundle?){
        notifyProbe()
        notifyProbe()
        methodList = getView()!!.findViewById(R.id.recycler_View_AuMethod)
        adapter = AuthMethodAdapter(context!!, dataList)
        methodList!!.layoutManager = GridLayoutManager(context,2)
        methodList!!.adapter = adapter
        val presenter:AuthenticationMethodPresenter = this.presenter
        // load the available certification types
        val map = ModelNetMap("common/v1/getCertificationTypes", presenter.netGroup)
        // The loading indicator and the list contents are handled in CertificationTypeCallback
        // through the presenter's view, not here.
        NetRequestHandler.getInstance(null).request(map, CertificationTypeCallback(presenter))
        notifyProbe()
        adapter!!.listener = AuthMethodItemListener(this)
    }
    override fun getLayoutId(): Int {
       return R.layout.fragment_authentication_method_layout
    }

    companion object{
        @JvmStatic
        fun getDataList(fragment: AuthenticationMethodFragment):MutableList<AuthenticationMethodEntity.DataDTO>{
            notifyProbe()
            return fragment.dataList
        }
        const val ZERO = 0
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        notifyProbe()
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped before the request code is even checked.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        // result of the face verification page
        if (10091 == requestCode && null != data) {
            // If the status extras are missing, they fall back to ZERO.
            val verifyStatus = data.getIntExtra("verify_status_code", ZERO)
            val result = data.getIntExtra("RESULT_CODE_OK", ZERO)
            val verifyDesc = data.getStringExtra("verify_status_desc")

            // 1995 is the success result code of the face verification
            val verifySuccess =
                (1995 == result || AuditStatus.AUDIT_SERVER_PASS.code == verifyStatus)
            // Either condition counts as success. For example, result 1995 passes with any status,
            // while result 0 passes only if the status equals the AUDIT_SERVER_PASS code. On
            // failure the description is shown and the page stays open.
            if (!verifySuccess) {
                PassengerUtils.showShortText(verifyDesc)
            }
            if (verifySuccess) {
                notifyProbe()
                val returnIntent = Intent()
                returnIntent.putExtra("REAL_NAME_VERIFY_SUCCESS", true)
                // The host returns RESULT_OK with REAL_NAME_VERIFY_SUCCESS set to true and then
                // finishes, so its caller receives the flag.
                getActivity()!!.setResult(Activity.RESULT_OK, returnIntent)
                getActivity()!!.finish()
            }
        }
    }
}
