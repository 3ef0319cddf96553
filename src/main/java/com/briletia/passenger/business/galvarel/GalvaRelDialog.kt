/*
 * Shows a bottom-anchored activity where the user types a phone number, or picks one from a
 * horizontal history list or the device contacts, and submits it with an order id. startDialog
 * stores the order id in the static orderUuid and launches the activity. onCreate binds the views,
 * registers this activity as the click listener and starts the history request. Clicks, text
 * changes, permission results and network replies are handled by helper objects that receive this
 * activity, and they reach its views through the static instance and the companion getters. Most
 * entry points call fireOrClearGuard first.
 */
package com.briletia.passenger.business.galvarel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.baselib.view.anim.BlackLoadingViewAnim
import app.util.CommonHelper
import app.net.client.NetRequestHandler
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.home.HomeManager
import app.permission.PermissionManager
import app.util2.PassengerUtils
import app.common.listener.GridSpacingDecoration
import app.galvarel.GalvaRelCallback
import app.galvarel.GalvaRelFinisher
import app.galvarel.GalvaRelItemClickListener
import app.galvarel.GalvaRelLoadCallback
import app.galvarel.GalvaRelPermissionListener
import app.galvarel.GalvaRelTextWatcher
import app.galvarel.TempContactHistoryAdapter
import guard.GuardState
import app.util2.hideKeyboardForActivity

// Notifies the registered guard callback for the known modes, otherwise clears the callback.
private fun fireOrClearGuard() {
    // With no callback registered this is a no-op. Modes "0" to "4" fire the callback with a
    // one-element array holding 1. Any other mode nulls the callback under the shared lock, so
    // later calls stop at this check.
    if (GuardState.callback == null) {
        return
    }
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.callback!!.fire(arrayOf(1))
        else -> synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}

class GalvaRelDialog : AppCompatActivity(), View.OnClickListener {
    /**
     * These lateinit views are assigned only in onCreate, so reading them earlier, including
     * through the companion getters, throws UninitializedPropertyAccessException.
     */
    lateinit var confirmView: ImageView
    lateinit var phoneEditText: EditText
    lateinit var clearView: ImageView
    lateinit var phoneErrorView: TextView
    lateinit var contactView: TextView
    lateinit var addView: TextView
    lateinit var contactRecyclerView: RecyclerView
    lateinit var loadingAnim: BlackLoadingViewAnim
    internal lateinit var adapter: TempContactHistoryAdapter

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        fireOrClearGuard()
        // Clicks are dispatched by view id. The guard call runs before every branch, and the
        // tracking call after the when runs for every click, even one that matches no branch.
        when (view.id) {
            R.id.confirmTextView -> {
                closeDialog()
            }

            R.id.tv_contact -> {
                // The contact permission request carries its rationale and guide text, and the
                // outcome is delivered to GalvaRelPermissionListener.
                val request = PermissionManager.createRequest(this) as PermissionManager.PermissionRequest
                request.setTips(
                    PermissionType.CONTACT,
                    getString(R.string.permission_contact),
                    getString(R.string.permission_contact_guide)
                )
                request.request(
                    PermissionType.CONTACT,
                    GalvaRelPermissionListener(this)
                )
            }

            R.id.tv_sure_add -> {
                // TextUtils.isEmpty treats null as empty, so the HomeManager order id is used both
                // when startDialog passed null and when it passed "".
                if (TextUtils.isEmpty(orderUuid)) {
                    orderUuid = HomeManager.getInstance().orderId
                }
                // All whitespace is stripped before sending, for example "138 0013 8000" becomes
                // "13800138000".
                val phone = phoneEditText.text.toString().replace("\\s*".toRegex(), "")
                val uuid = orderUuid
                tempContact(phone, uuid)
            }

            R.id.trans_area_view -> {
                closeDialog()
            }

            R.id.iv_drink_clear -> {
                phoneEditText.setText("")
                clearView.visibility = View.GONE
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fireOrClearGuard()
        super.onCreate(savedInstanceState)
        // Static reference to the live dialog, read through getGalvaRelDialog; it is cleared
        // in onDestroy.
        instance = this
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.dialog_drink_add_contact)
        val window = window
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.bottom_dialog_animStyle)
        // Full screen width and content height, together with bottom gravity, make the activity
        // sit like a bottom sheet.
        window.setLayout(ScreenUtils2.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        fireOrClearGuard()
        confirmView = findViewById<ImageView>(R.id.confirmTextView).also {
            it.setOnClickListener(this)
        }
        phoneEditText = findViewById<EditText>(R.id.et_phone_no).also {
            // clearView is bound inside phoneEditText's also block. Because also returns its
            // receiver, phoneEditText still gets the EditText.
            clearView = findViewById<ImageView>(R.id.iv_drink_clear).also {
                it.setOnClickListener(this)
            }
        }
        phoneErrorView = findViewById<TextView>(R.id.tv_phone_error)
        contactView = findViewById<TextView>(R.id.tv_contact).also {
            it.setOnClickListener(this)
        }
        addView = findViewById<TextView>(R.id.tv_sure_add).also {
            it.setOnClickListener(this)
        }
        contactRecyclerView = findViewById(R.id.recy_view_contact)
        loadingAnim = findViewById(R.id.blackLoadingAnim)
        // The spacing is converted from 5 dp to pixels for the current screen before it is passed
        // to the decoration.
        val decoration = GridSpacingDecoration(HashMap<String, Int>().apply {
            this["left_decoration"] = ScreenUtils2.dp2px(this@GalvaRelDialog, 5f)
        })
        contactRecyclerView.addItemDecoration(decoration)
        contactRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapter = TempContactHistoryAdapter(this)
        contactRecyclerView.adapter = adapter
        //输入监听
        phoneEditText.addTextChangedListener(GalvaRelTextWatcher(this))
        //为列表条目添加点击事件
        adapter.setItemClickListener(0, GalvaRelItemClickListener(this))

        // Focus goes to the phone field while the history request completes asynchronously.
        phoneEditText.requestFocus()
        loadHistoryTempContact()
        findViewById<View>(R.id.trans_area_view).setOnClickListener(this)
    }

    private fun loadHistoryTempContact() {
        // The history request sends no parameters, and its reply is handled by
        // GalvaRelLoadCallback.
        val historyParams = ModelNetMap("passenger/v1/user/contact")
        NetRequestHandler.getProvider(null)
            .request(historyParams, GalvaRelLoadCallback(this@GalvaRelDialog))
    }

    private fun tempContact(phone: String, uuid: String?) {
        fireOrClearGuard()
        val params = ModelNetMap("passenger/v1/tempContact").apply {
            put("contacterPhone", phone)
            // uuid may still be null here if neither startDialog nor HomeManager supplied an id.
            put("orderUUID", uuid)
        }
        NetRequestHandler.getProvider(null)
            .request(params, GalvaRelCallback(this))
    }

    override fun finish() {
        fireOrClearGuard()
        super.finish()
        // This has to follow super.finish() to take effect. It sets no enter animation and uses
        // dialog_out_anim for the exit.
        overridePendingTransition(0, R.anim.dialog_out_anim)
    }

    override fun onDestroy() {
        // The identity check keeps a newer dialog's reference intact if an older instance is
        // destroyed after that dialog was created.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    fun closeDialog() {
        fireOrClearGuard()
        PassengerUtils.hideKeyboardForActivity(this)
        // The finish is posted 100 ms later through GalvaRelFinisher instead of being called
        // directly, so the keyboard hide is issued before the activity begins closing.
        Handler().postDelayed(GalvaRelFinisher(this), 100)
    }

    companion object {

        @JvmField
        var orderUuid: String? = null

        @JvmField
        var instance: GalvaRelDialog? = null

        @JvmStatic
        fun getGalvaRelDialog(): GalvaRelDialog? {
            // Returns null when no dialog is alive or after it has been destroyed.
            return instance
        }

        @JvmStatic
        fun startDialog(context: Context, uuid: String?) {
            fireOrClearGuard()
            // The id is stored before the activity starts, so it is already present when the user
            // presses add.
            orderUuid = uuid
            CommonHelper.startActivityByClass(context, GalvaRelDialog::class.java)
        }

        @JvmStatic
        fun getPhoneErrorView(dialog: GalvaRelDialog): TextView {
            fireOrClearGuard()
            return dialog.phoneErrorView
        }

        @JvmStatic
        fun getPhoneEditText(dialog: GalvaRelDialog): EditText {
            fireOrClearGuard()
            return dialog.phoneEditText
        }

        @JvmStatic
        fun getClearView(dialog: GalvaRelDialog): ImageView {
            fireOrClearGuard()
            return dialog.clearView
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fireOrClearGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled, and a missing Intent leaves the field unchanged.
        if (requestCode == 1) {
            if (data == null) {
                return
            }
            try {
                val contacts: Array<String>? = AppCommonUtils.readContact(this, data.data)
                // A result with fewer than two entries is ignored, because index 1 is read below.
                if (contacts != null && contacts!!.size < 2) {
                    return
                }
                // Index 1 is preferred, with dashes and spaces removed, so "138-0013 8000" becomes
                // "13800138000". When index 1 is empty, index 0 is used unchanged.
                if (TextUtils.isEmpty(contacts!!.get(1))) {
                    phoneEditText.setText(contacts[0])
                } else {
                    phoneEditText.setText(
                        contacts[1].replace("-", "")
                            .replace(" ", "")
                    )
                }
            } catch (e: Exception) {
                // Any exception while reading the contact is printed and leaves the phone field as
                // it was.
                e.printStackTrace()
            }

        }
    }
}
