package app.ui.wheel.listener;

import com.briletia.passenger.baselib.view.wheel.hh.WheelView;

/**
 * Reports which item index of which wheel was clicked, so one listener can serve several wheels.
 */
public interface OnWheelClickListener {

        /**
         * Callback method to be invoked when current item clicked
         * @param wheel the wheel view
         * @param itemIndex the index of clicked item
         */
        void onItemClicked(WheelView wheel, int itemIndex);
}
