/* Stand-in for com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager (JitPack-only
 * library): a vertical grid of square cells, spans wide; each item takes the width x height cells
 * its SpanSizeLookup gives, in the first free place, row by row. */
package com.arasthel.spannedgridlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {
    private final int spans;
    private SpanSizeLookup spanSizeLookup;

    /**
     * The orientation argument is ignored in this stub, which always lays out a vertical grid,
     * while the library also supports a horizontal one.
     */
    public SpannedGridLayoutManager(Orientation orientation, int spans) {
        this.spans = Math.max(1, spans);
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    protected int[] fill(RecyclerView rv, int widthSpec, int heightSpec, boolean layout) {
        List<View> children = itemViews(rv);
        int width = View.MeasureSpec.getSize(widthSpec);
        boolean widthKnown = View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.UNSPECIFIED;
        int inner = Math.max(0, width - rv.getPaddingLeft() - rv.getPaddingRight());
        int cell = widthKnown ? inner / spans : 0;
        List<boolean[]> rows = new ArrayList<>();
        int usedRows = 0;
        for (int i = 0; i < children.size(); i++) {
            SpanSize size = spanSizeLookup != null ? spanSizeLookup.getSpanSize(i) : new SpanSize(1, 1);
            int w = Math.max(1, Math.min(spans, size.getWidth()));
            int h = Math.max(1, size.getHeight());
            int[] at = freePlace(rows, w, h);
            for (int r = at[0]; r < at[0] + h; r++) {
                while (rows.size() <= r) {
                    rows.add(new boolean[spans]);
                }
                for (int c = at[1]; c < at[1] + w; c++) {
                    rows.get(r)[c] = true;
                }
            }
            usedRows = Math.max(usedRows, at[0] + h);
            View child = children.get(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, w * cell - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, h * cell - lp.topMargin - lp.bottomMargin), View.MeasureSpec.EXACTLY));
            place(child, rv.getPaddingLeft() + at[1] * cell, rv.getPaddingTop() + at[0] * cell, layout);
        }
        return new int[]{width, usedRows * cell + rv.getPaddingTop() + rv.getPaddingBottom()};
    }

    /* The first row and column, row by row, where w x h cells are all free. */
    private int[] freePlace(List<boolean[]> rows, int w, int h) {
        for (int r = 0; ; r++) {
            for (int c = 0; c + w <= spans; c++) {
                if (isFree(rows, r, c, w, h)) {
                    return new int[]{r, c};
                }
            }
        }
    }

    private static boolean isFree(List<boolean[]> rows, int row, int col, int w, int h) {
        for (int r = row; r < row + h && r < rows.size(); r++) {
            for (int c = col; c < col + w; c++) {
                if (rows.get(r)[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    public enum Orientation {
        VERTICAL
    }

    public static class SpanSizeLookup {
        private final Function1<Integer, SpanSize> lookupFunction;

        public SpanSizeLookup(Function1<Integer, SpanSize> lookupFunction) {
            this.lookupFunction = lookupFunction;
        }

        public SpanSize getSpanSize(int position) {
            return lookupFunction.invoke(position);
        }
    }
}
