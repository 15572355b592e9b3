/*
 * Builds one page of a gallery pager as a RecyclerView whose content depends on the type passed at
 * construction. Type 0 is a mixed feed of new levels, jigsaws, a cross promo tile and possibly a
 * native ad. Type 1 is popular levels in a plain grid, and type 2 is event levels with jigsaw
 * parts merged into whole jigsaws. Each setup method reads its lists from AmazonApi, wraps them in
 * a MixedItemAdapter and picks a layout manager whose span lookup sizes each item by its class and
 * by the column count from resources. reload repeats the setup for the same type, refreshAdapter
 * only redraws, and detaching removes the adapter.
 */
package com.rennonix.color.by.number.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.model.CrossPromoItem;
import com.rennonix.color.by.number.model.JigsawLevel;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.adapter.MixedItemAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import com.arasthel.spannedgridlayoutmanager.SpanSize;

import ads.NativeAdLoader;

import app.media.AppPrefs;
import app.media.RemoteConfigManager;

import data.ProgressRepository;

public class ViewPagerItemGalleryV2 extends FrameLayout {

    @BindView
    RecyclerView recyclerView;

    /**
     * Gallery kind, kept so reload can rebuild the same content; values other than 0, 1 and 2
     * leave the list with no adapter or layout manager.
     */
    private final int type;

    /**
     * Setup runs right after binding, so recyclerView is already assigned when any setup method
     * uses it.
     */
    public ViewPagerItemGalleryV2(Context context, int type) {
        super(context);
        this.type = type;
        inflate(getContext(), R.layout.view_pager_gallery_item, this);
        ButterKnife.bind(this);

        setupByType(type);
    }

    private void setupJigsawGallery() {
        // Copied so that removing from eventLevels below leaves the list returned by AmazonApi as
        // it was.
        List<Object> eventLevels = new ArrayList<>(AmazonApi.getInstance().getEventLevels());
        List<JigsawLevel> jigsawLevels = new ArrayList<>(AmazonApi.getInstance().getJigsawLevels());
        List<JigsawLevel> usedJigsaws = new ArrayList<>();

        // Jigsaw parts are replaced by the first unused jigsaw containing them
        List<Object> newItems = new ArrayList<>();
        while (!eventLevels.isEmpty()) {
            Object level = eventLevels.remove(0);
            // Every event item is cast to Level, so the list must hold only Level instances. If
            // parts A and B both belong only to jigsaw J, A emits J. B then skips J as used, and
            // with no other jigsaw containing it, B is left out of the feed entirely.
            if (((Level) level).getFileName().startsWith("jigsaw")) {
                for (JigsawLevel jigsawLevel : jigsawLevels) {
                    if (usedJigsaws.contains(jigsawLevel)) {
                        continue;
                    }
                    if (jigsawLevel.containsLevel((Level) level)) {
                        usedJigsaws.add(jigsawLevel);
                        newItems.add(jigsawLevel);
                        break;
                    }
                }
            } else {
                newItems.add(level);
            }
        }

        // The span lookups index the adapter's own item list, so each position the layout manager
        // asks about maps to the item the adapter binds there.
        final MixedItemAdapter adapter = new MixedItemAdapter(newItems);
        final List<Object> items = adapter.getItems();
        // The column count is an integer resource and can differ by device configuration. Counts
        // 3, 4 and 5 get their own lookups, and any other count uses the last one.
        final int columnCount = getResources().getInteger(R.integer.columnCount);

        SpannedGridLayoutManager manager = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columnCount);
        SpannedGridLayoutManager.SpanSizeLookup spanLookup;
        if (columnCount == 3) {
            spanLookup = new SpannedGridLayoutManager.SpanSizeLookup(
                    new Function1<Integer, SpanSize>() {
                        @Override
                        public SpanSize invoke(Integer pos) {
                            Object item = items.get(pos);
                            if (item instanceof JigsawLevel) {
                                // A jigsaw spans two columns, and two rows when it has a
                                // bottom-left part; a four-part jigsaw is a 2 by 2 block and a
                                // two-part one a 2 by 1 strip.
                                return new SpanSize(2, ((JigsawLevel) item).getBottomLeftLevel() != null ? 2 : 1);
                            } else if (item instanceof CrossPromoItem || item instanceof NativeAdLoader) {
                                // With three columns the promo and the ad each fill a full one-row
                                // strip.
                                return new SpanSize(columnCount, 1);
                            } else {
                                return new SpanSize(1, 1);
                            }
                        }
                    }
            );
            manager.setSpanSizeLookup(spanLookup);
        } else if (columnCount == 4) {
            spanLookup = new SpannedGridLayoutManager.SpanSizeLookup(
                    new Function1<Integer, SpanSize>() {
                        @Override
                        public SpanSize invoke(Integer pos) {
                            Object item = items.get(pos);
                            if (item instanceof JigsawLevel) {
                                return new SpanSize(2, ((JigsawLevel) item).getBottomLeftLevel() != null ? 2 : 1);
                            } else if (item instanceof CrossPromoItem) {
                                // With four columns the promo covers the whole width over two
                                // rows, while the ad takes half a row.
                                return new SpanSize(columnCount, 2);
                            } else if (item instanceof NativeAdLoader) {
                                return new SpanSize(2, 1);
                            } else {
                                return new SpanSize(1, 1);
                            }
                        }
                    }
            );
            manager.setSpanSizeLookup(spanLookup);
        } else if (columnCount == 5) {
            spanLookup = new SpannedGridLayoutManager.SpanSizeLookup(
                    new Function1<Integer, SpanSize>() {
                        @Override
                        public SpanSize invoke(Integer pos) {
                            Object item = items.get(pos);
                            if (item instanceof JigsawLevel) {
                                return new SpanSize(2, ((JigsawLevel) item).getBottomLeftLevel() != null ? 2 : 1);
                            } else if (item instanceof NativeAdLoader) {
                                return new SpanSize(2, 1);
                            } else if (item instanceof CrossPromoItem) {
                                // With five columns the promo takes four columns over two rows,
                                // leaving one column beside it for single cells.
                                return new SpanSize(4, 2);
                            } else {
                                return new SpanSize(1, 1);
                            }
                        }
                    }
            );
            manager.setSpanSizeLookup(spanLookup);
        } else {
            // Any other column count gives jigsaws, ads and promos the same two-column width.
            spanLookup = new SpannedGridLayoutManager.SpanSizeLookup(
                    new Function1<Integer, SpanSize>() {
                        @Override
                        public SpanSize invoke(Integer pos) {
                            Object item = items.get(pos);
                            if (item instanceof JigsawLevel) {
                                return new SpanSize(2, ((JigsawLevel) item).getBottomLeftLevel() != null ? 2 : 1);
                            } else if (item instanceof NativeAdLoader) {
                                return new SpanSize(2, 1);
                            } else if (item instanceof CrossPromoItem) {
                                return new SpanSize(2, 1);
                            } else {
                                return new SpanSize(1, 1);
                            }
                        }
                    }
            );
            manager.setSpanSizeLookup(spanLookup);
        }

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the mixed feed by walking an estimated grid row by row, filling each row with levels,
     * jigsaws or one special item. It then stores the cross promo counter plus one, so the next
     * build rotates to another promo.
     */
    private void setupMixedGallery() {
        final int columnCount = getResources().getInteger(R.integer.columnCount);
        // Read before building and written back incremented at the end, so every call of this
        // method, including one through reload, advances the rotation by one.
        int crossPromoCounter = AppPrefs.getCrossPromoCounter();
        List<Level> levels = AmazonApi.getInstance().getNewLevels();
        List<JigsawLevel> jigsawLevels = new ArrayList<>(AmazonApi.getInstance().getJigsawLevels());

        // A level is dropped once finished. A jigsaw stays while any of its parts is not;
        // the bottom parts are checked only when present.
        if (AppPrefs.isRemoveFinishedImages()) {
            // The top-left and top-right parts are passed to isLevelFinished without a null check,
            // unlike the bottom parts.
            List<Level> filteredLevels = new ArrayList<>();
            List<JigsawLevel> filteredJigsawLevels = new ArrayList<>();
            for (Level item : levels) {
                if (!ProgressRepository.getInstance().isLevelFinished(item)) {
                    filteredLevels.add(item);
                }
            }
            for (JigsawLevel jigsawLevel : jigsawLevels) {
                if (!ProgressRepository.getInstance().isLevelFinished(jigsawLevel.getTopLeftLevel())
                        || !ProgressRepository.getInstance().isLevelFinished(jigsawLevel.getTopRightLevel())
                        || jigsawLevel.getBottomLeftLevel() != null && !ProgressRepository.getInstance().isLevelFinished(jigsawLevel.getBottomLeftLevel())
                        || jigsawLevel.getBottomRightLevel() != null && !ProgressRepository.getInstance().isLevelFinished(jigsawLevel.getBottomRightLevel())
                ) {
                    filteredJigsawLevels.add(jigsawLevel);
                }
            }
            levels = filteredLevels;
            jigsawLevels = filteredJigsawLevels;
        }

        // Items are removed from levelsList while placing them. The capacity covers all levels and
        // jigsaws plus the promo and the ad.
        List<Level> levelsList = new ArrayList<>(levels);
        List<Object> items = new ArrayList<>(levelsList.size() + jigsawLevels.size() + 2);
        Object promoItem = null;
        // Remote config can force one promo; otherwise the counter modulo 3 picks among three. For
        // example, counter 7 gives 7 % 3 = 1, the second case. A negative counter gives a negative
        // remainder that matches no case, leaving promoItem null and row 9 empty.
        if (RemoteConfigManager.getInstance().isMiaStoryPromoEnabled()) {
            promoItem = new CrossPromoItem("com.jalsario.miastories", 11);
        } else {
            switch (crossPromoCounter % 3) {
                case 0:
                    promoItem = new CrossPromoItem("com.jalsario.smart.word.search", 2);
                    break;
                case 1:
                    promoItem = new CrossPromoItem("com.jalsario.words.journey", 5);
                    break;
                case 2:
                    promoItem = new CrossPromoItem("com.jalsario.jigsaw.puzzle", 4);
            }
        }

        // Estimates the cells needed: one per level, two or four per jigsaw, and two extra rows
        // for the special items. With 3 columns, 10 levels, one four-part and one two-part jigsaw,
        // that is 10 + 6 + 4 + 2 = 22 cells, and rowCount is 7 + 1 = 8.
        int itemCount = levelsList.size() + columnCount * 2;
        for (JigsawLevel jigsawLevel : jigsawLevels) {
            itemCount += jigsawLevel.getBottomLeftLevel() == null ? 2 : 4;
        }
        final int rowCount = (itemCount / columnCount) + ((itemCount % columnCount) > 0 ? 1 : 0);
        // Read and flipped only by the three-column branch.
        boolean jigsawInRow = false;
        // Rows 9 and 12 take up a whole row each; row 9 holds the cross promo item, row 12 a native
        // ad for a player without premium
        if (columnCount == 2) {
            // Rows 2, 5, 8, 11, 14 and every third row after them take a jigsaw. The extra j++
            // skips the second cell the jigsaw covers. Other normal rows take one level per cell.
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < columnCount; j++) {
                    if (i <= 8 || i == 10 || i == 11 || i > 12) {
                        if ((i + 1) % 3 == 0) {
                            // Past row 12, a jigsaw row is left empty when the last item placed is
                            // already a jigsaw, so two jigsaws do not follow each other there.
                            if (i > 12 && items.get(items.size() - 1) instanceof JigsawLevel) {
                                break;
                            }

                            if (!jigsawLevels.isEmpty()) {
                                items.add(jigsawLevels.remove(0));
                                j++;
                            }
                        } else {
                            if (!levelsList.isEmpty()) {
                                items.add(levelsList.remove(0));
                            }
                        }
                    } else {
                        if (i == 9 && promoItem != null) {
                            items.add(promoItem);
                        }
                        if (i == 12 && !AppPrefs.hasPremiumSku()) {
                            items.add(new NativeAdLoader());
                        }
                        // Pushing j to the last column makes the inner loop run once for a special
                        // row, so each such row adds at most one item.
                        j += columnCount - 1;
                    }
                }
            }
        } else {
            // In this branch even rows take one level per cell, and odd rows are filled according
            // to the column count.
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < columnCount; j++) {
                    if (i <= 8 || i == 10 || i == 11 || i > 12) {
                        if (i % 2 == 0) {
                            if (!levelsList.isEmpty()) {
                                items.add(levelsList.remove(0));
                            }
                        } else {
                            if (columnCount == 2) {
                                if ((i <= 12 || !(items.get(items.size() - 1) instanceof JigsawLevel))
                                        && !jigsawLevels.isEmpty()) {
                                    items.add(jigsawLevels.remove(0));
                                    j++;
                                }
                            } else if (columnCount == 3) {
                                // Alternates which side of the row the jigsaw is placed on
                                if (jigsawInRow) {
                                    if (!levelsList.isEmpty()) {
                                        items.add(levelsList.remove(0));
                                    }
                                    if (!jigsawLevels.isEmpty()) {
                                        items.add(jigsawLevels.remove(0));
                                    }
                                } else {
                                    if (!jigsawLevels.isEmpty()) {
                                        items.add(jigsawLevels.remove(0));
                                    }
                                    if (!levelsList.isEmpty()) {
                                        items.add(levelsList.remove(0));
                                    }
                                }
                                // Together with the loop increment this ends the row after one
                                // pass, which placed one level and one two-column jigsaw across
                                // the three columns.
                                j += 2;
                                jigsawInRow = !jigsawInRow;
                            } else if (columnCount == 4) {
                                // With four columns an odd row adds a jigsaw at j = 0 and another
                                // at j = 2, filling the row. Past row 12, the second is refused
                                // because the last item is then a jigsaw, so those rows hold one.
                                if ((i <= 12 || !(items.get(items.size() - 1) instanceof JigsawLevel))
                                        && !jigsawLevels.isEmpty()) {
                                    items.add(jigsawLevels.remove(0));
                                    j++;
                                }
                            } else if (columnCount == 5) {
                                // With five columns the row becomes jigsaw, level, jigsaw: a
                                // jigsaw at j = 0 moves j to 1, the loop reaches 2 for the level,
                                // then 3 for the second jigsaw. If no jigsaw is left at j = 0, the
                                // row gets only the level at j = 2.
                                if (!jigsawLevels.isEmpty() && j == 0) {
                                    items.add(jigsawLevels.remove(0));
                                    j++;
                                }
                                if (!levelsList.isEmpty() && j == 2) {
                                    items.add(levelsList.remove(0));
                                }
                                if (!jigsawLevels.isEmpty() && j == 3) {
                                    items.add(jigsawLevels.remove(0));
                                    j++;
                                }
                            }
                        }
                    } else {
                        if (i == 9 && promoItem != null) {
                            items.add(promoItem);
                        }
                        if (i == 12 && !AppPrefs.hasPremiumSku()) {
                            items.add(new NativeAdLoader());
                        }
                        j += columnCount - 1;
                    }
                }
            }
        }

        // The span lookups below read the same items list built above.
        final MixedItemAdapter adapter = new MixedItemAdapter(items);
        SpannedGridLayoutManager.SpanSizeLookup spanLookup;
        RecyclerView.LayoutManager manager;
        if (columnCount == 3) {
            manager = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columnCount);
            spanLookup = new SpannedGridLayoutManager.SpanSizeLookup(
                    new Function1<Integer, SpanSize>() {
                        @Override
                        public SpanSize invoke(Integer pos) {
                            Object item = items.get(pos);
                            if (item instanceof JigsawLevel) {
                                return new SpanSize(2, ((JigsawLevel) item).getBottomLeftLevel() != null ? 2 : 1);
                            } else if (item instanceof CrossPromoItem || item instanceof NativeAdLoader) {
                                // Here the promo and the ad take two of the three columns, unlike
                                // the event gallery, where they fill the row.
                                return new SpanSize(2, 1);
                            } else {
                                return new SpanSize(1, 1);
                            }
                        }
                    }
            );
            ((SpannedGridLayoutManager) manager).setSpanSizeLookup(spanLookup);
        } else if (columnCount == 4) {
            manager = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columnCount);
            spanLookup = new SpannedGridLayoutManager.SpanSizeLookup(
                    new Function1<Integer, SpanSize>() {
                        @Override
                        public SpanSize invoke(Integer pos) {
                            Object item = items.get(pos);
                            if (item instanceof JigsawLevel) {
                                return new SpanSize(2, ((JigsawLevel) item).getBottomLeftLevel() != null ? 2 : 1);
                            } else if (item instanceof CrossPromoItem) {
                                return new SpanSize(columnCount, 2);
                            } else if (item instanceof NativeAdLoader) {
                                return new SpanSize(2, 1);
                            } else {
                                return new SpanSize(1, 1);
                            }
                        }
                    }
            );
            ((SpannedGridLayoutManager) manager).setSpanSizeLookup(spanLookup);
        } else if (columnCount == 5) {
            manager = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columnCount);
            spanLookup = new SpannedGridLayoutManager.SpanSizeLookup(
                    new Function1<Integer, SpanSize>() {
                        @Override
                        public SpanSize invoke(Integer pos) {
                            Object item = items.get(pos);
                            if (item instanceof JigsawLevel) {
                                return new SpanSize(2, ((JigsawLevel) item).getBottomLeftLevel() != null ? 2 : 1);
                            } else if (item instanceof NativeAdLoader) {
                                return new SpanSize(2, 1);
                            } else if (item instanceof CrossPromoItem) {
                                return new SpanSize(4, 2);
                            } else {
                                return new SpanSize(1, 1);
                            }
                        }
                    }
            );
            ((SpannedGridLayoutManager) manager).setSpanSizeLookup(spanLookup);
        } else {
            // GridLayoutManager spans only columns, so jigsaws take two columns and one row
            // whatever their parts, and the promo fills the row.
            manager = new GridLayoutManager(getContext(), columnCount);
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Object item = items.get(position);
                    if (item instanceof JigsawLevel || item instanceof NativeAdLoader) {
                        return 2;
                    } else if (item instanceof CrossPromoItem) {
                        return columnCount;
                    }
                    return 1;
                }
            });
        }

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Saved only after the list is set up, so the next build of this gallery picks the next
        // promo in the rotation.
        AppPrefs.setCrossPromoCounter(crossPromoCounter + 1);
    }

    /**
     * Plain grid with no span lookup, so every popular level takes one cell.
     */
    private void setupSimpleGallery() {
        int columnCount = getResources().getInteger(R.integer.columnCount);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new MixedItemAdapter(AmazonApi.getInstance().getPopularLevels()));
    }

    /**
     * Types other than 0, 1 and 2 match no case and set nothing up.
     */
    private void setupByType(int type) {
        switch (type) {
            case 0:
                setupMixedGallery();
                break;
            case 1:
                setupSimpleGallery();
                break;
            case 2:
                setupJigsawGallery();
                break;
        }
    }

    /**
     * Redraws with the existing data only, without re-reading AmazonApi. The null check covers a
     * list whose adapter was never set or was removed on detach.
     */
    public void refreshAdapter() {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the layout manager and adapter from fresh lists and preferences; for type 0 this
     * also advances the promo counter.
     */
    public void reload() {
        if (recyclerView != null) {
            setupByType(type);
        }
    }

    /**
     * Removing the adapter detaches it from the list. Within this class only reload sets a new
     * one, so a reattached page stays empty until then.
     */
    @Override
    protected void onDetachedFromWindow() {
        recyclerView.setAdapter(null);
        super.onDetachedFromWindow();
    }
}
