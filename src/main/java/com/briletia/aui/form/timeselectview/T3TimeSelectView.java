/*
 * Shows two equal-width wheels in a row of the inflated layout for picking an hour and a minute.
 * The constructor builds each wheel, gives it a change listener that carries the wheel's index,
 * and then applies a shared foreground line. Callers fill the public hours and minutes lists and
 * load each wheel through setWheelItems. selectedIndexes keeps one position per wheel, which
 * getSelectTime and getSelectTimeMinutes map back to the chosen hour and minute.
 */
package com.briletia.aui.form.timeselectview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletia.aui.form.R;
import com.briletia.aui.form.timeselectview.vheelview.WheelView;

import app.timeselect.TimeWheelChangeListener;
import app.timeselect.wheel.ArrayWheelAdapter;
import app.util.CommonHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class T3TimeSelectView extends FrameLayout {
    public static final String TAG = T3TimeSelectView.class.getSimpleName();
    /**
     * Sets both how many wheels are built and the length of selectedIndexes; getSelectTime reads
     * index 0 as the hour and index 1 as the minute.
     */
    public int wheelCount = 2;
    public List<WheelView> wheelViews;
    public int[] selectedIndexes;
    public List<String> hours;
    public List<String> minutes;
    public Calendar calendar;
    public Calendar secondCalendar;

    public T3TimeSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public T3TimeSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = FrameLayout.inflate(context, R.layout.layout_aui_time_select_view, this);
        LinearLayout contentView = inflate.findViewById(R.id.ll_content);
        selectedIndexes = new int[wheelCount];
        for (int i = 0; i < selectedIndexes.length; i++) {
            selectedIndexes[i] = 0;
        }
        // Must run before the loop, because the loop adds every wheel to wheelViews.
        initData();
        for (int i = 0; i < wheelCount; i++) {
            WheelView wheelView = new WheelView(getContext());
            // A width of 0 with weight 1 splits the row equally between the wheels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            wheelView.setLayoutParams(layoutParams);
            // Without the content row, a wheel is still kept in wheelViews but never shown.
            if (contentView != null) {
                contentView.addView(wheelView);
            }
            wheelViews.add(wheelView);
            TimeWheelChangeListener timeWheelChangeListener = new TimeWheelChangeListener(this, i);
            wheelView.changingListeners.add(timeWheelChangeListener);
        }
        // Runs after the loop so that every created wheel gets the line.
        setWheelCenterLine(R.drawable.shape_aui_tsv_transport_line);
    }

    private void initData() {
        wheelViews = new ArrayList<>();
        hours = new ArrayList<>();
        minutes = new ArrayList<>();
        calendar = Calendar.getInstance();
        secondCalendar = Calendar.getInstance();
    }

    /**
     * 滚轮的中间线
     */
    private void setWheelCenterLine(int lineResId) {
        for (WheelView w : wheelViews) {
            w.setWheelForeground(lineResId);
        }
    }

    /**
     * Only replaces the adapter on wheel i and scrolls it to position; the hours and minutes lists
     * stay unchanged.
     */
    public final void setWheelItems(int i, List<String> items, int position) {
        WheelView wheelView = wheelViews.get(i);
        String[] itemValue = items.toArray(new String[items.size()]);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getContext(), itemValue);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(position);
    }


    public String getSelectTime() {
        // Both lists must already hold the selected indexes, or get throws
        // IndexOutOfBoundsException.
        String time = CommonHelper.concatThreeStrings(hours.get(selectedIndexes[0]), ":", minutes.get(selectedIndexes[1]));
        return time;
    }


    /**
     * 获取时间对应的分钟数
     */
    public int getSelectTimeMinutes() {
        String time = getSelectTime();
        int hourFormat = 60;
        int timeMins = 0;
        // For "07:45", this gives 7 * 60 + 45 = 465; a string of any other length, such as "7:45",
        // returns 0.
        if (time != null && time.length() == 5 && time.contains(":")) {
            int hours = Integer.parseInt(time.substring(0, 2));
            int mins = Integer.parseInt(time.substring(3, 5));
            timeMins = hours * hourFormat + mins;
        }
        return timeMins;
    }

}
