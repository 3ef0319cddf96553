package app.address.json;

import app.net.callback.NetCallback;
import app.net.client.NetRequestHandler;
import com.t3.network.common.ModelNetMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * description: 删除 uuid 对应的常用地址；成功时发出服务端消息，失败时发出错误。
 */
public class AddressDeleter implements ObservableOnSubscribe<String> {

    private final AddressManager manager;

    private final String uuid;

    public AddressDeleter(AddressManager manager, String uuid) {
        this.manager = manager;
        this.uuid = uuid;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        ModelNetMap map = new ModelNetMap("passenger/v1/address/del", null);
        map.put("uuid", uuid);
        NetRequestHandler.getProvider(null).request(map, new NetCallback<Object>() {
            @Override
            public void onStart(@NotNull String tag) {
            }

            @Override
            public void onSuccess(@NotNull String tag, int code, @Nullable Object data, @NotNull String message) {
                if (code == 200) {
                    emitter.onNext(message);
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
    }
}
