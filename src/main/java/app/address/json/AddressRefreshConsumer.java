package app.address.json;

import io.reactivex.functions.Consumer;

/**
 * description: 地址变更后清除 AddressManager 的缓存，下次读取时重新请求。
 */
public class AddressRefreshConsumer implements Consumer<String> {

    private final AddressManager manager;

    public AddressRefreshConsumer(AddressManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(String s) {
        manager.clear();
    }
}
