/*
 * Holds an ElderlyDetailGoingPresenter as a GoingCallback; FareCallback reaches that presenter
 * through GoingPresenterHolder.holder.presenter.
 */
package app.elderly.detail.ongoing;

import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter;

public class GoingViewHolder implements ElderlyDetailGoingPresenter.GoingCallback {

    public final ElderlyDetailGoingPresenter presenter;

    public GoingViewHolder(ElderlyDetailGoingPresenter presenter) {
        this.presenter = presenter;
    }

}
