/*
 * Sets horizontal item offsets for the home business list. It acts only when the list has an
 * adapter and a LinearLayoutManager; any other setup falls back to the default offsets.
 */
package app.entrance.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.passenger.module.entrance.R;
import com.briletia.passenger.module.entrance.widget.HomeBusinessView;

import app.common.AppCommonUtils;

/**
 * description: 最后一个item右侧间距
 */
public class HomeBusinessItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * Resolved once, when the decoration is built, from the dp_10 dimension resource.
   */
  public final int spacing = AppCommonUtils.getDimension(R.dimen.dp_10);

  public HomeBusinessItemDecoration(HomeBusinessView businessView) {
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
      @NonNull RecyclerView.State state) {
    // Without an adapter there is no item count to compare against. Both this case and a
    // non-linear layout defer to the base class, which sets every offset to zero.
    if (parent.getAdapter() == null
        || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
      super.getItemOffsets(outRect, view, parent, state);
      return;
    }
    final int count = parent.getAdapter().getItemCount();
    // With 4 items, the view at adapter position 3 gets the spacing and positions 0 to 2 get 0. A
    // view being removed reports NO_POSITION (-1), which never equals count - 1 here, so it also
    // gets 0.
    if (count <= 0 || parent.getChildAdapterPosition(view) != count - 1) {
      outRect.right = 0;
    } else {
      outRect.right = spacing;
    }
  }
}
