/*
 * Shows the update-loading layout in an ExSweetAlertDialog and turns off dismissal by touching
 * outside, so the user can't tap the dialog away.
 */
package app.update;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briletia.home.R;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

public class LoadingDialog2 extends ExSweetAlertDialog {

    public LoadingDialog2(Context context) {
        super(context, R.layout.dialog_update_loading);
        TextView value = findViewById(R.id.value);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        setCanceledOnTouchOutside(false);
    }
}
