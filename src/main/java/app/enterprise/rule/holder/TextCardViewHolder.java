/*
 * Holder wrapping a text card row. The constructor finds the title, time, description and button
 * views by id through ViewUtils2.findViewSafe and casts each one to TextView.
 */
package app.enterprise.rule.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.passenger.module.entrance.R;

import app.util2.ViewUtils2;

public class TextCardViewHolder extends RecyclerView.ViewHolder {

    public TextCardViewHolder(@NonNull View itemView) {
        super(itemView);

        // These are the same ids that ButtonCardViewHolder reads.
        TextView titleView = (TextView) ViewUtils2.findViewSafe(itemView, R.id.title);
        TextView timeView  = (TextView) ViewUtils2.findViewSafe(itemView, R.id.time);
        TextView descView  = (TextView) ViewUtils2.findViewSafe(itemView, R.id.desc);
        TextView buttonView = (TextView) ViewUtils2.findViewSafe(itemView, R.id.button);

    }
}
