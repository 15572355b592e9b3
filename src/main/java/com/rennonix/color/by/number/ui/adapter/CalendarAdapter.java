/*
 * Shows a calendar list in a RecyclerView where month headers (String items) are mixed with
 * DailyLevel entries. The constructor copies the given items and builds twelve localized month
 * names once. getItemViewType picks 0 for a header, 2 for today's level and 1 for any other day.
 * onCreateViewHolder maps those codes to layouts, and onBindViewHolder dispatches by holder class.
 * Every MonthViewHolder receives the same month name array.
 */
package com.rennonix.color.by.number.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.DailyLevel;
import com.rennonix.color.by.number.ui.adapter.view_holder.DailyColoringViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.MonthViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.TodayColoringViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Own copy of the items, so later changes to the caller's list do not reach the adapter.
     */
    private final List<Object> items = new ArrayList<>();
    private final String[] monthNames;

    public CalendarAdapter(@NonNull List<?> items) {
        // A null list gives an empty calendar.
        this.items.addAll(items == null ? new ArrayList<>() : items);

        // Capitalized standalone month names in the default locale
        monthNames = new String[12];
        SimpleDateFormat fmt = new SimpleDateFormat("LLLL", Locale.getDefault());
        // Starts at January so that monthNames[0] is January and each add(MONTH, 1) fills the next
        // slot through December.
        Calendar cal = new GregorianCalendar(2020, 0, 1);
        for (int m = 0; m < 12; ++m) {
            String monthName = fmt.format(new Date(cal.getTimeInMillis()));
            // Upper-cases the first letter and lower-cases the rest, so a formatted "MARCH" or
            // "march" both become "March".
            monthNames[m] = monthName.substring(0, 1).toUpperCase() + monthName.substring(1).toLowerCase();
            cal.add(Calendar.MONTH, 1);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            return 0;
        } else if (((DailyLevel) item).isToday()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the header at position 0 gets true as its second argument; later headers get false.
        if (holder instanceof DailyColoringViewHolder) {
            ((DailyColoringViewHolder) holder).bind((DailyLevel) items.get(position));
        } else if (holder instanceof TodayColoringViewHolder) {
            ((TodayColoringViewHolder) holder).bind((DailyLevel) items.get(position));
        } else if (holder instanceof MonthViewHolder) {
            ((MonthViewHolder) holder).bindMonth((String) items.get(position), position == 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_month, parent, false);
            holder = new MonthViewHolder(view, monthNames);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_today_coloring, parent, false);
            holder = new TodayColoringViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_daily_coloring, parent, false);
            holder = new DailyColoringViewHolder(view);
        }
        return holder;
    }

}
