/*
 * Shows a dialog that asks the passenger to confirm cancelling an ongoing order and explains what
 * cancelling will cost. onCreate reads the order, cancel and equity entities from the fragment
 * arguments. initView binds the views and registers the message banner and a shared
 * CompensationTask as lifecycle observers; onDestroy removes them again. initData builds the fee
 * text and the recall-limit or notice text, and initListener wires the buttons and sends a
 * C_Cancel analytics event. initData reads contentView and descView, which are lateinit, so
 * initView must have run before it.
 */
package app.brivitia.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Layout
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.dialog.BaseDialogFragment
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import f.j.init.AppContext
import f.b.d.track.identity.PageTrackable
import app.ui.text.ColorClickSpan
import app.ui.text.SpanBuilder
import app.util.CommonHelper
import app.util2.SpanBuilder as ColorTextBuilder
import app.util2.PassengerUtils
import app.util2.ViewUtils2
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.load.DecodeFormat
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.CompensationItemInfo
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.cancel.CheckCancelEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.task.CompensationTask
import com.briletia.passenger.module.brivitia.view.MsgBannerView
import com.bumptech.glide.Glide
import org.json.JSONException
import org.json.JSONObject
import app.util2.getCompensationItem

@SensorsDataFragmentTitle(title = "等待接驾页")
class CheckCancelGoingDialog : BaseDialogFragment(), PageTrackable {
    companion object {
        const val ZERO = 0
    }

    /**
     * May be null. It is handed to the compensation task in initData and read again for the
     * C_Cancel event payload.
     */
    @JvmField
    var equityEntity: ExpressEquityEntity? = null
    lateinit var backView: View
    lateinit var logoView: ImageView
    lateinit var contentView: TextView
    lateinit var descView: TextView
    lateinit var msgBannerView: MsgBannerView
    lateinit var arrowMsgBgView: View
    /**
     * Drives all the text in initData; when it is null, only the compensation result is handled
     * and no text is set.
     */
    @JvmField
    var cancelEntity: CheckCancelEntity? = null
    @JvmField
    var cancelCallback: CancelCallback? = null
    /**
     * Created on demand by getCompensationTask, so initView, initData, initListener and onDestroy
     * all work on the same instance.
     */
    @JvmField
    var compensationTask: CompensationTask? = null

    /**
     * Read through orderDetail, which replaces a null value with an empty entity.
     */
    @JvmField
    var orderData: ExpressOrderDetailEntity? = null

    override fun initData() {
        // Runs before the null check on cancelEntity, so the compensation result is handled even
        // when there is no cancel data.
        getCompensationTask().handleCompensationResult(equityEntity)

        if (cancelEntity == null) return

        val cancelEntity = cancelEntity!!
        // measuredWidth is 0 before the view has been laid out. The fallback is the screen width
        // minus dp_48; for example, 1080 px minus 144 px gives 936.
        val textWidth = contentView.measuredWidth
        val measuredTextWidth =
            if (textWidth > 0) textWidth else ScreenUtils2.getScreenWidth() - AppCommonUtils.getDimension(R.dimen.dp_48)
        // Glide is tied to this fragment, and the background image is decoded as ARGB_8888 into
        // logoView.
        Glide.with(this).asBitmap().load(cancelEntity.bgImageUrl)
            .format(DecodeFormat.PREFER_ARGB_8888).into(logoView)

        // 是否需要加换行(默认是不需要)
        var addLine = false
        // 取消费
        val cancelBuilder = SpanBuilder.of(null)
        /**
         * 取消费用
         */
        if (cancelEntity.reduceType == 1 || cancelEntity.reduceType == 2 || cancelEntity.reduceType == 3 || cancelEntity.reduceType == 4) {
            // For reduce types 1 to 4 without a cancel price, nothing is added here and addLine
            // stays false.
            if (cancelEntity.hasCancelPrice()) {
                // The full cancel fee is struck through; the discounted price that follows is the
                // amount to pay.
                cancelBuilder.appendHtml("当前取消需支付取消费<span style='text-decoration: line-through'>${cancelEntity.getCancelPrice()}元</span>")
                // priceBuilder is used only to measure widths; the text that is shown is built in
                // cancelBuilder.
                val priceBuilder = SpanBuilder.of(cancelBuilder.build)
                //是时候算一下一共有几行了
                val desiredWidth =
                    Layout.getDesiredWidth(priceBuilder.build, contentView.paint)
                //默认就是只有1行
                var line = 1
                if (measuredTextWidth > 0) {
                    // Estimates how many lines the struck-through fee fills. For example, a
                    // desired width of 1500 against 936 gives ceil(1.60) = 2; anything that fits
                    // the width counts as 1.
                    line =
                        if (desiredWidth > measuredTextWidth) kotlin.math.ceil(desiredWidth / measuredTextWidth)
                            .toInt() else 1
                }

                //万一用了个0.。。只有先干一行算了，不然除0了
                //附加内容会在中间折断的

                // 计算附加内容是否可以直接拼在后面（换行拼）
                if (cancelEntity.reduceType == 1) {
                    // Each reduce type follows the same steps: append price and badge to
                    // priceBuilder, measure, add a newline to cancelBuilder if needed, then append
                    // the same price and badge for display. The branches differ in the badge
                    // drawable and its alignment arguments.
                    priceBuilder.appendHtml("<span style='color: #FF8533'>${cancelEntity.discountPayPrice}元</span>")
                    val payDrawable = R.drawable.label_vip2
                    priceBuilder.appendImageAligned(
                        AppCommonUtils.getDrawable(payDrawable),
                        2,
                        6, 0
                    )
                    val desiredWidthWithVip =
                        Layout.getDesiredWidth(priceBuilder.build, contentView.paint)

                    // The newline is added when price plus badge would overflow the estimated
                    // lines. For example, with 2 lines of 936 the room is 1872, so a width of 1900
                    // moves the discounted price to its own line instead of breaking it.
                    if (measuredTextWidth > 0 && desiredWidthWithVip > measuredTextWidth * line) {
                        cancelBuilder.append("\n")
                    }
                    cancelBuilder.appendHtml("<span style='color: #FF8533'>${cancelEntity.discountPayPrice}元</span>")
                    cancelBuilder.appendImageAligned(
                        AppCommonUtils.getDrawable(payDrawable),
                        2,
                        6, 0
                    )
                    // Ends the fee line, so addLine is not needed for this branch.
                    cancelBuilder.append("\n")
                } else if (cancelEntity.reduceType == 2) {
                    priceBuilder.appendHtml("<span style='color: #FF8533'>${cancelEntity.discountPayPrice}元</span>")
                    val payDrawable = R.drawable.icon_payment_balance_detail
                    priceBuilder.appendImageAligned(
                        AppCommonUtils.getDrawable(payDrawable),
                        3,
                        0, 4
                    )
                    val desiredWidthWithVip =
                        Layout.getDesiredWidth(priceBuilder.build, contentView.paint)

                    if (measuredTextWidth > 0 && desiredWidthWithVip > measuredTextWidth * line) {
                        cancelBuilder.append("\n")
                    }
                    cancelBuilder.appendHtml("<span style='color: #FF8533'>${cancelEntity.discountPayPrice}元</span>")
                    cancelBuilder.appendImageAligned(
                        AppCommonUtils.getDrawable(payDrawable),
                        3,
                        0, 4
                    )
                    // Only reduce type 2 gets a white clickable "i" span, which calls
                    // ReduceNoticeListener for this dialog.
                    val infoClickSpan = ColorClickSpan(
                        Color.WHITE,
                        ReduceNoticeListener(this),
                        "i"
                    )
                    // 在图标后面追加一个可点击的白色系的 i 按钮
                    val start = cancelBuilder.start
                    val end = cancelBuilder.end
                    // The span is set only when the builder's start is before its end; otherwise
                    // no click target is added.
                    if (start < end) {
                        cancelBuilder.spannable.setSpan(infoClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    cancelBuilder.append("\n")
                } else if (cancelEntity.reduceType == 3) {
                    priceBuilder.appendHtml("<span style='color: #FF8533'>${cancelEntity.discountPayPrice}元</span>")
                    val payDrawable = R.drawable.label_recharge
                    priceBuilder.appendImageAligned(
                        AppCommonUtils.getDrawable(payDrawable),
                        2,
                        6, 0
                    )
                    val desiredWidthWithVip =
                        Layout.getDesiredWidth(priceBuilder.build, contentView.paint)

                    if (measuredTextWidth > 0 && desiredWidthWithVip > measuredTextWidth * line) {
                        cancelBuilder.append("\n")
                    }
                    cancelBuilder.appendHtml("<span style='color: #FF8533'>${cancelEntity.discountPayPrice}元</span>")
                    cancelBuilder.appendImageAligned(
                        AppCommonUtils.getDrawable(payDrawable),
                        2,
                        6, 0
                    )
                    cancelBuilder.append("\n")
                } else if (cancelEntity.reduceType == 4) {
                    priceBuilder.appendHtml("<span style='color: #FF8533'>${cancelEntity.discountPayPrice}元</span>")
                    val payDrawable = R.drawable.label_new_user_free
                    priceBuilder.appendImageAligned(
                        AppCommonUtils.getDrawable(payDrawable),
                        2,
                        6, 15
                    )
                    val desiredWidthWithVip =
                        Layout.getDesiredWidth(priceBuilder.build, contentView.paint)

                    if (measuredTextWidth > 0 && desiredWidthWithVip > measuredTextWidth * line) {
                        cancelBuilder.append("\n")
                    }
                    cancelBuilder.appendHtml("<span style='color: #FF8533'>${cancelEntity.discountPayPrice}元</span>")
                    cancelBuilder.appendImageAligned(
                        AppCommonUtils.getDrawable(payDrawable),
                        2,
                        6, 15
                    )
                    cancelBuilder.append("\n")
                }
            }
        } else {
            // Any other reduce type shows the fee in orange without a strikethrough. addLine
            // defers the newline until after a possible out-time fee.
            if (cancelEntity.hasCancelPrice()) {
                cancelBuilder.appendHtml("当前取消需支付取消费<span style='color: #FF8533'>${cancelEntity.getCancelPrice()}元</span>")
                addLine = true
            }
        }

        /**
         * 超时
         */
        if (cancelEntity.hasOutTimePrice()) {
            // The "+" joins the out-time fee to text already present; when nothing came before, no
            // leading "+" is written.
            if (cancelBuilder.spannable.isNotEmpty()) {
                cancelBuilder.append("+")
            }
            cancelBuilder.appendHtml("超时等待费<span style='color: #FF8533'>${cancelEntity.getOutTimePrice()}元</span>")
            addLine = true
        }

        // Set only by the plain-fee or out-time branches. The reduce branches have already ended
        // their text with a newline.
        if (addLine) {
            cancelBuilder.append("\n")
        }
        // 取消提示
        if (AppCommonUtils.isEmptyString(cancelEntity.retainMessage)) {
            cancelBuilder.appendHtml(getString(R.string.check_cancle_content_going))
        } else {
            cancelBuilder.appendHtml(cancelEntity.retainMessage)
        }

        contentView.text = cancelBuilder.build
        // Without LinkMovementMethod, the ColorClickSpan added for reduce type 2 would not receive
        // taps.
        contentView.movementMethod = LinkMovementMethod.getInstance()

        // The recall-limit text takes precedence; noticeMsg is shown only when reCallLimitText is
        // empty.
        if (AppCommonUtils.isNotEmptyString(cancelEntity.reCallLimitText)) {

            var timeStr = ""

            //计算出几小时，几分钟，几秒钟，然后合并急组成字符串
            val allTime = cancelEntity.reCallLimitTime / 1_000

            var hourLimit = ""
            var minLimit = ""
            var secLimit = ""

            // For example, 3725 s gives 1小时, leaving 125 s, which gives 2分钟5秒, so the result is
            // "1小时2分钟5秒". 3605 s gives "1小时5秒", and 3600 s gives "1小时".
            if (allTime >= 60 * 60) {
                hourLimit = "${allTime / (60 * 60)}小时"
                val minTime = allTime % (60 * 60)
                // A remainder under 60 s skips the minutes part, so 1小时0分钟 is never produced.
                if (minTime == 0L || minTime < 60) {
                    minLimit = ""
                    val secTime = minTime % 60
                    if (secTime == 0L) {
                        secLimit = ""
                    } else {
                        secLimit = "${secTime}秒"
                    }
                } else {
                    minLimit = "${minTime / 60}分钟"
                    val secTime = minTime % 60
                    if (secTime == 0L) {
                        secLimit = ""
                    } else {
                        secLimit = "${secTime}秒"
                    }
                }

            } else if (allTime >= 60) {
                hourLimit = ""
                minLimit = "${allTime / 60}分钟"
                val secTime = allTime % 60
                if (secTime == 0L) {
                    secLimit = ""
                } else {
                    secLimit = "${secTime}秒"
                }
            } else {
                hourLimit = ""
                minLimit = ""
                // Values under a minute, including 0, always show seconds, for example "0秒".
                secLimit = "${allTime}秒"
            }

            timeStr = hourLimit + minLimit + secLimit

            // Every "%s" in the server text is replaced by the formatted duration.
            val newText = cancelEntity.reCallLimitText!!.replace("%s", timeStr)

            val spanBuilder = ColorTextBuilder(newText)

            // The duration parts are colored in orange inside the final text.
            spanBuilder.colorStrings(
                AppCommonUtils.getAppColor(R.color.color_FF8533),
                CommonHelper.concatThreeStrings(hourLimit, minLimit, secLimit)
            )

            descView.text = spanBuilder.spannable


        } else if (AppCommonUtils.isNotEmptyString(cancelEntity.noticeMsg)) {
            // noticeMsg is shown as plain text without any coloring.
            descView.text = cancelEntity.noticeMsg
        }

    }

    override fun initListener() {
        // BannerCallback is attached to the same shared task that was registered as an observer in
        // initView.
        getCompensationTask().callback = BannerCallback(this)

        // 处理展示隐藏的
        msgBannerView.setViewVisibilityChangedListener(ViewStateCallback(this))

        // 关闭按钮
        ViewUtils2.setOnClick(backView, DismissClickListener(this))

        // 取消规则
        ViewUtils2.setOnClick(findView(R.id.tv_cancel_rule), RuleClickListener(this))

        // 取消订单
        ViewUtils2.setOnClick(findView(R.id.btn_cancel), CancelOrderClickListener(this))

        // 继续等待
        ViewUtils2.setOnClick(findView(R.id.btn_continue), WaitCancelClickListener(this))

        // 上报信息
        val equityEntity = this.equityEntity
        // The C_Cancel payload carries the compensation scene as "paid" and the compensated equity
        // as "payment". A JSONException is only printed, so the event is still sent even if a
        // field is missing.
        val jsonObject = JSONObject()
        val compensationItem: CompensationItemInfo = PassengerUtils.getCompensationItem(equityEntity)
        try {
            jsonObject.put("paid", AppCommonUtils.toStringOrEmpty(compensationItem.compensationScene))
            jsonObject.put("payment", compensationItem.compensatedEquity)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        SensorAnalyticsAPI.instance
            .trackEvent("C_Cancel", jsonObject, false, true)
    }

    override fun initView() {
        // Each findView result is asserted with !!, so a layout missing any of these ids throws
        // here.
        backView = findView(R.id.iv_back)!!
        // This local holds the title view tv_title and is used only for its top margin; the
        // contentView property is tv_content.
        val contentView = findView<TextView>(R.id.tv_title)
        logoView = findView(R.id.iv_logo)!!
        this.contentView = findView(R.id.tv_content)!!
        descView = findView(R.id.tv_desc)!!
        msgBannerView = findView(R.id.msg_banner_view)!!
        arrowMsgBgView = findView(R.id.arrow_msg_bg_iv)!!
        // 轮询消息公告
        ViewUtils2.addObservers(lifecycle, msgBannerView, getCompensationTask())

        // 按状态栏高度设置返回按钮和标题的上边距
        var top = ScreenUtils2.getStatusBarHeight(AppContext.get())
        // A status-bar height above 100 px is reduced by 20; for example, 110 becomes 90. Values
        // of 100 or less are used as they are.
        if (top > 100) {
            top = ScreenUtils2.getStatusBarHeight(AppContext.get()) - 20
        }
        ViewUtils2.setTopMargin(backView, top)
        ViewUtils2.setTopMargin(contentView, top)
    }

    override fun getAnimStyle(): Int {
        return R.style.bottom_dialog_anim_style
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_check_cancel_going
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取数据
        val arguments = arguments
        if (arguments != null) {
            // A missing key yields null. A value of another type makes the as-cast throw
            // ClassCastException.
            orderData = arguments.getSerializable("ORDER_DATA") as ExpressOrderDetailEntity?
            cancelEntity = arguments.getSerializable("CANCEL_DATA") as CheckCancelEntity?
            equityEntity = arguments.getSerializable("EQUITY_DATA") as ExpressEquityEntity?
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // msgBannerView is lateinit, so this relies on initView having assigned it before the
        // fragment is destroyed.
        ViewUtils2.removeObservers(lifecycle, msgBannerView, getCompensationTask())
    }

    override fun onPause() {
        super.onPause()
        // Pause is tracked as type "04" and resume as "03", both with the same page id that unique
        // returns.
        trackPage("04", "0199.035.000.000")
    }

    override fun onResume() {
        super.onResume()
        trackPage("03", "0199.035.000.000")
    }

    /**
     * 点击统计
     *
     * @param clickElementID
     */
    fun trackEvent(clickElementID: String) {
        // orderDetail never returns null; without order data, status and car level come from an
        // empty entity.
        TrackDataAPI.instance().track("02", clickElementID, AppCommonUtils.toStringOrEmpty(orderDetail.subStatus), AppCommonUtils.toStringOrEmpty(orderDetail.carLevelUuid))
    }

    //===========TOOL============
    fun getCompensationTask(): CompensationTask {
        // Creates the task on first use and keeps it in compensationTask for every later call.
        if (compensationTask == null) {
            compensationTask = CompensationTask()
        }

        return compensationTask!!
    }

    val orderDetail: ExpressOrderDetailEntity
        get() {
            // Like getCompensationTask, this stores a new empty entity in orderData the first time
            // it is read while null.
            if (orderData == null) {
                orderData = ExpressOrderDetailEntity()
            }
            return orderData!!
        }


    /**
     * 界面统计
     *
     * @param type
     * @param clickElementID
     */
    fun trackPage(type: String, clickElementID: String) {
        // pageName is used only when the dialog has no activity; it is "|" followed by this class
        // name.
        val pageName = StringBuilder().append("|").append(javaClass.name).toString()

        var pageUrl: String? = null
        if (activity != null) {
            // When attached, the page URL is the activity class name and this class name joined by
            // "|".
            pageUrl = this.activity!!.javaClass.name + "|" + javaClass.name
        }
        if (pageUrl == null) {
            pageUrl = pageName
        }
        TrackDataAPI.instance().track(type, clickElementID, pageUrl)
    }

    override val logTag: String get() {
        return "applog_ongoing_" + "GoingCancelOrderDialog"
    }

    /**
     * 埋点页面标识
     */
    override fun unique(): String {
        // Matches the page id passed to trackPage in onResume and onPause.
        return "0199.035.000.000"
    }

    override val isTranslucentStatus: Boolean get() {
        return true
    }

    /**
     * Returns false, so a light status bar is not requested.
     */
    override val isLightStatusBar: Boolean get() {
        return false
    }

    override val isTranslucentNavigation: Boolean get() {
        return true
    }

    /**
     * Its single method is what the cancelCallback field exposes.
     */
    interface CancelCallback {
        fun onCancelOrder()
    }

    /** Click target of the reduce-notice "i" mark; shows the notice of the dialog's cancel data. */
    class ReduceNoticeListener(@JvmField val owner: CheckCancelGoingDialog) : SpanBuilder.ClickListener

}
