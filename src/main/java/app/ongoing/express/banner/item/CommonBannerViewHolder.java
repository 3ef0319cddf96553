/*
 * Banner item with a background image, an icon and a content line: the constructor looks up the
 * three views in the inflated common banner layout, and bindData copies the background and icon
 * resources, the text and the text colour from a MsgBannerEntity into them. Each view reference is
 * null-checked before use, since the lookup may yield null.
 */
package app.ongoing.express.banner.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briletia.passenger.module.brivitia.R;
import com.briletia.passenger.module.brivitia.data.MsgBannerEntity;

import app.ongoing.express.banner.BannerViewHolder;
import app.util2.ViewUtils2;
import app.common.AppCommonUtils;

public class CommonBannerViewHolder extends BannerViewHolder {

    public final ImageView bgImageView;
    public final ImageView iconImageView;
    public final TextView contentTextView;

    public CommonBannerViewHolder(@NonNull Context context, @NonNull ViewGroup parent) {
        super(context, parent);
        bgImageView = (ImageView) ViewUtils2.findViewSafe(itemView, R.id.msg_bg_iv);
        iconImageView = (ImageView) ViewUtils2.findViewSafe(itemView, R.id.msg_icon_iv);
        contentTextView = (TextView) ViewUtils2.findViewSafe(itemView, R.id.msg_content_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_banner_item_view;
    }

    @Override
    public void bindData(@NonNull Object data) {
        // If the cast yields null, binding stops here and the views keep their previous content.
        MsgBannerEntity entity = AppCommonUtils.castTo(data, MsgBannerEntity.class);
        if (entity == null) {
            return;
        }
        int bgResId = entity.getBgResId();
        if (bgImageView != null) {
            bgImageView.setImageResource(bgResId);
        }
        int iconResId = entity.getIconResId();
        if (iconImageView != null) {
            iconImageView.setImageResource(iconResId);
        }

        ViewUtils2.setTextOrEmpty(contentTextView, entity.getContent());
        int textColor = AppCommonUtils.getAppColor(entity.getContentColorResId());
        if (contentTextView != null) {
            contentTextView.setTextColor(textColor);
        }

        // A layout pass is requested after the text and colour change, so the text view is
        // measured again for its new content.
        if (contentTextView != null) {
            contentTextView.requestLayout();
        }
    }
}
