/*
 * RecyclerView holder for a card row with a button. The constructor resolves the title, time,
 * description and button TextViews once and exposes them as public fields for the code that binds
 * the row.
 */
package app.enterprise.rule.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.passenger.module.entrance.R;

import app.util2.ViewUtils2;

public class ButtonCardViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView timeView;
    public TextView descView;
    public TextView buttonView;

    public ButtonCardViewHolder(@NonNull View itemView) {
        super(itemView);

        // A cast here throws ClassCastException if the id belongs to a view that is not a
        // TextView.
        titleView = (TextView) ViewUtils2.findViewSafe(itemView, R.id.title);
        timeView  = (TextView) ViewUtils2.findViewSafe(itemView, R.id.time);
        descView  = (TextView) ViewUtils2.findViewSafe(itemView, R.id.desc);
        buttonView = (TextView) ViewUtils2.findViewSafe(itemView, R.id.button);
    }
}
