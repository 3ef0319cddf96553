/*
 * Shows a push message as a confirm dialog. It reads the title and content from the socket data.
 * Only when the presenter's detail fragment still has an activity and both strings are non-empty
 * does it show a ConfirmDialog, whose confirm button finishes that activity through
 * FinishActivityListener.
 */
package app.elderly.detail;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briletia.elderly.R;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.passenger.base.view.ExSweetAlertDialog;
import com.briletia.passenger.baselib.data.entity.SocketDataEntity;

import app.common.dialog.ConfirmDialog;

public final class ShowSocketDialogRunnable implements Runnable {
    public final ElderlyDetailPresenter presenter;
    public final SocketDataEntity socketData;

    @Override
    public final void run() {
        Fragment fragment = presenter.detailView;
        String title = socketData.getTitle();
        String content = socketData.getContent();
        FragmentActivity activity = fragment.getActivity();
        // If either string is empty, no dialog appears and the activity stays open.
        if (activity != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            ExSweetAlertDialog dialog = new ConfirmDialog(activity, title, content, fragment.getString(R.string.confirm));
            FinishActivityListener listener = new FinishActivityListener(activity);
            dialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, listener);
            dialog.show();
        }
    }

    public ShowSocketDialogRunnable(ElderlyDetailPresenter presenter, SocketDataEntity socketDataEntity) {
        this.presenter = presenter;
        this.socketData = socketDataEntity;
    }
}
