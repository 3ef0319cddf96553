package app.business.safe;

import android.view.View;

import com.briletia.passenger.business.safe.SafeLocationView;

/**
 * Click on the location button of a SafeLocationView: hands the tap to the view's onClickLocation.
 */
public final class SafeLocationLocationClickListener implements View.OnClickListener {

    private final SafeLocationView view;

    public SafeLocationLocationClickListener(SafeLocationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onClickLocation();
    }
}
