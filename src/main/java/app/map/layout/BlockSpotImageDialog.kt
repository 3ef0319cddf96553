/*
 * Shows a dialog where the user picks a spot from a horizontal image carousel, with an optional
 * row of block tabs that filters it. initData reads the area name, block list, spot list and a
 * target spot id from the arguments. It groups the spots by block into blockSpotMap and picks the
 * block that holds the target spot. initView builds both lists from those fields, so it expects
 * initData to have filled them first. Tapping a tab or letting a carousel scroll settle picks a
 * spot through getSpotAt and reports it to listener.
 */
package app.map.layout

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import f.j.init.AppContext
import app.adapter.ItemClickListener
import app.callback2.BaseDialogFragment
import app.common.ScreenUtils2
import app.map.carousel.BlockTabAdapter
import app.map.carousel.CarouselSnapper
import app.map.carousel.SpacingItemDecoration
import app.map.carousel.SpotImageAdapter
import app.map.recommend.SpotSelectListener
import com.android.track.sdk.TrackDataAPI
import com.briletia.componnetmaplib.R
import com.briletia.passenger.map.entity.CustomBlock
import com.briletia.passenger.map.entity.CustomSpot
import java.util.Locale

class BlockSpotImageDialog : BaseDialogFragment() {

    // 展示区域名 标题
    var areaName: String? = null
    // 全部营地热点列表
    var spots: MutableList<CustomSpot>? = null
    // 分区列表，以tab形式展示
    var blocks: MutableList<CustomBlock>? = null
    // 选中的分区
    var selectedBlock: CustomBlock? = null
    // 当前分区下的营地热点列表
    var currentSpots: MutableList<CustomSpot>? = null
    // 吸附点对应的营地热点
    var adsorbSpot: CustomSpot? = null
    // 分区ID到营地热点列表的映射
    val blockSpotMap: HashMap<String, MutableList<CustomSpot>> = HashMap()

    /**
     * These lateinit views, adapters and snapHelper are only assigned in initView. selectBlock and
     * the scroll listener use spotImageAdapter and snapHelper, so they must not run before
     * initView has finished.
     */
    lateinit var blockTabList: RecyclerView
    lateinit var blockTabAdapter: BlockTabAdapter

    lateinit var spotImageList: RecyclerView
    lateinit var spotImageAdapter: SpotImageAdapter
    lateinit var snapHelper: CarouselSnapper

    /**
     * onSpotSelected receives null when getSpotAt finds no spot at the chosen index, for example
     * when the current block has no spots.
     */
    interface SelectionListener {
        fun onSpotSelected(selectedSlot: CustomSpot?)
    }
    var listener: SelectionListener? = null

    interface SelectionCallback {
        fun onSelectorDismissed()
    }
    var callback: SelectionCallback? = null

    companion object {
        /**
         * 默认位置，第一个位置
         */
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_block_spot_image_selector
    }

    /**
     * If arguments is null, nothing is assigned: the tab row is hidden and the carousel starts
     * empty.
     */
    override fun initData() {
        val args: Bundle? = arguments
        if (args != null) {
            areaName = args.getString("key_area_name", "")
            blocks = args.getParcelableArrayList("key_block_list")
            spots = args.getParcelableArrayList("key_spot_list")
            val targetSpotId: String? = args.getString("key_adsorb_spot_id", "")
            if (spots != null) {
                val spots1: List<CustomSpot> = spots!!
                // When several spots share the target pointId, each match overwrites adsorbSpot,
                // so the last one wins.
                for (info in spots1) {
                    if (info != null && info.pointId != null) {
                        if (info.pointId == targetSpotId) {
                            adsorbSpot = info
                        }
                    } else {
                        // 给到的数据存在为null情况
                        return
                    }
                }
            }

            // Each block with a non-null id maps to the spots sharing its blockId, kept in list
            // order. For example, blocks A and B with spots [a1, b1, a2] give A→[a1, a2] and
            // B→[b1]. A repeated blockId replaces the earlier map entry.
            if (blocks != null && blocks!!.size > 0) {
                val blocks1: List<CustomBlock> = blocks!!
                for (blockInfo in blocks1) {
                    if (blockInfo != null && blockInfo.blockId != null) {
                        if (adsorbSpot != null && blockInfo.blockId == adsorbSpot!!.blockId) {
                            selectedBlock = blockInfo
                        }
                        if (spots != null) {
                            val spots2: List<CustomSpot> = spots!!
                            val currentSpots = ArrayList<CustomSpot>()
                            for (spot in spots2) {
                                if (spot == null || blockInfo.blockId != spot.blockId) {
                                    continue
                                }
                                currentSpots.add(spot)
                            }
                            blockSpotMap[blockInfo.blockId!!] = currentSpots
                        }
                    }
                }

                // If no block holds adsorbSpot, currentSpots stays null and the carousel is empty
                // until a tab is tapped.
                if (selectedBlock != null && selectedBlock!!.blockId != null) {
                    currentSpots = blockSpotMap[selectedBlock!!.blockId]
                }
            } else {
                // With no blocks, the carousel shows every spot ungrouped and initView hides the
                // tab row.
                currentSpots = spots
            }
        }
    }

    override fun initView() {
        val tvAreaName: TextView = rootView3.findViewById<TextView>(R.id.tv_area_name)
        val subTitle = rootView3.findViewById<TextView>(R.id.tv_block_title)
        val closeLayout = rootView3.findViewById<RelativeLayout>(R.id.rl_close)
        val confirmBtn = rootView3.findViewById<TextView>(R.id.tv_btn_confirm)
        subTitle.text = getString(R.string.map_block_selector_subtitle)
        // areaName can still be null here when the arguments were missing.
        tvAreaName.text = String.format(
            Locale.getDefault(),
            getString(R.string.map_block_selector_title),
            areaName
        )

        // 设置 Tab 分区
        blockTabList = rootView3.findViewById<RecyclerView>(R.id.rv_block_tab)
        blockTabAdapter = BlockTabAdapter(context!!, blocks ?: mutableListOf())
        // Handing the adapter selectedBlock lets the matching tab draw as selected from the start.
        blockTabAdapter.selectedBlock = selectedBlock
        blockTabList.adapter = blockTabAdapter
        val layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        blockTabList.setLayoutManager(layoutManager)
        blockTabList.addItemDecoration(
            SpacingItemDecoration(
                ScreenUtils2.dp2px(context, 8f),
                ScreenUtils2.dp2px(context, 16f)
            )
        )

        // Ends as the index of the last block whose id equals selectedBlock's id, or 0 when none
        // matches. For selected id B in [A, B, C], it is 1.
        var tabSelectedPosition: Int = 0
        if (blocks != null) {
            val blocks1: List<CustomBlock> = blocks!!
            for (i in blocks1.indices) {
                val info = blocks1[i]
                if (selectedBlock != null && info != null && info.blockId != null
                        && info.blockId == selectedBlock!!.blockId) {
                    tabSelectedPosition = i
                }
            }
        }
        blockTabList.scrollToPosition(tabSelectedPosition)

        if (blocks == null || blocks!!.size == 0) {
            blockTabList.visibility = View.GONE
        }
        blockTabAdapter.setItemClickListener(DEFAULT_INDEX, (object : ItemClickListener<CustomBlock> {

            // Redraws the tabs, swaps in the tapped block's spots, resets the snapper to the first
            // item and reports that first spot. If the block has no entry in blockSpotMap, only
            // the tab highlight changes and the carousel keeps its old spots.
            fun selectBlock(item: CustomBlock) {
                blockTabAdapter.selectedBlock = item
                blockTabAdapter.notifyDataSetChanged()
                currentSpots = blockSpotMap[item.blockId]
                if (currentSpots != null) {
                    spotImageAdapter.replaceData(currentSpots!!)
                    spotImageAdapter.notifyDataSetChanged()
                    snapHelper.reset(DEFAULT_INDEX)

                    val selectedSpot = getSpotAt(DEFAULT_INDEX)
                    spotImageAdapter.selectedSpot = selectedSpot
                    // The listener, if set, is told of the newly selected spot.
                    if (listener != null) {
                        listener!!.onSpotSelected(selectedSpot)
                    }
                }
            }

            override fun onItemClick(position: Int, view: View?, item: CustomBlock?) {
                // The cast throws if the adapter passes a null item.
                selectBlock(item as CustomBlock)
            }
        }))

        spotImageList = rootView3.findViewById<RecyclerView>(R.id.rv_spot_image)
        spotImageAdapter = SpotImageAdapter(context!!, currentSpots ?: mutableListOf())
        spotImageAdapter.selectedSpot = adsorbSpot
        spotImageList.adapter = spotImageAdapter
        val spotLayoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        spotImageList.layoutManager = spotLayoutManager

        snapHelper = CarouselSnapper()
        // Starts at the index of the spot whose pointId matches adsorbSpot, or at 0 when it is
        // absent. currentPosition is set before attachToRecyclerView.
        var selectedPosition = DEFAULT_INDEX
        if (currentSpots != null) {
            val currentSpots1: List<CustomSpot?> = currentSpots!!
            for (i in currentSpots1.indices) {
                val info = currentSpots1[i]
                if (adsorbSpot != null && info != null && info.pointId != null
                        && info.pointId == adsorbSpot!!.pointId) {
                    selectedPosition = i
                }
            }
        }
        snapHelper.currentPosition = selectedPosition
        snapHelper.minScale = 0.9f
        snapHelper.lastOffset = ScreenUtils2.dp2px(AppContext.get(), 254f)
        snapHelper.attachToRecyclerView(spotImageList)
        spotImageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                // The snapped view is looked up on every state change, so its stroke can be hidden
                // while the list moves and shown again when it stops.
                var snapView: View? = null
                val recyclerView = snapHelper.recyclerView
                if (recyclerView != null) {
                    snapView = snapHelper.snapHelper.findSnapView(recyclerView.layoutManager)
                }
                // A selection is reported only when scrolling goes idle. The report repeats at
                // each idle, even when the same spot stays snapped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setStrokeVisible(snapView, true)
                    // An index outside currentSpots makes getSpotAt return null, and that null is
                    // passed to the listener.
                    val selectedIndex: Int = snapHelper.findSnapPosition()
                    val selectedSpot = getSpotAt(selectedIndex)
                    spotImageAdapter.selectedSpot = selectedSpot
                    if (listener != null) {
                        listener!!.onSpotSelected(selectedSpot)
                    }
                } else {
                    setStrokeVisible(snapView, false)
                }
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
            }
        })

        confirmBtn.setOnClickListener(DialogSubmitClickListener(this))
        closeLayout.setOnClickListener(DialogConfirmClickListener(this))
    }

    /**
     * Returns null for any index outside the list. With 3 spots, index 2 gives the third spot,
     * while index 3 or -1 gives null.
     */
    fun getSpotAt(selectedIndex: Int): CustomSpot? {
        if (selectedIndex < DEFAULT_INDEX) {
            return null
        }
        return if (currentSpots == null || (selectedIndex >= currentSpots!!.size)) {
            null
        } else currentSpots!![selectedIndex]
    }

    /**
     * The dismiss listener is attached here, once the dialog object exists, and again on every
     * start.
     */
    override fun onStart() {
        super.onStart()
        if (getDialog() != null) {
            getDialog()!!.setOnDismissListener(DialogDismissCallbackListener(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping both references means no selection or dismiss report reaches them after the
        // fragment is destroyed.
        listener = null
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 埋点
        TrackDataAPI.instance().track("01", "0199.004.013.001")
    }

    /**
     * On the first call for an item view, the stroke child is found by id and stored in the view's
     * tag. Later calls read it straight from the tag, so this relies on nothing else putting a
     * View into that tag. If the item has no stroke child, nothing changes and the tag stays as it
     * was.
     */
    private fun setStrokeVisible(view: View?, visible: Boolean) {
        if (view == null) {
            return
        }
        val tag = view.tag
        if (tag is View) {
            tag.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            val strokeView: View? = view.findViewById<View>(R.id.selected_stroke_view)
            if (strokeView != null) {
                strokeView.visibility = if (visible) View.VISIBLE else View.GONE
                // 缓存描边视图，避免重复查找
                view.tag = strokeView
            }
        }
    }
}
