/*
 * Wraps a GoingViewHolder as a GoingStateListener, so FareCallback can cast the listener and reach
 * the presenter through holder.
 */
package app.elderly.detail.ongoing;

import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter;

public class GoingPresenterHolder implements ElderlyDetailGoingPresenter.GoingStateListener {

    public final GoingViewHolder holder;

    public GoingPresenterHolder(GoingViewHolder holder) {
        this.holder = holder;
    }

}
