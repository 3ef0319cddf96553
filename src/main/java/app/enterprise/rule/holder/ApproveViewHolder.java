/*
 * RecyclerView holder for an approval row. Its constructor looks up the title, the need-approve
 * text, the root container and the icon once, so code that binds the row can use these public
 * fields without searching the view again.
 */
package app.enterprise.rule.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.passenger.module.entrance.R;

import app.util2.ViewUtils2;

public class ApproveViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView approveView;
    public View rootView;
    public ImageView iconView;

    public ApproveViewHolder(@NonNull View itemView) {
        super(itemView);

        // Every lookup goes through ViewUtils2.findViewSafe, and each cast needs the layout's view
        // under that id to be of the cast type.
        titleView = (TextView) ViewUtils2.findViewSafe(itemView, R.id.title);
        approveView = (TextView) ViewUtils2.findViewSafe(itemView, R.id.tv_need_approve);
        rootView  = ViewUtils2.findViewSafe(itemView, R.id.root_view);
        iconView = (ImageView) ViewUtils2.findViewSafe(itemView, R.id.iv);
    }
}
