/*
 * Moves item views outside the visible range out of the wheel's linear layout and keeps them for
 * reuse. Views for real items, or for any index on a cyclic wheel, go to the items cache; other
 * views go to the empty-items cache. Both caches are created when first needed.
 */
package app.timeselect.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.briletia.aui.form.timeselectview.vheelview.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 *控件的循环复用工具
 */
public class WheelRecycler {

    public List<View> itemsCache;

    public List<View> emptyItemsCache;

    public WheelView wheelView;

    public WheelRecycler(WheelView wheel) {
        wheelView = wheel;
    }

    /**
     * Takes from the front, so views come back in the order they were recycled; a null or empty
     * cache gives null.
     */
    public final View getCachedView(List<View> cache) {
        if (cache != null && cache.size() > 0) {
            View view = cache.get(0);
            cache.remove(0);
            return view;
        }
        return null;
    }

    /**
     * @param layout     所有滚动项的部件布局
     * @param firstItem  项目
     * @param range      循环复用的项目范围
     * @return 第一个项目位置
     */
    public int recycleItems(LinearLayout layout, int firstItem, ItemRange range) {
        int index = firstItem;
        // i advances only when a child is kept, because removing the child at i shifts the next
        // one into that slot; index advances on every pass. Example: firstItem 2, range start 3
        // with count 3, three children: index 2 is removed and firstItem becomes 3, then indexes 3
        // and 4 are kept.
        for (int i = 0; i < layout.getChildCount(); ) {
            if (!(index >= range.start && index <= range.start + range.count - 1)) {
                View childView = layout.getChildAt(i);
                // The wheel's adapter must be an ArrayWheelAdapter; its array length is the item
                // count.
                int itemCount = ((ArrayWheelAdapter) wheelView.getViewAdapter()).items.length;
                // 有效项目或循环滚轮放入项目缓存，否则放入空项目缓存
                if (index >= 0 && index < itemCount || wheelView.isCyclic) {
                    // 计算循环位置，结果未被使用
                    for (int position = index; position < 0; position += itemCount) {
                    }
                    List<View> itemsList = itemsCache == null ? new LinkedList<View>() : itemsCache;
                    itemsList.add(childView);
                    itemsCache = itemsList;
                } else {
                    List<View> emptyItemsList = emptyItemsCache == null ? new LinkedList<View>() : emptyItemsCache;
                    emptyItemsList.add(childView);
                    emptyItemsCache = emptyItemsList;
                }
                layout.removeViewAt(i);
                if (i == 0) { // 需要更改循环复用的项目
                    firstItem++;
                }
            } else {
                i++; // 没有被循环复用
            }
            index++;
        }
        return firstItem;
    }
}
