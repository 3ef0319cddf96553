/*
 * Adds horizontal gaps between RecyclerView items. The first item gets edgeSpacing on its left and
 * innerSpacing on its right, the last item gets edgeSpacing on its right, and every other item
 * gets innerSpacing on its right. Example with three items, innerSpacing 8 and edgeSpacing 16:
 * position 0 gets left 16 and right 8, position 1 gets right 8, and position 2 gets right 16.
 */
package app.map.carousel;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int innerSpacing;
    public int edgeSpacing;

    public SpacingItemDecoration(int innerSpacing, int edgeSpacing) {
        this.innerSpacing = innerSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With no adapter or an empty adapter, the offsets stay as the super call left them.
        int childCount = 0;
        if (parent.getAdapter() != null) {
            childCount = parent.getAdapter().getItemCount();
            if (childCount > 0) {
                // A single-item list takes this branch only, so its right side gets innerSpacing,
                // not edgeSpacing.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = edgeSpacing;
                    outRect.right = innerSpacing;
                } else if (parent.getChildAdapterPosition(view) == childCount - 1) {
                    outRect.right = edgeSpacing;
                } else {
                    outRect.right = innerSpacing;
                }
            }
        }
    }
}
