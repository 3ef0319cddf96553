/*
 * Switches the chat panel from the common-phrase layout back to typing. It hides that layout,
 * focuses the input field, asks the input method manager to show the soft keyboard for it, and
 * then records the click for analytics.
 */
package app.chat.input.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.view.ChatInputPanel;

public final class ShowKeyboardClickListener implements View.OnClickListener {
    public final ChatInputPanel panel;

    @Override
    public final void onClick(View view) {
        var panel = this.panel;
        panel.commonLanguageLayout.setVisibility(View.GONE);
        panel.inputEditText.requestFocus();
        panel.inputEditText.setFocusable(true);
        panel.inputEditText.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) panel.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(panel.inputEditText, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ShowKeyboardClickListener(ChatInputPanel panel) {
        this.panel = panel;
    }
}
