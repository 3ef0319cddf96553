/*
 * Binds a side-screen card list to a RecyclerView: an optional TaskCenterView header at position
 * 0, then one card per NegativeScreenEntity, where the entity's type selects a member card (3), an
 * ad banner (4), a task block (5) or a shop block (6). Every item bind outside the header first
 * hides the four card sections and then reveals only the one that fits, because one inflated
 * layout serves all card types. Member, task and product binds report exposure through
 * trackExposureOnce, which remembers keys in trackedKeys until clearTracking empties them. Those
 * binds also call reportSideScreenExpose on every bind. The inline click handlers send a click
 * event, open the item's deep link and then forward to itemClickListener.
 */
package app.home.negative.binding

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.graphics.Paint
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.track.sdk.TrackDataAPI
import com.android.track.sdk.annotation.TrackDataIgnore
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.base.view.Banner
import com.briletia.passenger.business.task.TaskCenterEntity
import com.briletia.passenger.business.task.TaskCenterView
import com.briletia.passenger.business.view.page.AutoGridLayoutManager
import com.briletia.passenger.business.view.page.PageIndicatorView
import com.briletia.passenger.business.view.page.PageRecyclerView
import com.briletia.passenger.module.entrance.R
import com.briletia.componentbusiness.R as BusinessR
import com.briletia.passenger.module.entrance.home.home.negativescreen.adapter.NegativeScreenAdapterImageLoader
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.AdsBean
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenEntity
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.ShopProductBean
import app.util2.PassengerUtils
import app.util2.trackResourceStateClick
import app.util2.trackResourceStateExposure
import app.common.AppCommonUtils
import app.common.DeviceInfo
import f.j.init.AppContext
import app.ui.adapter.CommonListAdapter
import app.ui.adapter.CommonListAdapter.ItemHolder
import app.util.CommonHelper
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet

/**
 * Adapter over NegativeScreenEntity items with an optional extra header row; layoutId is the
 * layout that the base class inflates for every non-header row.
 */
class ColorResolver(context: Context, layoutId: Int, list: MutableList<NegativeScreenEntity>?) :
    CommonListAdapter<NegativeScreenEntity>(context, layoutId, list) {
    /**
     * Collects each distinct Banner view that an ad card has started, so the same view is never
     * added twice even when it is rebound.
     */
    var banners = ArrayList<Banner?>()
    /**
     * When this is non-null, getItemCount adds one row and every item position shifts down by one.
     * RecyclerView must therefore be notified after changing it, or its positions go stale.
     */
    var taskCenterEntity: TaskCenterEntity? = null
    var enabled = true
    var indexSet: MutableSet<Int> = HashSet()

    /**
     * Delegates to createItemHolder so that header and card holders are both built in one place.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    /**
     * Assumes every holder came from createItemHolder, which always returns an ItemHolder;
     * otherwise the cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ItemHolder, position)
    }

    /**
     * Counts the items plus one for the header. For example, three items with a task center give
     * 4, and a null item list with a task center gives 1.
     */
    override fun getItemCount(): Int {
        var count = if (items != null) items!!.size else 0
        if (taskCenterEntity != null) {
            count++
        }
        return count
    }

    /**
     * -100 marks the header row. For any position that really exists, itemCount is at least 1, so
     * every card row returns type 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (taskCenterEntity != null && position == 0) {
            return -100
        }
        return if (itemCount == 0) 0 else 1
    }

    /**
     * Builds the header programmatically at full width and wrapped height rather than inflating
     * layoutId. All other view types go to the base class.
     */
    override fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        if (viewType == -100) {
            val taskCenterView = TaskCenterView(context)
            taskCenterView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return ItemHolder(parent, taskCenterView, viewType)
        }
        return super.createItemHolder(parent, viewType)
    }

    /**
     * Chooses the card body from the entity's type and fills it. The header row gets only
     * taskCenterEntity; unknown types leave all four sections hidden.
     */
    fun bindItem(holder: ItemHolder, position: Int) {
        if (getItemViewType(position) == -100) {
            val taskCenterView = holder.rootView as TaskCenterView
            taskCenterView.setData(taskCenterEntity)
            return
        }
        // Keeps a header-only list from indexing into missing items.
        if (items == null || items!!.isEmpty()) {
            return
        }
        // Recycled holders may still show another card type's section, so all four sections are
        // reset before one is made visible again.
        holder.findView(R.id.rl_banner_layout).visibility = View.GONE
        holder.findView(R.id.ll_member_layout).visibility = View.GONE
        holder.findView(R.id.ll_task_layout).visibility = View.GONE
        holder.findView(R.id.ll_shopmall_layout).visibility = View.GONE
        // the task center header occupies the first position
        val e = items!![if (taskCenterEntity != null && position > 0) position - 1 else position]
        // Member card: the background and text palette follow membercard.grade, and the progress
        // bar and label follow whether the member is relegating or upgrading.
        if (e.type == 3) {//会员类型
            holder.findView(R.id.ll_member_layout).visibility = View.VISIBLE
            val tv_grade_lable = holder.findView(R.id.tv_grade_lable) as TextView
            // A single Drawable instance; each level branch tints it through the shadowing local,
            // and the same object is set as the label background after the branches.
            val shape = ContextCompat.getDrawable(context, R.drawable.express_shape_circle_white)
            if (e.membercard != null) {
                val level = e.membercard.grade
                val img_arrowright = holder.findView(R.id.img_arrowright) as ImageView
                val progressBar = holder.findView(R.id.progressBar) as ProgressBar
                val tv_grade_total_score = holder.findView(R.id.tv_grade_total_score) as TextView
                val tv_grade_current_score = holder.findView(R.id.tv_grade_current_score) as TextView
                val tv_member_grade_name = holder.findView(R.id.tv_member_grade_name) as TextView
                val tv_datetime = holder.findView(R.id.tv_datetime) as TextView
                val tv_check_detail = holder.findView(R.id.tv_check_detail) as TextView
                val rl_bg_layout = holder.findView(R.id.ll_member_layout) as RelativeLayout
                // Falls back to the public background for any grade not listed; grades 6 and 100
                // share the diamond background.
                var drawableBg: Int = BusinessR.drawable.member_vipcentre_pubilc
                if (1 == level) {//普通
                    drawableBg = BusinessR.drawable.member_vipcentre_pubilc
                } else if (2 == level) {//白银
                    drawableBg = BusinessR.drawable.member_vipcentre_silver
                } else if (3 == level) {//黄金
                    drawableBg = BusinessR.drawable.member_vipcentre_glod
                } else if (4 == level) {//铂金
                    drawableBg = BusinessR.drawable.member_vipcentre_platinum
                } else if (5 == level) {//百夫长
                    drawableBg = BusinessR.drawable.member_vipcentre_centurion
                } else if (6 == level) {
                    drawableBg = BusinessR.drawable.member_vipcentre_diamond
                } else if (100 == level) {
                    drawableBg = BusinessR.drawable.member_vipcentre_diamond
                }
                rl_bg_layout.setBackgroundResource(drawableBg)
                //设置文字字体颜色
                if (1 == level) {//普通
                    tv_datetime!!.setTextColor(resolveColor(R.color.color_800000000))
                    // The shadow refers to the same Drawable as the outer shape, so setTint here
                    // changes the object that is later assigned to tv_grade_lable.
                    @Suppress("NAME_SHADOWING") var shape = shape
                    shape?.setTint(
                        AppContext.getAppContext()
                            .getResources()
                            .getColor(R.color.color_81869F)
                    )
                    tv_grade_lable.setTextColor(resolveColor(R.color.white))
                    CommonHelper.setTextColors(
                        this,
                        R.color.color_cc0000000,
                        tv_check_detail,
                        R.color.color_cc0000000,
                        tv_member_grade_name
                    )
                    tv_grade_current_score.setTextColor(resolveColor(R.color.color_cc0000000))
                    tv_grade_total_score.setTextColor(resolveColor(R.color.color_cc0000000))
                    progressBar.progressDrawable = AppContext.getAppContext().getResources().getDrawable(
                        R.drawable.progressbar_public
                    )
                    img_arrowright.setImageResource(R.drawable.express_member_icon_right_more)
                } else if (2 == level) {//白银
                    tv_datetime!!.setTextColor(resolveColor(R.color.color_800000000))
                    @Suppress("NAME_SHADOWING") var shape = shape
                    shape?.setTint(
                        AppContext.getAppContext()
                            .getResources()
                            .getColor(R.color.color_748090)
                    )
                    tv_grade_lable.setTextColor(resolveColor(R.color.white))
                    CommonHelper.setTextColors(
                        this,
                        R.color.color_cc0000000,
                        tv_check_detail,
                        R.color.color_cc0000000,
                        tv_member_grade_name
                    )
                    tv_grade_current_score.setTextColor(resolveColor(R.color.color_cc0000000))
                    tv_grade_total_score.setTextColor(resolveColor(R.color.color_cc0000000))
                    progressBar.progressDrawable = AppContext.getAppContext().getResources().getDrawable(
                        R.drawable.progressbar_silver
                    )
                    img_arrowright.setImageResource(R.drawable.express_member_icon_right_more)
                } else if (3 == level) { //黄金
                    tv_datetime!!.setTextColor(resolveColor(R.color.color_800000000))
                    @Suppress("NAME_SHADOWING") var shape = shape
                    shape?.setTint(
                        AppContext.getAppContext()
                            .getResources()
                            .getColor(R.color.color_A6774D)
                    )
                    tv_grade_lable.setTextColor(resolveColor(R.color.white))
                    CommonHelper.setTextColors(
                        this,
                        R.color.color_cc0000000,
                        tv_check_detail,
                        R.color.color_cc0000000,
                        tv_member_grade_name
                    )
                    tv_grade_current_score.setTextColor(resolveColor(R.color.color_cc0000000))
                    tv_grade_total_score.setTextColor(resolveColor(R.color.color_cc0000000))
                    progressBar.progressDrawable = AppContext.getAppContext().getResources().getDrawable(
                        R.drawable.progressbar_glod
                    )
                    img_arrowright.setImageResource(R.drawable.express_member_icon_right_more)
                } else if (4 == level) { //铂金
                    tv_datetime!!.setTextColor(resolveColor(R.color.color_800000000))
                    @Suppress("NAME_SHADOWING") var shape = shape
                    shape?.setTint(
                        AppContext.getAppContext()
                            .getResources()
                            .getColor(R.color.color_B56859)
                    )
                    tv_grade_lable.setTextColor(resolveColor(R.color.white))
                    CommonHelper.setTextColors(
                        this,
                        R.color.color_cc0000000,
                        tv_check_detail,
                        R.color.color_cc0000000,
                        tv_member_grade_name
                    )
                    tv_grade_current_score.setTextColor(resolveColor(R.color.color_cc0000000))
                    tv_grade_total_score.setTextColor(resolveColor(R.color.color_cc0000000))
                    progressBar.progressDrawable = AppContext.getAppContext().getResources().getDrawable(
                        R.drawable.progressbar_platinum
                    )
                    img_arrowright.setImageResource(R.drawable.express_member_icon_right_more)
                } else if (5 == level) {//百夫长
                    tv_datetime!!.setTextColor(resolveColor(R.color.color_99E4BC7F))
                    @Suppress("NAME_SHADOWING") var shape = shape
                    shape?.setTint(
                        AppContext.getAppContext()
                            .getResources()
                            .getColor(R.color.color_D2AF79)
                    )
                    tv_grade_lable.setTextColor(resolveColor(R.color.color_242220))
                    CommonHelper.setTextColors(
                        this,
                        R.color.color_D2AF79,
                        tv_check_detail,
                        R.color.color_D2AF79,
                        tv_member_grade_name
                    )
                    tv_grade_current_score.setTextColor(resolveColor(R.color.color_D2AF79))
                    tv_grade_total_score.setTextColor(resolveColor(R.color.color_D2AF79))
                    progressBar.progressDrawable = AppContext.getAppContext().getResources().getDrawable(
                        R.drawable.progressbar_centurion
                    )
                    img_arrowright.setImageResource(R.drawable.express_member_icon_right_more_gold)
                } else if (6 == level) {
                    // Grades 6 and 100 and the fallback branch use white text and do not set a
                    // progress drawable, so the bar keeps whatever drawable it already had.
                    tv_datetime!!.setTextColor(resolveColor(R.color.color_99FFFFFF))
                    @Suppress("NAME_SHADOWING") var shape = shape
                    shape?.setTint(
                        AppContext.getAppContext()
                            .getResources()
                            .getColor(R.color.color_81869F)
                    )
                    CommonHelper.setTextColors(
                        this,
                        R.color.white,
                        tv_grade_lable,
                        R.color.white,
                        tv_check_detail
                    )
                    CommonHelper.setTextColors(
                        this,
                        R.color.white,
                        tv_member_grade_name,
                        R.color.white,
                        tv_grade_current_score
                    )
                    tv_grade_total_score.setTextColor(resolveColor(R.color.white))
                    img_arrowright.setImageResource(R.drawable.express_member_icon_right_more_white)
                } else if (100 == level) {
                    tv_datetime!!.setTextColor(resolveColor(R.color.color_99FFFFFF))
                    @Suppress("NAME_SHADOWING") var shape = shape
                    shape?.setTint(
                        AppContext.getAppContext()
                            .getResources()
                            .getColor(R.color.color_81869F)
                    )
                    CommonHelper.setTextColors(
                        this,
                        R.color.white,
                        tv_grade_lable,
                        R.color.white,
                        tv_check_detail
                    )
                    CommonHelper.setTextColors(
                        this,
                        R.color.white,
                        tv_member_grade_name,
                        R.color.white,
                        tv_grade_current_score
                    )
                    tv_grade_total_score.setTextColor(resolveColor(R.color.white))
                    img_arrowright.setImageResource(R.drawable.express_member_icon_right_more_white)
                } else {
                    tv_datetime!!.setTextColor(resolveColor(R.color.color_800000000))
                    @Suppress("NAME_SHADOWING") var shape = shape
                    shape?.setTint(
                        AppContext.getAppContext()
                            .getResources()
                            .getColor(R.color.color_81869F)
                    )
                    CommonHelper.setTextColors(
                        this,
                        R.color.white,
                        tv_grade_lable,
                        R.color.white,
                        tv_check_detail
                    )
                    CommonHelper.setTextColors(
                        this,
                        R.color.white,
                        tv_member_grade_name,
                        R.color.white,
                        tv_grade_current_score
                    )
                    tv_grade_total_score.setTextColor(resolveColor(R.color.white))
                }
                tv_grade_lable.background = shape
                tv_member_grade_name.text = e.membercard.gradeName
                // Picks the first true flag, so relegation wins when both are set; with neither
                // set, the score texts and progress keep their previous values.
                when (true) {
                    (e.membercard.isLevelRelegation) -> {
                        // Example: gradeAmass 300 and thresholdValue 1000 show "300" and "/1000"
                        // and fill the bar to 300 of 1000.
                        tv_grade_current_score.text = e.membercard.gradeAmass.toString() + ""
                        tv_grade_total_score.text = "/" + e.membercard.thresholdValue
                        tv_grade_lable.text = "保级"
                        // The max is only set when it is positive, so a zero or negative threshold
                        // leaves the bar's earlier max and progress in place.
                        if (e.membercard.thresholdValue > 0) {
                            progressBar.max = e.membercard.thresholdValue
                            progressBar.progress = e.membercard.gradeAmass
                        }
                    }

                    (e.membercard.isLevelUpgrade) -> {
                        tv_grade_current_score.text = e.membercard.gradeAmass.toString() + ""
                        // Unlike the relegation branch, a space follows the slash here.
                        tv_grade_total_score.text = "/ " + e.membercard.upgradeLevelReached
                        tv_grade_lable.text = "升级"
                        if (e.membercard.upgradeLevelReached > 0) {
                            progressBar.max = e.membercard.upgradeLevelReached
                            progressBar.progress = e.membercard.gradeAmass
                        }
                    }
                    else -> {}
                }

                // For identity type 2, the validity text is fixed and the score row and bar are
                // made INVISIBLE, so they still take up layout space.
                if (e.membercard.identityType == 2) {
                    tv_datetime!!.text = "永久有效"
                    holder.findView(R.id.ll_process_layout).visibility = View.INVISIBLE
                    progressBar.visibility = View.INVISIBLE
                } else {
                    val sbDate = CommonHelper.newStringBuilder("有效期至 ")

                    // gradeExceptEndTime is read as epoch milliseconds and formatted in the
                    // device's default time zone and locale.
                    val date = Date(e.membercard.gradeExceptEndTime)
                    val sdf = SimpleDateFormat("yyyy年MM月dd日")
                    val dateStr = sdf.format(date)
                    tv_datetime!!.text = sbDate.append(dateStr).toString()

                    holder.findView(R.id.ll_process_layout).visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                }

                // The listener receives the adapter position, not the item index, so with a header
                // both are one apart.
                holder.findView(R.id.item_layout)
                    .setOnClickListener(MemberClickListener(this, position, e))
                //埋点
                trackExposureOnce(e.membercard.userName, "0199.004.015.001", formatPositionCode(position + 1, 1), "" + e.type)
                reportSideScreenExpose("会员", 1, "")
            }
        } else if (e.type == 4) { //广告类型
            // Ad card: image URLs and their link URLs are gathered into two lists that share
            // indices, so page i's link is title[i].
            holder.findView(R.id.rl_banner_layout).visibility = View.VISIBLE
            val title = ArrayList<String>()
            val imgUrls = ArrayList<String>()
            if (e.adList != null) {
                for (i in 0 until e.adList.size) {
                    // Every element of adList is cast to AdsBean, and any other element type
                    // throws here.
                    imgUrls.add((e.adList[i] as AdsBean).imageUrl)
                    title.add((e.adList[i] as AdsBean).adUrl)
                }
                val bannerView = holder.findView(R.id.item_banner) as Banner
                if (imgUrls.size > 0) {
                    // Pages change every 3000 ms. The banner is appended to banners once, the
                    // first time a bind reaches here.
                    bannerView.visibility = View.VISIBLE
                    bannerView.setDelayTime(3000)
                    bannerView.setImageLoader(NegativeScreenAdapterImageLoader())
                    bannerView.setImages(imgUrls)
                    bannerView.setOnBannerListener(CarouselClickListener(this, title, imgUrls, position))
                    // The list check uses the Banner's equality, so a recycled Banner is stored
                    // only once.
                    if (!banners.contains(bannerView)) banners.add(bannerView)
                    bannerView.start()
                    // The page listener is attached after start(), so it gets the same title and
                    // image lists as the click listener.
                    bannerView.setOnPageChangeListener(BannerPageListener(this, title, imgUrls, position))
                } else {
                    bannerView.visibility = View.GONE
                }
            }
        } else if (e.type == 5) { //任务类型
            // Task and shop cards make their own sections visible; bindItem has already hidden
            // them.
            bindTaskBlock(e, holder, position)
        } else if (e.type == 6) { // 商城类型
            bindShopBlock(e, holder, position)
        }
    }

    /**
     * Forgets every recorded exposure key and rebinds all rows, so each keyed exposure can be sent
     * again once.
     */
    fun clearTracking() {
        trackedKeys.clear()
        notifyDataSetChanged()
    }


    /**
     * Maps an exposure key to true once its event has been sent; entries are only removed by
     * clearTracking.
     */
    var trackedKeys: ArrayMap<String?, Boolean?> = ArrayMap()
    /**
     * Sends an event with type "01" at most once per non-empty key. A null or empty key sends
     * nothing, and items with the same key share one slot.
     */
    fun trackExposureOnce(key: String?, event: String, vararg params: String?) {
        if (TextUtils.isEmpty(key)) return
        val tracked = trackedKeys[key]
        if (tracked != null && tracked) return
        trackedKeys[key] = true
        TrackDataAPI.instance().track(
            "01",
            event, *params
        )
    }

    /**
     * Joins two zero-padded three-digit numbers, for example (2, 1) gives "002001". Values above
     * 999 are not cut, so (1000, 1) gives "1000001".
     */
    @SuppressLint("DefaultLocale")
    fun formatPositionCode(major: Int, minor: Int): String {
        return String.format("%s%s", String.format("%03d", major), String.format("%03d", minor))
    }

    /**
     * Shop card: a null shop returns before any section is shown, so the card stays empty.
     */
    fun bindShopBlock(e: NegativeScreenEntity, holder: ItemHolder, position: Int) {
        val shopbean = e.shop ?: return

        holder.setText(R.id.tvShopModelName, shopbean.title)

        holder.findView(R.id.btnGoodsDetail)
            .setOnClickListener(
                ShopClickListener(
                    this,
                    shopbean,
                    e,
                    position
                )
            )


        //添加多商品
        val productsBean: List<ShopProductBean?>?  = shopbean.products
        // A null or empty product list leaves ll_shopmall_layout hidden, even though the title and
        // the button listener have been set.
        if (productsBean != null) {
            if (!productsBean.isEmpty()) {
                holder.findView(R.id.ll_shopmall_layout).visibility = View.VISIBLE
                holder.findView(R.id.layoutSingleGoods).visibility = View.GONE
                holder.findView(R.id.layouMulitGoods).visibility = View.GONE

                // One product uses the single-goods layout at index 0; two or more use a paged
                // horizontal grid.
                if (productsBean.size == 1) {//单个商品
                    val product = productsBean[0]
                    // A null sole product returns after both goods layouts were hidden, so the
                    // shop section shows only its header.
                    if (product == null) return
                    holder.findView(R.id.layoutSingleGoods).visibility = View.VISIBLE

                    bindShopProduct(e, holder, product, position, 0)
                } else {//多个商品
                    holder.findView(R.id.layouMulitGoods).visibility = View.VISIBLE

                    val pageRecyclerView = holder.findView(R.id.pageGoods) as PageRecyclerView

                    pageRecyclerView.isNestedScrollingEnabled = false
                    pageRecyclerView.setIndicator(holder.findView(R.id.indicator) as PageIndicatorView)
                    // Two columns by one row means each page shows two products side by side.
                    pageRecyclerView.columns = 2
                    pageRecyclerView.rows = 1
                    pageRecyclerView.layoutManager =
                        AutoGridLayoutManager(
                            pageRecyclerView.context,
                            2,
                            GridLayoutManager.HORIZONTAL,
                            false
                        )
                    pageRecyclerView.setPageMarginRight(context.resources.getDimension(R.dimen.dp_16)
                        .toInt())
                    // The page adapter receives the whole product list and a click listener bound
                    // to this entity and its adapter position.
                    pageRecyclerView.setAdapter(
                        pageRecyclerView.PageAdapter(
                            context,
                            R.layout.item_express_nagative_screen_shop_item,
                            productsBean,
                            NegativeScreenClickListener(
                                this,
                                e,
                                position
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Fills one product tile. holder1 is cast to ShopProductBean, and null returns before any view
     * is touched; index is the product's zero-based place inside the card.
     */
    fun bindShopProduct(
        entity: NegativeScreenEntity,
        holder: ItemHolder, holder1: Any?, position: Int,
        index: Int
    ) {
        val product: ShopProductBean = holder1 as ShopProductBean? ?: return
        // The same drawable is shown while loading and on failure.
        Glide.with(context).load(product.spuIconUrl)
            .placeholder(R.drawable.ic_task_bg_01)
            .error(R.drawable.ic_task_bg_01)
            .into(holder.findView(R.id.ivGoods) as ImageView)

        holder.setText(R.id.tvGoodsName, product.spuName)
        holder.setText(R.id.tvGoodsDes, product.detail)

        val tvRealPrice = holder.findView(R.id.tvRealPrice) as TextView
        // An empty price text hides its view instead of showing a blank line.
        if (TextUtils.isEmpty(product.sellCashText)) {
            tvRealPrice.visibility = View.GONE
        } else {
            tvRealPrice.text = product.sellCashText
            tvRealPrice.visibility = View.VISIBLE
        }


        val tvOriginPrice = holder.findView(R.id.tvOriginPrice) as TextView
        if (TextUtils.isEmpty(product.originalCashText)) {
            tvOriginPrice.visibility = View.GONE
        } else {
            tvOriginPrice.visibility = View.VISIBLE
            tvOriginPrice.text = product.originalCashText
            // Strike-through is added to the existing paint flags, keeping anti-alias.
            tvOriginPrice.paint.flags = tvOriginPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }


        holder.findView(R.id.layoutItemRoot).setOnClickListener(object : View.OnClickListener {
            @TrackDataIgnore
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // On a fast repeat click, only the view click is reported to the auto-track
                // helper, and no event, link or callback follows.
                if (DeviceInfo.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                // Click event type "02"; the position code pairs the card row with the one-based
                // product index, for example row 3 and product 0 give "004001".
                TrackDataAPI.instance().track(
                    "02",
                    "0199.004.015.001",
                    formatPositionCode(position + 1,
                        index + 1), entity.type.toString() + "",
                    product.detailUrl
                )
                // The side-screen click index is the product's place in the card, whereas the task
                // card passes its row.
                reportSideScreenClick("商城", index + 1, product.detailUrl)

                AppCommonUtils.openDeepLink(context, product.detailUrl)

                // Runs after the deep link is opened, with the whole entity rather than the
                // product.
                itemClickListener?.onItemClick(v, entity, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // Status 0, 1 and 2 each set background, color and label together; any other value leaves
        // the button as the holder last had it.
        if (product.boughtStatus == 0) {
            holder.setBackgroundRes(R.id.tvBuy, R.drawable.shape_rount_ef6407_bg_16dp)
            holder.setTextColor3(
                R.id.tvBuy, ContextCompat.getColor(
                    context,
                    R.color.color_ff8533
                )
            )
            holder.setText(R.id.tvBuy, "购买")
        } else if (product.boughtStatus == 1) {//已购买
            holder.setBackgroundRes(R.id.tvBuy, R.drawable.shape_rount_d2d3d6_bg_16dp)
            holder.setTextColor3(
                R.id.tvBuy, ContextCompat.getColor(
                    context,
                    R.color.color_A5A7AD
                )
            )
            holder.setText(R.id.tvBuy, "已购买")
        } else if (product.boughtStatus == 2) {//已售罄
            holder.setBackgroundRes(
                R.id.tvBuy,
                R.drawable.shape_rount_24d2d3d6_solid_bg_16dp
            )
            holder.setTextColor3(
                R.id.tvBuy, ContextCompat.getColor(
                    context,
                    R.color.color_A5A7AD
                )
            )
            holder.setText(R.id.tvBuy, "已售罄")
        }

        // Sent on every bind, while the keyed exposure below is sent once per spuName until
        // clearTracking.
        reportSideScreenExpose("商城", index + 1, product.detailUrl)

        //埋点
        trackExposureOnce(
            product.spuName,
            "0199.004.015.001",
            formatPositionCode(position + 1, index + 1),
            entity.type.toString() + "",
            product.detailUrl
        )
    }

    /**
     * Task card: a null task returns before ll_task_layout is shown, so the card stays hidden.
     */
    fun bindTaskBlock(e: NegativeScreenEntity, holder: ItemHolder, position: Int) {
        val task = e.task ?: return

        // Rounds the section to a 25 px radius; the outline is read from the view's current size,
        // so it follows resizes, and setClipToOutline makes children obey it.
        holder.findView(R.id.ll_task_layout)
            .setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius = 25f
                    outline.setRoundRect(
                        0, 0, view.width,
                        view.height, radius
                    )
                }
            })
        holder.findView(R.id.ll_task_layout)
            .setClipToOutline(true)

        holder.findView(R.id.ll_task_layout).visibility = View.VISIBLE

        // Both task layouts are hidden so that only the branch chosen below becomes visible.
        holder.findView(R.id.layoutOneTask).visibility = View.GONE
        holder.findView(R.id.ryMultiTask).visibility = View.GONE

        holder.setText(R.id.tvModelName, task.taskName)

        holder.findView(R.id.ll_task_layout)
            .setOnClickListener(object : View.OnClickListener {
                @TrackDataIgnore
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    // A fast repeat click is only reported to the auto-track helper and is
                    // otherwise ignored.
                    if (DeviceInfo.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    // Sends the literal type "5" and minor code 1, so every click on the whole
                    // card reports as the first entry.
                    TrackDataAPI.instance().track(
                        "02",
                        "0199.004.015.001",
                        formatPositionCode(position + 1, 1), "5", task.url
                    )
                    reportSideScreenClick("任务", position + 1, task.url)

                    AppCommonUtils.openDeepLink(context, task.url)

                    itemClickListener?.onItemClick(v, e, position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        holder.setText(R.id.tvTaskDes, task.desc)
        holder.setText(R.id.tvDate, task.endTime)

        // taskType 1 shows one task with reward icons; any other value is treated as a list of
        // sections.
        if (task.taskType == 1) {//单个

            // With no single task, the header texts stay, but neither task layout is shown.
            val singleTask = task.single ?: return

            holder.findView(R.id.layoutOneTask).visibility = View.VISIBLE

            holder.setText(R.id.tvTaskName, singleTask.desc)

            val types = singleTask.rewardTypes

            // All four reward icons are reset first, so a recycled holder shows only this task's
            // rewards.
            holder.findView(R.id.ivCash).visibility = View.GONE
            holder.findView(R.id.ivCoupon).visibility = View.GONE
            holder.findView(R.id.ivTcoin).visibility = View.GONE
            holder.findView(R.id.ivCard).visibility = View.GONE

            // An empty reward list also returns before the exposure tracking below.
            if (types == null || types.isEmpty()) return

            // Codes 4, 3, 2 and 5 each show one icon; other codes are ignored, and repeated codes
            // only set the same icon again.
            for (type in types) {
                if (type == 4) {
                    holder.findView(R.id.ivCash).visibility = View.VISIBLE
                }

                if (type == 3) {
                    holder.findView(R.id.ivCoupon).visibility = View.VISIBLE
                }

                if (type == 2) {
                    holder.findView(R.id.ivTcoin).visibility = View.VISIBLE
                }

                if (type == 5) {
                    holder.findView(R.id.ivCard).visibility = View.VISIBLE
                }
            }

            //埋点
            trackExposureOnce(
                singleTask.desc,
                "0199.004.015.001",
                formatPositionCode(position + 1, 1),
                "5",
                task.url
            )
            reportSideScreenExpose("任务", position + 1, task.url)

        } else {//多个任务
            // Null or empty sections return with both task layouts hidden.
            if (task.sections == null || task.sections!!.isEmpty()) return

            holder.findView(R.id.ryMultiTask).visibility = View.VISIBLE
            val ryMultiTask = holder.findView(R.id.ryMultiTask) as RecyclerView

            val number = task.sections!!.size

            // More than three sections scroll horizontally; three or fewer use a grid whose span
            // equals the count, so they share a single row. For example, 3 sections give a
            // 3-column grid.
            if (number > 3) {
                ryMultiTask.layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            } else {
                ryMultiTask.layoutManager = GridLayoutManager(
                    context,
                    number,
                    GridLayoutManager.VERTICAL,
                    false
                )
            }

            // Index of the first section with status 1, or -1 when there is none.
            var actionIndex = -1

            for (i in 0 until number) {
                val sectionsTmpBean = task.sections!![i]
                if (sectionsTmpBean.status == 1) {
                    actionIndex = i
                    break
                }
            }

            // Sets each section's connector lines in place before the adapter reads them. With 4
            // sections and actionIndex 2, sections 0 and 1 get solid lines on both sides, section
            // 2 is solid left and dotted right, and section 3 is dotted. With actionIndex -1,
            // every section is dotted.
            for (i in 0 until number) {
                val bean = task.sections!![i]
                if (i < actionIndex) {
                    bean.localLeftLine = R.drawable.shape_line_gradient_979db8_636b8a
                    bean.localRightLine = R.drawable.shape_line_gradient_979db8_636b8a
                }
                if (i > actionIndex) {
                    bean.localLeftLine = R.drawable.shape_dotted_line_gradient_c3c7d9
                    bean.localRightLine = R.drawable.shape_dotted_line_gradient_c3c7d9
                }
                if (i == actionIndex) {
                    bean.localLeftLine = R.drawable.shape_line_gradient_979db8_636b8a
                    bean.localRightLine = R.drawable.shape_dotted_line_gradient_c3c7d9
                }
            }

            val taskAdapter = TaskAdapter(
                context,
                R.layout.item_express_nagative_screen_item_task, task.sections!!
            )
            // batch and the click listener are set after the adapter is attached to the
            // RecyclerView.
            ryMultiTask.adapter = taskAdapter
            taskAdapter.batch = position

            taskAdapter.itemClickListener =
                TaskClickListener(
                    this,
                    position,
                    task,
                    e
                )
        }
    }

    /**
     * Reports a click with the page and area names fixed, an empty third field, and the caller's
     * name, index and URL.
     */
    fun reportSideScreenClick(name: String?, index: Int, url: String?) {
        PassengerUtils.trackResourceStateClick(
            "用车首页",
            "副屏幕",
            "",
            name,
            index,
            url
        )
    }

    /**
     * Same fixed fields as reportSideScreenClick, but sent as an exposure; the callers in this
     * adapter send it on every bind without deduplication.
     */
    fun reportSideScreenExpose(name: String?, index: Int, url: String?) {
        PassengerUtils.trackResourceStateExposure(
            "用车首页",
            "副屏幕",
            "",
            name,
            index,
            url
        )
    }

    /**
     * Resolves the color from the application context's resources using the theme-less
     * getColor(int), not from the adapter's context.
     */
    fun resolveColor(resId: Int): Int {
        return AppContext.getAppContext()
            .getResources()
            .getColor(resId)
    }
}
