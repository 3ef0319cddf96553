/*
 * Runs the "add passenger" screen, with a name field, a mobile field, a list of past passengers
 * and a submit button. onCreate binds the views and hides the history section. It then asks the
 * presenter's businessRouter for past passengers, maps them with PassHistoryListMapper on an IO
 * thread and hands the list to PassHistorySuccessConsumer on the main thread;
 * getHistoryPassengerSuccess shows at most three of them. Tapping a history row fills both fields,
 * and deleting a row goes through the router before deletePassengerSuccess removes it. The contact
 * row asks for contact permission, and a result with request code 1 fills the fields from the
 * picked contact.
 */
package com.briletia.passenger.module.valuation.home.pass

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.view.MyEditText
import com.briletia.passenger.module.valuation.R
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.common.ScreenUtils2
import app.callback2.ServiceRouter
import app.util.CommonHelper
import app.util2.ChineseLengthInputFilter
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import app.util2.PassengerUtils
import app.util2.createScreenProperties
import app.permission.PermissionManager
import app.valuation.expresspass.ExpressPassNameWatcher
import app.valuation.expresspass.ExpressPassPhoneWatcher
import app.valuation.expresspass.PassBackClickListener
import app.valuation.expresspass.PassDeleteSuccessConsumer
import app.valuation.expresspass.PassErrorLogConsumer
import app.valuation.expresspass.PassHistoryListMapper
import app.valuation.expresspass.PassHistorySuccessConsumer
import app.valuation.expresspass.PassLoadErrorConsumer
import app.valuation.expresspass.PassPermissionCallback
import app.valuation.expresspass.PassSubmitClickListener
import app.valuation.expresspass.PassengerAdapter
import app.util.CommonHelper as ActivityLauncher
import f.b.d.track.identity.PageTrackable
import guard.GuardState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.AutoSizeCompat
import org.json.JSONException
import org.json.JSONObject

// 状态有效时上报，否则清除 tracker
private fun checkGuard() {
    // The tracker is read once for the null check and again through a safe call, so if another
    // thread clears it in between, the report is skipped rather than crashing.
    if (GuardState.tracker != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.tracker?.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}

/**
 * Registers this screen with ARouter under the given path. It also serves as the adapter's action
 * listener (itemClick, deleteItem), a PageTrackable (unique) and a ScreenAutoTracker
 * (getTrackProperties, getScreenUrl).
 */
@Route(path = "/express_pass/home")
class ExpressPassActivity : BaseMvpActivity<ExpressPassengerPresenter>(), PassengerAdapter.PassengerActionListener,
    PageTrackable, ScreenAutoTracker {
    /**
     * These lateinit views are assigned only in onCreate, so touching any of them before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var passengerNameInput: EditText
    lateinit var mobileInput: MyEditText
    lateinit var passengerList: RecyclerView
    lateinit var addPassengerButton: TextView
    lateinit var titleView: TextView
    lateinit var historyTitle: TextView
    /**
     * Holds the rows that itemClick, deleteItem and deletePassengerSuccess work on; deletion
     * relies on adapter positions matching this list.
     */
    lateinit var passengerAdapter: PassengerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_express_pass)
        ScreenUtils2.applyStatusBar(this, true, true)
        this.addNetTipViewAfterSetContentView()
        passengerNameInput = this.findViewById<EditText>(R.id.et_passenger)
        mobileInput = this.findViewById<MyEditText>(R.id.et_mobile)
        // Assigning the array replaces every filter already on the field, leaving
        // ChineseLengthInputFilter with limit 16 as the only one.
        passengerNameInput.filters = arrayOf<InputFilter>(ChineseLengthInputFilter(16))
        passengerList = this.findViewById<RecyclerView>(R.id.rv_pass)
        addPassengerButton = this.findViewById<TextView>(R.id.tv_add_passenger)
        titleView = this.findViewById<TextView>(R.id.id_top_title)
        historyTitle = this.findViewById<TextView>(R.id.tv_history_contact_title)
        this.findViewById<View>(R.id.ll_form)
        // The history title and list stay hidden until getHistoryPassengerSuccess receives a
        // non-empty list.
        historyTitle.setVisibility(View.GONE)
        passengerList.setVisibility(View.GONE)
        titleView.setVisibility(View.VISIBLE)
        titleView.text = "添加乘车人"
        this.findViewById<View>(R.id.id_top_layout)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        checkGuard()
        passengerAdapter = PassengerAdapter(this, this)
        passengerList.setLayoutManager(LinearLayoutManager(this))
        passengerList.setAdapter(passengerAdapter)
        // businessRouter is null when ARouter finds no service; then no history is loaded and the
        // section stays hidden.
        val passengerRx = presenter.businessRouter?.getPassengerList()
        if (null != passengerRx) {
            // Adding the subscription to the presenter's container lets the presenter's onDestroy
            // cancel it if the screen closes first.
            presenter.disposables.add(
                passengerRx.flatMapIterable(PassHistoryListMapper)
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        PassHistorySuccessConsumer(presenter),
                        PassErrorLogConsumer
                    )
            )
        }
        checkGuard()
        findViewById<View>(R.id.id_top_back).setOnClickListener(PassBackClickListener(this))
        // The method reference sends taps on the contact row to onClick, which starts the
        // contact-permission request.
        findViewById<View>(R.id.ll_contract).setOnClickListener(this::onClick)
        addPassengerButton.setOnClickListener(PassSubmitClickListener(this))
        checkGuard()
        mobileInput.addTextChangedListener(ExpressPassNameWatcher(this))
        passengerNameInput.addTextChangedListener(ExpressPassPhoneWatcher(this))
    }

    /**
     * 点击联系人
     */
    override fun itemClick(passengerVO: PassengerVO) {
        checkGuard()
        //添加乘车人
        passengerNameInput.setText(passengerVO.name)
        mobileInput.setText(passengerVO.mobile)
        // If the picked mobile equals the signed-in user's mobile, the name field shows the
        // passenger_oneself string instead of the stored name.
        if (null != ServiceRouter.getUserMobile() && passengerVO.mobile == ServiceRouter.getUserMobile()) {
            passengerNameInput.setText(R.string.passenger_oneself)
        }
    }

    /**
     * 删除联系人
     */
    override fun deleteItem(passengerVO: PassengerVO, position: Int) {
        checkGuard()
        val presenter = presenter
        checkGuard()
        val rx =
            presenter.businessRouter?.fetchPhoneCode(passengerVO.mobile)
        // With no router nothing is sent and the row stays in the list.
        if (null != rx) {
            RxTransformers.observableTransformer<Any>()
            // The row's position travels to PassDeleteSuccessConsumer, which is what later reaches
            // deletePassengerSuccess.
            presenter.disposables.add(
                rx
                    .compose(IoThrottleTransformer)
                    .subscribe(
                        PassDeleteSuccessConsumer(presenter, position),
                        PassLoadErrorConsumer
                    )
            )
        }
    }

    fun deletePassengerSuccess(position: Int) {
        checkGuard()
        // removeAt throws if position is outside the current list.
        passengerAdapter.items.removeAt(position)
        passengerAdapter.notifyItemRemoved(position)
        // Rebinding from the removed index onward keeps later rows' bound positions in step after
        // the shift; e.g. removing index 1 of three rows rebinds from index 1.
        passengerAdapter.notifyItemRangeChanged(position, passengerAdapter.items.size)
    }

    fun getHistoryPassengerSuccess(dataList: List<PassengerVO>?) {
        // A null or empty list takes the else branch and hides the whole history section.
        if (dataList != null && dataList.isNotEmpty()) {
            historyTitle.setVisibility(View.VISIBLE)
            passengerList.setVisibility(View.VISIBLE)
            if (dataList.size > 3) {
                // With more than three entries only indices 0 to 2 are shown; e.g. five entries
                // show the first three.
                passengerAdapter.replaceData(dataList.subList(0, 3))
            } else {
                // Up to three entries are copied into the adapter's own list, followed by a full
                // refresh.
                passengerAdapter.items.clear()
                passengerAdapter.items.addAll(dataList)
                passengerAdapter.notifyDataSetChanged()
            }
        } else {
            historyTitle.setVisibility(View.GONE)
            passengerList.setVisibility(View.GONE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the only one handled here; any other code only reaches super.
        when (requestCode) {
            1 -> {
                if (data == null) {
                    return
                }
                // 处理联系人数据
                try {
                    // Index 0 of the result is used as the name and index 1 as the number; a null
                    // or too-short result throws and is caught below.
                    val contactInfo = AppCommonUtils.readContact(this, data.data)
                    passengerNameInput.setText(contactInfo!![0])
                    // Dashes and spaces are stripped from the number, e.g. "12-34 56" becomes
                    // "123456".
                    mobileInput.setText(contactInfo!![1].replace("-", "").replace(" ", ""))

                    // The button is enabled with the solid drawable only when both fields are
                    // non-empty; otherwise it is disabled with the light drawable.
                    if (passengerNameInput.text.isNotEmpty() && mobileInput.text!!.isNotEmpty()) {
                        addPassengerButton.background =
                            resources.getDrawable(R.drawable.shape_circle_purple_5)
                        addPassengerButton.isEnabled = true
                    } else {
                        addPassengerButton.isEnabled = false
                        addPassengerButton.background =
                            resources.getDrawable(R.drawable.shape_circle_purple_light_5)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @SensorsDataInstrumented
    fun onClick(v: View) {
        checkGuard()
        when (v.id) {
            R.id.ll_contract -> {
                val request = PermissionManager.createRequest(this)
                // These tip texts for the CONTACT permission come from the componentbusiness
                // module's resources.
                request.setTips(
                    PermissionType.CONTACT,
                    getString(com.briletia.componentbusiness.R.string.permission_contact),
                    getString(com.briletia.componentbusiness.R.string.permission_contact_guide)
                )
                request.request(
                    PermissionType.CONTACT,
                    PassPermissionCallback(this)
                )
            }
        }
        // Runs after the when for every click, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // AutoSize density conversion is applied only on the main thread; other threads get the
        // resources unchanged.
        if (DeviceInfo.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        }
        return resources
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        // Supplies the page-name property for screen tracking.
        return PassengerUtils.createScreenProperties("添加乘车人页")
    }

    override fun onDestroy() {
        checkGuard()
        super.onDestroy()
    }

    override fun getScreenUrl(): String? {
        return null
    }

    override fun unique(): String {
        checkGuard()
        return "0199.013.000.000"
    }

    companion object {
        const val TAG = "ExpressPassActivity"

        @JvmStatic
        fun startIntent(context: Context) {
            checkGuard()
            // CommonHelper is imported under this alias, so the call goes to the same helper
            // class.
            ActivityLauncher.startActivityByClass(
                context,
                ExpressPassActivity::class.java
            )
        }
    }
}
