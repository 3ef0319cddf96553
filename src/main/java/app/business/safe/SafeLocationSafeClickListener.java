package app.business.safe;

import android.view.View;

import com.briletia.passenger.business.safe.SafeLocationView;

/**
 * Click on the safe button of a SafeLocationView: hands the tap to the view's onClickSafe.
 */
public final class SafeLocationSafeClickListener implements View.OnClickListener {

    private final SafeLocationView view;

    public SafeLocationSafeClickListener(SafeLocationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onClickSafe();
    }
}
