package suspension.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Section headers for the hot city list: a header bar is drawn above the first item of each tag,
 * and the current section's header stays pinned at the top. The first offset rows of the adapter
 * are header rows and get none.
 */
public class IndexBarDecoration extends RecyclerView.ItemDecoration {

    /** Header bar color, shared by all decorations. */
    public static int bgColor = 0xFFF7F8FC;

    /** Header text color, shared by all decorations. */
    public static int textColor = 0xFFA5A7AD;

    public final Paint textView = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint backgroundPaint = new Paint();

    private final Rect textBounds = new Rect();

    private final int paddingLeft;

    private List<? extends Suspensible> datas;

    private int offset;

    private int headerHeight;

    public IndexBarDecoration(Context context, List<? extends Suspensible> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (30 * density);
        paddingLeft = (int) (16 * density);
        textView.setTextSize(14 * density);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /** Number of header rows before the first data row. */
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<? extends Suspensible> getDatas() {
        return datas;
    }

    public void setDatas(List<? extends Suspensible> datas) {
        this.datas = datas;
    }

    private Suspensible itemAt(int adapterPosition) {
        int index = adapterPosition - offset;
        if (datas == null || index < 0 || index >= datas.size()) {
            return null;
        }
        return datas.get(index);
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
        outRect.set(0, startsSection(position) ? headerHeight : 0, 0, 0);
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
                drawTitle(c, left, right, bottom - headerHeight, bottom, itemAt(position).getSuspensionTag());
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
                parent.getPaddingTop(), parent.getPaddingTop() + headerHeight, item.getSuspensionTag());
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        backgroundPaint.setColor(bgColor);
        c.drawRect(left, top, right, bottom, backgroundPaint);
        textView.setColor(textColor);
        textView.getTextBounds(tag, 0, tag.length(), textBounds);
        c.drawText(tag, left + paddingLeft, bottom - (bottom - top) / 2f + textBounds.height() / 2f, textView);
    }
}
