/*
 * Toggles the panel's common-phrase layout and then tells the panel listener the bottom panel
 * changed, so the listener sees the state after the toggle; the click is also logged for
 * analytics.
 */
package app.chat.input.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.view.ChatInputPanel;

public final class ViewChangeClickListener implements View.OnClickListener {
    public final ChatInputPanel panel;

    @Override
    public final void onClick(View view) {
        var panel = this.panel;
        panel.toggleCommonLanguageLayout();

        if (panel.listener != null) {
            panel.listener.onViewChanged();    //通知外围，底部面板切换了
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ViewChangeClickListener(ChatInputPanel panel) {
        this.panel = panel;
    }
}
