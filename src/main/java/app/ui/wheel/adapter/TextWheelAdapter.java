/*
 * Base for wheel adapters whose items are text. Subclasses supply each item's text and an optional
 * label, and getItemView creates the view for a slot from a view id.
 */
package app.ui.wheel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class TextWheelAdapter extends WheelAdapterBase {

    public LayoutInflater inflater;

    // Text settings
    public int textColor = 0xFF999999;
    public int textSize = 22;
    public int textGravity = Gravity.CENTER;

    public Context context;

    public int selectedItem;
    public int selectedPosition;


    public TextWheelAdapter(Context context) {
        this.context = context;
        // selectedItem starts at -1 and selectedPosition at 0, so both have a defined value before
        // any selection is made.
        selectedItem = -1;
        selectedPosition = 0;
        // The inflater is fetched once here from the given context and reused by every getItemView
        // call that inflates a layout.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public abstract CharSequence getItemText(int index);



    public String getLabel() {
        return null;
    }



    /**
     * The view id picks the kind of view: 0 gives no view, -1 builds a TextView in code, and any
     * other value is treated as a layout resource to inflate. Being final, this dispatch cannot be
     * overridden.
     */
    public final View getItemView(int viewId, ViewGroup parent) {
        View item = null;
        TextView text = null;
        switch (viewId) {
            case 0: // no value
                return null;
            case -1: // TextView
                text = new TextView(context);
                item = text;

                // The width fills the parent and the height is a fixed 120 pixels, not dp, so its
                // physical size varies with screen density.
                text.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 120));

                break;
            default:
                // load resource
                item = inflater.inflate(viewId, parent, false);
        }
        return item;
    }


}
