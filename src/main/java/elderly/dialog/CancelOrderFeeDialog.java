/*
 * Bottom-sheet cancel-order dialog that also shows a fee, a right-hand fee text and a VIP flag.
 * Its context, title, subtitle, footer and confirm callback are static and shared by every
 * instance, so listeners reach them through the class. The last dialog created or attached owns
 * the shared context.
 */
package elderly.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briletia.elderly.R;
import com.briletia.passenger.base.entity.OrderEntity;
import com.briletia.passenger.base.view.T3BottomSheetDialog;

public class CancelOrderFeeDialog extends T3BottomSheetDialog {

    /**
     * Set on construction and on attach, and cleared on detach only while it still holds this
     * dialog's own context, so one dialog closing doesn't clear another's.
     */
    public static Context context;
    public TextView tipText, ruleText, confirmText, waitText, feeText, feeRightText;
    public ImageView closeIcon,vipIcon;
    public static String title, subtitle, footer;
    /**
     * Shared by all instances, and the fee confirm listener does nothing while it is null.
     */
    public static OrderCancelCallback callback;
    public OrderEntity order;
    public boolean enabled;
    public String extraText;
    private final Context ownContext;

    public CancelOrderFeeDialog(@NonNull Context paramContext) {
        super(paramContext);
        ownContext = paramContext;
        context = paramContext;
        setContentView(R.layout.dialog_elderly_cancel_order_fee);
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        tipText = findViewById(R.id.tv_cancel_order_tip);
        ruleText = findViewById(R.id.tv_cancel_order_rule);
        confirmText = findViewById(R.id.tv_confirm);
        waitText = findViewById(R.id.tv_wait);
        closeIcon = findViewById(R.id.close_dialog);
        //费用那一块
        feeText = findViewById(R.id.tv_cancel_order_fee);
        feeRightText = findViewById(R.id.tv_cancel_order_fee_right);
        vipIcon = findViewById(R.id.iv_vip_flag);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        context = ownContext;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (context == ownContext) {
            context = null;
        }
    }

    @Override
    public boolean isNeedSetStatusBar() {
        return false;
    }
}
