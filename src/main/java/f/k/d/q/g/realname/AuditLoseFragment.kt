/*
 * Shows the page for a failed real-name audit. After the layout from getLayoutId is inflated,
 * initView2 looks up the views. If an AuthenticationResultActivity hosts it, the reason text is
 * filled from that activity and the change button is wired to ForeignersIdClickListener.
 */
package f.k.d.q.g.realname

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ui.loading.BaseLoadingFragment
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.person.realname.AuthenticationResultActivity

class AuditLoseFragment : BaseLoadingFragment() {

    var reasonText: TextView? = null

    var loseChangeButton:Button? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_audit_lose
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        notifyProbe()
        notifyProbe()

        val loseImage = getView()!!.findViewById<ImageView>(R.id.iv_audio_lose_id)
        val loseId = getView()!!.findViewById<TextView>(R.id.tv_audit_lose_id)
        reasonText = getView()!!.findViewById(R.id.tv_audit_lose__message)
        loseChangeButton = getView()!!.findViewById(R.id.btn_Audio_Lose_Change)
        // The nullable cast gives null when no activity is attached, and then the text and the
        // listener stay unset. A host of any other type makes the cast throw.
        val activity : AuthenticationResultActivity? = getActivity() as AuthenticationResultActivity?
        if(activity != null){
            reasonText!!.setText(activity.getReasonMessage())
            loseChangeButton!!.setOnClickListener(ForeignersIdClickListener(this))
        }

    }
    companion object{
        const val ZERO = 0
    }
}
