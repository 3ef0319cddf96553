/*
 * Bridges the app's chat router interface to the Tencent IM SDK: it logs users in and out of IM,
 * reacts to the login result, registers offline push for the device brand, and shows an in-app
 * banner for new messages. Entry points such as openChatConversation and showChatWindow store the
 * calling activity in a shared field, which the asynchronous login callbacks onSuccess and onError
 * later read for push registration and signature refresh. loginIm installs the user config before
 * calling TIMManager.login with this object as callback, and onError can request a new signature
 * through refreshUserSig, which calls loginIm again. Friend list lookups, logout and profile
 * updates report to separate callback classes.
 */
package app.chat.im

import android.animation.AnimatorSet
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.huawei.android.hms.agent.HMSAgent
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.t3.network.common.ModelNetMap
import com.briletia.chat.R
import com.briletia.chat.entity.NormalConversationEntity
import com.briletia.chat.entity.T3IMSigEntity
import com.briletia.chat.event.T3MessageEvent
import com.briletia.chat.event.T3RefreshEvent
import com.briletia.passenger.base.view.CircleImageView
import com.briletia.passenger.service.entity.ChatMessageTipsEntity
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.service.router.IChatRouterService
import com.briletia.passenger.service.router.IUserCenterArouterService
import com.tencent.android.tpush.XGPushConfig
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMFriendProfileOption
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMOfflinePushSettings
import com.tencent.imsdk.TIMOfflinePushToken
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriend
import com.tencent.imsdk.utils.IMFunc
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient

import app.common.AppCommonUtils
import f.j.init.AppContext
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.callback2.ServiceRouter
import app.util2.JsonUtils2
import app.util2.PreferenceStore
import app.util2.StatusBarUtil
import app.util2.ViewUtils2
import app.push.xg.PushToken
import app.push.xg.XgPushHelper
import app.chat.media.PushConfig
import app.chat.input.listeners.TipsViewManager
import app.chat.input.listeners.FlingDismissCallback
import app.chat.input.listeners.AnimationCallbackListener
import app.chat.input.listeners.GestureTouchListener
import app.chat.input.listeners.ChatNavigationClickListener
import app.image.ImageLoader2
import app.log.logDefault
import chat.listener.ChatEventCallback
import chat.listener.ConnectionStatusListener
import chat.listener.UserStatusListener
import java.io.UnsupportedEncodingException

/**
 * Exposed to ARouter under the path /chat/init so callers can obtain it as an IChatRouterService.
 */
@Route(path = "/chat/init")
class ChatInitRouter : IChatRouterService, TIMCallBack {

    /**
     * Last activity passed to openChatList, openChatConversation or showChatWindow; the IM
     * callbacks read it later, so it may be null or stale when login finishes, and refreshUserSig
     * does nothing for a null value.
     */
    var activity: Activity? = null

    @JvmField
    var userLocalSource: PreferenceStore? = PreferenceStore()

    override fun init(context: Context?) {

    }

    /**
     * Only records the activity for later callbacks; nothing is opened here.
     */
    override fun openChatList(activity: Activity?) {
        if (activity == null) return
        this.activity = activity
    }

    /**
     * Starts IM login for uuid with signature imSig, only when the app user is logged in and both
     * strings are non-empty.
     */
    override fun openChatConversation(activity: Activity?, uuid: String?, imSig: String?) {
        if (activity == null) {
            logDefault("chat_module", "registerToIM return")
            return
        }

        logDefault("chat_module", "registerToIM uuid:$uuid")

        this.activity = activity

        if (ServiceRouter.isLoggedIn()) {

            // Skips a second login when the SDK already reports this same uuid as its logged-in
            // user; a different non-empty user falls through and logs in again.
            val loginUser = TIMManager.getInstance().loginUser
            if(!TextUtils.isEmpty(loginUser) && !TextUtils.isEmpty(uuid)&& loginUser == uuid){
                logDefault("chat_module", "registerToIM isLogin return")
                return
            }

            if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(imSig)) {
                loginIm(uuid, imSig)
            }
        }
    }

    /**
     * Removes the push receiver first, then logs out of IM; LogoutCallback receives the logout
     * result.
     */
    override fun startChatService(context: Context?) {

        logDefault("chat_module", "destroyIMChatAndXGPush")

        XgPushHelper.getInstance().removeReceiver(context)

        TIMManager.getInstance().logout(LogoutCallback(this))
    }

    /**
     * 初始化并登录IMSDK
     */
    fun loginIm(uuid: String?, imSig: String?) {
        logDefault("chat_module", "init IMSDK uuid:$uuid")

        // Initialization and the user config come first so the status and connection listeners are
        // in place when TIMManager.login runs; the login outcome arrives in this class's onError
        // or onSuccess.
        AppCommonUtils.initIMSDK(AppContext.getApplication())
        //用户状态变更，被踢或票据过期，
        val chatCallback = object : ChatEventCallback {}
        val userConfig = TIMUserConfig()
            .setUserStatusListener(UserStatusListener(chatCallback))
            .setConnectionListener(ConnectionStatusListener(chatCallback))
        val friendProfileOption = TIMFriendProfileOption().apply { expiredSeconds = 0 }
        // The config is wrapped by T3RefreshEvent and then by T3MessageEvent, and the value
        // returned by the outer init is what gets installed, not the original userConfig.
        val eventConfig = T3MessageEvent.getInstance().init(T3RefreshEvent.getInstance().init(userConfig))
        eventConfig.setTIMFriendProfileOption(friendProfileOption)
        TIMManager.getInstance().userConfig = eventConfig

        // refreshUserSig calls this with a server-supplied sig, so an empty one ends here without
        // a login attempt.
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(imSig)) {
            logDefault("chat_module_IMSDKBusiness", "loginIm")
            //登录IMSDK
            TIMManager.getInstance().login(uuid, imSig, this)
        } else {
            logDefault("chat_module_IMSDKBusiness", "loginIm return")
        }

    }

    /**
     * Initializes push with uuid as the account. A non-empty uuid is used only while the app user
     * is logged in; an empty one initializes push regardless of login state, so a logged-out user
     * gets push set up with no account.
     */
    fun initIm(activity: Activity?, uuid: String?) {

        if (activity == null) return

        if (!TextUtils.isEmpty(uuid)) {
            if (ServiceRouter.isLoggedIn()) {
                //启动初始化
                XgPushHelper.getInstance().init(activity, account = uuid)
            }
        } else {
            XgPushHelper.getInstance().init(activity, account = uuid)
        }
    }

    /**
     * Requests a fresh IM signature from im/v1/register for identifier with userType 1, only when
     * the app user is logged in. On callback code 200 with a body it calls loginIm, whose result
     * comes back through onError or onSuccess; start, complete and error responses are ignored.
     */
    fun refreshUserSig(activity: Activity?, identifier: String?) {

        if (activity == null) {
            logDefault("chat_module", "userSigExpired return")
            return
        }

        logDefault("chat_module", "userSigExpired")

        if (ServiceRouter.isLoggedIn()) {
            val map = ModelNetMap("im/v1/register")
            map.put("identifier", identifier)
            map.put("userType", "1")

            NetRequestHandler.getProvider(null)
                .request(map, object : NetCallback<T3IMSigEntity> {
                    override fun onStart(requestId: String) {
                    }

                    override fun onComplete(requestId: String) {
                    }

                    override fun onSuccess(
                        requestId: String,
                        callbackCode: Int,
                        data: T3IMSigEntity?,
                        callbackMessage: String
                    ) {
                        val entity: T3IMSigEntity? = data as T3IMSigEntity?
                        if (callbackCode == 200 && entity != null) {
                            loginIm(identifier, entity.sig)
                        }
                    }

                    override fun onError(
                        requestId: String,
                        callbackCode: Int,
                        errMsg: String
                    ) {
                    }
                })
        }
    }

    /**
     * IM登录Api回调
     * onError: 错误回调
     * onSuccess： 成功回调
     */
    override fun onError(code: Int, msg: String?) {

        logDefault("chat_module", "TIM Callback Login onError code：$code, msg:$msg")
        // For the listed codes the stored passenger's uuid is used to request a new signature; any
        // other code is only logged. Each listed failure leads to one register request, and a
        // successful request leads to a new login attempt that reports back here again.
        when (code) {
            // 登录失败时重新获取票据并登录
            6206, 70001, 70003, 70009, 70013 -> {
                // Nothing happens if the store is null or holds no passenger under this key.
                userLocalSource?.getObject("UserLocalSource#USER_INFO", PassengerEntity::class.java)
                    ?.let {
                        logDefault("chat_module", "onError, uuid:${it.uuid}")
                        refreshUserSig(activity, it.uuid)
                    }
            }
            else -> {
            }
        }
    }

    /**
     * Runs after IM login succeeds; push tokens are enabled first, then offline push settings,
     * brand push registration, the own profile upload and finally the friend list fetch.
     */
    override fun onSuccess() {
        logDefault("chat_module", "TIM Callback Login onSuccess")

        PushToken.getInstance().enabled = true
        //离线推送相关设置
        val settings = TIMOfflinePushSettings()
        settings.isEnabled = true
        settings.setC2cMsgRemindSound(null)
        TIMManager.getInstance().setOfflinePushSettings(settings)

        //注册厂商推送
        var token: TIMOfflinePushToken? = null
        // The brand checks form an if/else chain, so at most one token is built, carrying the
        // first matching brand's fixed business id; devices of any other brand get no token and
        // setOfflinePushToken is skipped.
        if (IMFunc.isBrandXiaoMi()) {
            token = TIMOfflinePushToken(5819L, null)

        } else if (IMFunc.isBrandHuawei()) {
            token = TIMOfflinePushToken(5820L, null)

        } else if (IMFunc.isBrandMeizu()) {
            token = TIMOfflinePushToken(5818L, null)

        } else if (IMFunc.isBrandOppo()) {
            token = TIMOfflinePushToken(5783L, null)

        } else if (IMFunc.isBrandVivo()) {
            token = TIMOfflinePushToken(5817L, null)

        }
        if (token != null) {
            TIMManager.getInstance().setOfflinePushToken(token, SetOfflineTokenCallback(this))
        }


        // 创建通知渠道
        PushConfig.mInstance.createNotificationChannel()

        // 注册小米push通道
        T3MessageEvent.getInstance()
        if (IMFunc.isBrandXiaoMi()) {
            MiPushClient.registerPush(
                activity,
                "YOUR_XIAOMI_APP_ID",
                "YOUR_XIAOMI_APP_KEY"
            )
        }

        // 注册华为push通道
        if (IMFunc.isBrandHuawei()) {
            // Connect and token request are issued back to back; their results go to
            // HmsConnectCallback and HmsTokenCallback.
            HMSAgent.connect(activity, HmsConnectCallback(this))
            HMSAgent.Push.getToken(HmsTokenCallback(this))
        }

        // 注册魅族push通道
        if (MzSystemUtils.isBrandMeizu(activity)) {
            PushManager.register(
                activity,
                "YOUR_MEIZU_APP_ID",
                "YOUR_MEIZU_APP_KEY"
            )
        }

        // 注册VIVO push通道
        if (IMFunc.isBrandVivo()) {
            // Each push component is switched to enabled when the package manager reports any
            // other state, with DONT_KILL_APP so the running process is kept; any exception is
            // only logged and the push client setup below still runs.
            try {
                val pm = activity?.packageManager
                val commandState = activity?.let {
                    ComponentName(it.packageName, "com.vivo.push.sdk.service.CommandClientService")
                }
                val passthroughState =
                    activity?.let {
                        ComponentName(
                            it.packageName,
                            "com.vivo.push.sdk.LinkProxyClientActivity"
                        )
                    }

                // With a null activity both component names are null, so the checks below see a
                // mismatch but the null guards skip any update.
                val commandEnable = pm?.getComponentEnabledSetting(commandState)
                val passthroughEnable = pm?.getComponentEnabledSetting(passthroughState)

                if (commandEnable != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    if (commandState != null) {
                        pm?.setComponentEnabledSetting(
                            commandState,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
                if (passthroughEnable != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    if (passthroughState != null) {
                        pm?.setComponentEnabledSetting(
                            passthroughState,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
            } catch (e: Exception) {
                logDefault("chat_module", e.toString())
            }
            // initialize is called before turnOnPush, whose outcome goes to VivoPushCallback.
            PushClient.getInstance(AppContext.getApplication()).initialize()
            PushClient.getInstance(AppContext.getApplication())
                .turnOnPush(VivoPushCallback(this))
        }

        if (ServiceRouter.isLoggedIn()) {
            // 保存自己的用户资料
            val modifyProfileParamList = HashMap<String, Any>()

            // Profile fields are added only when present: the face as the image tag and part of
            // the mobile as the nickname tag.
            if (!TextUtils.isEmpty(ServiceRouter.getUserFace())) {
                modifyProfileParamList["Tag_Profile_IM_Image"] =
                    ServiceRouter.getUserFace()!!
            }
            if (!TextUtils.isEmpty(ServiceRouter.getUserMobile())) {
                // substring(7) keeps the characters from index 7 on, so an 11-digit mobile yields
                // its last four digits.
                modifyProfileParamList["Tag_Profile_IM_Nick"] =
                    (ServiceRouter.getUserMobile())!!.substring(7)
            }

            //自定义属性
            val userCustomInfo: MutableMap<String, ByteArray> = HashMap()
            try {
                val test = "test".toByteArray(charset("utf-8"))
                userCustomInfo["Tag_Profile_Custom_typeName"] = test
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // Inside apply, this is the parameter map, so the map is what modifySelfProfile
            // receives, while this@ChatInitRouter names the router for the callback.
            modifyProfileParamList.apply {
                TIMFriendshipManager.getInstance().modifySelfProfile(this, ModifyProfileCallback(this@ChatInitRouter))
            }
        }
        // activity!! requires that an entry point has stored an activity by the time this branch
        // runs.
        if (userLocalSource == null) {
            userLocalSource = PreferenceStore(activity!!)
        }

        logDefault("chat_module", "clearFriends")
        // The friend list result is handled by FriendListCallback, cast to the list callback type
        // the SDK expects.
        TIMFriendshipManager.getInstance().getFriendList(FriendListCallback(this) as TIMValueCallBack<List<TIMFriend>>)
    }

    /**
     * 创建顶部新消息提示控件
     */
    override fun showMessageTips(
        viewContext: Context?,
        chatMessageTipsEntity: ChatMessageTipsEntity
    ) {

        // Without a context, or for a finishing or destroyed activity, no tip view is inflated.
        if (viewContext == null) {
            logDefault("chat_module", "createIMMessageTips return")
            return
        }

        if(viewContext is Activity) {
            if(viewContext.isFinishing ||viewContext.isDestroyed) {
                logDefault("chat_module", "createIMMessageTips return by activity is Destoryed ")
                return
            }
        }
        logDefault("chat_module", "createIMMessageTips")

        // A new TipsViewManager is made per call; by the end it holds this tip's view, slide-out
        // animator and animator set.
        val tipsViewManager = TipsViewManager()

        //判断是位于聊天页面
        val am = viewContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the top activity of the first running task is compared; while the chat screen is in
        // front nothing is shown and the badge is not counted.
        val cn = am.getRunningTasks(1)[0].topActivity
        //若在聊天界面则不显示提示
        if ("com.briletia.chat.view.activity.chat.T3ChatActivity" != cn!!.className) {
            val context = XgPushHelper.getInstance().context
            if (context != null) {
                // The counter is pre-incremented, so from 0 the first tip sets the badge to 1.
                XGPushConfig.setBadgeNum(context, ++XgPushHelper.initCount)
            }

            var tipsView =
                LayoutInflater.from(viewContext).inflate(R.layout.chat_message_tips_layout, null)
            tipsView.tag = "tips_msg_view"

            val tipsParent = tipsView.findViewById(R.id.view_top_msg_parent) as LinearLayout
            val senderName = tipsView.findViewById(R.id.tv_chat_message_tips) as TextView
            val msgContent = tipsView.findViewById(R.id.tv_chat_msg_receive) as TextView
            val senderIcon = tipsView.findViewById(R.id.icon_chat_message_tips) as CircleImageView

            //设置消息发送方信息
            senderName.text = chatMessageTipsEntity.senderName
            msgContent.text = chatMessageTipsEntity.msgContent

            //设置消息发送方图像
            val headRes = R.drawable.head_driver_default

            ImageLoader2.with(viewContext).load(chatMessageTipsEntity.senderIcon)
                .placeholder(headRes)
                .error(headRes)
                .circleCrop()
                .into(senderIcon)

            //开始时的y应该刚好在status bar下面
            val originY = StatusBarUtil.getStatusBarHeight(viewContext)
            //结束时的y应该位于屏幕上端以外，即不可见
            val destY: Int =
                -(80 * Resources.getSystem().displayMetrics.density).toInt()

            //可见时自身的y
            val slideOutAnimator = tipsViewManager.createAnimator(
                viewContext,
                tipsView,
                "translationY",
                originY,
                destY,
                500
            )
            //不可见时的自身的y
            val slideInAnimator = tipsViewManager.createAnimator(
                viewContext,
                tipsView,
                "translationY",
                destY,
                originY,
                500
            )

            // The dismiss callback goes into the set's listener, and both are built on this same
            // manager.
            val flingDismissCallback = FlingDismissCallback(tipsViewManager, tipsView)

            val animatorSet = AnimatorSet()
            val listener = AnimationCallbackListener(tipsViewManager, flingDismissCallback)

            //先滑入，延时后滑出
            animatorSet.addListener(listener)
            // slideInAnimator slides in from destY to originY first. slideOutAnimator, sliding back out, starts after
            // slideInAnimator ends and after a 3000 ms delay, so the tip stays about 2.5 s after its 500 ms
            // entry.
            animatorSet.play(slideOutAnimator).after(slideInAnimator).after(3000)

            // The view is shown before the set starts so the slide-in moves a view that is already
            // attached.
            tipsViewManager.showView(tipsView!!)
            animatorSet.start()

            //触摸手势
            tipsView.setOnTouchListener(GestureTouchListener(tipsViewManager))

            //取消之前的动画
            var preAnimationSet = tipsViewManager.animatorSet
            // The manager's earlier set is cancelled only after the new set has started, and the
            // new set replaces it at the end of this method.
            if (preAnimationSet != null) {
                preAnimationSet.cancel()
            }

            // The stored user JSON is read straight from the t3_passanger preferences, passed
            // through ViewUtils2.encrypt and parsed; with no stored user the tip still shows but
            // gets no click handler.
            var loginLocalSource =
                AppContext.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
            var userJsonStr = loginLocalSource.getString(
                "Object-UserLocalSource#USER_INFO", null
            )

            var passengerEntity = if (userJsonStr != null) {
                JsonUtils2.fromJson(ViewUtils2.encrypt(userJsonStr), PassengerEntity::class.java)
            } else {
                null
            }

            //顶部消息提示点击事件
            if (passengerEntity != null) {
                tipsParent.setOnClickListener(
                    ChatNavigationClickListener(
                        tipsViewManager,
                        chatMessageTipsEntity,
                        passengerEntity
                    )
                )
            }

            tipsViewManager.view = tipsView
            tipsViewManager.animator = slideOutAnimator
            tipsViewManager.animatorSet = animatorSet
        }

    }

    /**
     * payload must be a TIMMessage, since any other type throws ClassCastException at the cast. A
     * conversation without identify ends early; otherwise further handling runs in
     * FriendProfileCallback, which gets identify, context and the message once the friend list
     * arrives.
     */
    override fun sendChatPayload(context: Context?, payload: Any?) {

        if (context == null) {
            logDefault("chat_module", "handleReceiveMsgAndShow return")
            return
        }

        logDefault(
            "chat_module",
            "handleReceiveMsgAndShow:$payload"
        )

        val timMessage = payload as TIMMessage

        val reserveConversation = NormalConversationEntity(timMessage.conversation)
        val identify = reserveConversation.identify

        if (TextUtils.isEmpty(identify)) {
            logDefault("chat_module", "identify is empty return")
            return
        }

        logDefault("chat_module", "getFriendshipList message:$timMessage, identify:$identify")

        TIMFriendshipManager.getInstance()
            .getFriendList(
                FriendProfileCallback(
                    this,
                    identify,
                    context,
                    timMessage
                ) as TIMValueCallBack<List<TIMFriend>>
            )
    }

    /**
     * Picks the push account for initIm: for a logged-in user the login token if non-empty, else
     * the user center's uuid, else an empty string; logged-out users get an empty string. Under
     * initIm's rules each of these branches ends in push initialization.
     */
    override fun showChatWindow(activity: Activity?) {

        if (activity == null) return

        this.activity = activity

        if (ServiceRouter.isLoggedIn()) {
            if (TextUtils.isEmpty(ServiceRouter.getLoginToken())) {
                val userInfo =
                    ARouter.getInstance().navigation(IUserCenterArouterService::class.java).userInfo
                userInfo?.run {
                    initIm(activity, uuid)
                } ?: run {
                    initIm(activity, "")
                }
            } else {
                initIm(activity, ServiceRouter.getLoginToken())
            }
        } else {
            initIm(activity, "")
        }
    }

}
