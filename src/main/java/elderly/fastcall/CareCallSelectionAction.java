/*
 * Receives an integer code from a callback, adds it to the presenter's checkCodes once, and runs
 * createOrder again with the accumulated list.
 */
package elderly.fastcall;

import com.briletia.elderly.business.homev2.ElderlyHomePresenterV2;

import app.util2.Action1;

public final class CareCallSelectionAction implements Action1 {
    public final ElderlyHomePresenterV2.PresenterListener presenterListener;

    public CareCallSelectionAction(ElderlyHomePresenterV2.PresenterListener presenterListener) {
        this.presenterListener = presenterListener;
    }

    @Override
    public final void call(Object it) {
        Integer code = (Integer) it;
        // The contains check keeps duplicates out; receiving 3 twice leaves the list as [3] and
        // only repeats the order request.
        if (!presenterListener.presenter.checkCodes.contains(code)) {
            presenterListener.presenter.checkCodes.add(code);
        }
        ElderlyHomePresenterV2 presenter = presenterListener.presenter;
        presenter.createOrder(presenter.checkCodes);
    }
}
