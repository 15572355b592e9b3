/*
 * Shows one category's levels in a grid, under a horizontal strip of every category; picking a
 * strip entry swaps the grid to that category without leaving the screen. The category comes in
 * through the arguments that newInstance builds, is read in onCreate, and its name and folder
 * drive onCreateView. The strip lists the API's categories plus an appended jigsaw entry. Each
 * pick goes through showCategory into loadLevels, which rebuilds the grid's items, layout manager
 * and adapter. Jigsaw levels use a spanned grid with variable row heights; other categories use a
 * plain grid where ad loader items take two columns.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.model.Category;
import com.rennonix.color.by.number.model.JigsawLevel;
import com.rennonix.color.by.number.ui.adapter.CategoryAdapter;
import com.rennonix.color.by.number.ui.adapter.MixedItemAdapter;

import ads.NativeAdLoader;
import data.ProgressRepository;
import com.arasthel.spannedgridlayoutmanager.SpanSize;
import app.media.AppPrefs;
import util.CategorySnapHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragmentV2 extends Fragment {

    @BindView
    RecyclerView recyclerView;
    @BindView
    TextView title;
    @BindView
    RecyclerView categoriesRecyclerView;
    /**
     * The category whose levels are in the grid; replaced each time another strip entry is picked.
     */
    private Category currentCategory;

    /**
     * Stores the category as a Parcelable and the scroll offset under the same keys that onCreate
     * reads back.
     */
    public static CategoryFragmentV2 newInstance(Category category, int scrollX) {
        CategoryFragmentV2 f = new CategoryFragmentV2();
        Bundle b = new Bundle();
        b.putParcelable("category", category);
        b.putInt("scroll_x", scrollX);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after onCreateView has called loadLevels; rebinding on resume
        // makes visible rows re-read whatever state they display.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // currentCategory must be set before onCreateView runs, because onCreateView reads its name and folder
            // without a null check.
            currentCategory = getArguments().getParcelable("category");
            int scrollX = getArguments().getInt("scroll_x");
        }
    }

    @OnClick
    void onBackClick() {
        // Skips clicks that arrive after the fragment is detached, when getParentFragmentManager
        // would throw.
        if (!isAdded()) {
            return;
        }
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category_v2, container, false);
        ButterKnife.bind(this, v);

        title.setText(currentCategory.getNameResId());

        // The jigsaw entry is not among the API categories; its folder "jigsaw" is what loadLevels
        // checks to choose the jigsaw branch.
        Category jigsawCategory = new Category("jigsaw", 0, R.string.jigsaw, 0, R.drawable.puzzles_category_preview);
        List<Category> categories = new ArrayList<>(AmazonApi.getInstance().getCategories());
        categories.add(jigsawCategory);
        // Index of the strip entry whose folder matches the shown category. It stays 0 with no
        // match, and the last match wins if folders repeat; opening on the jigsaw category selects
        // the appended final entry.
        int current = 0;
        for (Category c : categories) {
            if (c.getFolder().equals(currentCategory.getFolder())) {
                current = categories.indexOf(c);
            }
        }
        setupCategories(categories, current);

        // The snap helper is attached after setupCategories has given the strip its layout manager
        // and adapter.
        new CategorySnapHelper().attachToRecyclerView(categoriesRecyclerView);

        return v;
    }


    private void loadLevels(Category category) {
        List<Object> items = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager;
        if (category.getFolder().equals("jigsaw")) {
            List<JigsawLevel> jigsawLevelList = new ArrayList<>(AmazonApi.getInstance().getJigsawLevels());
            if (AppPrefs.isRemoveFinishedImages()) {
                // Skip jigsaw levels whose every part passes the progress check
                List<JigsawLevel> filteredList = new ArrayList<>();
                for (JigsawLevel level : jigsawLevelList) {
                    if (!ProgressRepository.getInstance().isLevelFinished(level.getTopLeftLevel())
                            || !ProgressRepository.getInstance().isLevelFinished(level.getTopRightLevel())
                            || (level.getBottomLeftLevel() != null && !ProgressRepository.getInstance().isLevelFinished(level.getBottomLeftLevel()))
                            || (level.getBottomRightLevel() != null && !ProgressRepository.getInstance().isLevelFinished(level.getBottomRightLevel()))) {
                        filteredList.add(level);
                    }
                }
                jigsawLevelList = filteredList;
            }
            items.addAll(jigsawLevelList);
            // With columns = 3 the spanned grid has 6 spans and each jigsaw item is 2 spans wide,
            // so three fit per row. One column falls back to a plain GridLayoutManager, which
            // ignores the row heights from getSpanSize.
            int columns = App.getInstance().getResources().getInteger(R.integer.jigsaw_column_count);
            if (columns > 1) {
                layoutManager = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columns * 2);
                ((SpannedGridLayoutManager) layoutManager).setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(i -> getSpanSize(items, i)));
            } else {
                layoutManager = new GridLayoutManager(getContext(), columns);
            }
            recyclerView.setLayoutManager(layoutManager);
        } else {
            // Non-jigsaw categories show their levels as given; the lookup below makes a
            // NativeAdLoader fill two columns and every other item one.
            items.addAll(category.getLevels());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount));
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (items.get(position) instanceof NativeAdLoader) ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        // Items, layout manager and adapter are all rebuilt on every call, so the grid keeps
        // nothing from the previous category.
        MixedItemAdapter adapter = new MixedItemAdapter(items);
        recyclerView.setAdapter(adapter);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.category_level_appear);
        recyclerView.setLayoutAnimation(controller);
    }

    // Jigsaw levels with a bottom row take two rows
    private static SpanSize getSpanSize(List<Object> items, Integer i) {
        Object item = items.get(i);
        if (item instanceof JigsawLevel) {
            JigsawLevel level = (JigsawLevel) item;
            // Width is always 2 spans. Height is 2 rows when a bottom-left part exists and 1
            // otherwise, and non-jigsaw items get a 2 by 1 cell.
            return new SpanSize(2, level.getBottomLeftLevel() != null ? 2 : 1);
        }
        return new SpanSize(2, 1);
    }


    private void setupCategories(List<Category> categories, int current) {
        // current marks the entry selected at start; later picks call showCategory.
        CategoryAdapter adapter = new CategoryAdapter(categories, current, category -> showCategory(category));
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(categoriesRecyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        categoriesRecyclerView.setAdapter(adapter);
        // With no item animator, strip rows rebind without change animations when the selection
        // moves.
        categoriesRecyclerView.setItemAnimator(null);
        categoriesRecyclerView.scrollToPosition(current);
        // The first grid load uses the category from the arguments, the same one current was
        // computed from.
        loadLevels(currentCategory);
    }

    private void showCategory(Category category) {
        // The field is updated first, so later reloads use the newly picked category.
        currentCategory = category;
        title.setText(category.getNameResId());
        loadLevels(currentCategory);
    }

}
