/*
 * Shows a bottom sheet that lists share configuration rows and can be added even after the host
 * has saved its state. `show()` sets the fragment's shown flags by reflection and adds it with
 * `commitAllowingStateLoss`. `onCreateView` reads the "keyShareConfig" list from the arguments,
 * flattens every config's items into `ShareConfigItemEntity` rows and hands them to
 * `ShareConfigAdapter`. `onStart` stretches the sheet to full height and posts
 * `ShareConfigPeekRunnable` on the root view. Every override first runs the same `GuardState`
 * check: with a registered callback it reports [1] when mode is "0" to "4", otherwise it clears
 * the callback under `GuardState.lock`.
 */
package app.cynetia.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cynetia.ui.contact.ShareConfigAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briletia.componentusercenter.R
import com.briletia.passenger.cynetia.entity.ShareConfigEntity
import com.briletia.passenger.cynetia.entity.ShareConfigItemEntity
import guard.GuardState
import java.lang.reflect.Field

/**
 * 分享配置详情底部弹窗
 */
class ShareDetailDialog : BottomSheetDialogFragment() {
    /**
     * Assigned only in `onCreateView`, so reading it before the view is created throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var rootView: View
    /**
     * Exposed as a plain Java field; it holds the attach context from `onAttach` until `onDetach`
     * clears it.
     */
    @JvmField
    var hostActivity: Activity? = null

    /**
     * Goes through `dismissAllowingStateLoss`, so closing the sheet after the host has saved its
     * state does not throw `IllegalStateException`.
     */
    override fun dismiss() {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        dismissAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onAttach(context)
        // The cast requires the attaching context to be an `Activity`; any other context throws
        // `ClassCastException` here.
        hostActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        rootView = inflater.inflate(R.layout.usercenter_fragment_share_detail, container, false)
        // Requested while the view is being built, before the dialog's content is shown, so the
        // sheet gets no title bar.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        //读取数据
        val shareTypeList: ArrayList<ShareConfigEntity> =
                arguments!!.getParcelableArrayList("keyShareConfig")!!
        //设置关闭按钮的点击事件
        val ivClose = rootView.findViewById<ImageView>(R.id.iv_dialog_close)
        ivClose.setOnClickListener(DismissShareDialogListener(this))

        val rvContent = rootView.findViewById<RecyclerView>(R.id.rv_selector)
        val dataAdapter = ShareConfigAdapter(requireContext())
        rvContent.layoutManager = LinearLayoutManager(requireContext())
        rvContent.adapter = dataAdapter

        //预处理数据
        val finalList: MutableList<ShareConfigItemEntity> = ArrayList()
        for (config in shareTypeList) {
            // Null configs and configs with an empty item list add no rows; a config whose
            // `config` is null throws here.
            if (null == config || config.config!!.isEmpty()) {
                continue
            }

            for (itemEntity in config.config!!) {
                finalList.add(
                        ShareConfigItemEntity(
                                config.productLineName,
                                itemEntity.cityName,
                                itemEntity.availableDate,
                                itemEntity.availableAge,
                                itemEntity.availableSex
                        )
                )
            }
        }
        // The adapter receives the whole flattened list in one call, after the `RecyclerView`
        // already has its layout manager.
        dataAdapter.appendData(finalList)
        return rootView
    }

    override fun onDetach() {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onDetach()
        if (null != hostActivity) {
            // Dropping the reference after detach keeps the fragment from holding the `Activity`.
            hostActivity = null
        }
    }

    override fun onStart() {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onStart()
        val dialog1 = dialog
        if (dialog1 != null) {
            // `design_bottom_sheet` is the Material bottom sheet container; giving it
            // `MATCH_PARENT` makes the sheet fill the window height, and `!!` throws if the
            // container is absent.
            dialog1.findViewById<View>(R.id.design_bottom_sheet)!!.layoutParams
                    .height = ViewGroup.LayoutParams.MATCH_PARENT //可设置你要的高度
        }
        val view = getView()!!
        // `getView()` is non-null here because `onCreateView` returned a view; posting queues the
        // runnable to run after `onStart` returns and the new height is in place.
        view.post(ShareConfigPeekRunnable(view))
    }

    /**
     * 通过反射设置 DialogFragment 的显示状态后, 以 commitAllowingStateLoss 的方式添加弹窗
     * @param manager
     * @param tag
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        try {
            // `super.show` is not called, so the base class flags are set reflectively; if a field
            // is missing or inaccessible, the stack trace is printed and the dialog is still
            // added.
            val dismissed: Field = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shown: Field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        if (manager == null) {
            return
        }
        // `commitAllowingStateLoss` lets the sheet be added even after `onSaveInstanceState`,
        // where a plain `commit` would throw.
        val manager1 = manager.beginTransaction()
        manager1.add(this, tag)
        manager1.commitAllowingStateLoss()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
