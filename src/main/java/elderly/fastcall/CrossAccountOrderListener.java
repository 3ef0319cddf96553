/*
 * A stateless dismiss callback shared through INSTANCE that navigates to the cross-account order
 * list route when invoked; OrderFailDialogs uses it for error code 605.
 */
package elderly.fastcall;

import com.briletia.passenger.base.view.ExSweetAlertDialog;

import app.util.CommonHelper;

public final class CrossAccountOrderListener implements ExSweetAlertDialog.DismissListener {

    public static final CrossAccountOrderListener INSTANCE = new CrossAccountOrderListener();

    @Override
    public final void onDismiss(ExSweetAlertDialog sweetAlertDialog) {
        String uri = "/cross_account_order_list/home";
        CommonHelper.navigateTo(uri);
    }

}
