/*
 * Holder wrapping a travel row. The constructor uses ViewUtils2.findViewSafe to find the title,
 * time and description text views, the root container and the EnterpriseTravelIconView tag views
 * by id.
 */
package app.enterprise.rule.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.passenger.module.enterprise.main.view.EnterpriseTravelIconView;
import com.briletia.passenger.module.entrance.R;

import app.util2.ViewUtils2;

public class TravelIconViewHolder extends RecyclerView.ViewHolder {

    public TravelIconViewHolder(@NonNull View itemView) {
        super(itemView);

        TextView titleView = (TextView) ViewUtils2.findViewSafe(itemView, R.id.title);
        TextView timeView  = (TextView) ViewUtils2.findViewSafe(itemView, R.id.time);
        TextView descView  = (TextView) ViewUtils2.findViewSafe(itemView, R.id.desc);
        // The cast to ViewGroup needs the view under root_view to be a container.
        ViewGroup rootView = (ViewGroup) ViewUtils2.findViewSafe(itemView, R.id.root_view);

        // The tag ids must resolve to EnterpriseTravelIconView instances, or the cast throws
        // ClassCastException.
        EnterpriseTravelIconView conveyorIconView = (EnterpriseTravelIconView) ViewUtils2.findViewSafe(itemView, R.id.tag_conveyor);
        EnterpriseTravelIconView vehicleIconView  = (EnterpriseTravelIconView) ViewUtils2.findViewSafe(itemView, R.id.tag_travel_vehicle);
        EnterpriseTravelIconView travelVehicleIconView = (EnterpriseTravelIconView) ViewUtils2.findViewSafe(itemView, R.id.tag_travel_vehicle);
    }
}
