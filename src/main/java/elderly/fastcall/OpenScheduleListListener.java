/*
 * Stateless dismiss listener, shared through its static instance, that opens the schedule list
 * page for the express car type. It passes whether the user is an enterprise user and a hitch
 * driver, as read at dismissal time.
 */
package elderly.fastcall;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

import app.callback2.ServiceRouter;

public final class OpenScheduleListListener implements ExSweetAlertDialog.DismissListener {
    public static final OpenScheduleListListener instance = new OpenScheduleListListener();

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        String logTag = OrderFailDialogs.logTag;
        ARouter.getInstance()
                .build("/new_schedule_list/home")
                .withSerializable("CAR_TYPE", CarType.EXPRESS)
                .withBoolean("IS_ENTERPRISE_USER", ServiceRouter.isEnterpriseUser())
                .withBoolean("IS_HITCH_DRIVER", ServiceRouter.isPickrideOwner())
                .navigation();
    }
}
