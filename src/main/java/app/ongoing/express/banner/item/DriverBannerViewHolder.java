/*
 * Text-only banner item: the constructor finds the content text view in the driver banner layout,
 * and bindData sets that view's text and colour from a MsgBannerEntity. Unlike the common banner,
 * it sets no images and requests no relayout.
 */
package app.ongoing.express.banner.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briletia.passenger.module.brivitia.R;
import com.briletia.passenger.module.brivitia.data.MsgBannerEntity;

import app.ongoing.express.banner.BannerViewHolder;
import app.util2.ViewUtils2;
import app.common.AppCommonUtils;

public class DriverBannerViewHolder extends BannerViewHolder {

    public final TextView contentTextView;

    public DriverBannerViewHolder(@NonNull Context context, @NonNull ViewGroup parent) {
        super(context, parent);
        contentTextView = (TextView) ViewUtils2.findViewSafe(itemView, R.id.msg_content_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_banner_item_view;
    }

    @Override
    public void bindData(@NonNull Object data) {
        // A null cast result ends binding with the view unchanged.
        MsgBannerEntity entity = AppCommonUtils.castTo(data, MsgBannerEntity.class);
        if (entity == null) {
            return;
        }
        ViewUtils2.setTextOrEmpty(contentTextView, entity.getContent());
        int textColor = AppCommonUtils.getAppColor(entity.getContentColorResId());
        // The lookup can give null, so the colour is applied only when the view exists.
        if (contentTextView != null) {
            contentTextView.setTextColor(textColor);
        }
    }
}
