/*
 * Handles socket push messages for the elderly order detail. Each result is parsed from JSON into
 * a SocketDataEntity. OpCode 3007 fetches fare items whatever order the push names; every other
 * branch acts only when the push's order id equals the presenter's current order. Those codes show
 * a dialog that finishes the screen, refresh the order status through handleStatusChange2 (some
 * also set orderChanged), reload the order detail, or are ignored.
 */
package app.elderly.detail;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.passenger.base.entity.event.BaseEvent;
import com.briletia.passenger.base.entity.event.PayEvent;
import com.briletia.passenger.baselib.data.entity.SocketDataEntity;

import app.log.CommonUtilsKt;
import app.home.HomeManager;
import app.util2.JsonUtils2;
import app.main.feature.core.callback.ResultCallback;
import app.common.AppCommonUtils;
import app.util.CommonHelper;

public final class SocketMessageHandler implements ResultCallback {
    public final ElderlyDetailPresenter presenter;

    // 处理socket推送信息
    @Override
    public final void onResult(Object result) {
        // The result is cast to a String before parsing; if parsing yields null, the push is
        // dropped.
        SocketDataEntity entity = JsonUtils2.fromJson((String) result, SocketDataEntity.class);
        if (entity != null) {
            String orderUuid = entity.getOrderUuid();
            int opCode = entity.getOpCode();
            // The fare-item request is sent before the order id check, so it also goes out for a
            // push about another order or with an empty id.
            if (opCode == 3007) {
                ModelNetMap map = new ModelNetMap("passenger/v1/route/fareItems", presenter.getNetGroup());
                map.put("orderUuid", orderUuid);
                AppCommonUtils.getNetService().request(map, new ElderlyFeeDetailCallback(presenter, orderUuid));
            }
            if (!TextUtils.isEmpty(orderUuid) && orderUuid.equals(presenter.mCurrentOrderId)) {
                CommonHelper.logConcat("disPatchPush  opCode: ", opCode, "ElderlyDetailPresenter");
                // These four codes only show the message dialog. When the fragment is null or has
                // no activity, the push is dropped with no refresh.
                if (opCode == 2002 || opCode == 3000 || opCode == 3004 || opCode == 3005) {
                    // 在主线程弹出推送的提示框
                    Fragment fragment = presenter.detailView;
                    // getActivity() is checked for null, since a detached fragment has no
                    // activity.
                    FragmentActivity activity = fragment != null ? fragment.getActivity() : null;
                    if (activity != null) {
                        activity.runOnUiThread(new ShowSocketDialogRunnable(presenter, entity));
                    }
                    return;
                }
                // 4004 marks the order as changed before refreshing, while 19090001 below
                // refreshes without setting the flag.
                if (opCode == 4004) {
                    presenter.orderChanged = true;
                    presenter.handleStatusChange2();
                    return;
                }
                if (opCode == 19090001) {
                    presenter.handleStatusChange2();
                    return;
                }
                // Codes 901, 1014, 3008 and 3009 skip the switch and fall through to the plain
                // refresh at the end. Inside the switch, the listed codes set orderChanged and
                // refresh, 1007 reloads the order detail, and any code not listed is ignored.
                if (opCode != 901 && opCode != 1014 && opCode != 3008 && opCode != 3009) {
                    switch (opCode) {
                        case 4001:
                        case 4002:
                        case 1000:
                        case 1001:
                        case 1002:
                        case 1003:
                        case 1004:
                        case 1005:
                        case 1006:
                        case 1008:
                        case 1010:
                        case 1011:
                        case 1012:
                            break;
                        case 1007: {
                            // The event is built from the push's order id. Its type must be 1 or 4
                            // to go on, and a non-empty order id in obj1 replaces the presenter's
                            // current order before getOrderDetail reloads the detail through
                            // ElderlyDetailLoadCallback.
                            BaseEvent event = new PayEvent(4, entity.getOrderUuid());
                            int type = event.type;
                            if (type != 1 && type != 4) {
                                return;
                            }
                            String eventOrderUuid = (String) event.obj1;
                            if (!TextUtils.isEmpty(eventOrderUuid)) {
                                presenter.mCurrentOrderId = eventOrderUuid;
                            }
                            CommonUtilsKt.logDefault("ElderlyDetailPresenter", "route/info 处理Pay推送");
                            presenter.getOrderDetail(new ElderlyDetailLoadCallback(presenter));
                            return;
                        }
                        default:
                            return;
                    }
                    presenter.orderChanged = true;
                    presenter.handleStatusChange2();
                    return;
                }
                if (1007 == opCode) {
                    HomeManager homeManager = presenter.orderState;
                    if (homeManager != null) {
                        homeManager.setMapMoved(true);
                    }
                }
                // This point is reached only for 901, 1014, 3008 and 3009, which refresh without
                // setting orderChanged.
                presenter.handleStatusChange2();
            }
        }
    }

    public SocketMessageHandler(ElderlyDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
