/*
 * Dismiss listener that opens the certification web page, built as the law URL with
 * "certification" appended, in WebViewActivity for the held fragment.
 */
package elderly.fastcall;

import androidx.fragment.app.Fragment;

import app.common.AppCommonUtils;

import com.t3.passenger.webview.WebParamsEntity;
import com.t3.passenger.webview.WebViewActivity;
import com.briletia.elderly.business.webview.ElderlyWebJsApi;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

public final class OpenCertificationListener implements ExSweetAlertDialog.DismissListener {
    public final Fragment fragment;

    public OpenCertificationListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        Fragment fragment = this.fragment;
        String url = AppCommonUtils.getLawUrl() + "certification";
        WebParamsEntity entity = new WebParamsEntity().setUrl(url);
        // The JS API is set statically before startAction, so the page opened next uses
        // ElderlyWebJsApi.
        WebViewActivity.setT3GoWebJsApi(new ElderlyWebJsApi());
        WebViewActivity.startAction(fragment, entity);
    }
}
