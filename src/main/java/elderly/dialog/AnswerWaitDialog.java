/*
 * Bottom-sheet dialog that waits for an answer, with a title and cancel and confirm buttons wired
 * to their click listeners. Callers set listener, orderDetail and positiveTime directly, and the
 * confirm handler reads all three to choose what to report.
 */
package elderly.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briletia.elderly.R;
import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.passenger.module.brivitia.data.PositiveTimeEntity;
import com.briletia.passenger.base.view.T3BottomSheetDialog;

public class AnswerWaitDialog extends T3BottomSheetDialog {

    public TextView titleText, cancelText, confirmText;
    /**
     * May stay null, since both click handlers check it before calling.
     */
    public AnswerWaitListener listener;
    public ElderlyOrderDetailEntity orderDetail;
    public PositiveTimeEntity positiveTime;


    public AnswerWaitDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_elderly_answer);
        // Dims the screen behind the sheet at 35 percent.
        getWindow().setDimAmount(0.35f);
        // Clears the bottom-sheet container's background so only the layout's own background
        // shows.
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        titleText = findViewById(R.id.tv_wait_title);
        cancelText = findViewById(R.id.tv_wait_cancel);
        confirmText = findViewById(R.id.tv_wait_confirm);

        cancelText.setOnClickListener(new AnswerCancelClickListener(this));
        confirmText.setOnClickListener(new AnswerConfirmClickListener(this));
    }

    @Override
    public boolean isNeedSetStatusBar() {
        return false;
    }

    public interface AnswerWaitListener {
        /**
         * True only for a type-time 2 order departing in under 30 minutes that isn't trip type 4,
         * while the button doesn't show the call-again text.
         */
        void onConfirm(boolean sendMessage);
        void onCancel();
    }
}
