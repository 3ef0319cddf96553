/*
 * Shows a dialog that lists CustomBlock entries for one area and lets the user pick one.
 * newInstance packs the area name, block list and off-car flag into the fragment arguments.
 * initData reads them back into fields under the same three keys. initView then builds the title,
 * subtitle and a RecyclerView of blocks from those fields, so initData must have run first. Item
 * clicks, the close button and dialog dismissal are wired to helper listener objects that receive
 * this dialog. Every override except getLayoutId, and also newInstance, first runs the same
 * WorkPager check, which either submits to danIterator or clears it under the WorkPager.intent
 * lock.
 */
package app.map.layout

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.BaseDialogFragment
import app.map.carousel.BlockSelectorAdapter
import app.map.carousel.DividerItemDecoration2
import com.android.track.sdk.TrackDataAPI
import com.briletia.componnetmaplib.R
import com.briletia.passenger.map.entity.CustomBlock
import java.util.ArrayList
import java.util.Locale

open class BlockSelectorDialog : BaseDialogFragment() {
    /**
     * Both listener fields are set to null in onDestroy, so the dialog keeps no reference to them
     * once destroyed.
     */
    var selectListener: BlockSelectListener? = null
    var dismissListener: BlockDismissListener? = null
    /**
     * Filled from the arguments in initData; stays null when there are no arguments or the list
     * was stored as null.
     */
    var blocks: List<CustomBlock>? = null
    var areaName: String? = null
    /**
     * Set back to false every time initView builds the view.
     */
    var ready = false
    /**
     * Picks between the off-car subtitle and the normal subtitle in initView; it stays false when
     * the argument is absent.
     */
    var offCar = false

    override fun getLayoutId(): Int = R.layout.fragment_block_selector

    override fun initData() {
        // Hand the pending handler a signal for modes "0".."4", otherwise drop it under the lock
        WorkPager.danIterator?.let {
            // When attributeString is outside "0".."4", danIterator becomes null, so every later
            // check in any of these classes skips the block until danIterator is set again. The
            // lock covers only that write, and it stays the reference read just before.
            when (WorkPager.attributeString) {
                "0", "1", "2", "3", "4" -> {
                    it.submit(arrayOf(1))
                }
                else -> {
                    synchronized(WorkPager.intent, {
                        WorkPager.danIterator = null
                    })
                }
            }
        }
        // Without arguments, offCar stays false and blocks and areaName stay null. The three keys
        // must match the ones newInstance writes.
        arguments?.let {
            offCar = it.getBoolean("key_off_car", false)
            blocks = it.getParcelableArrayList("key_block_list")
            // The empty-string default applies when the key is missing or holds null, so areaName
            // is non-null whenever arguments exist.
            areaName = it.getString("key_area_name", "")
        }
    }

    override fun initView() {
        WorkPager.danIterator?.let {
            when (WorkPager.attributeString) {
                "0", "1", "2", "3", "4" -> {
                    it.submit(arrayOf(1))
                }
                else -> {
                    synchronized(WorkPager.intent, {
                        WorkPager.danIterator = null
                    })
                }
            }
        }
        ready = false
        val areaNameView = rootView3.findViewById<TextView>(R.id.tv_area_name)
        val closeLayout = rootView3.findViewById<RelativeLayout>(R.id.rl_close)
        val blockTitleView = rootView3.findViewById<TextView>(R.id.tv_block_title)
        // Example: newInstance(name, list, true) shows the off-car subtitle, while false shows the
        // normal one.
        if (offCar) {
            blockTitleView.text = getString(R.string.map_block_selector_subtitle_offcar)
        } else {
            blockTitleView.text = getString(R.string.map_block_selector_subtitle)
        }
        // areaName is passed as the format argument of the title resource and is formatted with
        // the device's default locale.
        areaNameView.text = String.format(
            Locale.getDefault(),
            getString(R.string.map_block_selector_title),
            areaName
        )
        // Each context!! below throws if the fragment has no context at this point.
        val selectorView = rootView3.findViewById<RecyclerView>(R.id.rv_selector)
        // A missing block list shows as an empty list.
        val blockSelectorAdapter = BlockSelectorAdapter(context!!, blocks ?: emptyList())
        selectorView.layoutManager = LinearLayoutManager(context)
        selectorView.adapter = blockSelectorAdapter
        // The decoration draws block_dialog_line as its divider, and that divider is set before
        // the decoration is added to the list.
        val dividerItemDecoration = DividerItemDecoration2(
            context!!,
            1
        )
        dividerItemDecoration.divider =
            ContextCompat.getDrawable(
                context!!,
                R.drawable.block_dialog_line
            )
        selectorView.addItemDecoration(dividerItemDecoration)
        // Row clicks go to a DialogItemClickListener built around this dialog.
        blockSelectorAdapter.setItemClickListener(
            0,
            DialogItemClickListener(this)
        )
        // Taps on the close area go to DialogCancelClickListener, which also receives this dialog.
        closeLayout.setOnClickListener(DialogCancelClickListener(this))
    }

    override fun onStart() {
        WorkPager.danIterator?.let {
            when (WorkPager.attributeString) {
                "0", "1", "2", "3", "4" -> {
                    it.submit(arrayOf(1))
                }
                else -> {
                    synchronized(WorkPager.intent, {
                        WorkPager.danIterator = null
                    })
                }
            }
        }
        super.onStart()
        // Set after super.onStart(); dialog?. skips it when the fragment has no dialog.
        dialog?.setOnDismissListener(DialogDismissListener(this))
    }

    override fun onDestroy() {
        WorkPager.danIterator?.let {
            when (WorkPager.attributeString) {
                "0", "1", "2", "3", "4" -> {
                    it.submit(arrayOf(1))
                }
                else -> {
                    synchronized(WorkPager.intent, {
                        WorkPager.danIterator = null
                    })
                }
            }
        }
        super.onDestroy()
        // Runs after super.onDestroy(). Clearing both listeners drops the dialog's references to
        // caller objects.
        selectListener?.let {
            selectListener = null
        }
        dismissListener?.let {
            dismissListener = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        WorkPager.danIterator?.let {
            when (WorkPager.attributeString) {
                "0", "1", "2", "3", "4" -> {
                    it.submit(arrayOf(1))
                }
                else -> {
                    synchronized(WorkPager.intent, {
                        WorkPager.danIterator = null
                    })
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
        // Records one tracking event each time the view is created.
        TrackDataAPI.instance().track("01", "0199.004.013.001")
    }

    /**
     * Callback type for the block the user picked.
     */
    interface BlockSelectListener {
        fun onBlockSelected(customBlock: CustomBlock)
    }

    /**
     * Callback type for the dialog being dismissed.
     */
    interface BlockDismissListener {
        fun onDismissed()
    }

    companion object {
        /**
         * Visible to Java as a static BlockSelectorDialog.newInstance.
         */
        @JvmStatic
        fun newInstance(
            areaName: String,
            blocks: ArrayList<CustomBlock?>?,
            offCar: Boolean
        ): BlockSelectorDialog {
            if (WorkPager.danIterator != null) {
                WorkPager.danIterator?.let {
                    when (WorkPager.attributeString) {
                        "0", "1", "2", "3", "4" -> {
                            it.submit(arrayOf(1))
                        }
                        else -> {
                            synchronized(WorkPager.intent, {
                                WorkPager.danIterator = null
                            })
                        }
                    }
                }
            }
            // initData reads these keys back, so renaming one on either side leaves that field at
            // its default.
            val bundle = Bundle()
            bundle.putString("key_area_name", areaName)
            // A null list is stored as is; the dialog then shows no blocks.
            bundle.putParcelableArrayList("key_block_list", blocks)
            bundle.putBoolean("key_off_car", offCar)
            val blockSelectorDialog = BlockSelectorDialog()
            blockSelectorDialog.arguments = bundle
            return blockSelectorDialog
        }
    }
}
