/*
 * onCreateView only inflates and binds; the tabs are filled later by loadLevels. Each load starts
 * a LevelListLoader thread whose callback hands over a pair of level lists plus user info. The
 * result is moved to the main thread, where a new pager adapter and tab views replace the previous
 * ones. The progress bar shows from the start of a load until its result is applied.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.UserInfo;
import com.rennonix.color.by.number.ui.adapter.MyColoringsPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import events.LevelDeletedEvent;

import transformer.TabPageTransformer;

import app.media.LevelListLoader;

/**
 * Shows in-progress and finished colorings in two tabs. They are loaded on a separate thread each
 * time onResume runs with views bound, and again whenever a level is deleted.
 */
public class MyColoringFragment extends Fragment {

    @BindView
    ViewPager mainViewPager;
    @BindView
    ImageView background;
    @BindView
    TabLayout tabLayout;
    @BindView
    View loadingProgressBar;
    /**
     * Holds only the latest loader; an earlier thread still running is no longer referenced once a
     * new load starts.
     */
    private Thread loadingThread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_coloring, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    private void loadLevels() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        loadingThread = new LevelListLoader(new LevelListLoader.LevelsCallback() {
            @Override
            public void onLevelsReady(Pair<Pair<List<Level>, List<Level>>, UserInfo> levels) {
                // Loaded on a worker thread; the views are updated on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A result can arrive after the fragment is detached, and is then dropped.
                        if (!isAdded()) {
                            return;
                        }
                        loadingProgressBar.setVisibility(View.GONE);
                        MyColoringsPagerAdapter adapter = new MyColoringsPagerAdapter(levels);
                        mainViewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(mainViewPager);
                        tabLayout.setTabRippleColor(null);
                        // Custom tab views are set after setupWithViewPager, which rebuilds the
                        // tabs from the adapter.
                        tabLayout.getTabAt(0).setCustomView(R.layout.my_colorings_progress);
                        tabLayout.getTabAt(1).setCustomView(R.layout.my_colorings_finished);

                        mainViewPager.setPageTransformer(true, new TabPageTransformer());
                    }
                });
            }
        });
        loadingThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null pager means the views are not bound yet.
        if (mainViewPager != null) {
            loadLevels();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onLevelDeletedEvent(LevelDeletedEvent event) {
        // A deletion event without a level does not trigger a reload.
        if (event.getLevel() != null) {
            loadLevels();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (loadingThread != null) {
            // Interrupting only signals the loader; a result already posted still runs, and its
            // isAdded check covers that case.
            loadingThread.interrupt();
            loadingThread = null;
        }

        super.onDestroyView();
    }
}
