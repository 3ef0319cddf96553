package app.home.menu

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.home.R
import com.briletia.passenger.base.entity.ActivityEntity
import com.briletia.passenger.baselib.data.entity.ActivityBalanceEntity
import com.bumptech.glide.Glide
import com.briletia.passenger.home.menu.MenuPresenter
import com.briletia.passenger.home.menu.behavior.HeadLayoutBehavior
import com.briletia.passenger.home.menu.behavior.T3BottomSheetBehavior
import com.briletia.passenger.service.router.IChatRouterService
import app.common.AppCommonUtils
import app.common.listener.GridSpacingDecoration
import app.avatar.view.blur.BitmapBlur
import app.mvp.lifecycle.SinglePresenterActivity
import app.threading.ThreadPools
import app.util.CommonHelper
import app.util2.PreferenceStore
import probe.Probe

/**
 * Shows the account menu: a header with avatar, name and grade, a wallet strip, and a three-column
 * grid of menu entries inside a bottom sheet. Views are bound in initView2, and the update methods
 * below fill them. It serves as the MenuItemAdapter listener for grid clicks.
 */
@SensorsDataFragmentTitle(title = "我的页面")
open class MenuFragment : SinglePresenterActivity<MenuPresenter>(), MenuItemAdapter.MenuItemListener {

    /** 金额 */
    private var lastAmount = 0.0

    /** 菜单列表适配器 */
    private var menuAdapter: MenuItemAdapter? = null

    /**
     * 头部行为处理
     */
    private var headBehavior: HeadLayoutBehavior? = null

    /**
     * bottomsheet 行为处理
     */
    var bottomSheetBehavior: T3BottomSheetBehavior<*>? = null
    /**
     * Assigned at the start of initView2. Like the lateinit views below, reading it before
     * initView2 runs throws UninitializedPropertyAccessException.
     */
    lateinit var menuData: PreferenceStore
    /** Looked up on first use (ChatServiceRunnable). */
    var chatRouter: IChatRouterService? = null

    var pendingCount = 0

    /** 菜单 RecycleView */
    private lateinit var menuList: RecyclerView

    /** 头部右侧布局 */
    private lateinit var headRightLayout: ConstraintLayout
    /**
     * Each of these lateinit views is bound by findViewById in initView2, so any update method
     * called before that throws.
     */
    private lateinit var loginText: TextView
    private lateinit var bottomArrow: ImageView
    private lateinit var bottomArrowLayout: View
    private lateinit var nameText: TextView
    private lateinit var headIcon: ImageView
    private lateinit var headBackground: ImageView
    private lateinit var vipText: TextView
    private lateinit var balanceText: TextView
    private lateinit var balanceYuanText: TextView
    private lateinit var couponText: TextView
    private lateinit var amountTipText: TextView
    private lateinit var amountText: TextView
    /**
     * Must be a CoordinatorLayout child whose behavior is a HeadLayoutBehavior, or
     * setupBottomSheet throws IllegalArgumentException.
     */
    private lateinit var itemLayout: View
    /**
     * Must be a CoordinatorLayout child carrying a T3BottomSheetBehavior, which setupBottomSheet
     * keeps as bottomSheetBehavior.
     */
    private lateinit var scrollView: NestedScrollView
    private lateinit var couponAmountLayout: LinearLayout

    /**
     * Passed to the adapter through replaceData, and indexed by adapter position in
     * trackVisibleItems, so it must match the entries the grid shows.
     */
    private val items: MutableList<ActivityEntity> = mutableListOf()

    /** context */
    private var context: Context? = null


    /**
     * The layout must contain every id that initView2 looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.t3_fragment_menu
    }


    /**
     * Order matters: views are bound first, then the grid, then setupBottomSheet, which reads
     * itemLayout and scrollView params and rotates bottomArrow. Click wiring follows, and loadData
     * comes last.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        hitProbe()

        menuData = PreferenceStore()
        hitProbe()
        itemLayout = view.findViewById(R.id.layoutItem)
        scrollView = view.findViewById(R.id.nestedScrollView)
        headBackground = view.findViewById(R.id.ivheadBackground)
        headIcon = view.findViewById(R.id.iv_menu_head)
        nameText = view.findViewById(R.id.tv_menu_name)
        menuList = view.findViewById(R.id.recycler_view_menu)

        bottomArrowLayout = view.findViewById(R.id.rl_menu_bootom_arrow)
        bottomArrow = view.findViewById(R.id.iv_menu_bottom_arrow)
        loginText = view.findViewById(R.id.tv_menu_login)
        headRightLayout = view.findViewById(R.id.layoutHeadRight)
        vipText = view.findViewById(R.id.tv_menu_vip)
        balanceText = view.findViewById(R.id.tv_balance)
        balanceYuanText = view.findViewById(R.id.tv_balance_yuan)
        couponText = view.findViewById(R.id.tv_coupon)
        amountTipText = view.findViewById(R.id.tv_amount_tip)
        amountText = view.findViewById(R.id.tv_amount)
        couponAmountLayout = view.findViewById(R.id.ll_coupon_amount)
        // 代金券&账户余额
        couponAmountLayout.setVisibility(View.GONE)

        // Uses the fragment's getContext() here, not the context field stored in onAttach.
        menuAdapter = MenuItemAdapter(getContext(), this)
        // Three columns, filled row by row, so position 4 is the middle cell of the second row.
        val layoutManager = GridLayoutManager(getContext(), 3)
        menuList.layoutManager = layoutManager
        // GridSpacingDecoration reads its spacing from this map under the key "top_decoration".
        val configs = HashMap<String, Int>()
        configs["top_decoration"] = 30
        menuList.addItemDecoration(GridSpacingDecoration(configs))
        // The list is still empty at this point; updateSideBars fills it later and calls
        // replaceData again.
        menuAdapter!!.replaceData(items)

        menuList.adapter = menuAdapter
        setupBottomSheet()

        hitProbe()
        // These views report clicks to this fragment through CommonHelper.
        CommonHelper.setClickListener(this, view.findViewById(R.id.rl_menu_bootom_arrow))
        CommonHelper.setClickListener(this, view.findViewById(R.id.ll_amount))
        CommonHelper.setClickListener(this, view.findViewById(R.id.ll_coupon))
        CommonHelper.setClickListener(this, view.findViewById(R.id.layoutHeadLeft))
        CommonHelper.setClickListener(this, view.findViewById(R.id.tv_menu_online_customer))
        CommonHelper.setClickListener(this, view.findViewById(R.id.ll_menu_head))

        CommonHelper.setClickListener(this, view.findViewById(R.id.tv_menu_setting))
        CommonHelper.setClickListener(this, view.findViewById(R.id.rl_wallet))
        CommonHelper.setClickListener(this, view.findViewById(R.id.tv_menu_trip))
        // Only the safe entry gets its own MenuClickListener instead of the shared CommonHelper
        // route.
        view.findViewById<View>(R.id.tv_menu_safe).setOnClickListener(MenuClickListener(this))
        CommonHelper.setClickListener(this, view.findViewById(R.id.layoutHeadRight))
        CommonHelper.setClickListener(this, view.findViewById(R.id.image_scan))

        hitProbe()
        menuList.addOnScrollListener(AvatarScrollListener(this))

        loadData()
    }
    

    /**
     * Submits ChatServiceRunnable to the cached thread pool, so the work runs off the main thread.
     * The method is open, so subclasses may replace it.
     */
    open fun loadData() {
            hitProbe()
            ThreadPools.getInstance().getCachedExecutor().execute(ChatServiceRunnable(this))
    }

    /**
     * The stored context is read with !! by showUnLoginState and contextOf, so both need the
     * fragment attached.
     */
    override fun onAttach(context: Context) {
        hitProbe()
        super.onAttach(context)
        this.context = context
    }

    /**
     * Hides the logged-in views, clears the head icon with resource 0, and blurs the default
     * avatar into the background. It dereferences bottomSheetBehavior with !!, so setupBottomSheet
     * must have run first. Swiping down is disabled and the sheet is reset to state 4.
     */
    open fun showUnLoginState() {
        hitProbe()
        bottomArrowLayout.visibility = View.GONE
        scrollView.visibility = View.GONE
        headRightLayout.visibility = View.GONE
        loginText.visibility = View.VISIBLE
        headIcon.setImageResource(0)
        headBackground.setImageBitmap(
                BitmapBlur.blur(BitmapFactory.decodeResource(context!!.resources, R.drawable.common_avatar_default),
                        1, 15))
        bottomSheetBehavior!!.isSwipDown = false
        nameText.setText(R.string.t3_un_login)
        bottomSheetBehavior!!.setState(4)
    }

    /**
     * Shows the logged-in header: avatar (blurred into the background), name, and member grade.
     * An empty nickname falls back to the mobile number.
     */
    fun updateUserProfile(face: String?, nickname: String?, mobile: String?, grade: Int, gradeName: String?) {
        hitProbe()
        loginText.visibility = View.GONE
        headRightLayout.visibility = View.VISIBLE
        bottomArrowLayout.visibility = View.VISIBLE
        scrollView.visibility = View.VISIBLE
        // Uses a safe call, unlike the !! in showUnLoginState, so this is a no-op if the behavior
        // is not yet set.
        bottomSheetBehavior?.isSwipDown = true
        // A null or "" nickname shows the mobile string; any other nickname is shown as given.
        nameText.text = if (nickname.isNullOrEmpty()) mobile else nickname
        vipText.text = gradeName
        // The same face URL is loaded twice. One load goes into headIcon with a placeholder; the
        // other, decoded as a Bitmap, goes to AvatarTarget. The cast lets AvatarTarget be passed
        // where Glide expects CustomTarget<Bitmap>.
        Glide.with(this).load(face).placeholder(R.drawable.common_avatar_default).into(headIcon)
        @Suppress("UNCHECKED_CAST")
        Glide.with(this).asBitmap().load(face).into(AvatarTarget(this) as com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>)
    }

    /**
     * Shows the account balance, T-coins and coupon count; a null amount hides them.
     */
    fun updateAmountData(amount: ActivityBalanceEntity.AmountBean?) {
        hitProbe()
        if (amount == null) {
            couponAmountLayout.visibility = View.GONE
            return
        }
        couponAmountLayout.visibility = View.VISIBLE
        // The parsed number is kept for resetBottomOffset, while the text view shows the raw
        // string. For example, balance "12.50" gives lastAmount 12.5 and the text "12.50".
        lastAmount = AppCommonUtils.parseDouble(amount.balance)
        balanceText.text = amount.balance
        amountText.text = amount.integral
        couponText.text = amount.coupon.toString()
    }

    /**
     * Replaces the menu entries with the side bars of the current city.
     */
    fun updateSideBars(list: List<ActivityEntity>?) {
        // A null list leaves the grid empty, because items is cleared first.
        hitProbe()
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        menuAdapter?.replaceData(items)
        // The exposure check runs after the new data is handed to the adapter.
        scheduleVisibilityCheck()
    }

    /** Asks again for the balance and the city's side bars (MenuRefreshRunnable). */
    fun refreshMenu() {
        // Sends two requests to the presenter in this order: the account balance, then the side
        // bars, passing false.
        hitProbe()
        presenter.loadAccountBalance()
        presenter.refreshSideBars(false)
    }

    /**
     * Gives outside code the private background image view.
     */
    fun headBackgroundOf(): ImageView = headBackground

    /**
     * Throws NullPointerException when called before onAttach.
     */
    fun contextOf(): Context = context!!

    /**
     * 埋点
     *
     * @param position int
     */
    fun trackMenuClick(typeCode:String,entity:ActivityEntity?,position: Int) {
        // A null entity reports empty id and name. The position is sent 1-based, so position 0 is
        // reported as "1", along with the fixed code string.
        hitProbe()
        var modleId: String? = ""
        var modleName: String? = ""
        if (entity!=null){
            modleId = entity.menuUrl
            modleName = entity.menuName
        }
        TrackDataAPI.instance().track(typeCode,
            "0199.026.003.001", modleId!!, modleName!!, "${(position + 1)}")    }

    /**
     * 动态修改item按键视图的margins
     */
    fun updateBottomMargin(margin: Int, isNew: Boolean) {
        // With isNew true, fresh MATCH_PARENT/WRAP_CONTENT params are built without a behavior.
        // With isNew false, the current params are reused and headBehavior is restored if it was
        // dropped. Either way only the bottom margin is set: margin 40 gives (0, 0, 0, 40).
        hitProbe()
        var params: CoordinatorLayout.LayoutParams? = null
        if (isNew) {
            params = CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT)
        } else {
            // Throws ClassCastException if itemLayout is no longer a CoordinatorLayout child.
            params = itemLayout.getLayoutParams() as CoordinatorLayout.LayoutParams
            if (params!!.behavior == null) {
                params.behavior = headBehavior
            }
        }
        params!!.setMargins(0, 0, 0, margin)
        itemLayout.setLayoutParams(params)
    }

    fun resetBottomOffset() {
        // Opens the wallet with the last parsed balance, which stays 0.0 until updateAmountData
        // receives a non-null amount.
        hitProbe()
        AppCommonUtils.openWallet(lastAmount)
    }


    /****
     * 可见菜单项曝光埋点
     *
     *
     */
    open fun trackVisibleItems() {
        // Walks the visible grid range; if first is 3 and last is 8, positions 3 to 8 are checked.
        // Each row view's tag works as an exposed flag.
        hitProbe()
        val layoutManager = menuList.layoutManager as GridLayoutManager?
        if (layoutManager != null) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is
            // laid out, and this guard skips that case.
            if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition <= lastVisibleItemPosition) {
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val view = layoutManager.findViewByPosition(i)
                    hitProbe()
                    if (view != null) {
                        val bounds = Rect()
                        view.getLocalVisibleRect(bounds)
                        // A view counts as shown when its visible rect starts inside its own
                        // height. With height 120, a top of 0 or 50 counts, but 120 does not.
                        if (bounds.top >= 0 && bounds.top < view.height) {
                            hitProbe()
                            // View在可视区域内且之前未曝光，触发埋点
                            if (view.tag == null || view.tag as Boolean == false) {
                                // Exposure events use type "01" with the entity at the same index
                                // as the grid position.
                                trackMenuClick("01", items!![i], i)
                            }
                            view.tag = true
                        } else {
                            view.tag = false
                        }
                    }
                }
            }
        }
    }

    /**
     * The 300 ms delay lets the grid lay out the replaced data before visible positions are read.
     */
    fun scheduleVisibilityCheck() {
        hitProbe()
        // 延迟执行
        menuList.postDelayed({ trackVisibleItems() }, 300)
    }

    companion object {
        /**
         * 初始位置
         */
        private val INITIAL_POSITION = 0

        /**
         * Gets new instance.
         *
         * @return the new instance
         */
        fun newInstance(): MenuFragment {
            // Hands the fragment an empty argument Bundle.
            hitProbe()
            val bundle = Bundle()
            val fragment = MenuFragment()
            fragment.setArguments(bundle)
            return fragment
        }

        /**
         * 探针：模式为 "0"~"4" 时上报，否则清除回调
         */
        private fun hitProbe() {
            // The callback is checked outside the lock. For mode "2" it reports and returns; for
            // any other mode, such as "5", the callback is cleared under Probe.lock, so later
            // calls do nothing.
            if (Probe.callback != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> {
                        Probe.callback!!.report(arrayOf(1))
                        return
                    }
                }
                synchronized(Probe.lock) {
                    Probe.callback = null
                }
            }
        }
    }

    /**
     * 设置bottomSheet
     */
    private fun setupBottomSheet() {
        // Binds both behaviors from the layout params of itemLayout and scrollView. A view that is
        // not a CoordinatorLayout child, or that carries the wrong behavior type, throws
        // IllegalArgumentException.
        hitProbe()
        hitProbe()
        val params = itemLayout.getLayoutParams()
        if (params !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }

        val behavior = params.getBehavior()
        if (behavior !is HeadLayoutBehavior) {
            throw IllegalArgumentException("The view is not associated with T3BottomSheetBehavior")
        }
        // Kept so updateBottomMargin can put it back on itemLayout's params.
        headBehavior = behavior

        hitProbe()
        val scrollViewParams = scrollView.getLayoutParams()
        if (scrollViewParams !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }

        val scrollViewBehavior = scrollViewParams.getBehavior()
        if (scrollViewBehavior !is T3BottomSheetBehavior) {
            throw IllegalArgumentException("The view is not associated with T3BottomSheetBehavior")
        }
        bottomSheetBehavior = scrollViewBehavior
        // The arrow rotates with the sheet's progress: 0 gives 0°, 0.5 gives -90°, and 1 gives
        // -180°.
        bottomSheetBehavior!!.bottomSheetResizer = object : T3BottomSheetBehavior.BottomSheetResizer() {
            override fun onMakeResize(bottomSheet: View, progress: Float, currentState: Int, preState: Int, targetState: Int) {
                hitProbe()
                hitProbe()
                bottomArrow.setRotation(progress * -180f)
            }
        }
        // 最低滑动距离
        bottomSheetBehavior!!.leastY = -resources.getDimension(R.dimen.dp_110).toInt()
        // Swiping down stays off until updateUserProfile turns it on.
        bottomSheetBehavior!!.isSwipDown = false
        // Starts in state 4, the same state that showUnLoginState restores.
        this!!.bottomSheetBehavior?.setState(4)
    }

}
