/*
 * Result callback that receives a LocationEvent from route planning for a newly chosen address and
 * sends that address as the order's new destination. It converts the planned distance to
 * kilometres and the duration to minutes. These are combined with the address coordinates and
 * names, order id, pay and service models and passenger id, then posted to the care
 * set-destination endpoint. The response goes to a PrePayCallback along with the address.
 */
package app.elderly.detail.ongoing;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter;
import com.briletia.passenger.base.entity.OrderEntity;
import com.briletia.passenger.service.entity.AddressEntity;

import app.callback.ResultCallback;
import app.common.AppCommonUtils;
import app.location.LocationEvent;
import app.map.spot.MapUtils;

import java.util.Locale;
import java.util.Objects;

public final class RouteDestUpdateCall implements ResultCallback<Object> {

    public final ElderlyDetailGoingFragment fragment;

    public final AddressEntity address;

    public RouteDestUpdateCall(ElderlyDetailGoingFragment elderlyDetailGoingFragment, AddressEntity addressEntity) {
        this.fragment = elderlyDetailGoingFragment;
        this.address = addressEntity;
    }

    @Override
    public final void call(Object value) {
        ElderlyDetailGoingFragment elderlyDetailGoingFragment = this.fragment;
        AddressEntity addressEntity = this.address;
        LocationEvent locationEvent = (LocationEvent) value;
        Objects.requireNonNull(elderlyDetailGoingFragment);
        // distance in kilometres with one decimal
        double parseDouble = Double.parseDouble(String.format(Locale.CHINA, "%.01f", new Object[]{Float.valueOf(locationEvent.distance / 1000.0f)}));
        // The duration is converted by MapUtils and sent as planDuration.
        int secondsToMinutes = MapUtils.secondsToMinutes(locationEvent.duration);
        ElderlyDetailGoingPresenter presenter = elderlyDetailGoingFragment.getPresenter();
        // The order detail and its passenger must be non-null, since the uuid, models and
        // passenger id are all read from them below.
        OrderEntity orderEntity = elderlyDetailGoingFragment.orderDetail;
        Objects.requireNonNull(presenter);
        ModelNetMap modelNetMap = new ModelNetMap("passenger/care/v1/route/setDestPoint", presenter.getNetGroup());
        modelNetMap.put("destLng", addressEntity.getLng());
        modelNetMap.put("destLat", addressEntity.getLat());
        modelNetMap.put("destDetailAddress", addressEntity.getAddress());
        modelNetMap.put("destAddress", addressEntity.getAddressTitle());
        modelNetMap.put("orderUuid", orderEntity.getUuid());
        modelNetMap.put("destPoiId", addressEntity.getUid());
        modelNetMap.put("payModel", orderEntity.getPayModel());
        modelNetMap.put("serviceModel", orderEntity.getServiceModel());
        modelNetMap.put("passengerUuid", orderEntity.getPassenger().getUuid());
        // destGDFlag is always sent as true; planDuration and planTrip carry the values derived
        // above.
        modelNetMap.put("destGDFlag", Boolean.TRUE);
        modelNetMap.put("planDuration", Integer.valueOf(secondsToMinutes));
        modelNetMap.put("planTrip", Double.valueOf(parseDouble));
        AppCommonUtils.getPassengerApi().request(modelNetMap, new PrePayCallback(presenter, addressEntity));
    }
}
