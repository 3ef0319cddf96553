/*
 * Reports the tapped item's index to the popup menu's listener, then closes the popup. Without a
 * listener, the tap neither reports nor closes. With a listener, dismissal is skipped while the
 * menu's activity is finishing or when the popup is not showing.
 */
package app.chat.input.listeners;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class PopupItemClickListener implements View.OnClickListener {

    public final ChatPopupMenu menu;
    public final int index;

    @Override
    public final void onClick(View view) {
        var menu = this.menu;
        var index = this.index;

        if (menu.listener != null) {
            menu.listener.onItemSelected(index);

            if (!(menu.context instanceof Activity &&
                    ((Activity) menu.context).isFinishing())) {
                if (menu.popupWindow != null && menu.popupWindow.isShowing()) {
                    menu.popupWindow.dismiss();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public PopupItemClickListener(ChatPopupMenu menu, final int index) {
        this.menu = menu;
        this.index = index;
    }
}
