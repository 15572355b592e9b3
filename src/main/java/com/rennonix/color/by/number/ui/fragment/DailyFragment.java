/*
 * Lists daily levels up to today in a grid grouped by month, newest month and newest day first,
 * with each month key as a full-width header. The flat item list mixes String headers and
 * DailyLevel rows, and both the span lookup and CalendarAdapter rely on that mix. Pull-to-refresh
 * asks the API for fresh color data; the answer arrives as a ColorDataLoadedEvent, which rebuilds
 * the list only while the spinner shows. Key and unlock events rebind fixed positions, and a key
 * shortage opens a dialog that is closed when the view goes away.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.model.DailyLevel;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.adapter.CalendarAdapter;
import com.rennonix.color.by.number.ui.dialog.NoKeysDialog;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.ColorDataLoadedEvent;
import events.KeysChangedEvent;
import events.NoEnoughKeysEvent;
import events.UnlockDailyImageEvent;

public class DailyFragment extends Fragment {

    @BindView
    SwipeRefreshLayout refreshLayout;
    @BindView
    RecyclerView recyclerView;
    private Dialog noKeysDialog;

    /**
     * Static and fire-and-forget: the result comes back only through ColorDataLoadedEvent.
     */
    private static void refreshData() {
        AmazonApi.getInstance().refreshColorData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_daily, container, false);
        ButterKnife.bind(this, v);
        loadDailyLevels();
        refreshLayout.setOnRefreshListener(DailyFragment::refreshData);

        return v;
    }

    private void loadDailyLevels() {
        // Zero-padded yyyy.MM.dd strings sort in date order, so plain string comparison below
        // decides past, today and future.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        final String today = dateFormat.format(new Date());

        List<Pair<String, Level>> dailyLevels = AmazonApi.getInstance().getDailyLevels();
        // Months sorted newest first
        Map<String, List<DailyLevel>> dailyLevelMap = new TreeMap<>((o1, o2) -> compareKeysDesc(o1, o2));
        List<Object> items = new ArrayList<>();
        for (Pair<String, Level> entry : dailyLevels) {
            // Entries after today are skipped; an entry equal to today is flagged so it spans a
            // full row.
            if (entry.first.compareTo(today) <= 0) {
                DailyLevel dailyLevel = new DailyLevel();
                dailyLevel.setLevel(entry.second);
                dailyLevel.setDate(entry.first);
                // Characters 8 to 9 hold the day, so a key ending in 07 gives day 7; characters 0
                // to 6 form the year-month key.
                dailyLevel.setDay(Integer.parseInt(entry.first.substring(8, 10)));
                dailyLevel.setToday(entry.first.compareTo(today) == 0);
                String yearMonth = entry.first.substring(0, 7);
                List<DailyLevel> levels = dailyLevelMap.get(yearMonth);
                if (levels == null) {
                    levels = new ArrayList<>();
                    dailyLevelMap.put(yearMonth, levels);
                }
                levels.add(dailyLevel);
            }
        }

        Comparator<DailyLevel> comparator = (dailyLevel1, dailyLevel2) -> compareByDayDesc(dailyLevel1, dailyLevel2);
        Set<String> yearMonthKeys = dailyLevelMap.keySet();
        for (String key : yearMonthKeys) {
            items.add(key);
            List<DailyLevel> levelList = dailyLevelMap.get(key);
            // Sorts the month's list in place before appending it after that month's header.
            Collections.sort(levelList, comparator);
            items.addAll(levelList);
        }

        int columnCount = getResources().getInteger(R.integer.columnCount);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
        // Headers and today's level fill the whole row and other days take one column; any item
        // that is neither a String nor a DailyLevel would fail the cast.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = items.get(position);
                if (item instanceof String) {
                    return columnCount;
                } else if (((DailyLevel) item).isToday()) {
                    return columnCount;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        CalendarAdapter adapter = new CalendarAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reversed natural order, so later year-month keys come first.
     */
    private static int compareKeysDesc(String key1, String key2) {
        return key2.compareTo(key1);
    }

    /**
     * Larger day first, so days 3, 12 and 7 are listed as 12, 7, 3.
     */
    private static int compareByDayDesc(DailyLevel dailyLevel1, DailyLevel dailyLevel2) {
        return Integer.compare(dailyLevel2.getDay(), dailyLevel1.getDay());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if a subscriber registers twice, and onViewCreated runs again each time
        // the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistering before teardown stops handlers that touch recyclerView and refreshLayout
        // from running without a view.
        EventBus.getDefault().unregister(this);
        if (noKeysDialog != null) {
            if (noKeysDialog.isShowing()) {
                noKeysDialog.dismiss();
            }
        }
        noKeysDialog = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeysCountChangedEvent(KeysChangedEvent event) {
        if (recyclerView.getAdapter() != null) {
            // Position 0 is the newest month's header row.
            recyclerView.getAdapter().notifyItemChanged(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoEnoughKeysEvent(NoEnoughKeysEvent event) {
        // Each event creates a new dialog. Only the latest is kept, so only that one is dismissed
        // in onDestroyView.
        noKeysDialog = new NoKeysDialog(getContext());
        noKeysDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockDailyImageEvent(UnlockDailyImageEvent event) {
        if (recyclerView.getAdapter() != null) {
            // Position 1 is the first level after that header, the newest day up to today.
            recyclerView.getAdapter().notifyItemChanged(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(ColorDataLoadedEvent event) {
        // A data load while the pull-to-refresh spinner is not showing leaves the list as it is.
        if (refreshLayout.isRefreshing()) {
            loadDailyLevels();
            refreshLayout.setRefreshing(false);
        }
    }
}
