/*
 * Runnable that applies a route-status update to the fragment's driver-coming UI. It stores the
 * entity on the fragment, records the remaining minutes in a static field and updates the time
 * view and distance text. The headline changes to an arriving message only near the end of the
 * route.
 */
package app.elderly.detail.ongoing;

import com.briletia.elderly.R;
import com.briletia.passenger.map.entity.RouteStatusChangeEntity;

import app.util.CommonHelper;

public final class RouteStatusUpdater implements Runnable {

    public final ElderlyDetailGoingFragment fragment;

    public final RouteStatusChangeEntity routeStatus;

    public RouteStatusUpdater(ElderlyDetailGoingFragment elderlyDetailGoingFragment, RouteStatusChangeEntity routeStatusChangeEntity) {
        this.fragment = elderlyDetailGoingFragment;
        this.routeStatus = routeStatusChangeEntity;
    }

    @Override
    public final void run() {
        ElderlyDetailGoingFragment elderlyDetailGoingFragment = this.fragment;
        RouteStatusChangeEntity routeStatusChangeEntity = this.routeStatus;
        elderlyDetailGoingFragment.routeStatus = routeStatusChangeEntity;
        // Remaining time is truncated to an int. That one value goes to the static remainMinutes,
        // the time view and the distance sentence.
        int remainTime = (int) routeStatusChangeEntity.getRemainTime();
        ElderlyDetailGoingFragment.remainMinutes = remainTime;
        // At order sub-status 400 the time view shows 0 regardless of the remaining time.
        if (elderlyDetailGoingFragment.getExtendDelegate().order.getSubStatus() == 400) {
            elderlyDetailGoingFragment.timeView.setText(elderlyDetailGoingFragment.getString(R.string.elderly_going_time, 0));
        } else {
            elderlyDetailGoingFragment.timeView.setText(elderlyDetailGoingFragment.getString(R.string.elderly_going_time, Integer.valueOf(remainTime)));
        }
        // distances below one kilometre are shown in metres
        if (routeStatusChangeEntity.getRemainDistance() >= 1.0f) {
            // At 1 km or more the distance is shown in kilometres with one decimal; for example,
            // 2.34 km and 5 minutes read 距您2.3公里，剩余5分钟到达. The early return skips the arrival check
            // below.
            elderlyDetailGoingFragment.driverComingContentView.setText(CommonHelper.newStringBuilder("距您").append(String.format("%.1f", new Object[]{Float.valueOf(routeStatusChangeEntity.getRemainDistance())})).append("公里，剩余" + remainTime + "分钟到达").toString());
            return;
        }
        // Below 1 km the distance is converted to whole metres by truncation; for example, 0.4567
        // becomes 456 米.
        elderlyDetailGoingFragment.driverComingContentView.setText(CommonHelper.newStringBuilder("距您").append((int) (routeStatusChangeEntity.getRemainDistance() * 1000.0f)).append("米，剩余" + remainTime + "分钟到达").toString());
        // Only on the metre path, when within 100 m or at most one minute remains, and only while
        // the delegate status is 210, does the headline switch to the arriving text. Nothing here
        // sets it back.
        if ((routeStatusChangeEntity.getRemainDistance() * 1000.0f <= 100.0f || remainTime <= 1) && elderlyDetailGoingFragment.getExtendDelegate().status == 210) {
            elderlyDetailGoingFragment.driverComingView.setText("司机即将到达");
        }
    }
}
