/*
 * Wheel adapter backed by an array, and the text for each slot comes from its element.
 */
package app.ui.wheel.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends TextWheelAdapter {
    public T[] items;
    public String label;


    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }




    @Override
    public CharSequence getItemText(int index) {
        // An index below 0 or at or past items.length returns null instead of throwing. A null
        // items array still throws NullPointerException here.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence items are returned as they are, so any text styling survives, and other
            // types go through toString. A null element fails the instanceof check and then throws
            // at toString.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }


    @Override
    public String getLabel() {
        // label stays null until a caller assigns it, which matches the base default.
        return label;
    }
}
