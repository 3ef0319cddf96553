/*
 * Bottom sheet offering take photo, album and cancel. onCreateView inflates the layout and gives
 * each of the three buttons its own BankcardImgSelectClickListener bound to this dialog.
 * onActivityCreated then stretches the dialog window to full width at wrapped height and makes the
 * sheet's parent transparent. Callers set listener before showing the sheet.
 */
package app.bankcard.ocr

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.loading.BaseBottomSheetFragment
import com.briletia.componentusercenter.R
import probe.Probe

/**
 * 拍照或从相册选择图片的对话框
 */
open class BankcardImgSelectDialog : BaseBottomSheetFragment() {

    /**
     * What the dialog's buttons ask of the screen; click handlers cast it to
     * SdCardPermissionCallback.
     */
    interface ImgSelectListener {
        fun requestSdCardPermission()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Null by default; while it is null, the take photo and album buttons only dismiss the dialog.
     */
    var listener : ImgSelectListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // 探针：模式为 "0"~"4" 时上报，其余情况清除探针
        if (Probe.sink != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.sink = null }
            }
        }
        // The layout changes below come after super, so they are applied on top of what the base
        // class sets up.
        super.onActivityCreated(savedInstanceState)
        if (dialog != null) {
            // window!! throws if the dialog has no window; full width with wrapped height lets the
            // sheet span the screen at its content's height.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Clearing the parent's color leaves only the inflated layout's own background visible.
        if (view?.parent is View)
            (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (Probe.sink != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.sink = null }
            }
        }
        // attachToRoot is false because the framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_verify_pic_select, container, false)
        if (Probe.sink != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.sink = null }
            }
        }
        // Each button gets a separate listener instance, but all of them share this dialog, and
        // the handler tells the buttons apart by view id.
        view.findViewById<View>(R.id.dialog_take_photo_button)
            .setOnClickListener(BankcardImgSelectClickListener(this))
        view.findViewById<View>(R.id.dialog_from_album_button)
            .setOnClickListener(BankcardImgSelectClickListener(this))
        view.findViewById<View>(R.id.dialog_cancel_button)
            .setOnClickListener(BankcardImgSelectClickListener(this))
        return view
    }
}
