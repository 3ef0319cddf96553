/*
 * Handles the network reply for the list of authentication methods and pushes it into the
 * presenter's dialog. onStart shows a loading indicator and onComplete hides it, each only while
 * the presenter still has a view. onError, a non-200 code or a null list shows the message as a
 * short toast. On success the list is sorted in place by sortNo, copied into the dialog's
 * methodList, the adapter is told to redraw, and the dialog window is set to full width and
 * content height.
 */
package app.auth.dialog;

import android.app.Dialog;
import android.view.ViewGroup;

import com.t3.passenger.webview.dialog.AuthenticationMethodDialogPresenter;
import com.t3.passenger.webview.entity.AuthenticationMethodEntity;

import app.net.callback.NetCallback;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AuthMethodCallback implements NetCallback<List<AuthenticationMethodEntity.DataDTO>> {

    /**
     * Read again on each callback, because the presenter's view can be gone by the time a reply
     * arrives.
     */
    public final AuthenticationMethodDialogPresenter presenter;


    public AuthMethodCallback(AuthenticationMethodDialogPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void onComplete(@NotNull String reqId) {
        if (presenter.getView() != null) {
            presenter.getView().dismissLoading();
        }
    }

    @Override
    public void onError(@NotNull String request, int errorCode, @NotNull String errorMessage) {
        PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, errorMessage);
    }

    @Override
    public void onStart(@NotNull String requestId) {
        if (presenter.getView() != null) {
            presenter.getView().showLoadingWithMessage("");
        }
    }

    @Override
    public void onSuccess(@NotNull String requestId, int code, @Nullable List<AuthenticationMethodEntity.DataDTO> response, @NotNull String message) {
        List<AuthenticationMethodEntity.DataDTO> list=(List<AuthenticationMethodEntity.DataDTO>)response;
        if (presenter.getView() != null) {
            if (code==200 && list!=null) {
                if (presenter.getView() != null) {
                    //sort the list by sortNo
                    for (int i = 0; i < list.size() - 1; i++) {
                        // Bubble sort ascending by sortNo, swapping only when the left item is
                        // strictly greater, so equal values keep their order; e.g. 3,1,2 becomes
                        // 1,3,2 then 1,2,3 in the first pass, and the second pass swaps nothing.
                        for (int j = 0; j < list.size() - i - 1; j++) {
                            if (list.get(j).getSortNo().compareTo(list.get(j + 1).getSortNo()) > 0) {
                                AuthenticationMethodEntity.DataDTO temp = list.get(j);
                                list.set(j, list.get(j + 1));
                                list.set(j + 1, temp);
                            }
                        }
                    }
                    AuthMethodDialog view = presenter.getView();
                    // methodList is the same list instance the adapter was built with, so it is
                    // cleared and refilled here rather than replaced.
                    if (!view.methodList.isEmpty()){
                        view.methodList.clear();
                    }
                    view.methodList.addAll(list);
                    view.adapter.notifyDataSetChanged();

                    Dialog dialog = view.getDialog();
                    if(dialog!=null){
                        // Resizing once the rows are in makes the sheet span the screen width and
                        // grow to fit the new rows.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            } else {
                PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, message);
            }
        }
    }
}
