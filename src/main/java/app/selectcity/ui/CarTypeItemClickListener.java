/*
 * Forwards item clicks on T3BusinessLineCityEntity rows to SelectCityFragment.onCitySelected.
 */
package app.selectcity.ui;

import android.view.View;

import com.briletia.passenger.module.entity.T3BusinessLineCityEntity;

import app.adapter.ItemClickListener;

public final class CarTypeItemClickListener implements ItemClickListener<T3BusinessLineCityEntity> {
    public final SelectCityFragment presenter;

    public CarTypeItemClickListener(SelectCityFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * Passes position, view and entity on as received, with no checks, so a null city reaches
     * onCitySelected as null.
     */
    @Override
    public final void onItemClick(int position, View view, T3BusinessLineCityEntity city) {
        SelectCityFragment presenter = this.presenter;
        T3BusinessLineCityEntity entity = (T3BusinessLineCityEntity) city;
        presenter.onCitySelected(position, view, entity);
    }
}
