/*
 * A ViewPager whose swiping can be switched off through scrollEnabled, and which replaces its
 * internal scroller with a DecelerateScroller through reflection. The touch overrides check the
 * flag before handing events to ViewPager. setCurrentItem turns on the scroller's customDuration
 * only for jumps of more than one page, and turns it off again after the super call.
 */
package com.briletia.aui.navigation.tab3.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import androidx.viewpager.widget.ViewPager;

import app.widget.scroll.DecelerateScroller;

public class CustomViewPager extends ViewPager {

    public boolean scrollEnabled = true;
    public DecelerateScroller scroller;
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new DecelerateScroller(context);
        try {
            // Reflection on ViewPager's private "mScroller" field; if this throws, the stack trace
            // is printed and the pager keeps its own scroller, while the scroller field still
            // holds the unused new instance.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DecelerateScroller getScroll() {
        return scroller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, the pager never intercepts, so child views keep receiving the gesture.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, the event is reported as consumed and no paging happens.
        return !scrollEnabled || super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always asks for a smooth scroll.
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        DecelerateScroller scroller = this.scroller;
        // Example: moving from page 0 to page 3 gives a distance of 3, so customDuration is true
        // only for that call; moving from page 2 to page 3 clears the flag first.
        if (Math.abs(getCurrentItem() - item) > 1) {
            scroller.customDuration = true;
            super.setCurrentItem(item, smoothScroll);
            scroller.customDuration = false;
        } else {
            scroller.customDuration = false;
            super.setCurrentItem(item, smoothScroll);
        }
    }

    public void setScroll(boolean scrollEnablod) {
        this.scrollEnabled= scrollEnablod;
    }
}
