/*
 * Shows a non-cancelable bottom sheet that lists authentication methods in a RecyclerView.
 * onViewCreated runs initView first, because the listener wiring and the request depend on its
 * lateinit fields. It then starts a request for certification types through the presenter. Closing
 * goes through exitAnimation: the cancel button starts it, and DismissAnimationListener dismisses
 * the sheet when it ends. The companion accessors expose the animated view, exit animation and
 * method list to other classes.
 */
package app.usercenter.authdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.BaseBottomSheetFragment
import app.net.client.NetRequestHandler
import app.usercenter.authmethod.AuthDialogAdapter
import app.passenger.feature.usercenter.profile.authdialog.AuthDialogItemListener
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.entity.AuthenticationMethodEntity
import com.briletia.passenger.usercenter.person.dialog.AuthenticationMethodDialogPresenter
import com.briletia.passenger.usercenter.person.realname.VerifyNewRealNameActivity
import guard.RuntimeGuard

// Shared runtime check that runs at the start of each entry point.
internal fun checkRuntimeGuard() {
    if (RuntimeGuard.handler != null) {
        // If the mode is one of these five values, the handler is told and kept, so every later
        // call reports again; any other mode clears the handler under the lock, so later calls do
        // nothing.
        when (RuntimeGuard.mode) {
            "0", "1", "2", "3", "4" -> {
                RuntimeGuard.handler.report(arrayOf(1))
                return
            }
        }
        synchronized(RuntimeGuard.lock) {
            RuntimeGuard.handler = null
        }
    }
}

class AuthenticationMethodDialog : BaseBottomSheetFragment<AuthenticationMethodDialogPresenter>() {

    var contentView: View? = null
    lateinit var rootLayout: LinearLayout
    lateinit var cancelImage: ImageView
    /**
     * The same list instance is handed to the adapter, so filling this list changes what the
     * adapter is given without building a new adapter.
     */
    var authTypes: MutableList<AuthenticationMethodEntity.DataDTO> = ArrayList()
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: AuthDialogAdapter
    lateinit var enterAnimation: TranslateAnimation
    lateinit var exitAnimation: TranslateAnimation

    override fun getLayoutId(): Int {
        return R.layout.dialog_authentivation_layout
    }

    override fun initView() {
        checkRuntimeGuard()
        rootLayout = view!!.findViewById(R.id.ll_root_authentication)
        cancelImage = view!!.findViewById(R.id.iv_Cancel_Choose)
        recyclerView = view!!.findViewById(R.id.recycler_View_AuMethod_Dialog)
        adapter = AuthDialogAdapter(context!!, authTypes)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // With this off, back presses and outside touches do not close the sheet, so closing
        // relies on the listeners set up here.
        isCancelable = false
        // Slides the root up from one full view height below its place to its resting position
        // over 300 ms.
        enterAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        ).apply { duration = 300L }
        // Slides down by one full view height over 200 ms; its listener dismisses the dialog once
        // the slide finishes.
        exitAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            duration = 200L
            setAnimationListener(DismissAnimationListener(this@AuthenticationMethodDialog))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        checkRuntimeGuard()
        // The inflated view is cached and reused on later calls for this instance; inflating with
        // a null parent means the parent's layout params are not applied.
        if (contentView == null)
            contentView = inflater.inflate(R.layout.dialog_authentivation_layout, null)
        return contentView
    }

    override fun onStart() {
        checkRuntimeGuard()
        super.onStart()
        // Runs after super.onStart so the dialog and its window exist; assigning the attributes
        // back applies the 0.35 dim behind the sheet.
        dialog!!.window!!.apply {
            val lp = attributes.apply { dimAmount = 0.35f }
            attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        checkRuntimeGuard()
        super.onViewCreated(view, savedInstanceState)
        initView()
        checkRuntimeGuard()
        // The host must be a VerifyNewRealNameActivity or null; any other activity type makes this
        // cast throw.
        val activity1 = activity as VerifyNewRealNameActivity?
        cancelImage.setOnClickListener(
            ShowAnimateClickListener(host = this@AuthenticationMethodDialog)
        )
        adapter.listener = AuthDialogItemListener(this@AuthenticationMethodDialog, activity1)
        val presenter1 = presenter
        // The request uses the presenter's net group, and AuthenticationCallback receives the
        // result.
        val map = ModelNetMap("common/v1/getCertificationTypes", presenter1.netGroup)
        NetRequestHandler.getInstance(null).request(map, AuthenticationCallback(presenter1))
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        @JvmStatic
        fun getAnimView(dialog: AuthenticationMethodDialog): View = dialog.rootLayout

        @JvmStatic
        fun getAnimation(dialog: AuthenticationMethodDialog): Animation = dialog.exitAnimation

        @JvmStatic
        fun getMethodList(dialog: AuthenticationMethodDialog): MutableList<AuthenticationMethodEntity.DataDTO> = dialog.authTypes
    }
}
