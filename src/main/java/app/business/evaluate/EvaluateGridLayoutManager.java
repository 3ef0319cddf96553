/*
 * Grid layout manager for an EvaluateView that caps the RecyclerView's height.
 */
package app.business.evaluate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.briletia.passenger.business.evalate.EvaluateView;

import app.common.ScreenUtils2;

public class EvaluateGridLayoutManager extends GridLayoutManager {

    public final EvaluateView evaluateView;

    public EvaluateGridLayoutManager(EvaluateView view, Context context, int spanCount) {
        super(context, spanCount);
        this.evaluateView = view;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        // The cap is 125dp, converted to pixels against the view's context at each measure pass,
        // so a change in display metrics is picked up.
        int height = ScreenUtils2.dpToPx(evaluateView.getContext(), 125.0F);
        // With AT_MOST, RecyclerView's size rule takes the children's bounds plus padding but no
        // more than the cap, so a short list stays short. The parent's own hSpec is dropped, while
        // wSpec passes through unchanged.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        super.setMeasuredDimension(childrenBounds, wSpec, heightSpec);
    }
}
