/*
 * Lets the user enter or pick a passenger's name and mobile number, then stores that passenger in
 * the shared PassengerHistory as the current one and closes the screen. onCreate binds the views
 * and limits the name length. It also loads the saved history on an IO thread and delivers it on
 * the main thread through the presenter's consumers, and getHistoryPassengerSuccess shows at most
 * three of those entries. Tapping a history row fills the form. Deleting a row first removes the
 * number from history and then removes the adapter row at that position. The contact row asks for
 * contact permission, and onActivityResult reads a picked contact for request code 1.
 */
package com.briletia.passenger.business.passenger

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.view.MyEditText

import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.callback2.ServiceRouter
import app.permission.PermissionManager
import app.util.CommonHelper
import app.util2.ChineseLengthInputFilter
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import app.business.contact.PassengerHistory
import app.passenger.contact.PassActivityPermissionCallback
import app.passenger.contact.CloseClickListener
import app.passenger.contact.ConfirmClickListener
import app.passenger.contact.DeletePassengerConsumer
import app.passenger.contact.HistoryErrorConsumer
import app.passenger.contact.HistorySuccessConsumer
import app.passenger.contact.IgnoreErrorConsumer
import app.passenger.contact.PassThroughListFunction
import app.passenger.contact.PassengerAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import guard.GuardState

class PassActivity : BaseMvpActivity<PassengerPresenter>(), PassengerAdapter.ItemListener {

    /**
     * These views and the adapter are lateinit and assigned in onCreate, so touching them before
     * onCreate runs throws UninitializedPropertyAccessException.
     */
    lateinit var nameEdit: EditText
    lateinit var mobileEdit: MyEditText
    lateinit var passengerList: RecyclerView
    lateinit var addButton: TextView
    lateinit var titleView: TextView
    lateinit var historyTitle: TextView
    lateinit var adapter: PassengerAdapter


    /**
     * Removes the number from history on the presenter's disposables, passing position i on so
     * DeletePassengerConsumer can drop that row; errors go to IgnoreErrorConsumer, and a null
     * PassengerHistory.instance throws here.
     */
    override fun deleteItem(vo: PassengerVO, i: Int) {
        traceGuard()
        val presenter = this.presenter
        traceGuard()
        val disposable = presenter.disposables
        val observable = PassengerHistory.instance!!.removeFromHistory(vo.mobile)
        RxTransformers
        disposable.add(
            observable.compose(IoThrottleTransformer)
                .subscribe(DeletePassengerConsumer(presenter, i), IgnoreErrorConsumer)
        )
    }

    /**
     * Copies the row into the form; if the logged-in mobile is non-empty and equals the field
     * text, the name is replaced by the passenger_oneself string, e.g. user 13800000000 picking a
     * row with 13800000000.
     */
    override fun itemClick(vo: PassengerVO) {
        traceGuard()
        nameEdit.setText(vo.name)
        mobileEdit.setText(vo.mobile)
        val userMobile = ServiceRouter.getUserMobile()
        if (!TextUtils.isEmpty(userMobile) && mobileEdit.getText().toString().equals(userMobile)) {
            nameEdit.setText(R.string.passenger_oneself)
        }
    }


    @SensorsDataInstrumented
    fun onClick(view: View?) {
        // If traceGuard throws, the click is still tracked before the exception is rethrown.
        try {
            traceGuard()
        } catch (e: Throwable) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            throw e
        }
        // A null view throws here, before tracking; only the contact row triggers the permission
        // request.
        if (view!!.id == R.id.ll_contract) {
            requestContactPermission()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    /**
     * Saves directly; no further checks happen in this method.
     */
    fun checkValidSuccess() {
        traceGuard()
        savePassenger()
    }


    fun savePassenger() {
        val passengerVO = PassengerVO()
        // The name is trimmed of leading and trailing characters up to and including space, while
        // the mobile is stored as typed.
        passengerVO.name = nameEdit.getText().toString().trim { it <= ' ' }
        passengerVO.mobile = mobileEdit.getText().toString()
        traceGuard()
        // History and currentPassenger are both set before finish(), so they are in place once the
        // screen closes.
        PassengerHistory.instance!!.addToHistory(passengerVO)
        PassengerHistory.instance!!.currentPassenger = passengerVO
        finish()
    }


    fun getHistoryPassengerSuccess(passengerVOS: List<PassengerVO?>?) {
        // Null or empty input hides the header and list; otherwise at most three entries are
        // shown, e.g. five items become subList(0, 3).
        if (passengerVOS != null && passengerVOS.size > 0) {
            historyTitle.setVisibility(View.VISIBLE)
            passengerList.setVisibility(View.VISIBLE)
            if (passengerVOS.size > 3) adapter.replaceData(passengerVOS.subList(0, 3)) else adapter.replaceData(
                passengerVOS
            )
        } else {
            historyTitle.setVisibility(View.GONE)
            passengerList.setVisibility(View.GONE)
        }
    }

    /**
     * Removes the row, then rebinds from position to the new size, e.g. deleting row 0 of 3 gives
     * range (0, 2); an out-of-range position throws.
     */
    fun deletePassengerSuccess(position: Int) {
        traceGuard()
        adapter.dataList.removeAt(position)
        adapter.notifyItemRemoved(position)
        adapter.notifyItemRangeChanged(position, adapter.dataList.size)
    }

    /**
     * A null passenger leaves the fields unchanged.
     */
    fun getPassengerSuccess(passengerVO: PassengerVO?) {
        if (passengerVO != null) {
            nameEdit.setText(passengerVO.name)
            mobileEdit.setText(passengerVO.mobile)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        traceGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled, and a missing result intent is ignored.
        if (requestCode == 1) {
            if (data == null) return
            try {
                // A null contact throws and is caught below; if reading index 1 fails, the name
                // may already be set.
                val data1 = AppCommonUtils.readContact(this, data.data)!!
                nameEdit.setText(data1[0])
                // Dashes and spaces are removed, so "138-0000 0000" becomes "13800000000".
                mobileEdit.setText(data1[1].replace("-", "").replace(" ", ""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        traceGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pass)

        ScreenUtils2.setStatusBar(this, true, true)
        addNetTipViewAfterSetContentView()

        nameEdit = findViewById(R.id.et_passenger)
        mobileEdit = findViewById(R.id.et_mobile)
        // 16 length limit.
        nameEdit.setFilters(arrayOf<InputFilter>(ChineseLengthInputFilter(16)))

        passengerList = findViewById(R.id.rv_pass)
        addButton = findViewById(R.id.tv_add_passenger)
        titleView = findViewById(R.id.id_top_title)
        historyTitle = findViewById(R.id.tv_history_contact_title)
        // The history header and list stay hidden until getHistoryPassengerSuccess receives a
        // non-empty list.
        historyTitle.setVisibility(View.GONE)
        passengerList.setVisibility(View.GONE)
        titleView.setVisibility(View.VISIBLE)
        titleView.setText("添加乘车人")
        findViewById<View>(R.id.id_top_layout).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )

        traceGuard()
        adapter = PassengerAdapter(this, this)
        passengerList.setLayoutManager(LinearLayoutManager(this))
        passengerList.setAdapter(adapter)
        val presenter = this.presenter
        // The history list is flattened and then gathered back into a single list, subscribed on
        // IO, and observed on the main thread; the subscription lives in the presenter's
        // disposables.
        presenter.disposables.add(
            PassengerHistory.instance!!.getHistory()
                .flatMapIterable(PassThroughListFunction as io.reactivex.functions.Function<MutableList<PassengerVO>, Iterable<PassengerVO>>)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HistorySuccessConsumer(presenter), HistoryErrorConsumer)
        )
        traceGuard()
        findViewById<View>(R.id.id_top_back).setOnClickListener(
            CloseClickListener(
                this
            )
        )
        // Forwards to onClick so the instrumented click tracking runs for the contact row.
        findViewById<View>(R.id.ll_contract).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@PassActivity.onClick(v);
            }

        });
        // The confirm button's listener receives this activity, which exposes checkValidSuccess
        // for saving.
        addButton.setOnClickListener(ConfirmClickListener(this))
    }

    override fun onDestroy() {
        traceGuard()
        super.onDestroy()
    }


    /**
     * The result of the contact permission request goes to PassActivityPermissionCallback, which
     * holds this activity.
     */
    fun requestContactPermission() {
        traceGuard()
        PermissionManager.createRequest(this).request(
            PermissionType.CONTACT,
            PassActivityPermissionCallback(this)
        )
    }

    companion object {
        const val FLAG_NONE = 0x00

        /**
         * Starts the screen by class with no extras.
         */
        @JvmStatic
        fun startIntent(context: Context) {
            traceGuard()
            CommonHelper.startActivityByClass(context, PassActivity::class.java)
        }

        // Reports to the shared tracker for the known modes; any other mode detaches it.
        private fun traceGuard() {
            if (GuardState.tracker != null) {
                // The mode is compared as a string, and the tracker is cleared under
                // GuardState.lock.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
        }
    }
}
