package app.auth.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.util2.Action1;

public final class DialogEditorActionListener implements TextView.OnEditorActionListener
{

    public final InputDialog dialog;
    public final EditText editText;

    public DialogEditorActionListener(InputDialog inputDialog, EditText editText)
    {
        this.dialog = inputDialog;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
    {
        InputDialog inputDialog = this.dialog;
        EditText editText = this.editText;
        // Fires on the send and done IME actions, or on a key-down of the enter key. Any other
        // action falls through untouched, and returning false leaves the event to the default
        // handling.
        if (!(i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)))
        {
        } else
        {
            // The callback may be null, and the dialog is dismissed either way.
            Action1<String> action1 = inputDialog.callback;
            if (action1 != null)
            {
                action1.call(editText.getText().toString());
            }
            inputDialog.dismiss();
        }
        return false;
    }
}
