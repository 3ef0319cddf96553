package f.k.d.q.g.realname

import android.content.Intent
import android.view.View
import com.briletia.passenger.usercenter.person.realname.VerifyRealNameActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.facedetect.FaceDetectActivity
import java.util.Locale

/**
 * The real-name form's submit button: starts the face check with the typed name and ID number;
 * its answer comes back to the form's onActivityResult under request code 200.
 */
class SubmitClickListener(private val activity: VerifyRealNameActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, FaceDetectActivity::class.java)
        intent.putExtra("user_realname", activity.realNameInput.text.toString().trim())
        intent.putExtra("user_id_card_number", activity.realIdCardInput.text.toString().trim().uppercase(Locale.getDefault()))
        activity.startActivityForResult(intent, 200)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
