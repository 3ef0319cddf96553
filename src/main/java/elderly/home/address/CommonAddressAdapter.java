/*
 * List adapter for the frequent-address grid. It inflates item_elderly_home_common_address for
 * each AddressEntity, shows the entity's label and gives the tile a rounded, outlined background.
 */
package elderly.home.address;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briletia.elderly.R;
import com.briletia.passenger.service.entity.AddressEntity;

import app.adapter.ListAdapter2;
import app.adapter.holder.SimpleViewHolder;

import java.util.List;

public class CommonAddressAdapter extends ListAdapter2 {
    public CommonAddressAdapter(Context context, List<AddressEntity> entities) {
        super(context, entities, R.layout.item_elderly_home_common_address);
    }

    @Override
    public void convert(SimpleViewHolder holder, int position, int viewType, Object data) {
        // Items must be AddressEntity instances, or the cast fails.
        AddressEntity entity = (AddressEntity) data;
        ((TextView) holder.findView(R.id.tv_name)).setText(entity.getLabel());

        View view = holder.itemView;
        int bgColor = ContextCompat.getColor(mContext, R.color.white);
        int cornerRadius = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
        int strokeWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        int strokeColor = ContextCompat.getColor(mContext, R.color.color_80D2D3D6);

        // A new drawable is built on every bind, so tiles share no drawable state. The corner
        // radius uses getDimensionPixelSize (rounded, at least 1 px for a non-zero value), while
        // the stroke width uses getDimensionPixelOffset (truncated).
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(bgColor);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(strokeWidth, strokeColor);

        view.setBackground(gd);
    }
}
