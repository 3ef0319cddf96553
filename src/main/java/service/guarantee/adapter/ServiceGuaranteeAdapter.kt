/*
 * Adapts a list of ServiceInfo.ServiceContent entries into RecyclerView rows, each with a title
 * icon, a title text and up to three content rows. onCreateViewHolder inflates the row layout and
 * wraps it in ServiceGuaranteeViewHolder, which looks up its child views once; onBindViewHolder
 * casts the holder and hands it to bindItem, which colors the title and fills or hides the content
 * rows. The public serviceContents, disabled and highlighted properties are read only inside
 * bindItem, so a change shows only on rows bound after it. Most steps, including the holder's
 * companion getters, first call the file-level reportTraceHit.
 */
package service.guarantee.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ServiceInfo
import trace.TraceHook

/**
 * Reports a hit to the trace hook while its mode is "0".."4"; any other mode detaches the hook.
 */
private fun reportTraceHit() {
    // Once the callback has been cleared, this check fails and later calls do nothing at all.
    if (TraceHook.callback != null) {
        when (TraceHook.mode) {
            "0", "1", "2", "3", "4" -> {
                // The report carries a one-element array holding 1.
                TraceHook.callback.report(arrayOf(1))
                return
            }
        }
        // The callback is cleared while holding TraceHook.lock.
        synchronized(TraceHook.lock) {
            TraceHook.callback = null
        }
    }
}

/**
 * context is used only by onCreateViewHolder, for inflating rows.
 */
class ServiceGuaranteeAdapter(var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * May be null; bindItem returns early when the list is empty or has no item at the bound
     * position.
     */
    var serviceContents: List<ServiceInfo.ServiceContent>? = null
    /**
     * A row uses color_1D2232 for both title icon and text unless highlighted is true and disabled
     * is false; e.g. disabled=true, highlighted=true still takes the 1D2232 branch.
     */
    var disabled = false
    var highlighted = false

    override fun getItemCount(): Int {
        return AppCommonUtils.sizeOrZero(serviceContents)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        reportTraceHit()
        // The cast assumes every holder came from this adapter's onCreateViewHolder; any other
        // ViewHolder type throws ClassCastException.
        bindItem(holder as ServiceGuaranteeViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        reportTraceHit()
        reportTraceHit()
        // Passing parent with attachToRoot false gives the row its layout params without adding
        // it, since RecyclerView attaches it itself.
        val view =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.service_guarantee_statement_item_view,
                    parent, false
                )
        return ServiceGuaranteeViewHolder(view)
    }

    fun bindItem(holder: ServiceGuaranteeViewHolder, position: Int) {
        reportTraceHit()
        // In both early returns the holder's views are left as they were.
        if (AppCommonUtils.isEmptyCollection(serviceContents)) {
            return
        }
        val serviceContent = AppCommonUtils.getItemOrNull(
            serviceContents, position
        ) ?: return

        // Example: disabled=false, highlighted=true goes to the else branch, giving a color_686C78
        // icon and white title text.
        if (disabled || !highlighted) {
            ServiceGuaranteeViewHolder.getSubTitleIcon(holder)
                .setColorFilter(
                    AppCommonUtils.getAppColor(
                        R.color.color_1D2232
                    )
                )
            // subTitleText is the holder's only nullable view, so the text color is skipped when
            // it was not found.
            ServiceGuaranteeViewHolder.getSubTitleText(holder)
                ?.setTextColor(
                    AppCommonUtils.getAppColor(
                        R.color.color_1D2232
                    )
                )
        } else {
            ServiceGuaranteeViewHolder.getSubTitleIcon(holder)
                .setColorFilter(
                    AppCommonUtils.getAppColor(
                        R.color.color_686C78
                    )
                )
            ServiceGuaranteeViewHolder.getSubTitleText(holder)
                ?.setTextColor(
                    AppCommonUtils.getAppColor(
                        R.color.white
                    )
                )
        }
        // The title text is set after the color branch, so it is written for every row that
        // reaches this point.
        ViewUtils2.setTextOrEmpty(
            ServiceGuaranteeViewHolder.getSubTitleText(holder),
            serviceContent.itemTitle
        )

        // With no sub-items, the three content rows are hidden before returning.
        if (AppCommonUtils.isEmptyCollection(serviceContent.subItemList)) {
            ViewUtils2.setVisible(ServiceGuaranteeViewHolder.getContentOneLayout(holder), false)
            ViewUtils2.setVisible(ServiceGuaranteeViewHolder.getContentTwoLayout(holder), false)
            ViewUtils2.setVisible(ServiceGuaranteeViewHolder.getContentThreeLayout(holder), false)
            return
        }


        // subItemList positions 0, 1 and 2 feed rows one, two and three; each row is shown only
        // when its entry passes isNotEmptyString and is hidden otherwise, so every bind resets all
        // three. With ["A", "", "C"], row one shows A, row two is hidden and row three shows C;
        // entries after the third are never shown.
        val subContent1 = AppCommonUtils.getItemOrNull(serviceContent.subItemList, 0)
        if (AppCommonUtils.isNotEmptyString(subContent1)) {
            ViewUtils2.setVisible(ServiceGuaranteeViewHolder.getContentOneLayout(holder), true)
            reportTraceHit()
            ViewUtils2.setTextOrEmpty(holder.contentOneText, subContent1)
        } else {
            ViewUtils2.setVisible(ServiceGuaranteeViewHolder.getContentOneLayout(holder), false)
        }
        val subContent2 = AppCommonUtils.getItemOrNull(serviceContent.subItemList, 1)
        if (AppCommonUtils.isNotEmptyString(subContent2)) {
            ViewUtils2.setVisible(ServiceGuaranteeViewHolder.getContentTwoLayout(holder), true)
            reportTraceHit()
            ViewUtils2.setTextOrEmpty(holder.contentTwoText, subContent2)
        } else {
            ViewUtils2.setVisible(ServiceGuaranteeViewHolder.getContentTwoLayout(holder), false)
        }
        val subContent3 = AppCommonUtils.getItemOrNull(serviceContent.subItemList, 2)
        if (AppCommonUtils.isNotEmptyString(subContent3)) {
            ViewUtils2.setVisible(ServiceGuaranteeViewHolder.getContentThreeLayout(holder), true)
            reportTraceHit()
            ViewUtils2.setTextOrEmpty(holder.contentThreeText, subContent3)
        } else {
            ViewUtils2.setVisible(ServiceGuaranteeViewHolder.getContentThreeLayout(holder), false)
        }
    }

    /**
     * Child views are looked up once here, in the inflated row view, and reused on every bind of
     * this holder.
     */
    class ServiceGuaranteeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        //标题
        var subTitleIcon: ImageView = ViewUtils2.findViewSafe<View>(
            view,
            R.id.sub_title_iv
        ) as ImageView
        var subTitleText: TextView? = ViewUtils2.findViewSafe(
            view,
            R.id.sub_title_tv
        ) as TextView?
        //内容1
        var contentOneLayout: View =
            ViewUtils2.findViewSafe(view, R.id.content_one_ly)!!!!
        /**
         * A non-null cast like this throws if the lookup yields null or a view that is not a
         * TextView.
         */
        var contentOneText: TextView = ViewUtils2.findViewSafe<View>(
            view,
            R.id.content_one_tv
        ) as TextView
        //内容2
        var contentTwoLayout: View =
            ViewUtils2.findViewSafe(view, R.id.content_two_ly)!!!!
        var contentTwoText: TextView = ViewUtils2.findViewSafe<View>(
            view,
            R.id.content_two_tv
        ) as TextView
        //内容3
        var contentThreeLayout: View =
            ViewUtils2.findViewSafe(view, R.id.content_three_ly)!!!!
        var contentThreeText: TextView = ViewUtils2.findViewSafe<View>(
            view,
            R.id.content_three_tv
        ) as TextView

        /**
         * Each getter calls reportTraceHit before returning its field, so every use in bindItem
         * also counts as a hit.
         */
        companion object {
            fun getSubTitleIcon(holder: ServiceGuaranteeViewHolder): ImageView {
                reportTraceHit()
                return holder.subTitleIcon
            }

            fun getSubTitleText(holder: ServiceGuaranteeViewHolder): TextView? {
                reportTraceHit()
                return holder.subTitleText
            }

            fun getContentOneLayout(holder: ServiceGuaranteeViewHolder): View {
                reportTraceHit()
                return holder.contentOneLayout
            }

            fun getContentTwoLayout(holder: ServiceGuaranteeViewHolder): View {
                reportTraceHit()
                return holder.contentTwoLayout
            }

            fun getContentThreeLayout(holder: ServiceGuaranteeViewHolder): View {
                reportTraceHit()
                return holder.contentThreeLayout
            }
        }
    }
}
