/*
 * RecyclerView decoration that gives items a fixed bottom gap, except the adapter's last item,
 * which gets none.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * RecyclerView.ItemDecoration
 * 只处理了底部空白区域，去除最后一项Item的底部间距
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int bottomSpacing;

    public SpacingItemDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Without an adapter, the offsets are left as super set them.
        if (parent.getAdapter() == null) {
            return;
        }
        int count = parent.getAdapter().getItemCount();
        // With 5 items, position 4 gets 0 and positions 0 to 3 get bottomSpacing. A view with no
        // adapter position (-1) also gets the gap.
        if (count > 0 && parent.getChildAdapterPosition(view) == --count) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = bottomSpacing;
        }
    }
}
