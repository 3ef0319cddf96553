/*
 * Shows a cancelled order's details: origin and destination addresses, the cancel time and a
 * cancel tip, all read from the detail delegate's order when the view is built. The back button
 * closes the host activity. The cancel-rule text opens a web page whose query carries the order's
 * area code, which is stored in areaCode during setup and read again on click. Every click,
 * whichever view it comes from, is passed to the analytics click tracker last.
 */
package elderly.detail.cancel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.briletia.elderly.R;
import com.briletia.elderly.business.detail.base.ElderlyDetailDelegate;
import com.briletia.elderly.business.detail.cancel.ElderlyCancelPresenter;
import com.briletia.elderly.business.webview.ElderlyWebJsApi;
import com.briletia.passenger.base.entity.OrderEntity;
import com.briletia.passenger.base.utils.CarType;

import app.mvp.lifecycle.MultiPresenterActivity;
import app.urls.AppUrls;
import app.util.CommonHelper;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ElderlyCancelFragment extends MultiPresenterActivity<ElderlyCancelPresenter, ElderlyDetailDelegate> implements View.OnClickListener {

    public FrameLayout backLayout;
    public TextView tipText, originText, destText, dateText, cancelRuleText;
    public RelativeLayout destLayout;
    /**
     * Null until an order is read in initView2. An order with an empty or null area code stores an
     * empty string instead.
     */
    public String areaCode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_elderly_cancel;
    }

    @Override
    public void initView2(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // The delegate is bound to this fragment before its order field is read below.
        getExtendDelegate().bindFragment(this);

        backLayout = view.findViewById(R.id.top_back_layout);
        RelativeLayout originLayout = view.findViewById(R.id.rl_origin_address);
        destLayout = view.findViewById(R.id.rl_dest_address);
        originText = view.findViewById(R.id.tv_origin_address);
        destText = view.findViewById(R.id.tv_dest_address);
        dateText = view.findViewById(R.id.tv_date);
        tipText = view.findViewById(R.id.tv_tips);
        cancelRuleText = view.findViewById(R.id.tv_cancel_order_rule);

        // Text is filled only while the fragment is attached and has an order. Views are still
        // looked up, and listeners still set, when either check fails, so the layout's default
        // text stays.
        if (isAdded()) {
            OrderEntity orderEntity = getExtendDelegate().order;
            if (orderEntity != null) {
                originText.setText(TextUtils.isEmpty(orderEntity.getOriginAddress()) ? "" : orderEntity.getOriginAddress());
                destText.setText(TextUtils.isEmpty(orderEntity.getDestAddress()) ? "" : orderEntity.getDestAddress());
                // A cancel time of zero means there is no time to show, so the date row is hidden.
                if (orderEntity.getCancelTime() == 0) {
                    dateText.setVisibility(View.GONE);
                } else {
                    long timestamp = orderEntity.getCancelTime();
                    // The long is read as milliseconds since the epoch, as Date(long) expects. It
                    // is formatted as a four-digit year, two-digit month and day with Chinese
                    // year, month and day marks, then a 24-hour hour and minute.
                    Date d = new Date(timestamp);
                    String date = CommonHelper.formatDate("yyyy年MM月dd日 HH:mm", d);
                    dateText.setText(date);
                }
                tipText.setText(TextUtils.isEmpty(orderEntity.getCancelInfo()) ? "" : orderEntity.getCancelInfo());
                // The destination row is hidden for orders with no destination, even though
                // destText was already set to an empty string above.
                destLayout.setVisibility(TextUtils.isEmpty(orderEntity.getDestAddress()) ? View.GONE : View.VISIBLE);
                areaCode = TextUtils.isEmpty(orderEntity.getAreaCode()) ? "" : orderEntity.getAreaCode();
            }
        }

        backLayout.setOnClickListener(this);
        cancelRuleText.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_back_layout) {
            getActivity().finish();
        } else if (id == R.id.tv_cancel_order_rule) {
            // If no order was loaded, areaCode is still null and an empty area code is sent
            // instead.
            ElderlyWebJsApi.openUrl(getContext(), AppUrls.cancelRuleUrl + "?areaCode=" + (areaCode == null ? "" : areaCode) + "&typeModule=" + CarType.getType(CarType.EXPRESS));
        }
        // Tracking runs for every click, including views that match neither id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
