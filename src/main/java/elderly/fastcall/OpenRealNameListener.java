/*
 * Dismiss listener that routes to the real-name page through ARouter, starting it for a result
 * with request code 100 from the fragment's host activity.
 */
package elderly.fastcall;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

public final class OpenRealNameListener implements ExSweetAlertDialog.DismissListener {
    public final Fragment fragment;

    public OpenRealNameListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        Fragment fragment = this.fragment;
        ARouter.getInstance()
                .build("/real_name/home")
                .navigation(fragment.getActivity(), 100);
    }
}
