/*
 * Handles the back button click. It hides the soft keyboard using the chat input panel's window
 * token, finishes the activity and then reports the click to the Sensors Data auto-track helper.
 */
package app.chat.popup.action;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.view.activity.chat.T3ChatActivity;

public final class BackClickListener implements View.OnClickListener {
    public final T3ChatActivity activity;

    public BackClickListener(T3ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        T3ChatActivity chatActivity = activity;
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputMethodManager = (InputMethodManager) chatActivity.getSystemService("input_method");
        // Without a panel there is no window token, so hiding is skipped and the activity still
        // finishes.
        if (inputMethodManager != null && chatActivity.chatInputPanel != null) {
            inputMethodManager.hideSoftInputFromWindow(chatActivity.chatInputPanel.getWindowToken(), 0);
        }
        chatActivity.finish();
        // finish does not leave this method, so the click is still tracked after it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
