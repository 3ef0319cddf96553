/*
 * On each layout pass, compares the root view height with the bottom of the visible window frame
 * and moves the cursor to the start when the gap is small.
 */
package elderly.commonaddress;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * 软键盘收起时把输入框光标移到开头
 */
public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EditText editText;

    public SoftKeyboardListener(CommonAddressAdapter measureAdapter, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        editText.getWindowVisibleDisplayFrame(r);
        // 根视图的高度
        int screenHeight = editText.getRootView().getHeight();
        // 获取屏幕的可见区域高度差
        int heightDifference = screenHeight - r.bottom;
        // For a 2000-pixel root with the frame bottom at 1900, the gap is 100 and the cursor
        // moves. If a keyboard raises the bottom to 1200, the gap is 800 and nothing changes.
        if (heightDifference <= 200) {
            editText.setSelection(0);
        }
    }
}
