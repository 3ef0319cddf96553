/*
 * Lets the user set up an airport transfer in one of two modes listed in carTypes: index 0
 * (PICK_UP) starts with a flight-number entry, and the other mode shows an address card. initView2
 * binds the views, asks the presenter for a default origin, attaches listeners and calls initData,
 * which reads the carType argument, sizes the content area and may request the rights list.
 * playTransition builds two 200 ms animators on first use and plays them forward for the second
 * mode or in reverse for the first. Address, destination and city results come back through
 * onActivityResult and are handed to the presenter. When the host is a MoreCarActivity in approve
 * mode, its approval entity fixes the origin and destination.
 */
package airport.transfer.fragment

import airport.rights.AirportRightsAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.callback2.ServiceRouter
import app.home.flight.AirportSelectDialog
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import com.bumptech.glide.Glide
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.FlightEntity
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.module.enterprise.data.entity.AirportRightsEntity
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.morecar.MoreCarActivity
import com.briletia.passenger.module.entrance.morecar.MoreCarType
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import com.briletia.passenger.module.entrance.view.AddressCardView
import com.briletia.passenger.service.entity.AddressEntity
import app.util2.createDepartureSetEntity
import app.util2.createTextBundle
import app.util2.hideKeyboardForView
import app.util2.showKeyboard
import app.util2.showShortText
import app.util2.trackDepartureSet

/**
 * Most view references are nullable and filled in initView2, and most methods dereference them
 * with !!, so those methods must only run after initView2 has finished.
 */
class AirportTransferFragment : SinglePresenterActivity<AirportTransferPresenter>() {
    /**
     * Moves the tab indicator between the x positions of targetOne and targetTwo. playTransition
     * creates it on first use, and onDestroyView clears it.
     */
    var moveAnimator: ValueAnimator? = null
    /**
     * Animates the content container height between 114 dp and 190 dp. It is created and cleared
     * at the same points as moveAnimator.
     */
    var heightAnimator: ValueAnimator? = null

    /**
     * Every mode check compares this value with carTypes[0]: that value selects the flight layout,
     * and any other value selects the address layout.
     */
    var carType: MoreCarType? = null

    var backButton: ImageView? = null
    var pickUpTab : TextView ?= null // 接机模式按钮
    var transportTab : TextView ?= null // 送机模式按钮
    var tabIcon : View ?=null
    var targetOne : View?=null
    var targetTwo : View ?= null
    var contentLayout : ConstraintLayout? = null
    var flightInputLayout : RelativeLayout ?= null
    var flightTipsLayout : LinearLayout? = null //填写航班号提示
    var flightTripLayout : LinearLayout?= null //航班行程设置
    var flightNumberInput: EditText? = null//航班号输入框
    var clearNumberButton: ImageView? = null// 清空航班号按钮
    var confirmNumberButton : ImageView ?= null // 确认航班号按钮
    var startAddressLayout: ConstraintLayout? = null
    var originAddressText : TextView?= null // 地址
    var originSubtitleText : TextView ?= null // 地址副标题
    var pickTimeLayout : LinearLayout ?= null //上车时间选择
    var pickTimeText : TextView ?=null
    var endAddressLayout: ConstraintLayout? = null
    var destAddressText : TextView ?= null
    var addressCard : AddressCardView ?= null

    var cityView : AirportSelectDialog ?= null
    var rightsLayout : ConstraintLayout ?= null
    var rightsAdapter : AirportRightsAdapter ?= null

    var isReady : Boolean = false

    // Pickup-minute list with its empty, loading and hint views (see presenter.showPickupInfo).
    lateinit var minuteListView : View
    lateinit var minuteEmptyView : View
    lateinit var minuteLoadingView : ImageView
    lateinit var minuteHintView : TextView
    var loadingAnimator : ObjectAnimator? = null
    var isMinuteLoading : Boolean = false

    /** Takes the flight found by the flight query (see FlightQueryCallback) to the presenter. */
    fun interface FlightListener {
        fun onFlightSelected(flight: FlightEntity)
    }

    /**
     * Passes each selected flight straight to presenter.setFlight.
     */
    val flightListener = FlightListener { presenter.setFlight(it) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_airport_transfer
    }

    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        // Gives carType a default before initData reads the arguments.
        carType = carTypes[0]

        backButton = rootView?.findViewById(R.id.iv_back_white)

        var logoImage = rootView?.findViewById<ImageView>(R.id.iv_logo)
        // Shows airport_logo while the image from the configured bgTransferUrl value loads.
        var url = ServiceRouter.queryHomeValue("bgTransferUrl")
        Glide.with(this).load(url)
                .placeholder(R.drawable.airport_logo).into(logoImage!!)

        pickUpTab = rootView?.findViewById(R.id.tv_airport_pick_up)
        transportTab = rootView?.findViewById(R.id.tv_airport_transport)
        tabIcon = rootView?.findViewById(R.id.tab_icon)
        targetOne = rootView?.findViewById(R.id.target_one)
        targetTwo = rootView?.findViewById(R.id.target_two)

        contentLayout = rootView?.findViewById(R.id.cl_airport_content)
        flightTipsLayout = rootView?.findViewById(R.id.ll_flight_tips)
        flightInputLayout = rootView?.findViewById(R.id.ll_flight_input)
        flightNumberInput = rootView?.findViewById(R.id.et_airport_no)
        flightTripLayout = rootView?.findViewById(R.id.ll_flight_trip)
        clearNumberButton = rootView?.findViewById(R.id.iv_airport_number_delete)
        confirmNumberButton = rootView?.findViewById(R.id.iv_confirm_number_point)
        startAddressLayout = rootView?.findViewById(R.id.cl_address_start)
        originAddressText = rootView?.findViewById(R.id.tv_origin_address)
        originSubtitleText = rootView?.findViewById(R.id.tv_origin_subtitle)
        pickTimeLayout = rootView?.findViewById(R.id.ll_pick_time)
        pickTimeText = rootView?.findViewById(R.id.tv_pick_time)
        endAddressLayout = rootView?.findViewById(R.id.cl_address_end)
        destAddressText = rootView?.findViewById(R.id.tv_dest_address)
        addressCard = rootView?.findViewById(R.id.card_view)
        minuteListView = rootView.findViewById(R.id.v_minute_list)
        minuteEmptyView = rootView.findViewById(R.id.v_minute_empty)
        minuteLoadingView = rootView.findViewById(R.id.iv_minute_loading)
        minuteHintView = rootView.findViewById(R.id.tv_minute_hint)

        addressCard!!.setPickTimeViewVisible(true)
        //初始化默认送机地址
        presenter.initDefaultOriginAddress()

        addressCard!!.setDestAddressHint(getString(R.string.select_flight_floor))
        // Taps on the address card go through AirportAddressListener, which holds this screen.
        addressCard!!.addressCardListener = AirportAddressListener(this)

        rightsLayout = rootView?.findViewById(R.id.cl_airport_rights)
        val rightsRecycler = rootView?.findViewById<RecyclerView>(R.id.rv_airport_rights_content)
        // The rights are shown in a four-column grid, and taps on them go to TaskClickListener.
        rightsRecycler?.layoutManager = GridLayoutManager(context,4)
        rightsAdapter = AirportRightsAdapter(context!!, TaskClickListener(this))

        rightsRecycler?.adapter = rightsAdapter

        // initListener needs every view bound above. initData then applies the carType layout and
        // may start the rights request.
        initListener()
        initData()

        var activity = getActivity()
        // In approve mode the destination comes from the host's approval entity and is given to
        // the presenter. Here enterpriseModel and approveAndSceneEntity are assumed to be
        // non-null.
        if (activity is MoreCarActivity){
            if (activity.isApprove){
                var approveAndSceneEntity = activity.enterpriseModel!!.approveAndSceneEntity!!
                destAddressText!!.text = approveAndSceneEntity.destAddress
                presenter.setTransferDestAddress(approveAndSceneEntity.createDestAddress())
            }
        }

        // Runs after initDefaultOriginAddress, so in approve mode it replaces the shown origin and
        // presenter.originAddress with the approval origin. It also tracks that origin as a
        // DEFAULT departure and clears the subtitle.
        var activityOrgin = getActivity()
        if (activityOrgin is MoreCarActivity){
            if (activityOrgin.isApprove){
                var approveAndSceneEntity = activityOrgin.enterpriseModel!!.approveAndSceneEntity!!
                trackDeparture(DepartureSetWay.DEFAULT,approveAndSceneEntity.createOriginAddress())
                addressCard!!.setOriginAddress(approveAndSceneEntity.orgAddress)
                addressCard!!.setOriginSubTitle("")
                presenter.originAddress = approveAndSceneEntity.createOriginAddress()

            }
        }
    }

    /**
     * 初始化数据
     */
    fun initData() {
        // A carType argument replaces the default. A missing key gives null, which falls back to
        // PICK_UP below.
        if (arguments != null) {
            carType = arguments!!.getSerializable("carType") as MoreCarType?
        }
        if (arguments != null) {
            carType = arguments!!.getSerializable("carType") as MoreCarType?
        }
        if (carType == null) {
            carType = MoreCarType.PICK_UP
        }
        // Pick-up mode gets a 114 dp container showing the flight tips. The other mode gets 190 dp
        // showing the address card. These match the end values of the height animator.
        val params = contentLayout!!.layoutParams
        if (carType == carTypes[0]) {
            params.height = AppCommonUtils.dpToPx(114f)
            showFlightTips()
        } else {
            params.height = AppCommonUtils.dpToPx(190f)
            showAddressCard()
            // PositionSyncTask is queued on targetTwo instead of running now, so it executes after
            // the pending layout pass.
            targetTwo!!.post(
                PositionSyncTask(
                    this
                )
            )
        }
        contentLayout!!.layoutParams = params
        updateTypeface()

        val activity = getActivity()
        // Rights are requested only when the host is not a MoreCarActivity that has an enterprise
        // model.
        val hasEnterpriseModel = activity is MoreCarActivity && activity.enterpriseModel != null
        if (!hasEnterpriseModel){
            //获取接送机权益列表
            presenter.requestTransferRights()
        }

    }

    /**
     * 初始化点击事件
     */
    fun initListener() {
        // Each view gets its own AirportClickListener instance, each bound to this screen.
        backButton!!.setOnClickListener (AirportClickListener(this))
        pickUpTab!!.setOnClickListener (AirportClickListener(this))
        transportTab!!.setOnClickListener (AirportClickListener(this))
        flightTipsLayout!!.setOnClickListener (AirportClickListener(this))
        startAddressLayout!!.setOnClickListener (AirportClickListener(this))
        pickTimeLayout!!.setOnClickListener (AirportClickListener(this))
        endAddressLayout!!.setOnClickListener (AirportClickListener(this))
        clearNumberButton!!.setOnClickListener (AirportClickListener(this))
        confirmNumberButton!!.setOnClickListener (AirportClickListener(this))
        flightNumberInput!!.setOnEditorActionListener (FlightNumberEditorListener(this))
        flightNumberInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The buttons show only while the field has text and focus, and confirm is
                // clickable only at 5 or more characters. For example, "AB12" (4 characters) gets
                // the unable drawable and no click, while "AB123" gets the enable drawable.
                if (s.isNotEmpty()) {
                    if (flightNumberInput!!.hasFocus()) {
                        clearNumberButton!!.visibility = View.VISIBLE
                        confirmNumberButton!!.visibility = View.VISIBLE
                        if (s.length >= 5) {
                            val drawable =
                                resources.getDrawable(R.drawable.airport_number_point_enable)
                            Glide.with(this@AirportTransferFragment)
                                .load(drawable).into(confirmNumberButton!!)
                            confirmNumberButton!!.isClickable = true
                        } else {
                            val drawable =
                                resources.getDrawable(R.drawable.airport_number_point_unable)
                            Glide.with(this@AirportTransferFragment)
                                .load(drawable).into(confirmNumberButton!!)
                            confirmNumberButton!!.isClickable = false
                        }
                        return
                    }
                }
                // Reached when the text is empty or the field has no focus; the early return above
                // skips this in the visible case.
                clearNumberButton!!.visibility = View.INVISIBLE
                confirmNumberButton!!.visibility = View.INVISIBLE
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is ignored before any request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        //原点地址
        val selectPickupAddressCode = 34896
        // 目的地
        val selectDestAddressCode = 34897

        // 上车点地址选择
        val chooseOriginAddressRequestCode = 34898
        //航站楼地址
        val chooseAirportAddressRequestCode = 34899

        val chooseCityRequestCode: Int = 900

        // Each branch also requires a non-null Intent, so a result with no data, or with any other
        // request code, is dropped.
        if (requestCode == selectPickupAddressCode && data != null) {

            val entity = data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?

            JsonUtils2.toJson(entity)
            // Tracking runs before the null check, but trackAddressSelection ignores a null entity
            // or a null address.
            trackAddressSelection(entity)

            if (entity != null) {
                // The pickup address is stored first, and showPickupInfo is then called on the
                // presenter.
                presenter.setPickupAddress(entity.addressEntity)
                presenter.showPickupInfo()
            }
        } else if (requestCode == selectDestAddressCode && data != null) {
            val entity = data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
            JsonUtils2.toJson(entity)
            if (entity != null) {
                showDestAddress(entity.addressEntity)
                // In approve mode the destination keeps its approval value, and showDestAddress
                // also returns early. The intermediate points and the enterprise check still
                // update.
                if (!isApproveMode()) {
                    presenter.setTransferDestAddress(entity.addressEntity)
                }
                presenter.intermediatePoints = entity.passAddressEntities
                presenter.checkEnterpriseUser()
            }
        } else if (requestCode == chooseOriginAddressRequestCode && data != null) {
            val entity = data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
            JsonUtils2.toJson(entity)
            if (entity != null) {
                trackAddressSelection(entity)
                presenter.setOriginAddress(entity.addressEntity)
                addressCard!!.setOriginAddress(entity.addressEntity.addressTitle)
            }
        } else if (requestCode == chooseAirportAddressRequestCode && data != null) {
            val entity = data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
            if (entity != null) {
                addressCard!!.setDestAddress(entity.addressEntity.addressTitle)
                // updatePassPoints is skipped when the result has no pass list.
                if ( entity.passAddressEntities != null ) {
                    presenter.updatePassPoints(entity.passAddressEntities )
                }
                presenter.chooseDestination(entity.addressEntity)
            }
        } else if (requestCode == chooseCityRequestCode && data != null) {
            //选择城市名称
            val city: String? = data.getStringExtra("SELECT_CITY_RESULT")
            //选择城市代码
            val code: String? = data.getStringExtra("SELECT_CITY_CODE_RESULT")
            val areaCode: String? = data.getStringExtra("SELECT_AREA_CODE_RESULT")

            // Requires cityView and its titleView to be set. The chosen city name is shown, and
            // the airport list is reloaded for that city, code and area code.
            cityView!!.titleView!!.text = city
            presenter!!.loadAirportList(city, code, areaCode)

        }
    }

    override fun onDestroyView() {
        // The update listeners hold this screen, so they are removed and the animators dropped
        // before the view goes. playTransition rebuilds the animators on its next call because it
        // checks for null.
        if (moveAnimator != null) {
            moveAnimator!!.removeAllUpdateListeners()
            moveAnimator = null
        }
        if (heightAnimator != null) {
            heightAnimator!!.removeAllUpdateListeners()
            heightAnimator = null
        }
        super.onDestroyView()
    }

    /**
     * Spinner of the pickup-minute loading view: one 700 ms linear turn, repeated until cancelled.
     */
    fun initLoadingAnimator() {
        // Reads minuteLoadingView, so this must be called after initView2 has bound that view.
        loadingAnimator = ObjectAnimator.ofFloat(minuteLoadingView, "rotation", 0f, 360f).setDuration(700)
        loadingAnimator!!.interpolator = null
        loadingAnimator!!.repeatCount = ObjectAnimator.INFINITE
    }

    /**
     * 更新接送机标签字体
     */
    fun updateTypeface() {
        val regularFont = Typeface.create("sans-serif", Typeface.NORMAL)
        val mediumFont = Typeface.create("sans-serif-medium", Typeface.NORMAL)

        // The selected tab gets 18 sp medium text, and the other tab gets 14 sp regular text.
        if (carType == carTypes[0]) {
            pickUpTab!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            transportTab!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            pickUpTab!!.setTypeface(mediumFont)
            transportTab!!.setTypeface(regularFont)
        } else {
            pickUpTab!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            transportTab!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            pickUpTab!!.setTypeface(regularFont)
            transportTab!!.setTypeface(mediumFont)
        }
    }

    /**
     * 更新权益列表
     */
     fun updateRights(
        pickUpRights: List<AirportRightsEntity.TransferIconWords?>?,
        transportRights: List<AirportRightsEntity.TransferIconWords?>?
    ) {
        // Only the list for the current carType is shown. A null or empty list hides the panel
        // with INVISIBLE, so the panel still takes up its space.
        if (carType == carTypes[0]) {
            if (pickUpRights != null && pickUpRights.size > 0) {
                rightsLayout!!.visibility = View.VISIBLE
                rightsAdapter!!.replaceData(pickUpRights as List<Any>)
            } else {
                rightsLayout!!.visibility = View.INVISIBLE
            }
        } else {
            if (transportRights != null && transportRights.size > 0) {
                rightsLayout!!.visibility = View.VISIBLE
                rightsAdapter!!.replaceData(transportRights as List<Any>)
            } else {
                rightsLayout!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 播放布局移动动画
     */
    fun playTransition() {
        // Pick-up mode reverses both animators toward targetOne's x and 114 dp, and the other mode
        // starts them toward targetTwo and 190 dp. Reversing an animator that has never started
        // plays it from its end value back to its start.
        if (carType == carTypes[0]) {
            updateTypeface()
            if (moveAnimator == null) {
                createMoveAnimator()
            }
            if (heightAnimator == null) {
                createHeightAnimator()
            }
            moveAnimator!!.reverse()
            heightAnimator!!.reverse()
        } else {
            updateTypeface()
            if (moveAnimator == null) {
                createMoveAnimator()
            }
            if (heightAnimator == null) {
                createHeightAnimator()
            }
            moveAnimator!!.start()
            heightAnimator!!.start()
        }
    }

    /**
     * 标签指示器移动动画
     */
    fun createMoveAnimator() {
        // The start and end x are captured once here. A later layout change does not reach the
        // animator until onDestroyView clears it and it is rebuilt.
        moveAnimator = ValueAnimator.ofFloat(
            targetOne!!.x,
            targetTwo!!.x
        )
        moveAnimator!!.duration = 200
        moveAnimator!!.repeatCount = 0
        moveAnimator!!.addUpdateListener(OwnerXUpdateListener(this))
    }

    /**
     * 容器布局高度动画
     */
    fun createHeightAnimator() {
        // Uses the same 114 dp and 190 dp pair as initData, so the last frame matches the fixed
        // height of each mode.
        heightAnimator = ValueAnimator.ofInt(
            AppCommonUtils.dpToPx(114f),
            AppCommonUtils.dpToPx(190f)
        )
        heightAnimator!!.duration = 200
        heightAnimator!!.repeatCount = 0
        heightAnimator!!.addUpdateListener(ContainerHeightUpdateListener(this))
    }

    /**
     * 是否审批单模式
     */
    fun isApproveMode() : Boolean{
        // Returns false for any other host, so the approve-only paths are skipped.
        if (getActivity() is MoreCarActivity){
            var activity = getActivity() as MoreCarActivity
            return activity.isApprove
        } else {
            return false
        }
    }

    fun showOriginAddress(address: AddressEntity?) {
        // A null address clears the origin text instead of leaving the previous one.
        if (address == null) {
            addressCard!!.setOriginAddress("")
        } else {
            addressCard!!.setOriginAddress(address.addressTitle)
        }
    }

    /**
     * 目的地显示
     */
    fun showDestAddress(address: AddressEntity?) {
        // In approve mode the destination text from the approval entity is kept, and this method
        // never overwrites it.
        if (isApproveMode()){
            return
        }
        if (address == null) {
            destAddressText!!.text = ""
        } else {
            destAddressText!!.text = address.addressTitle
        }
    }

    /**
     * 显示航班可上车时间
     *
     * @param pickUpTime
     */
    fun showFlightArrivalTime(pickUpTime: Int) {
        // delayTime is stored on the presenter first, even when there is no context to draw the
        // text.
        presenter!!.delayTime = pickUpTime
        if (context != null) {
            // The text is built as the prompt string, then the minute count, then the
            // bubble_time_2 string, with a color resource applied between the parts. For 30, the
            // shown text is the prompt, "30" and that string.
            val textBundle =
                PassengerUtils.createTextBundle(getString(R.string.pickup_select_book_time_flight_arriver))
            textBundle.color(ContextCompat.getColor(context!!, R.color.color_1d2232))
            textBundle.appendText(pickUpTime.toString())
            textBundle.color(ContextCompat.getColor(context!!, R.color.color_ff8533))
            textBundle.appendText(getString(R.string.bubble_time_2))
            textBundle.color(ContextCompat.getColor(context!!, R.color.color_1d2232))
            textBundle.applyTo(pickTimeText)
        }
    }

    /**
     * 展示航班输入界面
     */
    fun showFlightInput() {
        // Switches only the three flight sections and leaves the address card's visibility
        // unchanged.
        flightTipsLayout!!.visibility = View.GONE
        flightInputLayout!!.visibility = View.VISIBLE
        flightTripLayout!!.visibility = View.GONE
        // Focus is requested before the keyboard is shown, so the keyboard targets the
        // flight-number field.
        flightNumberInput!!.requestFocus()
        PassengerUtils.showKeyboard(flightNumberInput)
    }

    /**
     * 隐藏航班号查询框
     */
    fun showAddressCard() {
        // Hides all three flight sections and shows the address card used by the second mode.
        flightTipsLayout!!.visibility = View.GONE
        flightInputLayout!!.visibility = View.GONE
        flightTripLayout!!.visibility = View.GONE
        addressCard!!.visibility = View.VISIBLE
    }

    fun showFlightTips() {
        // Initial pick-up state: only the tips row is visible.
        flightTipsLayout!!.visibility = View.VISIBLE
        flightInputLayout!!.visibility = View.GONE
        flightTripLayout!!.visibility = View.GONE
        addressCard!!.visibility = View.GONE
    }

    /**
     * 查询航班时间
     *
     * @param flightNo
     */
    fun searchFlight(flightNo: String?) {
        // Null or empty input only closes the keyboard. Lengths 5 and 6 go to the presenter query,
        // and any other length shows a toast. For example, "AB12" (4 characters) and "AB12345" (7
        // characters) are both rejected.
        if (TextUtils.isEmpty(flightNo)) {
            PassengerUtils.hideKeyboardForView(flightNumberInput)
        } else {
            if (flightNo!!.length >= 5 && flightNo.length <= 6) {
                presenter!!.requestFlightTime(flightNo)
            } else {
                PassengerUtils.showShortText("请输入正确的航班号")
                PassengerUtils.hideKeyboardForView(flightNumberInput)
            }
        }
    }

    fun trackAddressSelection(entity: AddressSelectedEntity?) {
        if (entity != null && entity.addressEntity != null) {
            // Tracks address selections as SETTING departures, tagged with this page's name and
            // the selection's sensor entity.
            PassengerUtils.trackDepartureSet(
                PassengerUtils.createDepartureSetEntity("接送机页面",
                    DepartureSetWay.SETTING,
                    entity.addressEntity,
                    entity.sensorEntity)
            )
        }
    }

    fun trackDeparture(way: DepartureSetWay?, entity: AddressEntity?) {
        // Unlike trackAddressSelection, the caller supplies the way, and no sensor entity is sent.
        if (way != null && entity != null) {
            PassengerUtils.trackDepartureSet(
                PassengerUtils.createDepartureSetEntity("接送机页面",
                    way,
                    entity,
                    null)
            )
        }
    }

    companion object {
        /**
         * Index 0 is the pick-up mode for every check in this class.
         */
        val carTypes = arrayOf(
            MoreCarType.PICK_UP,
            MoreCarType.LEAVING
        )

        /**
         * Stores carType under the key that initData reads. A null value is stored as it is, and
         * initData later turns it into PICK_UP.
         */
        fun newInstance(carType: MoreCarType?): AirportTransferFragment {
            val args = Bundle()
            args.putSerializable("carType", carType)
            val fragment =
                AirportTransferFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
