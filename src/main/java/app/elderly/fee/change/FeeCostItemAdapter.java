/*
 * List adapter that binds each CostItemsVO to the cost-row layout, showing the item name and its
 * cost followed by the localized yuan string.
 */
package app.elderly.fee.change;

import com.briletia.elderly.R;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.briletia.passenger.base.entity.vo.CostItemsVO;

import app.adapter.ListAdapter2;
import app.adapter.holder.SimpleViewHolder;

import java.util.ArrayList;

public class FeeCostItemAdapter extends ListAdapter2 {

    public Context context;

    public FeeCostItemAdapter(Context context, ArrayList<CostItemsVO> arrayList) {
        super(context, arrayList, R.layout.recy_elderly_valuate_cost);
        this.context = context;
    }

    @Override
    public void convert(SimpleViewHolder holder, int position, int viewType, Object item) {
        CostItemsVO costItemsVO = (CostItemsVO) item;
        holder.setText2(R.id.cost_title, costItemsVO.getItem());
        // The cost is concatenated as is, with no formatting, before the unit string.
        holder.setText2(R.id.cost_value, costItemsVO.getCost() + this.context.getString(R.string.yuan));
        // Colored items use the orange main colour and the rest plain black. Setting a colour in
        // both branches means a row's colour never depends on what it showed before.
        if (costItemsVO.getColored()) {
            holder.setTextColor2(R.id.cost_value, ContextCompat.getColor(this.context, R.color.color_main_FF8533));
        } else {
            holder.setTextColor2(R.id.cost_value, ContextCompat.getColor(this.context, R.color.text_black));
        }
    }
}
