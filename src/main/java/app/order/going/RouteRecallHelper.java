package app.order.going;

import android.content.Context;
import android.content.Intent;

import com.briletia.passenger.business.OrderDetailActivity;
import com.briletia.passenger.business.data.ExpressCreateOrderEntity;
import com.t3.network.common.ModelNetMap;

import app.common.AppCommonUtils;
import app.net.callback.NetCallback;
import f.j.init.AppContext;

/**
 * Calls a car again for an ended or cancelled order, on the same route. The new order's detail
 * page is offered to the callback first and opened here when the callback does not take it.
 */
public final class RouteRecallHelper {

    private static final RouteRecallHelper INSTANCE = new RouteRecallHelper();

    public static RouteRecallHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Progress of a call-again request. handleIntent returns true when it opened the new order
     * itself.
     */
    public interface RouteCallback {
        void onStart();

        boolean handleIntent(Intent intent);

        boolean handleError(int code, String message);
    }

    /** recallText is the key of the cancelled order, as stored by the recall page. */
    public void recall(String recallText, RouteCallback callback) {
        prepareAnotherRoute(recallText, callback);
    }

    public void prepareAnotherRoute(String orderUuid, final RouteCallback callback) {
        ModelNetMap map = new ModelNetMap("passenger/v2/route/newCallAgain");
        map.put("orderUuid", orderUuid);
        AppCommonUtils.getNetService().request(map, new NetCallback<ExpressCreateOrderEntity>() {
            @Override
            public void onStart(String tag) {
                callback.onStart();
            }

            @Override
            public void onSuccess(String tag, int code, ExpressCreateOrderEntity data, String message) {
                Context context = AppContext.getContext();
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("ORDER_ID", data != null ? data.getUuid() : null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!callback.handleIntent(intent)) {
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(String tag, int code, String message) {
                callback.handleError(code, message);
            }

            @Override
            public void onComplete(String tag) {
            }
        });
    }
}
