/*
 * Shows an upgrade-cabin offer dialog filled from an UpgradeCabinEntity. The constructor sizes the
 * dialog. Only when the entity is non-null does it store the entity with the order and listener,
 * load the header image, set the titles, fill a description list through UpgradeCabinDescAdapter
 * and configure the buttons. canUpgrade() reads the stored entity and decides whether the share
 * button and divider are shown and which color the know button gets. show() displays the dialog,
 * then sends one of two tracking events chosen by the order type.
 */
package app.brivitia.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carpool.ongoing.adapter.UpgradeCabinDescAdapter
import app.common.AppCommonUtils
import app.order.util.OrderTypes
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.base.view.ExSweetAlertDialog.DismissListener
import com.briletia.passenger.baselib.view.ImageViewEx
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.UpgradeCabinEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class UpgradeCabinDialog : ExSweetAlertDialog {

    var listener:DismissListener? = null
    var cabinEntity: UpgradeCabinEntity? = null
    var orderEntity: OrderEntity? = null

    constructor(context: Context, cabinEntity: UpgradeCabinEntity?, orderEntity: OrderEntity?, listener:DismissListener?) : super(context, R.layout.upgrade_cabin_dialog) {
        setWidth(AppCommonUtils.getDimension(R.dimen.dp_280))
        setCanceledOnTouchOutside1(false)
        setUseNewAnim(true)

        // A null entity returns early and leaves the fields and the layout unfilled; canUpgrade()
        // then returns false.
        if (cabinEntity == null) {
            return
        }

        this.cabinEntity = cabinEntity
        this.orderEntity = orderEntity
        this.listener = listener

        val topBgIv = findViewById<ImageViewEx>(R.id.top_bg_iv)
        if (null != topBgIv){
            // With an empty URL no load is made; when loading, the placeholder and the error image
            // are the same default top background.
            if (!AppCommonUtils.isEmptyString(cabinEntity.imageUrl)) {
                Glide.with(context)
                    .load(cabinEntity.imageUrl)
                    .placeholder(R.drawable.icon_upgrade_cabin_dialog_top_bg)
                    .error(R.drawable.icon_upgrade_cabin_dialog_top_bg)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(topBgIv)
            }
        }

        setText(R.id.main_title_tv, cabinEntity.mainTitle)
        setText(R.id.sub_title_tv, cabinEntity.subTitle)

        val descRecyclerView =  findViewById<RecyclerView>(R.id.desc_recyclerview)
        descRecyclerView.layoutManager = LinearLayoutManager(context)
        descRecyclerView.adapter = UpgradeCabinDescAdapter(context, cabinEntity.contentList)

        // This must run after cabinEntity is assigned above, because canUpgrade() reads the field,
        // not the constructor parameter.
        val canUpgrade = canUpgrade()
        setVisibility(R.id.vertical_divider, (if (canUpgrade) View.VISIBLE else View.GONE))
        setVisibility(R.id.share_btn, (if (canUpgrade) View.VISIBLE else View.GONE))

        // The know button takes one color when an upgrade is possible and the other when it is the
        // only action shown.
        val knowColor = if (canUpgrade()) R.color.color_A5A7AD else R.color.color_FF8533
        setTextColor(R.id.know_btn, knowColor)

        // The know button gets the confirm listener and the share button the cancel listener, each
        // given this dialog.
        setListener(R.id.know_btn, ConfirmDialogListener(this))

        setListener(R.id.share_btn, CancelDialogListener(this))
    }

    /**
     * True only when both activityUuid and instanceUuid are non-empty; an entity with activityUuid
     * set and an empty instanceUuid gives false.
     */
    fun canUpgrade():Boolean{
        cabinEntity?.let {
            if (AppCommonUtils.isNotEmptyString(it.activityUuid)
                && AppCommonUtils.isNotEmptyString(it.instanceUuid)){
                return true
            }
        }
        return false
    }

    override fun show() {
        super.show()
        if (OrderTypes.isUpgradeThree(orderEntity)){
            TrackDataAPI.instance().track("01","0199.022.006.000")
        }else{
            TrackDataAPI.instance().track("01","0199.022.004.001")
        }
    }
}
