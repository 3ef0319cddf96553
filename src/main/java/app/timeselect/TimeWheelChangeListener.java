/*
 * Keeps dependent wheel columns of a time picker in step: when one column's selection changes, it
 * records the new index and rebuilds the items of each later column. Minutes come in 5-minute
 * steps bounded by calendar as the start and secondCalendar as the end, so the first and last
 * hours offer only minutes inside that range.
 */
package app.timeselect;

import android.text.TextUtils;

import com.briletia.aui.form.timeselectview.T3TimeSelectView;
import com.briletia.aui.form.timeselectview.vheelview.WheelView;

import app.timeselect.wheel.OnWheelChangedListener;

import java.util.Calendar;
import java.util.Locale;

public final class TimeWheelChangeListener implements OnWheelChangedListener {
    public final T3TimeSelectView view;
    public final int columnIndex;

    public TimeWheelChangeListener(T3TimeSelectView view, int columnIndex) {
        this.view = view;
        this.columnIndex = columnIndex;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        T3TimeSelectView timeSelectView = view;
        // The new index is stored before the loop because the minute rebuild reads
        // selectedIndexes[0] to know which hour is chosen.
        timeSelectView.selectedIndexes[this.columnIndex] = newIndex;
        for (int index = this.columnIndex + 1; index < timeSelectView.wheelCount; index++) {
            int selectedItem = 0;
            if (index == 0) {
                // 重建小时列
                timeSelectView.hours.clear();
                // Hours run from the start hour to the end hour inclusive, two digits each with a
                // fixed locale; if the end hour is earlier, the list stays empty.
                for (int hour = timeSelectView.calendar.get(Calendar.HOUR_OF_DAY); hour <= timeSelectView.secondCalendar.get(Calendar.HOUR_OF_DAY); hour++) {
                    timeSelectView.hours.add("" + String.format(Locale.CHINA, "%02d", hour));
                }
                int hourValue = !TextUtils.isEmpty("") ? timeSelectView.hours.indexOf("") : 0;
                timeSelectView.setWheelItems(0, timeSelectView.hours, hourValue);
            } else if (index == 1) {
                // 重建分钟列，间隔5分钟
                timeSelectView.minutes.clear();
                if (timeSelectView.selectedIndexes[0] == 0) {
                    // For the first hour, minutes begin at the start minute rounded up to a
                    // multiple of 5: 7 gives head 1 and a first value of 10, while 10 is lowered
                    // to head 1 so that 10 itself is kept.
                    int currentMinuteHead = (timeSelectView.calendar.get(Calendar.MINUTE) / 5) ;
                            if (timeSelectView.calendar.get(Calendar.MINUTE) % 5 == 0){
                                currentMinuteHead = (timeSelectView.calendar.get(Calendar.MINUTE) / 5) -1;
                            };
                    if (timeSelectView.hours.size() > 1) {
                            while (++currentMinuteHead <12) {
                                timeSelectView.minutes.add("" + String.format(Locale.CHINA, "%02d", (currentMinuteHead * 5)));
                            }
                    } else {// 只有一个的情况下
                        // When start and end share one hour, and in the last-hour branch below,
                        // values stop at the end minute rounded down: 42 gives head 8, so the last
                        // value is 40.
                        int tailMinuteHead = (timeSelectView.secondCalendar.get(Calendar.MINUTE)) / 5;
                        while (++currentMinuteHead <= tailMinuteHead) {
                            timeSelectView.minutes.add("" + String.format(Locale.CHINA, "%02d", (currentMinuteHead * 5)));
                        }
                    }
                } else if (timeSelectView.selectedIndexes[0] == timeSelectView.hours.size() - 1) {
                    int tailMinuteHead = (timeSelectView.secondCalendar.get(Calendar.MINUTE)) / 5;
                    for (int selectedMinuteHead= 0; selectedMinuteHead <= tailMinuteHead; ) {
                        timeSelectView.minutes.add("" + String.format(Locale.CHINA, "%02d", (selectedMinuteHead++ * 5)));
                    }
                } else {
                    // Middle hours list all twelve values from 00 to 55.
                    for (int selectedMinuteHead= 0; selectedMinuteHead < 12; ) {
                        timeSelectView.minutes.add("" + String.format(Locale.CHINA, "%02d", (selectedMinuteHead++ * 5)));
                    }
                }
                int minuteValue = TextUtils.isEmpty("") ? 0 : timeSelectView.minutes.indexOf("");

                timeSelectView.setWheelItems(1, timeSelectView.minutes, minuteValue);
            }
        }
    }
}
