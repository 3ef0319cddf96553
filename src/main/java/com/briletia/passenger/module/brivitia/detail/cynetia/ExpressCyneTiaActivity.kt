/*
 * Lets the user pick which of their saved contacts receive the current trip, then sends the picked
 * mobile numbers with the trip id in one share request. onCreate binds the views and requests the
 * contact list, and getContact fills up to three rows, copying each entry's server-side selection
 * into its cyneTiaSelected flag. Row, select-all and share taps all go through onClick, which
 * keeps the selectedN flags, the icons and cyneTiaSelected in step and then calls refreshSelection
 * to recompute anySelected, allSelected and the share button's background. The trip id lives in
 * the companion's tripUuid, which startAction sets before the screen opens.
 */
package com.briletia.passenger.module.brivitia.detail.cynetia

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.ScreenUtils2
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.showShortText
import express.cynetia.callback.ContactShareCallback
import express.cynetia.callback.ShareSuccessCallback
import express.cynetia.callback.CyneTiaCloseListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.module.brivitia.R
import guard.GuardState

/**
 * Screen for sharing the current trip with up to three saved contacts. Rows 1 to 3 show
 * contacts[0] to contacts[2], and selectedN mirrors contacts[N-1].cyneTiaSelected.
 */
class ExpressCyneTiaActivity : BaseMvpActivity<ExpressCyneTiaPresenter>(), View.OnClickListener {
    lateinit var titleView: TextView
    lateinit var contactRow1: RelativeLayout
    lateinit var contactRow2: RelativeLayout
    lateinit var contactRow3: RelativeLayout
    lateinit var contactName1: TextView
    lateinit var contactName2: TextView
    lateinit var contactName3: TextView
    lateinit var shareView: TextView
    lateinit var selectAllView: TextView
    lateinit var selectIcon1: ImageView
    lateinit var selectIcon2: ImageView
    lateinit var selectIcon3: ImageView
    lateinit var backView: ImageView
    /**
     * Stays null until getContact runs. Row taps index it with !!, so they rely on the list having
     * been loaded first.
     */
    var contacts: List<T3ContactEntity.ListBean>? = null
    var selected1 = false
    var selected2 = false
    var selected3 = false
    var allSelected = false
    /**
     * Only refreshSelection sets this to true, and nothing there sets it back to false. Handlers
     * that deselect clear it first so that the recount can raise it again if another entry is
     * still selected.
     */
    var anySelected = false

    /**
     * 获取联系人信息
     */
    fun getContact(contactEntity: T3ContactEntity) {
        contacts = contactEntity.list
        // Hiding all three rows first means a reload with fewer contacts does not leave an earlier
        // row showing.
        contactRow1.visibility = View.GONE
        contactRow2.visibility = View.GONE
        contactRow3.visibility = View.GONE
        // Exactly one of the three branches below runs for a non-empty list. For example, five
        // contacts take the last branch: rows 1 to 3 show contacts[0] to contacts[2], and
        // contacts[3] and contacts[4] get no row.
        if (contacts != null && contacts!!.size > 0) {
            //contacts.size==1
            if (contacts!!.size > 0 && contacts!!.size == 1) {
                // In this one-contact case, refreshSelection runs only when the contact is
                // preselected. Otherwise the share button keeps the background set in the layout.
                contactName1.text = contacts!![0].contactName + "  " + contacts!![0].contactMobile
                contactRow1.visibility = View.VISIBLE
                if (contacts!![0].isSelected()) {
                    selected1 = true
                    selectIcon1.setImageResource(R.drawable.common_icon_choose)
                    contacts!![0].cyneTiaSelected = true
                    // Selections from the server are copied into cyneTiaSelected, so the share
                    // request sends them without the user tapping.
                    refreshSelection()
                }
            }
            //contacts.size==2
            if (contacts!!.size > 0 && contacts!!.size == 2) {
                contactName1.text = contacts!![0].contactName + "  " + contacts!![0].contactMobile
                contactName2.text = contacts!![1].contactName + "  " + contacts!![1].contactMobile
                contactRow1.visibility = View.VISIBLE
                contactRow2.visibility = View.VISIBLE
                if (contacts!![0].isSelected()) {
                    selected1 = true
                    selectIcon1.setImageResource(R.drawable.common_icon_choose)
                    contacts!![0].cyneTiaSelected = true
                }
                if (contacts!![1].isSelected()) {
                    selected2 = true
                    selectIcon2.setImageResource(R.drawable.common_icon_choose)
                    contacts!![1].cyneTiaSelected = true
                }
                refreshSelection()
            }
            //contacts.size>=3
            if (contacts!!.size > 0 && (contacts!!.size == 3 || contacts!!.size > 3)) {
                contactName1.text = contacts!![0].contactName + "  " + contacts!![0].contactMobile
                contactName2.text = contacts!![1].contactName + "  " + contacts!![1].contactMobile
                contactName3.text = contacts!![2].contactName + "  " + contacts!![2].contactMobile
                contactRow1.visibility = View.VISIBLE
                contactRow2.visibility = View.VISIBLE
                contactRow3.visibility = View.VISIBLE
                if (contacts!![0].isSelected()) {
                    selected1 = true
                    selectIcon1.setImageResource(R.drawable.common_icon_choose)
                    contacts!![0].cyneTiaSelected = true
                }
                if (contacts!![1].isSelected()) {
                    selected2 = true
                    selectIcon2.setImageResource(R.drawable.common_icon_choose)
                    contacts!![1].cyneTiaSelected = true
                }
                if (contacts!![2].isSelected()) {
                    selected3 = true
                    selectIcon3.setImageResource(R.drawable.common_icon_choose)
                    contacts!![2].cyneTiaSelected = true
                }
                refreshSelection()
            }
        }
    }

    /**
     * 刷新已选择的联系人状态
     */
    fun refreshSelection() {
        reportGuard()
        if (contacts != null && contacts!!.size > 0) {
            //当选择个数大于等于1个的时候，选择按钮启动
            for (i in contacts!!.indices) {
                if (contacts!![i].cyneTiaSelected) {
                    anySelected = true
                }
            }
            //全选
            if (contacts!!.size == 1 && selected1) {
                allSelected = true
                val flag = resources.getDrawable(R.drawable.common_icon_choose)
                selectAllView.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null)
            }
            //全选
            if (contacts!!.size == 2 && selected1 && selected2) {
                allSelected = true
                val flag = resources.getDrawable(R.drawable.common_icon_choose)
                selectAllView.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null)
            }
            //全选
            if (contacts!!.size == 3 && selected1 && selected2 && selected3) {
                allSelected = true
                val flag = resources.getDrawable(R.drawable.common_icon_choose)
                selectAllView.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null)
            }
            //根据已选择的按钮大小设置不同的底色
            if (anySelected) {
                shareView.background = resources.getDrawable(R.drawable.shape_circle_purple_50)
            } else {
                shareView.background = resources.getDrawable(R.drawable.shape_circle_purple_light_50)
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        reportGuard()
        //选择按钮1
        if (v!!.id == R.id.rl_contact_1) {
            allSelected = false
            val flag = resources.getDrawable(R.drawable.common_icon_unchoose)
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null)
            if (selected1) {
                selected1 = false
                // anySelected is dropped here so that refreshSelection's recount decides it. If
                // contacts[1] is still selected, the recount sets it back to true.
                anySelected = false
                selectIcon1.setImageResource(R.drawable.common_icon_unchoose)
                contacts!![0].cyneTiaSelected = false
            } else {
                selected1 = true
                selectIcon1.setImageResource(R.drawable.common_icon_choose)
                contacts!![0].cyneTiaSelected = true
            }
            refreshSelection()
        }
        //选择按钮2
        if (v.id == R.id.rl_contact_2) {
            allSelected = false
            val flag = resources.getDrawable(R.drawable.common_icon_unchoose)
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null)
            if (selected2) {
                selected2 = false
                anySelected = false
                selectIcon2.setImageResource(R.drawable.common_icon_unchoose)
                contacts!![1].cyneTiaSelected = false
            } else {
                selected2 = true
                selectIcon2.setImageResource(R.drawable.common_icon_choose)
                contacts!![1].cyneTiaSelected = true
            }
            refreshSelection()
        }
        //选择按钮3
        if (v.id == R.id.rl_contact_3) {
            allSelected = false
            val flag = resources.getDrawable(R.drawable.common_icon_unchoose)
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null)
            if (selected3) {
                selected3 = false
                anySelected = false
                selectIcon3.setImageResource(R.drawable.common_icon_unchoose)
                contacts!![2].cyneTiaSelected = false
            } else {
                selected3 = true
                selectIcon3.setImageResource(R.drawable.common_icon_choose)
                contacts!![2].cyneTiaSelected = true
            }
            refreshSelection()
        }
        //立即分享
        if (v.id == R.id.tv_toShare) {
            // The tracking call is made before this early return because returning skips the
            // trackViewOnClick at the end of onClick.
            if (!anySelected) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (contacts != null && contacts!!.size > 0) {
                //实现选择多个联系人
                val map: MutableList<String?> = ArrayList()
                for (i in contacts!!.indices) {
                    if (contacts!![i].cyneTiaSelected) {
                        map.add(contacts!![i].contactMobile)
                    }
                }
                if (map.size > 0) {
                    reportGuard()
                    val netMap: ModelNetMap =
                        ModelNetMap("passenger/v1/route/share", presenter!!.netGroup)
                    netMap.put("orderUuid", tripUuid)
                    netMap.put("mobileList", map)
                    NetRequestHandler.getProvider(null).request(netMap, ShareSuccessCallback(presenter!!))
                } else {
                    PassengerUtils.showShortText("请先选择联系人")
                }
            }
        }
        //全选
        if (v.id == R.id.tv_allselect) {
            // The select-all control toggles on allSelected. When it is on, every flag, icon and
            // cyneTiaSelected is cleared. When it is off, all of them are set, including selected
            // flags for rows that getContact left hidden.
            if (allSelected) {
                allSelected = false
                selected1 = false
                anySelected = false
                selectIcon1.setImageResource(R.drawable.common_icon_unchoose)
                selected2 = false
                selectIcon2.setImageResource(R.drawable.common_icon_unchoose)
                selected3 = false
                selectIcon3.setImageResource(R.drawable.common_icon_unchoose)
                val flag = resources.getDrawable(R.drawable.common_icon_unchoose)
                selectAllView.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null)
                // Clearing every cyneTiaSelected here lets refreshSelection restore the light
                // share background.
                for (i in 0 until contacts.orEmpty().size) {
                    contacts!![i].cyneTiaSelected = false
                }
            } else {
                allSelected = true
                selected1 = true
                selectIcon1.setImageResource(R.drawable.common_icon_choose)
                selected2 = true
                selectIcon2.setImageResource(R.drawable.common_icon_choose)
                selected3 = true
                selectIcon3.setImageResource(R.drawable.common_icon_choose)
                val flag = resources.getDrawable(R.drawable.common_icon_choose)
                selectAllView.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null)
                // This marks every entry, not only the three with rows. A later share therefore
                // sends the numbers of contacts beyond the third as well.
                for (i in 0 until contacts.orEmpty().size) {
                    contacts!![i].cyneTiaSelected = true
                }
            }
            refreshSelection()
        }
        // Every path that does not return early reaches this single tracking call, whichever
        // control was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        reportGuard()
        super.onCreate(savedInstanceState)
        // startAction fills the static tripUuid before launch. The saved bundle is read only when
        // that value is null, which is why onSaveInstanceState stores it under the same key.
        if (tripUuid == null) {
            tripUuid = savedInstanceState?.getString("tripUuid")
        }
        setContentView(R.layout.activity_express_share_trip)
        setStatusBar()
        addNetTipViewAfterSetContentView()
        // The views must be bound before the contact request goes out, because getContact and
        // refreshSelection write to these lateinit fields when the response arrives.
        initView()
        val netMap: ModelNetMap =
            ModelNetMap("passenger/v1/user/contact", presenter!!.netGroup)
        NetRequestHandler.getProvider(null).request(netMap, ContactShareCallback(presenter!!))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key written here must match the "tripUuid" key that onCreate reads back.
        outState.putString("tripUuid", tripUuid)
    }

    private fun setStatusBar() {
        ScreenUtils2.setStatusBarMode(this, true, true)
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        reportGuard()
        titleView = findViewById<View>(R.id.id_top_title) as TextView
        contactRow1 = findViewById<View>(R.id.rl_contact_1) as RelativeLayout
        contactRow2 = findViewById<View>(R.id.rl_contact_2) as RelativeLayout
        contactRow3 = findViewById<View>(R.id.rl_contact_3) as RelativeLayout
        contactName1 = findViewById<View>(R.id.tv_contact_1) as TextView
        contactName2 = findViewById<View>(R.id.tv_contact_2) as TextView
        contactName3 = findViewById<View>(R.id.tv_contact_3) as TextView
        shareView = findViewById<View>(R.id.tv_toShare) as TextView
        selectAllView = findViewById<View>(R.id.tv_allselect) as TextView
        selectIcon1 = findViewById<View>(R.id.iv_select_1) as ImageView
        selectIcon2 = findViewById<View>(R.id.iv_select_2) as ImageView
        selectIcon3 = findViewById<View>(R.id.iv_select_3) as ImageView
        backView = findViewById<View>(R.id.id_top_back) as ImageView
        contactRow1.setOnClickListener(this)
        contactRow2.setOnClickListener(this)
        contactRow3.setOnClickListener(this)
        shareView.setOnClickListener(this)
        selectAllView.setOnClickListener(this)
        // The back arrow gets its own listener instead of this activity, so onClick never sees its
        // taps.
        backView.setOnClickListener(CyneTiaCloseListener(this))
        titleView.setText(R.string.ongoing_share_order)
        titleView.setVisibility(View.VISIBLE)
    }


    /**
     * Shows a success toast and closes the screen.
     */
    fun shareSuccess() {
        reportGuard()
        PassengerUtils.showShortText("分享成功")
        finish()
    }

    companion object {
        /**
         * There is one value shared across all instances. A second startAction call replaces the
         * trip id that any open instance will send.
         */
        @JvmField
        var tripUuid: String? = null

        /**
         * 启动行程分享
         */
        @JvmStatic
        fun startAction(context: Context, uuid: String?) {
            reportGuard()
            // tripUuid is assigned before the activity is started, so onCreate finds it already
            // set.
            tripUuid = uuid
            CommonHelper.startActivityByClass(context, ExpressCyneTiaActivity::class.java)
        }

        /**
         * Notifies the registered listener while the mode is one of "0".."4";
         * otherwise the listener is cleared.
         */
        private fun reportGuard() {
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
        }
    }
}
