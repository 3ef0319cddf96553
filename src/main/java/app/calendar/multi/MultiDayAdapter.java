/*
 * Binds a list of day entries to calendar grid cells in a RecyclerView, showing the day number, a
 * selected state and a short tag for the month's first day or for today. Selection lives in each
 * entry's isSelect flag, which the shown code writes only in setDaySelected; click handling and
 * drag auto-scrolling both reach it by position. Each bind attaches fresh click listeners, and
 * they reach the calendar view through selectionListener.
 */
package app.calendar.multi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.aui.form.R;
import com.briletia.aui.form.multicalendar.MultiDayTimeEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MultiDayAdapter
        extends RecyclerView.Adapter {

    /**
     * Indexed by adapter position; an entry whose dayTimestamp is 0 acts as an empty padding cell.
     */
    public List<MultiDayTimeEntity> days = new ArrayList<>();

    public Context context;

    public MultiDayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Writes and notifies only on a real change, so repeated selects of the same cell during a
     * drag do not rebind it.
     */
    public void setDaySelected(int position, boolean isSelect) {
        if (days.get(position).isSelect != isSelect) {
        days.get(position).isSelect = isSelect;
        notifyItemChanged(position);}
    }


    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    public SelectionListener selectionListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DayViewHolder dayHolder = (DayViewHolder) holder;

        MultiDayTimeEntity calendarDay = days.get(position);

        dayHolder.dayText.setText(String.valueOf(calendarDay.day));
        dayHolder.dayLayout.setSelected(calendarDay.isSelect);

        // Selected cells hide the tag; unselected ones show the month tag on day 1, and the today
        // tag replaces it when the date is today.
        if (calendarDay.isSelect) {
            dayHolder.tagText.setVisibility(View.GONE);
        } else {
            int dayNumber = calendarDay.day;
            String tagText;
            if (dayNumber == 1) {
                // 每月第一天显示月份
                String monthName = "";
                int month = calendarDay.month;
                if (month > 0 && month <= MonthNames.NAMES.length) {
                    monthName = MonthNames.NAMES[month];
                }
                tagText = monthName + "月";
            } else {
                tagText = "";
            }
            long dayTimestamp = calendarDay.dayTimestamp;
            long currentTimeMillis = System.currentTimeMillis();
            // One Calendar in the default time zone is reused, first for the entry's timestamp and
            // then for now; comparing both day-of-year and year keeps the same date in an earlier
            // year from matching today.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dayTimestamp);
            int dayTimestampDay = calendar.get(Calendar.DAY_OF_YEAR);
            int dayTimestampYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(currentTimeMillis);
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            if (dayTimestampDay == currentDay && dayTimestampYear == calendar.get(Calendar.YEAR)) {
                tagText = "今天";
            }
            dayHolder.tagText.setText(tagText);
            dayHolder.tagText.setVisibility(View.VISIBLE);
        }

        // The time area stays hidden, though a click listener is still attached to it below.
        dayHolder.timeLayout.setVisibility(View.GONE);

        if (calendarDay.dayTimestamp == 0) {
            // INVISIBLE rather than GONE keeps the padding cell's space, so later days stay in
            // their grid columns.
            dayHolder.itemView.setVisibility(View.INVISIBLE);
        } else {
            dayHolder.itemView.setVisibility(View.VISIBLE);
        }
        dayHolder.itemView.setOnClickListener(new DayClickListener(this));
        // Unlike the day listener, this one captures the position at bind time.
        dayHolder.timeLayout.setOnClickListener(new TimeClickListener(this,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so layout params come from it.
        View rootView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_aui_multi_calendar, parent, false);

        return new DayViewHolder(rootView);
    }


    public class DayViewHolder
            extends RecyclerView.ViewHolder {

        public RelativeLayout dayLayout;
        public TextView dayText;
        public FrameLayout timeLayout;
        public TextView timeText;
        public TextView tagText;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);

            dayLayout = itemView.findViewById(R.id.rl_day);
            dayText = itemView.findViewById(R.id.tv_day);
            timeLayout = itemView.findViewById(R.id.fl_time);
            timeText = itemView.findViewById(R.id.tv_time);
            tagText = itemView.findViewById(R.id.tv_tag);
        }
    }

    public interface SelectionListener {
    }
}
