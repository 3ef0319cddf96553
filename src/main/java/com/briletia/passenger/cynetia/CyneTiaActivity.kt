/*
 * Runs the trip-sharing screen for one order. onCreate reads the platform code and order id from
 * the intent, builds the contact list and hides every optional card, and onResume asks the server
 * for the page info each time the screen comes back. showSharePageInfo takes that info and reveals
 * cards according to showVideoShare. The share button, created disabled, sends either an SMS share
 * with the selected contacts' numbers or a WeChat share request. shareWechatFriend builds the
 * WeChat web share and then closes the screen; sharePlatform, orderUuid and shareVideoEnabled are
 * the state all these steps read.
 */
package com.briletia.passenger.cynetia

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cancel.dialog.ShadowBackgroundDrawable
import app.common.ScreenUtils2
import app.log.logDefault
import app.net.client.NetRequestHandler
import app.share.ShareBuilder
import share.model.ShareWebObject
import app.cynetia.ui.FinishActivityListener
import app.cynetia.ui.OpenRealNameListener
import app.cynetia.ui.ShareDetailDialog2
import app.cynetia.ui.CyneTiaBridge
import app.cynetia.ui.ShowShareDialogListener
import app.cynetia.ui.SharePageCallback
import app.cynetia.ui.ShareResultCallback
import app.cynetia.ui.SharePresenterCallback
import app.cynetia.ui.ToggleSelectListener
import app.cynetia.ui.contact.ContactDividerDecoration
import app.cynetia.ui.contact.ContactListAdapter
import app.cynetia.ui.contact.VideoDisableAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.t3.widget.ToggleButton
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.share.platform.ShareMediaType
import com.briletia.passenger.cynetia.entity.ContactInfoEntity
import com.briletia.passenger.cynetia.entity.ShareEntity
import com.briletia.passenger.cynetia.entity.SharePageInfoEntity
import com.briletia.passenger.cynetia.entity.ShareUseEntity
import com.briletia.passenger.cynetia.entity.ShareWechatFriendEntity
import guard.GuardState
import javax.inject.Inject

class CyneTiaActivity : BaseMvpActivity<CyneTiaPresenter>() {
    /**
     * Contact card that holds the recycler list; it is hidden when the screen is built.
     */
    lateinit var contactLayout: LinearLayout

    /**
     * Platform code from the intent: SHARE_PLATFROM_MESSAGE takes the SMS path in share and
     * SHARE_PLATFROM_WECHAT_FRIEND takes the WeChat path. Any other value makes share send
     * nothing.
     */
    var sharePlatform: Int = SHARE_NO_PLATFROM
    /**
     * Order id sent as "orderUuid" with every request this screen makes.
     */
    var orderUuid: String? = null
    /**
     * Its selectedContacts supply the phone numbers for an SMS share.
     */
    lateinit var contactAdapter: ContactListAdapter
    lateinit var shareButton: Button
    lateinit var videoTripInfoLayout: LinearLayout
    lateinit var shareVideoLayout: LinearLayout
    /**
     * Card shown only when showVideoShare is 3.
     */
    lateinit var disabledLayout: LinearLayout
    /**
     * Card shown when showVideoShare is 2 or 4.
     */
    lateinit var timesDisabledLayout: LinearLayout
    /**
     * Read by share and sent to the server as shareVideo, 1 when true and 0 when false.
     */
    var shareVideoEnabled: Boolean = false
    /**
     * Holds the clickable detail text; it becomes visible only when showVideoShare is 4.
     */
    lateinit var finishDescView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // 模式为 0-4 时通知钩子，否则清除钩子
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.hook = null }
            }
        }
        // The hook check runs before the base class sets the activity up.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.usercenter_activity_share_trip)

        ScreenUtils2.setStatusBar(this, true, true)
        val intent = intent

        // A missing extra falls back to SHARE_NO_PLATFROM, which takes the logged finish() path
        // below.
        sharePlatform = intent.getIntExtra(KEY_SHARE_PLATFROM, SHARE_NO_PLATFROM)
        orderUuid = intent.getStringExtra(KEY_SHARE_ORDER_UUID)
        if (sharePlatform == SHARE_NO_PLATFROM) {
            logDefault("CyneTiaActivity", "没有接收到分享类型")
            finish()
        }
        // TextUtils.isEmpty counts both a null and an empty id as missing.
        if (TextUtils.isEmpty(orderUuid)) {
            logDefault("CyneTiaActivity", "没有接收到分享订单ID")
            finish()
        }

        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.hook = null }
            }
        }
        val topTitle = findViewById<TextView>(R.id.id_top_title)
        run {
            topTitle.text = "行程分享"
            topTitle.visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.id_top_back).setOnClickListener(FinishActivityListener(this))

        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.hook = null }
            }
        }
        shareButton = findViewById(R.id.share_btn_share_trip)
        // Clicks are routed to share(view), which records the click itself at the end.
        shareButton.setOnClickListener(this::share)
        // The button starts disabled, so share cannot run until it is enabled.
        shareButton.isEnabled = false

        // 联系人列表
        contactLayout = findViewById(R.id.share_cv_contact)
        contactLayout.visibility = View.GONE
        // The adapter is created before the list is wired, so the same instance can take the
        // CyneTiaBridge listener below.
        contactAdapter = ContactListAdapter(this)
        run {
            val recyclerView = findViewById<RecyclerView>(R.id.share_rv_contact)
            recyclerView.layoutManager = LinearLayoutManager(this)

            val dividerDecoration = ContactDividerDecoration(this,
                    DividerItemDecoration.VERTICAL)
            // If the divider drawable cannot be loaded, this throws IllegalArgumentException
            // instead of giving the decoration a null divider.
            val divider = ContextCompat.getDrawable(this, R.drawable.share_contact_dialog_line)
                    ?: throw IllegalArgumentException("Drawable cannot be null.")
            dividerDecoration.divider = divider
            recyclerView.addItemDecoration(dividerDecoration)

            recyclerView.adapter = contactAdapter
            // Contact selection events go through CyneTiaBridge, which holds this activity.
            contactAdapter.listener = CyneTiaBridge(this)
        }

        ShadowBackgroundDrawable.setShadowBackground(contactLayout, 1)

        videoTripInfoLayout = findViewById(R.id.share_video_trip_info)
        videoTripInfoLayout.visibility = View.GONE
        ShadowBackgroundDrawable.setShadowBackground(videoTripInfoLayout, 1)

        shareVideoLayout = findViewById(R.id.share_cv_share_video)
        shareVideoLayout.visibility = View.GONE
        val shareVideoToggleButton = findViewById<ToggleButton>(R.id.share_tb_share_video)
        // The toggle's listener gets both this activity and the button it was set on.
        shareVideoToggleButton.setOnClickListener(ToggleSelectListener(this, shareVideoToggleButton))
        ShadowBackgroundDrawable.setShadowBackground(shareVideoLayout, 1)

        disabledLayout = findViewById(R.id.ll_share_disabled)
        disabledLayout.visibility = View.GONE
        ShadowBackgroundDrawable.setShadowBackground(disabledLayout, 1)

        timesDisabledLayout = findViewById(R.id.ll_share_times_disabled)
        timesDisabledLayout.visibility = View.GONE
        ShadowBackgroundDrawable.setShadowBackground(timesDisabledLayout, 1)

        val finishTitle: TextView = findViewById(R.id.tv_share_finish_title)
        finishDescView = findViewById(R.id.tv_share_finish_des)
        finishDescView.visibility = View.GONE
    }

    override fun onResume() {
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.hook = null }
            }
        }
        super.onResume()
        // The page-info request is sent on every resume, not only the first, and it carries the
        // order id and platform code.
        val map = ModelNetMap("passenger/v1/route/sharePageInfo", presenter.netGroup)
        map.put("orderUuid", orderUuid)
        map.put("shareType", sharePlatform)
        // The reply is handed to SharePageCallback, which wraps the presenter.
        NetRequestHandler.getInstance(null).request(map, SharePageCallback(presenter))
    }

    /**
     * 分享给微信好友并关闭页面
     *
     * @param sharePlatform       分享平台
     * @param shareWechatFriendEntity 分享内容
     */
    fun shareWechatFriend(sharePlatform: Int, shareWechatFriendEntity: ShareWechatFriendEntity?) {
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.hook = null }
            }
        }
        // Only the WeChat platform with a non-null entity builds a share; any other call skips
        // straight to finish().
        if (sharePlatform == SHARE_PLATFROM_WECHAT_FRIEND && shareWechatFriendEntity != null) {
            val shareEntity = ShareEntity(shareWechatFriendEntity.title, shareWechatFriendEntity.subtitle, shareWechatFriendEntity.icon, shareWechatFriendEntity.url)
            // An empty link returns early, so in that case the screen stays open.
            if (TextUtils.isEmpty(shareEntity.linkUrl)) return
            val shareObject = ShareWebObject(shareEntity.linkUrl, shareEntity.linkImg)
            // With no image URL, the logo drawable id is stored in flags.
            if (TextUtils.isEmpty(shareEntity.linkImg)) shareObject.flags = R.drawable.share_icon_logo
            shareObject.title = shareEntity.linkTitle
            shareObject.description = shareEntity.linkContent
            // The shared builder is given the platform first, then the share object, and only then
            // is share() called.
            val shareBuilder = ShareBuilder.Holder.INSTANCE
            shareBuilder.withPlatform(this@CyneTiaActivity, ShareMediaType.WX)
            shareBuilder.setShareObject(shareObject)
            shareBuilder.share()
        }
        // The screen closes whether or not a share was started.
        finish()
    }

    @SensorsDataInstrumented
    fun share(view: View) {
        // If clearing the hook throws, the click is still recorded before the error is rethrown,
        // matching the tracking call at the end.
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                else -> try {
                    synchronized(GuardState.lock) { GuardState.hook = null }
                } catch (e: Throwable) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    throw e
                }
            }
        }
        if (SHARE_PLATFROM_MESSAGE == sharePlatform) {
            // 分享短信
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.hook = null }
                }
            }
            val contactEntities: List<ContactInfoEntity?>? = contactAdapter.selectedContacts
            // With a null or empty selection nothing is sent, and only the click is recorded.
            if (contactEntities != null && !contactEntities.isEmpty()) {
                val phoneNums = ArrayList<String?>()
                // Null entries are skipped, but a null phoneNum on an entry is still added. For
                // example, contacts [A, null, B] give a two-item list.
                for (entity in contactEntities) {
                    if (entity != null) {
                        phoneNums.add(entity.phoneNum)
                    }
                }
                // The toggle state becomes a number: enabled gives shareVideo = 1, disabled leaves
                // it 0.
                var shareVideo = 0
                if(shareVideoEnabled){
                    shareVideo = 1
                }
                if (GuardState.hook != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.hook = null }
                    }
                }
                val map = ModelNetMap("passenger/v1/route/share", presenter.netGroup)
                map.put("orderUuid", orderUuid)
                map.put("mobileList", phoneNums)
                map.put("shareVideo", shareVideo)
                // The SMS result is handled by ShareResultCallback.
                NetRequestHandler.getInstance(null).request(map, ShareResultCallback(presenter))
            }
        } else if (SHARE_PLATFROM_WECHAT_FRIEND == sharePlatform) {
            // 分享给微信好友
            var shareVideo = 0
            if(shareVideoEnabled){
                shareVideo = 1
            }
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.hook = null }
                }
            }
            // The WeChat request sends only the order id and the video flag, not contacts.
            val map = ModelNetMap("passenger/v1/route/shareWx", presenter.netGroup)
            map.put("orderUuid", orderUuid)
            map.put("shareVideo", shareVideo)
            // SharePresenterCallback wraps the presenter and receives the reply.
            NetRequestHandler.getInstance(null).request(map, SharePresenterCallback(presenter))
        }
        // Runs once for both paths and also when the platform matches neither, so every click is
        // recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Each showVideoShare value from 1 to 4 reveals its own cards, and other values leave them all
     * hidden. The method only sets views to VISIBLE and never hides one.
     */
    fun showSharePageInfo(info: SharePageInfoEntity) {
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.hook = null }
            }
        }
        if (info.showVideoShare == 1) { // 显示分享视频布局
            shareVideoLayout.visibility = View.VISIBLE
        } else if (info.showVideoShare == 2) { //显示分享次数布局
            timesDisabledLayout.visibility = View.VISIBLE
        } else if (info.showVideoShare == 3) { //显示不能分享布局
            disabledLayout.visibility = View.VISIBLE

            // A null or empty contentList skips both the reason list and the real-name link.
            if (info.contentList != null && !info.contentList.isEmpty()) {
                val recyclerView: RecyclerView = findViewById(R.id.share_rv_video_disable)
                val videoDisableAdapter = VideoDisableAdapter(this@CyneTiaActivity)
                recyclerView.layoutManager = LinearLayoutManager(this@CyneTiaActivity)
                recyclerView.adapter = videoDisableAdapter
                videoDisableAdapter.replaceData(info.contentList)

                val attestation: TextView = findViewById(R.id.tv_attestation)
                // The real-name link is hidden when certification is 1 and shown for any other
                // value.
                attestation.visibility = if (info.certification == 1) View.GONE else View.VISIBLE
                attestation.setOnClickListener(OpenRealNameListener(this@CyneTiaActivity))
            }

            val shareDetailView: TextView = findViewById(R.id.share_tv_share_detail)
            // The detail link is shown only when showConfig is 1, but its click listener is set in
            // both cases.
            shareDetailView.visibility = if (info.showConfig == 1) View.VISIBLE else View.GONE
            shareDetailView.setOnClickListener(ShowShareDialogListener(this@CyneTiaActivity, info))
        }else if(info.showVideoShare == 4){
            // Case 4 uses the same card as case 2 and also shows the clickable description.
            timesDisabledLayout.visibility = View.VISIBLE
            finishDescView.visibility = View.VISIBLE

            val ss = SpannableString(getString(R.string.usercenter_video_detail))
            // The clickable range runs from index 2 up to but not including 8, so it covers six
            // characters. The string resource must be at least 8 characters long, or setSpan
            // throws.
            ss.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    if (GuardState.hook != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.hook = null }
                        }
                    }
                    // The link text gets a fixed color and no underline, so it does not look like
                    // a default link.
                    ds.color = resources.getColor(R.color.usercenter_color_0E0000)
                    ds.isUnderlineText = false
                }

                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    if (GuardState.hook != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                            else -> try {
                                synchronized(GuardState.lock) { GuardState.hook = null }
                            } catch (e: Throwable) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                                throw e
                            }
                        }
                    }
                    // The dialog title is the formatted string with the order's origin city filled
                    // in.
                    val title = String.format(getString(R.string.usercenter_trip_city_video_detial), info.originCityName)

                    val shareUseEntityList: ArrayList<ShareUseEntity>? = info.numberConfig as ArrayList<ShareUseEntity>?
                    val shareUseDialog = ShareDetailDialog2()
                    val bundle = Bundle()
                    // The dialog reads its list and title from these argument keys.
                    bundle.putSerializable("shareUseEntitys", shareUseEntityList)
                    bundle.putString("title", title)
                    shareUseDialog.arguments = bundle

                    shareUseDialog.show(supportFragmentManager, "hareUseDetailDialogFragment")
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            finishDescView.text = ss
            // Without LinkMovementMethod the TextView would not pass taps to the span's onClick.
            finishDescView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The platform codes match the values of sharePlatform, and the two keys name the intent
     * extras read in onCreate.
     */
    companion object {
        const val SHARE_NO_PLATFROM = 0
        const val SHARE_PLATFROM_MESSAGE = 1
        const val SHARE_PLATFROM_WECHAT_FRIEND = 2
        const val KEY_SHARE_PLATFROM = "keySharePlatfrom"
        const val KEY_SHARE_ORDER_UUID = "keyShareOrderUuid"
    }
}
