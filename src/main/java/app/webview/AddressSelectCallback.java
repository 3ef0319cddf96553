/*
 * Receives a picked address and hands it back to the web page. A non-null result has its address
 * text and title copied into the held AddressEntity before completeWithAddress answers the pending
 * WebResponse. A null result answers with the held entity unchanged.
 */
package app.webview;

import com.t3.webview.WebResponse;
import com.briletia.passenger.service.entity.AddressEntity;

import app.callback.ResultCallback;

public class AddressSelectCallback implements ResultCallback {
    public final WebViewFragment presenter;
    public final AddressEntity address;
    public final WebResponse webResponse;

    public AddressSelectCallback(WebViewFragment presenter, AddressEntity address, WebResponse webResponse) {
        this.presenter = presenter;
        this.address = address;
        this.webResponse = webResponse;
    }

    @Override
    public void call(Object result) {
        // The result must be an AddressEntity or null; any other type makes this cast throw
        // ClassCastException.
        AddressEntity entity = (AddressEntity) result;
        if (entity != null) {
            address.setAddress(entity.getAddress());
            address.setAddressTitle(entity.getAddressTitle());
            presenter.completeWithAddress(address, webResponse);
        } else {
            presenter.completeWithAddress(address, webResponse);
        }
    }
}
