/*
 * Handles the reply to an order detail request and passes the decoded entity on to a presenter
 * callback. Status 200 goes to the OrderDetailCallback's onSuccess, and any other status goes to
 * onError. There, 6000 leads to the presenter's handleOrderExist and any other code becomes a
 * failure that carries the server message. Both paths do nothing once the presenter reports that
 * its view is inactive.
 */
package app.elderly.detail;

import androidx.annotation.Nullable;

import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;

import app.net.callback.NetCallback;

import org.jetbrains.annotations.NotNull;

public class ElderlyCancelOrderCallback implements NetCallback<ElderlyOrderDetailEntity> {

    public final ElderlyDetailPresenter presenter;

    public final ElderlyDetailPresenter.OrderDetailCallback loadCallback;


    public ElderlyCancelOrderCallback(ElderlyDetailPresenter presenter,
                                      ElderlyDetailPresenter.OrderDetailCallback loadCallback) {
        this.presenter = presenter;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSuccess(@NotNull String s, int i, @Nullable ElderlyOrderDetailEntity o, @NotNull String s1) {

        ElderlyOrderDetailEntity entity = (ElderlyOrderDetailEntity) o;
        if (!ElderlyDetailPresenter.isViewActive(presenter)) {
            return;
        }
        if (i == 200) {
            loadCallback.onSuccess(entity);
        } else {
            // Non-200 replies reuse onError, so its view check runs a second time.
            onError(s, i, s1);
        }


    }


    @Override
    public void onError(@NotNull String tag, int networkResp, @Nullable String message) {
        if (!ElderlyDetailPresenter.isViewActive(presenter)) {
            return;
        }

        if(networkResp == 6000){
            ElderlyDetailPresenter.handleOrderExist(presenter);
        }else {
            loadCallback.onFailure(new Throwable(message));
        }




    }

    @Override
    public void onComplete(@NotNull String tag) {

    }

    @Override
    public void onStart(@NotNull String tag) {

    }
}
