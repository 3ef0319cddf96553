package suspension.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Section titles for a list of {@link Suspensible} items: a title bar is drawn above the first
 * item of each tag, and the current section's title stays pinned at the top. The first
 * titles.size() rows of the adapter are header rows and get no title.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /** Title bar color, shared by all decorations. */
    public static int backgroundColor = 0xFFF7F8FC;

    /** Title text color, shared by all decorations. */
    public static int textColor = 0xFFA5A7AD;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint backgroundPaint = new Paint();

    private final Rect textBounds = new Rect();

    private final int paddingLeft;

    private List<? extends Suspensible> items;

    private List<String> titles = new ArrayList<>();

    private int titleHeight;

    public SuspensionDecoration(Context context, List<? extends Suspensible> items) {
        this.items = items;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        paddingLeft = (int) (16 * density);
        textPaint.setTextSize(14 * density);
    }

    public SuspensionDecoration setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<>() : titles;
        return this;
    }

    public SuspensionDecoration setItems(List<? extends Suspensible> items) {
        this.items = items;
        return this;
    }

    private Suspensible itemAt(int adapterPosition) {
        int index = adapterPosition - titles.size();
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    private boolean startsSection(int adapterPosition) {
        Suspensible item = itemAt(adapterPosition);
        if (item == null || !item.isShowSuspension() || item.getSuspensionTag() == null) {
            return false;
        }
        Suspensible previous = itemAt(adapterPosition - 1);
        return previous == null || !item.getSuspensionTag().equals(previous.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, startsSection(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (startsSection(position)) {
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - titleHeight, bottom, itemAt(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        Suspensible item = itemAt(position);
        if (item == null || !item.isShowSuspension() || item.getSuspensionTag() == null) {
            return;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                parent.getPaddingTop(), parent.getPaddingTop() + titleHeight, item.getSuspensionTag());
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        backgroundPaint.setColor(backgroundColor);
        c.drawRect(left, top, right, bottom, backgroundPaint);
        textPaint.setColor(textColor);
        textPaint.getTextBounds(tag, 0, tag.length(), textBounds);
        c.drawText(tag, left + paddingLeft, bottom - (bottom - top) / 2f + textBounds.height() / 2f, textPaint);
    }
}
