package app.elderly.call;

import com.briletia.passenger.baselib.view.button.PurpleLoadingButton;

import app.util2.Action1;

/**
 * Shows the call button as loading while the create-order request runs.
 */
public class ButtonLoadingCallback implements Action1<Boolean> {

    public final ElderlyCallFragment fragment;

    public ButtonLoadingCallback(ElderlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Boolean loading) {
        if (fragment.isAdded()) {
            fragment.callCarButton.setBtnState(Boolean.TRUE.equals(loading)
                    ? PurpleLoadingButton.LoadingBtnState.LOADING : PurpleLoadingButton.LoadingBtnState.ENABLE);
        }
    }
}
