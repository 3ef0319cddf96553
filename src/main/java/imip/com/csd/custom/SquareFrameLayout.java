/*
 * Frame layout that makes itself a square. The side of the square is the smaller of the width and
 * height that normal frame measurement produces.
 */
package imip.com.csd.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

//正方形
public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured first with the original specs and keep the sizes from that
        // pass. Only this layout's own size is reduced afterwards. For example, a measurement of
        // 300 by 200 becomes 200 by 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w,h;
        w = getMeasuredWidth();
        h = getMeasuredHeight();
        int min = Math.min(w, h);
        setMeasuredDimension(min,min);
    }
}
