/*
 * Chooser parameters built from one accept type for the openFileChooser path; createIntent turns
 * them into an ACTION_GET_CONTENT intent limited to openable content.
 */
package app.webview.bridge2;

import android.content.Intent;

import app.webview.ChromeClientDelegate;

public final class GetContentChooserParams extends ChromeClientDelegate.FileChooserParams {
    public final String acceptType;

    public GetContentChooserParams(final WebChromeClientBridge webChromeClientBridge, final String acceptType, final String capture) {
        this.acceptType = acceptType;
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        // setTypeAndNormalize lower-cases the MIME type and strips its parameters before setting
        // it.
        intent.setTypeAndNormalize(this.getAcceptTypes()[0]);
        return intent;
    }

    public final String[] getAcceptTypes() {
        return new String[]{com.uc.webview.export.internal.utility.k_2.t(this.acceptType) ? "*/*" : this.acceptType};
    }
}
