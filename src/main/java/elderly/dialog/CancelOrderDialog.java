/*
 * Bottom-sheet dialog for cancelling an order, which looks up its tip, rule, confirm, wait and
 * close views. Its context, title and confirm callback are static, so listeners can reach them
 * through the class. The last dialog created or attached owns the shared context.
 */
package elderly.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briletia.elderly.R;
import com.briletia.passenger.base.entity.OrderEntity;
import com.briletia.passenger.base.view.T3BottomSheetDialog;

public class CancelOrderDialog extends T3BottomSheetDialog {

    /**
     * Shared by every instance. It is set on construction and on attach, and cleared on detach
     * only while it still holds this dialog's own context, so closing one dialog doesn't clear
     * another's.
     */
    public static Context context;
    public TextView tipText, ruleText, confirmText, waitText;
    public ImageView closeIcon;
    public static String title;
    public String subtitle, footer;
    /**
     * One callback for all instances, and confirm does nothing while it is null.
     */
    public static OrderCancelCallback callback;
    public OrderEntity order;
    private final Context ownContext;

    public CancelOrderDialog(@NonNull Context paramContext) {
        super(paramContext);
        ownContext = paramContext;
        context = paramContext;
        setContentView(R.layout.dialog_elderly_cancel_order);
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        tipText = findViewById(R.id.tv_cancel_order_tip);
        ruleText = findViewById(R.id.tv_cancel_order_rule);
        confirmText = findViewById(R.id.tv_confirm);
        waitText = findViewById(R.id.tv_wait);
        closeIcon = findViewById(R.id.close_dialog);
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
