/*
 * Multi-select calendar view. It inflates its layout and shows days in a seven-column RecyclerView
 * grid backed by a MultiDayAdapter, with an EdgeAutoScroller added as item touch listener. The
 * adapter's days list is the shared store. The query methods read it, while each update method
 * changes entries in it directly and then notifies the adapter so the grid redraws. The adapter's
 * selection listener and the scroller's listener are both built around this view.
 */
package com.briletia.aui.form.multicalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.aui.form.R;

import app.calendar.multi.CalendarMarker;
import app.calendar.multi.CalendarScrollTarget;
import app.calendar.multi.CalendarSelectionListener;
import app.calendar.multi.MultiDayAdapter;
import app.calendar.multi.scroll.EdgeAutoScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选日历
 */
public class T3MultiCalendarView extends FrameLayout {

    public MultiDayAdapter adapter;
    public RecyclerView recyclerView;
    public EdgeAutoScroller touchHelper;
    public GridLayoutManager layoutManager;
    public CalendarMarker calendarTimeListener;

    public boolean selectable = true;

    public T3MultiCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public T3MultiCalendarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_aui_multi_calendar_view, this);
        recyclerView = view.findViewById(R.id.rv_calendar);
        ConstraintLayout constraintLayout = view.findViewById(R.id.cl_week);
        adapter = new MultiDayAdapter(context);
        adapter.selectionListener = new CalendarSelectionListener(this);
        recyclerView.setHasFixedSize(true);
        // Seven equal spans per row.
        layoutManager = new GridLayoutManager(context, 7);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        touchHelper = new EdgeAutoScroller();
        recyclerView.addOnItemTouchListener(touchHelper);
        touchHelper.enabled = true;
        touchHelper.listener = new CalendarScrollTarget(this);
    }

    public void setCalendarTimeListener(CalendarMarker calendarTimeListener) {
        this.calendarTimeListener = calendarTimeListener;
    }

    /**
     * Returns a new list holding the same entity objects, so edits to them change the adapter data
     * without a redraw. Returns null, not an empty list, when there are no days.
     */
    public List<MultiDayTimeEntity> getAllData() {
        List<MultiDayTimeEntity> days = adapter.days;
        if (days != null && days.size() != 0) {
            List<MultiDayTimeEntity> multiDayTimeEntities = new ArrayList<>();
            for (MultiDayTimeEntity entity : days) {
                multiDayTimeEntities.add(entity);
            }
            return multiDayTimeEntities;
        }
        return null;
    }

    public List<MultiDayTimeEntity> getAllSelectData() {
        List<MultiDayTimeEntity> days = adapter.days;
        if (days != null && days.size() != 0) {
            List<MultiDayTimeEntity> multiDayTimeEntities = new ArrayList<>();
            for (MultiDayTimeEntity entity : days) {
                if (entity.isSelect) {
                    // Selected entries with a timestamp of zero or less are left out.
                    if (entity.dayTimestamp > 0L) {
                        multiDayTimeEntities.add(entity);
                    }

                }
            }
            // When days exist but none is selected, the list is empty; null only means there are
            // no days at all.
            return multiDayTimeEntities;
        }
        return null;
    }

    /**
     * 设置数据
     *
     * @param entity 替换同一日期原有数据的新数据
     */
    public void setData(MultiDayTimeEntity entity) {
        if (entity == null) {
            return;
        }
        List<MultiDayTimeEntity> days = adapter.days;
        if (days != null && days.size() != 0) {
            final int size = days.size();
            for (int i = 0; i < size; i++) {
                MultiDayTimeEntity curr = days.get(i);
                // Matching is by exact timestamp. The first matching day is replaced and only its
                // cell is redrawn, and an entity whose timestamp matches no day is ignored, not
                // added.
                if (curr.dayTimestamp == entity.dayTimestamp) {
                    days.set(i, entity);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public void setTimeForAllSelectedDay(int minuteCount) {
        List<MultiDayTimeEntity> days = adapter.days;
        if (days != null && days.size() != 0) {
            final int size = days.size();
            for (int i = 0; i < size; i++) {
                // Unlike getAllSelectData, this also updates selected entries whose timestamp is
                // zero or less.
                if (days.get(i).isSelect) {
                    days.get(i).minuteCount = minuteCount;
                }
            }
            // The whole grid is refreshed, since any number of cells may have changed; this
            // happens even when no day was selected.
            adapter.notifyDataSetChanged();
        }
    }

}
