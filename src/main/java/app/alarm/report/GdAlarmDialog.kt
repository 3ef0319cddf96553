/*
 * Shows a bottom-sheet alarm confirmation dialog, reached through its router path, and can send an
 * alarm report to the server. onCreateView inflates the layout. onViewCreated binds the views,
 * reads business_type and the alarm_location JSON from the arguments, and fills in the texts
 * before wiring the buttons. reportAlarm reads the parsed alarmLocation, so it can only run after
 * onViewCreated has set it. Nearly every step first calls the top-level checkPendingRequest, which
 * acts on the shared PendingRequestHolder state.
 */
package app.alarm.report

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.callback2.ServiceRouter
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.createTextBundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.safety.R
import com.briletia.passenger.safety.entity.AlarmLocationEntity
import guard.PendingRequestHolder

@Route(path = "/safety/gd_alarm_dialog")
class GdAlarmDialog : BottomSheetDialogFragment() {
    /**
     * All views are lateinit and assigned in onViewCreated; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView
    lateinit var subTitleView: TextView
    lateinit var contentView: TextView
    lateinit var cancelButton: Button
    lateinit var sureButton: Button
    /**
     * Parsed from the alarm_location argument in onViewCreated and read field by field in
     * reportAlarm.
     */
    lateinit var alarmLocation: AlarmLocationEntity

    /**
     * Chosen by businessType in onViewCreated, then copied into the views.
     */
    lateinit var titleText: String
    lateinit var subTitleText: String
    lateinit var contentText: String
    lateinit var cancelText: String
    lateinit var confirmText: String

    var permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The caller's type is sent as is, and alarmTime is the current epoch milliseconds; the
     * server's answer only reaches the log and is not returned.
     */
    fun reportAlarm(type: Int) {
        checkPendingRequest()
        val request = ModelNetMap("passenger/v2/alarm/report")
        request.put("type", type)
        request.put("alarmTime", System.currentTimeMillis())
        request.put("address", alarmLocation.address)
        request.put("mobile", ServiceRouter.getUserMobile())
        request.put("orderUuid", alarmLocation.orderUuid)
        request.put("lat", alarmLocation.gpsLatitude)
        request.put("lng", alarmLocation.gpsLongitude)
        NetRequestHandler.getProvider(null).request(request, object : NetCallback<Any> {
            override fun onError(requestId: String, errorCode: Int, errorMessage: String) {
                checkPendingRequest()
                CommonHelper.logConcat("reportCall-onError: ", errorCode, "GdAlarmDialog")
            }

            override fun onSuccess(
                requestId: String,
                statusCode: Int,
                data: Any?,
                message: String
            ) {
                checkPendingRequest()
                checkPendingRequest()
                CommonHelper.logConcat("reportCall-success: ", statusCode, "GdAlarmDialog")
            }

            override fun onComplete(requestId: String) {
                checkPendingRequest()
            }

            override fun onStart(requestId: String) {
                checkPendingRequest()
            }
        })
    }

    fun initListener() {
        checkPendingRequest()
        // Each button gets its own DialogClickListener built with this fragment.
        cancelButton.setOnClickListener(DialogClickListener(this))
        sureButton.setOnClickListener(DialogClickListener(this))
    }

    /**
     * Value 0 picks the video-alarm strings and any other value picks the alarm-center strings; it
     * stays 0 until onViewCreated reads the argument.
     */
    var businessType: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        checkPendingRequest()
        return inflater.inflate(R.layout.dialog_safety_gd_alarm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        checkPendingRequest()
        super.onViewCreated(view, savedInstanceState)
        checkPendingRequest()
        titleView = view.findViewById(R.id.tv_title)
        subTitleView = view.findViewById(R.id.tv_sub_title)
        contentView = view.findViewById(R.id.tv_content)
        cancelButton = view.findViewById(R.id.btn_cancel)
        sureButton = view.findViewById(R.id.btn_sure)
        checkPendingRequest()

        // arguments!! throws if the dialog was opened without a Bundle; getInt gives 0 for a
        // missing key, which selects the video-alarm branch.
        businessType = arguments!!.getInt("business_type")
        val jsonAlarmLocation = arguments!!.getString("alarm_location")
        // Gson maps the JSON by field name onto AlarmLocationEntity, so the argument must match
        // that entity's fields.
        alarmLocation = Gson().fromJson(jsonAlarmLocation, AlarmLocationEntity::class.java)
        checkPendingRequest()
        //设置界面内容
        if (businessType == 0) {
            titleText = getString(R.string.safety_title_gd_video_alarm)
            subTitleText = getString(R.string.safety_sub_title_gd_video_alarm)
            contentText = getString(R.string.safety_content_gd_video_alarm1)
            // The cancel and confirm texts are the same in both branches; only the title, subtitle
            // and first content part differ.
            cancelText = getString(R.string.cancel)
            confirmText = getString(R.string.safety_confirm_enter)
        } else {
            titleText = getString(R.string.safety_title_gd_alarm_center)
            subTitleText = getString(R.string.safety_sub_title_gd_alarm_center)
            contentText = getString(R.string.safety_content_gd_alarm_center1)
            cancelText = getString(R.string.cancel)
            confirmText = getString(R.string.safety_confirm_enter)
        }
        // contentView is not set here; the builder below gives it contentText followed by the
        // second content string in red.
        titleView.text = titleText
        subTitleView.text = subTitleText
        cancelButton.text = cancelText
        sureButton.text = confirmText

        //content内容部分染色
        PassengerUtils.createTextBundle(contentText)
            .appendText(getString(R.string.safety_content_gd_alarm_center2))
            .color(Color.parseColor("#FA5A5A"))
            .applyTo(contentView)
        // Runs last because it dereferences the lateinit buttons assigned above.
        initListener()
    }
}

// Dispatches the pending request for the known modes "0".."4"; for any other or missing mode it is cleared.
internal fun checkPendingRequest() {
    // With nothing pending the mode is never read and nothing is cleared.
    if (PendingRequestHolder.pending == null) return
    // The mode is compared as a string, so a value such as "5" or null falls to the clearing
    // branch.
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.pending = null
        }
    }
}
