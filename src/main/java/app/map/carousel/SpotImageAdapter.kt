/*
 * Binds CustomSpot entries to street-image cards. Each card shows the spot's pointName and loads
 * its streetScapeImage through Glide with a center crop and 12dp rounded corners. The spot that
 * matches selectedSpot by pointId is shown at full size with a stroke, and all others are shrunk
 * to 0.9. The first and last cards get extra side margins so that either end can sit centered on
 * screen.
 */
package app.map.carousel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.common.ScreenUtils2
import com.bumptech.glide.Glide
import com.briletia.componnetmaplib.R
import com.briletia.passenger.map.entity.CustomSpot
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import guard.PendingRequestHolder

class SpotImageAdapter(context: Context, list: List<CustomSpot>)
    : ListAdapter2<CustomSpot>(context, list, R.layout.item_block_spot_image) {
    /**
     * Half of the screen width left over beside a 254dp card. For example, a 1080px screen at 3x
     * density gives (1080 − 762) / 2 = 159px. This margin is computed once, at construction.
     */
    var sideMargin = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(context, 254f)) / 2

    // 选中的上车点
    var selectedSpot: CustomSpot? = null

    /**
     * Built once and shared by every Glide load, so the transformations are not recreated on each
     * bind.
     */
    var requestOptions =
        RequestOptions()
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCornersTransformation(ScreenUtils2.dp2px(context, 12f), 0, RoundedCornersTransformation.CornerType.ALL)
                )
            )

    override fun convert(holder: SimpleViewHolder?, viewType: Int, position: Int, item: CustomSpot?) {
        PendingRequestHolder.callback?.let { if (PendingRequestHolder.isSafeMode in arrayOf("0", "1", "2", "3", "4")) it.dispatch(arrayOf(1)) else synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null } }
        val viewHolder = (holder as SimpleViewHolder)
        PendingRequestHolder.callback?.let { if (PendingRequestHolder.isSafeMode in arrayOf("0", "1", "2", "3", "4")) it.dispatch(arrayOf(1)) else synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null } }
        if (item != null) {
            viewHolder.setText2(R.id.tv_spot_image_name, item.pointName)
            val iv_spot_image = (viewHolder.findView(R.id.iv_spot_image) as ImageView)
            Glide.with(context)
                .load(item.streetScapeImage)
                .apply(requestOptions)
                .placeholder(R.drawable.street_image_default)
                .into(iv_spot_image)
            // Requiring a non-null selected pointId stops items with a null pointId from matching
            // a selected spot whose id is also null.
            if (selectedSpot?.pointId != null && item.pointId == selectedSpot?.pointId) {
                viewHolder.setVisibility2(R.id.selected_stroke_view, View.VISIBLE)
                // Scale and stroke visibility are set in both branches, because a recycled view
                // keeps the previous item's values.
                viewHolder.itemView.scaleX = 1.0f
                viewHolder.itemView.scaleY = 1.0f
            } else {
                viewHolder.setVisibility2(R.id.selected_stroke_view, View.GONE)
                viewHolder.itemView.scaleX = 0.9f
                viewHolder.itemView.scaleY = 0.9f
            }
            // 首尾padding
            val leftMargin = if (position == 0) sideMargin else 0
            // itemCount is read at bind time, so after items are appended the previously last card
            // keeps its right margin until it is rebound.
            val rightMargin = if (position == itemCount - 1) sideMargin else 0
            val view = viewHolder.itemView
            var params = view.layoutParams as ViewGroup.MarginLayoutParams
            // Layout params are written only when a margin differs, which avoids requesting a new
            // layout on every bind.
            if (params.leftMargin == leftMargin && params.topMargin == 0
                && params.rightMargin == rightMargin && params.bottomMargin == 0
            ) {
            } else {
                params.setMargins(leftMargin, 0, rightMargin, 0)
                view.setLayoutParams(params)
            }
        }
    }

}
