/*
 * Click handler for the confirm button of InputDialog: passes the current text to the dialog's
 * callback if one is set, then dismisses the dialog and records the click for analytics.
 */
package app.auth.dialog;

import android.view.View;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util2.Action1;

public final class DialogCompleteClickListener implements View.OnClickListener
{

    public final InputDialog dialog;
    public final EditText editText;

    public DialogCompleteClickListener(InputDialog inputDialog, EditText editText)
    {
        this.dialog = inputDialog;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view)
    {
        InputDialog inputDialog = this.dialog;
        EditText editText = this.editText;
        Action1<String> action1 = inputDialog.callback;
        if (action1 != null)
        {
            // The callback runs before dismiss and receives the text as typed, including an empty
            // string.
            action1.call(editText.getText().toString());
        }
        inputDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
