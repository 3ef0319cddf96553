package app.address.json;

import app.net.callback.NetCallback;
import app.net.client.NetRequestHandler;
import com.briletia.passenger.service.entity.AddressEntity;
import com.t3.network.common.ModelNetMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * description: 常用地址（家/公司）数据源；每次 getAddresses 都请求服务端，最近一次取回的列表留在内存中，
 * 直到 clear 被调用。城市名和城市编码记录当前选择的城市。
 */
public class AddressManager {

    private String city;

    private String cityCode;

    private List<AddressEntity> cachedAddresses;

    @Inject
    public AddressManager() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * 获取常用地址列表：请求服务端，成功后记下结果。
     */
    public Observable<List<AddressEntity>> getAddresses() {
        return Observable.create(emitter -> {
            ModelNetMap map = new ModelNetMap("passenger/v1/address/list", null);
            NetRequestHandler.getProvider(null).request(map, new NetCallback<List<AddressEntity>>() {
                @Override
                public void onStart(@NotNull String tag) {
                }

                @Override
                public void onSuccess(@NotNull String tag, int code, @Nullable List<AddressEntity> data,
                        @NotNull String message) {
                    if (code == 200) {
                        List<AddressEntity> list = data == null ? new ArrayList<>() : data;
                        cachedAddresses = list;
                        emitter.onNext(list);
                        emitter.onComplete();
                    } else {
                        emitter.tryOnError(new IllegalStateException(message));
                    }
                }

                @Override
                public void onError(@NotNull String tag, int code, @NotNull String message) {
                    emitter.tryOnError(new IllegalStateException(message));
                }

                @Override
                public void onComplete(@NotNull String tag) {
                }
            });
        });
    }

    /**
     * 清除记下的地址列表。
     */
    public void clear() {
        cachedAddresses = null;
    }
}
