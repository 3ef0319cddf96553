/*
 * Bundles the express-call presenter, a WxPayGuideDialog, the order-creation parameters and an
 * Action1 listener into one holder whose fields are final. It also carries the DialogMarker
 * interface.
 */
package app.express.call.callback;

import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity;
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter;

import app.util2.Action1;
import app.valuation.dialog.DialogMarker;
import app.valuation.dialog.WxPayGuideDialog;

public class ExpressCallHolder implements DialogMarker {
    public final ExpressCallPresenter presenter;
    public final Action1 listener;
    public final ExpressCreateOrderParamEntity param;
    public final WxPayGuideDialog dialog;

    /**
     * Each argument is stored as given. The parameter order (presenter, dialog, param, listener)
     * differs from the field order, so callers must pass the dialog before the param.
     */
    public ExpressCallHolder(ExpressCallPresenter presenter, WxPayGuideDialog dialog, ExpressCreateOrderParamEntity param, Action1 listener) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.param = param;
        this.listener = listener;
    }

}
