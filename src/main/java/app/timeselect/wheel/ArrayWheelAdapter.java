/*
 * Wheel adapter over an array of any type, showing each element as itself when it is a
 * CharSequence and otherwise through toString.
 */
package app.timeselect.wheel;

import android.content.Context;

/**
 * 滚轮视图的适配器
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    public T items[];

    public String label;

    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);

        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null instead of throwing; a null element inside the
        // range throws from toString.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public String getLabel() {
        return this.label;
    }
}
