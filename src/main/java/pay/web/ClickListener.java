/*
 * Routes the pay page's toolbar events: back goes straight to the activity's onBackPressed and
 * returns true, while left and right menu clicks return the results of ClickEventStubs.allowClick
 * and allowDoubleClick.
 */
package pay.web;

import com.t3.pay.web.WebPayActivity;
import com.t3.webview.callback.IClickEventListener;

import app.webview.callback.ClickEventStubs;

public final class ClickListener implements IClickEventListener {

    public final WebPayActivity activity;

    public ClickListener(WebPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean backPressed() {
        activity.onBackPressed();
        return true;
    }

    @Override
    public boolean leftMenuClicked() {
        return ClickEventStubs.allowClick(this);
    }

    @Override
    public boolean rightMenuClicked() {
        return ClickEventStubs.allowDoubleClick(this);
    }

}
