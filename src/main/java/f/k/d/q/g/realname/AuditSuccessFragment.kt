/*
 * Shows the page for a passed real-name audit, following the same flow as AuditLoseFragment.
 * initView2 runs ARouter injection and binds the message text and the acknowledge button. When an
 * AuthenticationResultActivity hosts it, the message is filled from that activity's reason and the
 * button is routed to RealNameHomeClickListener, which goes back to the real-name home page.
 */
package f.k.d.q.g.realname

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.ui.loading.BaseLoadingFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.person.realname.AuthenticationResultActivity

class AuditSuccessFragment :BaseLoadingFragment(){

    var messageText: TextView? = null

    var knowButton: Button? = null

    /**
     * This annotation marks initView2 as needing API level 23 (M) or higher.
     */
    @RequiresApi(Build.VERSION_CODES.M)

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        notifyProbe()

        ARouter.getInstance().inject(this);
        notifyProbe()

        messageText = view.findViewById(R.id.tv_audit_success__message)
        knowButton = view.findViewById(R.id.btn_audio_success_know)
        val successView = view.findViewById<ImageView>(R.id.iv_audio_success_id)
        val successId = view.findViewById<TextView>(R.id.tv_audit_success_id)
        // With no host activity, the message stays empty and the button gets no listener.
        val activity : AuthenticationResultActivity?= getActivity() as AuthenticationResultActivity?
        if(activity != null){
            messageText!!.setText(activity.getReasonMessage())
            knowButton!!.setOnClickListener(RealNameHomeClickListener(this))
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_audit_success
    }
    companion object{
        const val ZERO = 0

    }
}
