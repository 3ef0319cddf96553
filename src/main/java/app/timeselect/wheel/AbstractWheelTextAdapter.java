/*
 * Base for wheel adapters whose items are text. Subclasses supply each item's text through
 * getItemText, while this class holds the context, an inflater obtained from the system service,
 * the item and text layout ids, and the text color, size and gravity. getItemView turns a layout
 * id into a row view: the sentinel -1 builds a plain TextView, any other nonzero id is inflated,
 * and 0 gives null.
 */
package app.timeselect.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 所有基于滚轮文字的适配器的抽象基类
 */
public abstract class AbstractWheelTextAdapter extends WheelAdapterBase {
    // 默认滚轮项目资源（使用TextView）
    public static final int DEFAULT_ITEM_RESOURCE = -1;

    // 当前上下文
    public Context context;

    // 用过的布局填充器
    public LayoutInflater inflater;

    // 项目布局资源
    public int itemResourceId;

    // 项目文本资源号
    public int itemTextResourceId;

    // 默认额外的文本滚轮的颜色
    public static final int DEFAULT_ITEMS_TEXT_COLOR = 0xFF999999;

    // 默认额外的文本滚轮的字体大小
    public static final int DEFAULT_ITEMS_TEXT_SIZE = 22;

    // 文本滚轮的项目文本颜色
    public int textColor = DEFAULT_ITEMS_TEXT_COLOR;

    // 文本滚轮的项目字体大小
    public int textSize = DEFAULT_ITEMS_TEXT_SIZE;

    public int textGravity = Gravity.CENTER;

    public abstract CharSequence getItemText(int index);

    /**
     * Adapter方法，用于自定义项目文本标签
     */
    public String getLabel() {
        return null;
    }

    public AbstractWheelTextAdapter(Context context) {
        this.context = context;
        // Starts at the TextView sentinel, so without a custom layout each row is built in code.
        itemResourceId = DEFAULT_ITEM_RESOURCE;
        itemTextResourceId = 0;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * 适配器视图 显示滚轮项目视图
     *
     * @param resource 布局资源id
     * @param parent 父布局
     */
    public final View getItemView(int resource, ViewGroup parent) {
        View view;
        if (resource == DEFAULT_ITEM_RESOURCE) {
            TextView text = new TextView(context);
            // Fixed height of 120 pixels, not scaled by screen density.
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
            view = text;
        } else if (resource != 0) {
            // attachToRoot is false, so the view comes back unattached but with layout parameters
            // generated by the parent.
            view = inflater.inflate(resource, parent, false);
        } else {
            view = null;
        }
        return view;
    }

}
