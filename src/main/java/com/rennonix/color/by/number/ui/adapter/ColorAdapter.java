/*
 * Drives the palette strip of a coloring screen: one round swatch per ColorCount, with one color
 * selected and a progress bar on the selected swatch. The selection is kept as a color value in
 * selectedId, not a position, and setSelectedColor rebinds the rows of the old and new selection.
 * Finishing a color goes through removeColor, which marks it done and, when finished colors are
 * hidden, drops its row and tells the listener which color takes over. Each swatch shows one of
 * three states, done, selected or plain, chosen in updateState.
 */
package com.rennonix.color.by.number.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.squareup.picasso.Picasso;

import app.media.AppPrefs;
import androidx.core.graphics.ColorUtils;
import coloring.ColorCount;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    /**
     * Holds the caller's list itself, so removeColor also removes from that list.
     */
    private List<ColorCount> colors;
    /**
     * A color value compared with ColorCount.getColor(), not an index; it stays 0 until
     * setSelectedColor runs.
     */
    private int selectedId = 0;
    /**
     * Pair of (remaining, total) for the selected color; the bar shows total minus remaining, so
     * (3, 10) fills 7 of 10.
     */
    private Pair<Integer, Integer> progress;
    /**
     * Holders capture the value current when they are created.
     */
    private OnColorSelectListener listener;

    public ColorAdapter(List<ColorCount> colorCount, float density) {
        colors = colorCount;
        List<ColorCount> cleanColors = new ArrayList<>(colors);
    }

    private void onSelectionUpdated() {
    }

    /**
     * Only the first row with a matching color is handled; the loop stops there.
     */
    public void removeColor(int colorId) {
        for (int i = 0; i < colors.size(); i++) {
            ColorCount colorCount = colors.get(i);
            if (colorCount.getColor() == colorId) {
                colorCount.setDone(true);
                // The index is kept because the list shifts once the row is removed.
                int index = i;
                if (AppPrefs.isRemoveFinishedColors()) {
                    // Example: removing B from [A, B, C] leaves [A, C] and selects C, now at index
                    // 1; removing C instead leaves [A, B] and selects B at index 1.
                    colors.remove(i);
                    // Select the color that moved into the removed slot, or the previous one at the end
                    if (colors.size() > index) {
                        listener.onColorSelected(colors.get(index), false);
                        listener.onColorRemoved(colorCount, colors.get(index));
                    } else if (!colors.isEmpty()) {
                        listener.onColorSelected(colors.get(index - 1), false);
                        listener.onColorRemoved(colorCount, colors.get(index - 1));
                    }
                    // If the list is now empty, neither listener callback runs before the removal
                    // is announced.
                    notifyItemRemoved(index);
                }
                // When finished colors stay listed, the row is only flagged done here and shows
                // its check mark the next time it is bound.
                onSelectionUpdated();
                break;
            }
        }
    }

    /**
     * Returns the position of the first color equal to colorId, or -1 when none matches.
     */
    public int indexOfColor(int colorId) {
        int index = -1;
        for (ColorCount colorCount : colors) {
            if (colorCount.getColor() == colorId) {
                index = colors.indexOf(colorCount);
                break;
            }
        }
        return index;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public boolean areAllColorsDone() {
        // With finished colors removed, an empty list means every color has been done.
        if (AppPrefs.isRemoveFinishedColors())
            return colors.isEmpty();
        // An empty list also counts as done here.
        boolean done = true;
        for (ColorCount colorCount : colors) {
            if (!colorCount.isDone()) {
                done = false;
                break;
            }
        }
        return done;
    }

    public boolean isSelectedCompleted() {
        if (AppPrefs.isRemoveFinishedColors())
            return false;
        // If selectedId matches no listed color, the result stays true.
        boolean done = true;
        for (ColorCount colorCount : colors) {
            if (colorCount.getColor() == selectedId) {
                done = colorCount.isDone();
                break;
            }
        }
        return done;
    }

    /**
     * Takes one unit off the remaining count, so (3, 10) becomes (2, 10); no row is rebound until
     * the next bind or setSelectedColor.
     */
    public void decrementProgress() {
        if (progress != null)
            progress = new Pair<>(progress.first - 1, progress.second);
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        return new ColorViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int i) {
        holder.bind(selectedId, colors.get(i), progress);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void selectNextIncomplete() {
        // Does nothing without a listener or without colors.
        if (listener == null || (colors == null || colors.isEmpty())) return;

        if (!AppPrefs.isRemoveFinishedColors()) {
            // Picks the first listed color not yet done; if all are done, no callback runs.
            for (ColorCount colorCount : colors) {
                if (colorCount == null || colorCount.isDone()) continue;
                listener.onColorSelected(colorCount, false);
                break;
            }
        } else {
            // Finished colors are removed from the list in this mode, so the first row is taken.
            listener.onColorSelected(colors.get(0), false);
        }
    }

    public void setListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The row of the previous selection is looked up before selectedId is overwritten, so that row
     * gets rebound along with the new one. It falls back to position 0 when the old color is not
     * listed.
     */
    public void setSelectedColor(int selectedColor, Pair<Integer, Integer> progress) {
        int previousIndex = 0;
        for (ColorCount color : colors) {
            if (selectedId == color.getColor()) {
                previousIndex = colors.indexOf(color);
                break;
            }
        }

        this.selectedId = selectedColor;
        this.progress = progress;
        notifyItemChanged(previousIndex);
        notifyItemChanged(indexOfColor(selectedColor));
    }

    public interface OnColorSelectListener {
        void onColorSelected(ColorCount color, boolean fromUser);

        void onColorRemoved(ColorCount oldColor, ColorCount newColor);
    }

    /**
     * One swatch: a filled circle, its count and a progress bar that is shown only while the
     * swatch is selected.
     */
    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView colorNumber;
        @BindView
        ImageView colorBackground;
        @BindView
        ProgressBar colorProgressBar;
        @BindView
        View colorContainer;
        /**
         * Set by bind; the click handler reads it at click time, so it reports the color currently
         * shown.
         */
        public ColorCount color;
        private ColorAdapter.OnColorSelectListener listener;

        public ColorViewHolder(View itemView, ColorAdapter.OnColorSelectListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            // Clicks are reported with fromUser true, while the adapter's own selections pass
            // false.
            itemView.setOnClickListener(v -> listener.onColorSelected(color, true));
        }

        public void bind(int selectedId, ColorCount color, Pair<Integer, Integer> progress) {
            this.color = color;
            colorNumber.setText(String.valueOf(color.getCount()));

            double luminance = ColorUtils.calculateLuminance(color.getColor());
            
            int colorText = Color.parseColor("#FFFFFF");
            // Light fills (luminance above 0.5) get the dark text color and darker fills get white
            // text, so the count stays readable.
            if (luminance > 0.5) {
                colorText = Color.parseColor("#722776");
            }
            colorNumber.setTextColor(colorText);

            // The image's background must be a GradientDrawable; here its fill is set to the
            // swatch color.
            GradientDrawable borderDrawable = ((GradientDrawable) colorBackground.getBackground());
            borderDrawable.setColor(color.getColor());

            updateState(selectedId, progress);
        }

        /**
         * Acts only when selectedColor is this swatch's color. It passes its own color as the
         * selection with no progress, so an unfinished swatch shows as selected with its bar
         * unchanged, and a done one shows the check mark.
         */
        public void markCompleted(int selectedColor) {
            if (selectedColor == this.color.getColor())
                updateState(color.getColor(), null);
        }

        /**
         * The states are checked in order: done wins over selected, and selected wins over plain.
         * Each state sets the foreground drawable, the visibility of the count and the bar, and
         * the border fill argb.
         */
        public void updateState(int selectedColor, Pair<Integer, Integer> progress) {
            int drawableId;
            int argb;
            if (color.isDone()) {
                drawableId = R.drawable.check_mark;
                colorNumber.setVisibility(View.INVISIBLE);
                colorProgressBar.setVisibility(View.INVISIBLE);
                // A done swatch gets a white border fill.
                argb = Color.WHITE;
                double luminance = ColorUtils.calculateLuminance(color.getColor());
                // Very light colors keep no tint on the check mark
                if (!(luminance > 0.9f))
                    colorBackground.setColorFilter(color.getColor());
                else
                    colorBackground.clearColorFilter();
            } else if (selectedColor == color.getColor()) {
                drawableId = R.drawable.selected_color;
                colorNumber.setVisibility(View.VISIBLE);
                colorProgressBar.setVisibility(View.VISIBLE);
                argb = color.getColor();
                colorBackground.clearColorFilter();

                // Without a pair, the bar keeps the max and progress it had before.
                if (progress != null) {
                    colorProgressBar.setMax(progress.second);
                    colorProgressBar.setProgress(progress.second - progress.first);
                }
            } else {
                drawableId = R.drawable.shadow_on_color_circle;
                colorNumber.setVisibility(View.VISIBLE);
                colorProgressBar.setVisibility(View.INVISIBLE);
                argb = color.getColor();
                colorBackground.clearColorFilter();
            }
            // Picasso loads the drawable resource into the image, and the background fill is set
            // after it.
            Picasso.get().load(drawableId).into(colorBackground);
            GradientDrawable borderDrawable = ((GradientDrawable) colorBackground.getBackground());
            borderDrawable.setColor(argb);


        }

    }
}
