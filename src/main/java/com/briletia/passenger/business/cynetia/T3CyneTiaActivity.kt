/*
 * Shows an ongoing-trip share screen where the user picks contacts from a server list and sends
 * the trip to their mobile numbers. startAction stores the trip id in a static field and starts
 * the screen; onCreate binds the views and requests the contact list with ContactRequestCallback,
 * and getContact fills up to three contact rows. Each selection is held twice, once in the slot
 * flags and once in cyneTiaSelected on each contact; the click handlers change both, and
 * refreshSelectionUi then works out canShare, the select-all icon and the share button background.
 * A share tap posts the trip id and the selected numbers, and shareSuccess shows a toast and
 * closes the screen.
 */
package com.briletia.passenger.business.cynetia

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.net.client.NetRequestHandler
import app.common.ScreenUtils2
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.showShortText
import f.k.d.c.cynetia.ContactRequestCallback
import f.k.d.c.cynetia.CyneTiaCloseListener
import f.k.d.c.cynetia.CyneTiaRequestCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.base.mvp.BaseMvpActivity
import guard.GuardState

/**
 * 行程分享页
 */
@Route(path = "/share_trip/home")
class T3CyneTiaActivity : BaseMvpActivity<T3CyneTiaPresenter>(), View.OnClickListener {

    /**
     * The list exactly as received in getContact, and null until then. Entries 0 to 2 back slots 1
     * to 3, and entries past index 2 are reached only through select-all and the share loop.
     */
    @JvmField
    var contacts: List<T3ContactEntity.ListBean>? = null
    /**
     * Matches slot 1's check icon. The click handlers set it together with
     * contacts[0].cyneTiaSelected so the two stay in step.
     */
    @JvmField
    var contact1Selected: Boolean = false
    @JvmField
    var contact2Selected: Boolean = false
    @JvmField
    var contact3Selected: Boolean = false
    /**
     * Drives the select-all toggle. Any single slot tap clears it, even a tap that selects, and
     * refreshSelectionUi may set it back.
     */
    @JvmField
    var allSelected: Boolean = false
    /**
     * Enables the share tap. Deselecting a slot sets it false, and refreshSelectionUi sets it true
     * again if any contact is still selected.
     */
    @JvmField
    var canShare: Boolean = false

    /**
     * Bound in onCreate after setContentView; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleText: TextView
    lateinit var contact1Layout: RelativeLayout
    lateinit var contact2Layout: RelativeLayout
    lateinit var contact3Layout: RelativeLayout
    lateinit var contact1Name: TextView
    lateinit var contact2Name: TextView
    lateinit var contact3Name: TextView
    lateinit var shareButton: TextView
    lateinit var selectAllText: TextView
    lateinit var check1: ImageView
    lateinit var check2: ImageView
    lateinit var check3: ImageView
    lateinit var backButton: ImageView

    companion object {
        /**
         * Static, so every instance shares it and the latest startAction call wins.
         * onSaveInstanceState keeps it across recreation.
         */
        @JvmField
        var tripUuid: String? = null

        /**
         * Sets the static trip id before starting the screen, because the launch passes no extras
         * and onCreate reads only this field or the saved bundle.
         */
        @JvmStatic
        fun startAction(context: Context, tripUuid: String?) {
            reportGuard()
            this.tripUuid = tripUuid
            CommonHelper.startActivityByClass(context, T3CyneTiaActivity::class.java)
        }

        // 已知模式时上报状态，否则清除 reporter
        private fun reportGuard() {
            // Returns early when no reporter is set, so once a reporter has been cleared every
            // later call does nothing.
            val reporter = GuardState.reporter ?: return
            // For the mode strings "0" to "4" it reports an array holding 1. Any other mode clears
            // the shared reporter while holding GuardState.lock.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        reportGuard()
        super.onCreate(savedInstanceState)
        // The static value comes first. The bundle is read only when the static is null, for
        // example after the process was recreated and static fields were reset.
        if (tripUuid == null) {
            tripUuid = savedInstanceState?.getString("tripUuid")
        }
        setContentView(R.layout.activity_share_trip)
        ScreenUtils2.setStatusBar(this, true, true)
        addNetTipViewAfterSetContentView()
        reportGuard()
        titleText = findViewById(R.id.id_top_title)
        contact1Layout = findViewById(R.id.rl_contact_1)
        contact2Layout = findViewById(R.id.rl_contact_2)
        contact3Layout = findViewById(R.id.rl_contact_3)
        contact1Name = findViewById(R.id.tv_contact_1)
        contact2Name = findViewById(R.id.tv_contact_2)
        contact3Name = findViewById(R.id.tv_contact_3)
        shareButton = findViewById(R.id.tv_toShare)
        selectAllText = findViewById(R.id.tv_allselect)
        check1 = findViewById(R.id.iv_select_1)
        check2 = findViewById(R.id.iv_select_2)
        check3 = findViewById(R.id.iv_select_3)
        backButton = findViewById(R.id.id_top_back)
        contact1Layout.setOnClickListener(this)
        contact2Layout.setOnClickListener(this)
        contact3Layout.setOnClickListener(this)
        shareButton.setOnClickListener(this)
        selectAllText.setOnClickListener(this)
        // The back button uses its own listener, so onClick never sees the back view.
        backButton.setOnClickListener(CyneTiaCloseListener(this))
        titleText.setText(R.string.ongoing_share_order)
        titleText.visibility = View.VISIBLE
        // 获取联系人
        NetRequestHandler.getInstance(null).request(
            ModelNetMap("passenger/v1/user/contact", presenter.netGroup),
            ContactRequestCallback(presenter)
        )
    }

    /**
     * Saves the trip id under the same key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tripUuid", tripUuid)
    }

    /**
     * Picks the branch by view id using separate if blocks; any given view matches only one. Every
     * path records the click with trackViewOnClick, including the early return when sharing is
     * blocked.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        reportGuard()
        // A slot tap toggles that slot. Deselecting sets canShare false first and lets
        // refreshSelectionUi restore it: with slots 1 and 2 selected, tapping slot 1 sets canShare
        // false, then the refresh finds contacts[1] selected and sets it back to true.
        if (view.id == R.id.rl_contact_1) {
            allSelected = false
            val drawable = resources.getDrawable(R.drawable.common_icon_unchoose)
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            if (contact1Selected) {
                contact1Selected = false
                canShare = false
                check1.setImageResource(R.drawable.common_icon_unchoose)
                // getContact shows a row only when the list has that index, so a visible slot
                // always has a matching contact.
                contacts!![0].cyneTiaSelected = false
            } else {
                contact1Selected = true
                check1.setImageResource(R.drawable.common_icon_choose)
                contacts!![0].cyneTiaSelected = true
            }

            refreshSelectionUi()
        }

        if (view.id == R.id.rl_contact_2) {
            allSelected = false
            val drawable = resources.getDrawable(R.drawable.common_icon_unchoose)
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            if (contact2Selected) {
                contact2Selected = false
                canShare = false
                check2.setImageResource(R.drawable.common_icon_unchoose)
                contacts!![1].cyneTiaSelected = false
            } else {
                contact2Selected = true
                check2.setImageResource(R.drawable.common_icon_choose)
                contacts!![1].cyneTiaSelected = true
            }

            refreshSelectionUi()
        }

        if (view.id == R.id.rl_contact_3) {
            allSelected = false
            val drawable = resources.getDrawable(R.drawable.common_icon_unchoose)
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            if (contact3Selected) {
                contact3Selected = false
                canShare = false
                check3.setImageResource(R.drawable.common_icon_unchoose)
                contacts!![2].cyneTiaSelected = false
            } else {
                contact3Selected = true
                check3.setImageResource(R.drawable.common_icon_choose)
                contacts!![2].cyneTiaSelected = true
            }

            refreshSelectionUi()
        }

        // The share tap reads the selection only from cyneTiaSelected, so it needs no slot flag
        // checks.
        if (view.id == R.id.tv_toShare) {
            if (!canShare) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            if (contacts != null && contacts!!.size > 0) {
                // Numbers are collected from cyneTiaSelected on each contact, not from the slot
                // flags, so contacts selected through select-all beyond slot 3 are included.
                val phones = ArrayList<String?>()
                for (i in contacts!!.indices) {
                    if (contacts!![i].cyneTiaSelected) {
                        phones.add(contacts!![i].contactMobile)
                    }
                }
                // Checked in case no contact is flagged; the user then sees a prompt instead of a
                // request.
                if (phones.size > 0) {
                    // 分享
                    val presenter = presenter
                    val orderUuid = tripUuid
                    reportGuard()
                    // The request body carries orderUuid, taken from the static trip id, and
                    // mobileList, the numbers collected above in list order.
                    val map = ModelNetMap("passenger/v1/route/share", presenter.netGroup)
                    map.put("orderUuid", orderUuid)
                    map.put("mobileList", phones)
                    NetRequestHandler.getInstance(null).request(map, CyneTiaRequestCallback(presenter))
                } else {
                    PassengerUtils.showShortText("请先选择联系人")
                }
            }

        }

        // Select-all sets all three slot flags whatever the number of visible rows. With one
        // contact, for example, contact2Selected and contact3Selected also become true even though
        // those rows are hidden.
        if (view.id == R.id.tv_allselect) {
            if (allSelected) {
                allSelected = false
                contact1Selected = false
                canShare = false
                check1.setImageResource(R.drawable.common_icon_unchoose)
                contact2Selected = false
                check2.setImageResource(R.drawable.common_icon_unchoose)
                contact3Selected = false
                check3.setImageResource(R.drawable.common_icon_unchoose)
                val drawable = resources.getDrawable(R.drawable.common_icon_unchoose)
                selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                // Select-all writes cyneTiaSelected on every contact in the list, including
                // entries past the three visible slots.
                for (i in contacts.orEmpty().indices) {
                    contacts!![i].cyneTiaSelected = false
                }
            } else {
                allSelected = true
                contact1Selected = true
                check1.setImageResource(R.drawable.common_icon_choose)
                contact2Selected = true
                check2.setImageResource(R.drawable.common_icon_choose)
                contact3Selected = true
                check3.setImageResource(R.drawable.common_icon_choose)
                val drawable = resources.getDrawable(R.drawable.common_icon_choose)
                selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                for (i in contacts.orEmpty().indices) {
                    contacts!![i].cyneTiaSelected = true
                }
            }

            refreshSelectionUi()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Shows a success toast, then finishes the activity, which ends the share flow.
     */
    fun shareSuccess() {
        reportGuard()
        PassengerUtils.showShortText("分享成功")
        finish()
    }

    /**
     * Shows at most three contacts in fixed slots 1 to 3, taken from the first three list entries.
     * All slots are hidden first so that a shorter list leaves no stale rows visible. A contact
     * whose isSelected is true from the server starts out selected in both the slot flag and
     * cyneTiaSelected.
     */
    fun getContact(entity: T3ContactEntity) {
        // Overwrites contacts but never clears the slot flags; it only sets them to true for
        // contacts the server marks as selected.
        contacts = entity.list
        contact1Layout.visibility = View.GONE
        contact2Layout.visibility = View.GONE
        contact3Layout.visibility = View.GONE
        if (contacts != null && contacts!!.size > 0) {
            // The size checks do not overlap, so exactly one block runs for any non-empty list.
            // Size 1 refreshes only when its contact is preselected, while the blocks for 2 and
            // for 3 or more always refresh.
            if (contacts!!.size > 0 && contacts!!.size == 1) {
                contact1Name.text = contacts!![0].contactName + "  " + contacts!![0].contactMobile
                contact1Layout.visibility = View.VISIBLE
                if (contacts!![0].isSelected()) {
                    contact1Selected = true
                    check1.setImageResource(R.drawable.common_icon_choose)
                    contacts!![0].cyneTiaSelected = true
                    refreshSelectionUi()
                }
            }
            if (contacts!!.size > 0 && contacts!!.size == 2) {
                contact1Name.text = contacts!![0].contactName + "  " + contacts!![0].contactMobile
                contact2Name.text = contacts!![1].contactName + "  " + contacts!![1].contactMobile
                contact1Layout.visibility = View.VISIBLE
                contact2Layout.visibility = View.VISIBLE
                if (contacts!![0].isSelected()) {
                    contact1Selected = true
                    check1.setImageResource(R.drawable.common_icon_choose)
                    contacts!![0].cyneTiaSelected = true
                }
                if (contacts!![1].isSelected()) {
                    contact2Selected = true
                    check2.setImageResource(R.drawable.common_icon_choose)
                    contacts!![1].cyneTiaSelected = true
                }
                refreshSelectionUi()
            }
            // Covers 3 or more contacts. With 5 contacts, rows show entries 0 to 2, and entries 3
            // and 4 get no row and no copy of their isSelected flag.
            if (contacts!!.size > 0 && (contacts!!.size == 3 || contacts!!.size > 3)) {
                contact1Name.text = contacts!![0].contactName + "  " + contacts!![0].contactMobile
                contact2Name.text = contacts!![1].contactName + "  " + contacts!![1].contactMobile
                contact3Name.text = contacts!![2].contactName + "  " + contacts!![2].contactMobile
                contact1Layout.visibility = View.VISIBLE
                contact2Layout.visibility = View.VISIBLE
                contact3Layout.visibility = View.VISIBLE
                if (contacts!![0].isSelected()) {
                    contact1Selected = true
                    check1.setImageResource(R.drawable.common_icon_choose)
                    contacts!![0].cyneTiaSelected = true
                }
                if (contacts!![1].isSelected()) {
                    contact2Selected = true
                    check2.setImageResource(R.drawable.common_icon_choose)
                    contacts!![1].cyneTiaSelected = true
                }
                if (contacts!![2].isSelected()) {
                    contact3Selected = true
                    check3.setImageResource(R.drawable.common_icon_choose)
                    contacts!![2].cyneTiaSelected = true
                }
                refreshSelectionUi()
            }

        }
    }


    /**
     * Sets canShare and allSelected only to true and never clears them; clearing is left to the
     * click handlers before they call this. A null or empty list changes nothing, so the share
     * button keeps the background it had.
     */
    fun refreshSelectionUi() {
        reportGuard()
        if (contacts != null && contacts!!.size > 0) {
            // Scans the whole list, not just the three slots, so a contact selected through
            // select-all beyond slot 3 also enables sharing.
            for (i in contacts!!.indices) {
                if (contacts!![i].cyneTiaSelected) {
                    canShare = true
                }
            }
            // Marks select-all only when every visible slot is selected. These checks cover sizes
            // 1 to 3, so with more than three contacts only a select-all tap sets allSelected.
            if (contacts!!.size == 1) {
                if (contact1Selected) {
                    allSelected = true
                    val drawable = resources.getDrawable(R.drawable.common_icon_choose)
                    selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
            }
            if (contacts!!.size == 2) {
                if (contact1Selected && contact2Selected) {
                    allSelected = true
                    val drawable = resources.getDrawable(R.drawable.common_icon_choose)
                    selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
            }
            if (contacts!!.size == 3) {
                if (contact1Selected && contact2Selected && contact3Selected) {
                    allSelected = true
                    val drawable = resources.getDrawable(R.drawable.common_icon_choose)
                    selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
            }
            // The button background follows canShare, green when sharing is enabled and gray when
            // it is not.
            if (canShare) {
                shareButton.background = resources.getDrawable(R.drawable.shape_with_green_50)
            } else {
                shareButton.background = resources.getDrawable(R.drawable.t3_bg_circle_gray)
            }
        }
    }

}
