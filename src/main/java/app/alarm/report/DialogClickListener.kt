/*
 * Handles clicks on the alarm dialog's views. Cancel and touches outside only dismiss the dialog,
 * while the confirm button starts a report chosen by dialog.businessType. For a video report, it
 * makes sure a PermissionFragment tagged "PERMISSION_FRAGMENT" is in the dialog's activity,
 * registers a PermissionResultHandler wrapping a VideoReportCallback, and requests
 * dialog.permissions. For any other type, it builds a Parameter from the dialog's location and
 * calls PaHelper.mainReport, with a ShowOnSuccessCallback at the end of the chain. Several steps
 * first run the shared PendingRequestHolder check.
 */
package app.alarm.report

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.log.logDefault
import guard.PendingRequestHolder
import com.google.gson.Gson
import com.privinex.dg.gdlibrary.manager.PaHelper
import com.privinex.dg.gdlibrary.manager.Parameter
import com.t3.common.utils.PermissionFragment
import com.briletia.passenger.safety.R

/**
 * 对话框点击监听器
 */
class DialogClickListener(private val dialog: GdAlarmDialog) : View.OnClickListener {
    /**
     * Each click starts with the PendingRequestHolder check: a registered callback gets
     * onResult([1]) when mode is "0" to "4", and for any other mode it is set to null while
     * holding PendingRequestHolder.lock.
     */
    override fun onClick(view: View) {
        PendingRequestHolder.callback?.let {
            if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
                it.onResult(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        when (view.id) {
            R.id.btn_cancel -> {
                dialog.dismiss()
            }
            R.id.btn_sure -> {
                // A businessType of 0 takes the video path, which needs runtime permissions; any
                // other value takes the one-key report path.
                if (dialog.businessType == 0) { // 视频报警
                    val callback = VideoReportCallback(dialog)
                    PendingRequestHolder.callback?.let {
                        if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
                            it.onResult(arrayOf(1))
                        } else {
                            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
                        }
                    }
                    var fragment: PermissionFragment
                    // The !! throws if the dialog has no activity at this point.
                    val activity: FragmentActivity = dialog.activity!!
                    val tagFragment =
                        activity.supportFragmentManager.findFragmentByTag("PERMISSION_FRAGMENT")
                    if (tagFragment == null) {
                        // 没有权限fragment，就new一个空的fragment放入当前activity
                        fragment = PermissionFragment()
                        val fm: FragmentManager = activity.supportFragmentManager
                        val transaction = fm.beginTransaction()
                        transaction.add(fragment, "PERMISSION_FRAGMENT")
                            .commitAllowingStateLoss()
                        // Running pending transactions attaches the fragment now, before
                        // requestPermissions is called on it below.
                        fm.executePendingTransactions()
                    } else {
                        // The cast throws ClassCastException if a fragment of another type holds
                        // this tag.
                        fragment = tagFragment as PermissionFragment
                    }
                    val permissions = dialog.permissions
                    val handler = PermissionResultHandler(dialog, callback)
                    // 同一组权限只在未登记回调时发起申请
                    val key = fragment.getRequestKey(permissions)
                    // When a handler is already registered for this permission set, no new request
                    // is made and the new handler is dropped, so a second tap while a request is
                    // open starts nothing.
                    if (!fragment.callbacks.containsKey(key)) {
                        fragment.callbacks.put(key, handler)
                        fragment.requestPermissions(permissions, fragment.requestCode)
                    }
                } else {
                    val sdkManager = AlarmSdkManager.instance
                    val context: Context? = dialog.context
                    val location = dialog.alarmLocation
                    val callback = ShowOnSuccessCallback(dialog)
                    PendingRequestHolder.callback?.let {
                        if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
                            it.onResult(arrayOf(1))
                        } else {
                            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
                        }
                    }
                    // A null context or location is only logged, and the dialog is still dismissed
                    // below without any report.
                    if (context == null) {
                        logDefault("GdAlarmHelper", "mainReport: context must not null!!")
                    } else if (location == null) {
                        logDefault("GdAlarmHelper", "mainReport: alarm location must not null!!")
                    } else {
                        val parameter: Parameter =
                            sdkManager.createParameter(location)
                        logDefault(
                            "GdAlarmHelper",
                            "mainReport: " + Gson().toJson(parameter)
                        )
                        // The library opens its report page with this context: the dialog's activity.
                        PaHelper.getInstance().mainReport(
                            context,
                            parameter,
                            MainReportCallback(sdkManager, callback),
                            InitCallback(sdkManager)
                        )
                    }
                }
                // Both paths dismiss the dialog right after starting their request, and results
                // come back later through callbacks that hold this dialog.
                dialog.dismiss()
            }
            R.id.touch_outside -> {
                dialog.dismiss()
            }
            else -> {}
        }
    }

}
