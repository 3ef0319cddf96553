/*
 * Builds the no-match alert from a complaint entity. The init block sizes the dialog, binds the
 * title, subtitle, statement and two button views, fills them from the complaint's fields when one
 * is given, and wires both buttons to tracking listeners that receive this dialog. show() first
 * sends one of two tracking events, chosen by durationSeconds, and then displays the dialog.
 */
package app.brivitia.dialog

import android.content.Context
import android.widget.TextView
import app.common.AppCommonUtils
import app.util2.ViewUtils2
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.base.view.ExSweetAlertDialog.DismissListener
import com.briletia.passenger.baselib.data.entity.ComplaintEntity
import com.briletia.passenger.module.brivitia.R

class NoMatchDialog(context: Context, val durationSeconds: Int, val complaint: ComplaintEntity?, val listener:DismissListener?) : ExSweetAlertDialog(context, R.layout.people_car_no_match_dialog) {

    lateinit var titleView: TextView
    lateinit var subTitleView: TextView
    lateinit var statementView:TextView

    lateinit var confirmButton: TextView
    lateinit var cancelButton: TextView

    init {
        setWidth(AppCommonUtils.getDimension(R.dimen.dp_280))
        setUseNewAnim(true)
        titleView = findViewById(R.id.main_title_tv)
        subTitleView = findViewById(R.id.sub_title_tv)
        statementView = findViewById(R.id.report_statement)
        confirmButton = findViewById( R.id.confirm_btn)
        cancelButton = findViewById(R.id.cancel_btn)

        // With a null complaint no text is set, so the views keep whatever the layout defines.
        complaint?.let {
            ViewUtils2.setTextOrEmpty(titleView,it.title)
            ViewUtils2.setTextOrEmpty(subTitleView,it.content)
            ViewUtils2.setTextOrEmpty(statementView,it.explain)
            ViewUtils2.setTextOrEmpty(confirmButton,it.confirmButton)
            ViewUtils2.setTextOrEmpty(cancelButton,it.cancelButton)
        }

        setListener(R.id.confirm_btn, TrackConfirmListener(this))
        setListener(R.id.cancel_btn, TrackDismissListener(this))
    }

    override fun show() {
        // the tracking event depends on whether the duration is below 5 minutes
        if (durationSeconds < 5*60){
            // For example, 299 seconds takes this branch, while exactly 300 (5*60) goes to the
            // else branch.
            TrackDataAPI.instance().track("01","0199.017.004.000")
        }else{
            TrackDataAPI.instance().track("01","0199.022.005.000")
        }
        // The tracking call runs before super.show(), so the event is sent before the dialog
        // appears.
        super.show()
    }
}
