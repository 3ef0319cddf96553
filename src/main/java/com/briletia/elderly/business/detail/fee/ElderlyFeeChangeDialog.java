/*
 * Activity shown as a fee-change dialog, listing cost items with a tip plus confirm and close
 * buttons. startAction stores its arguments in static fields and then starts the activity, and
 * onCreate reads those statics. Click handling is delegated to the confirm and close listener
 * classes, which receive this activity.
 */
package com.briletia.elderly.business.detail.fee;

import com.briletia.elderly.R;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.passenger.base.BaseActivity;
import com.briletia.passenger.base.entity.vo.CostItemsVO;

import app.elderly.fee.change.ElderlyFeeChangeCloseListener;
import app.elderly.fee.change.ElderlyFeeChangeConfirmListener;
import app.elderly.fee.change.FeeCostItemAdapter;
import app.util.CommonHelper;

import java.util.ArrayList;

public class ElderlyFeeChangeDialog extends BaseActivity {
    public static String feeChangeTip;
    public static ArrayList<CostItemsVO> costItems;
    public static FeeChangeListener listener;

    /**
     * No extras are passed to the started activity, so data travels only through the statics. A
     * second call before onCreate overwrites the first call's values.
     */
    public static void startAction(Context ac, ArrayList<CostItemsVO> costItemsVO,
                                   String tip, FeeChangeListener feeChangeListener) {
        feeChangeTip = tip;
        costItems = costItemsVO;
        listener = feeChangeListener;
        CommonHelper.startActivityByClass(ac, ElderlyFeeChangeDialog.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.dialog_elderly_fee_change);
        TextView feeChangeTipView = findViewById(R.id.fee_change_tip);
        RecyclerView recyView = findViewById(R.id.fee_change_recyview);
        TextView confirm = findViewById(R.id.fee_change_confirm);
        ImageView cancel = findViewById(R.id.fee_change_cancel);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built from the static costItems, so startAction must have run first in
        // the same process.
        recyView.setAdapter(new FeeCostItemAdapter(this, costItems));
        // The tip resource is formatted with a fixed literal argument rather than a value from the
        // caller.
        feeChangeTipView.setText(String.format(getString(R.string.fee_change_tip), "快享"));
        confirm.setOnClickListener(new ElderlyFeeChangeConfirmListener(this));
        cancel.setOnClickListener(new ElderlyFeeChangeCloseListener(this));
    }

    /**
     * Declares no methods. The listener passed to startAction is stored in a static field but is
     * not read in onCreate.
     */
    public interface FeeChangeListener {
    }
}
