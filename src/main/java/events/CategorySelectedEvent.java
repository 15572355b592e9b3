/*
 * Immutable pairing of the picked category with the RecyclerView it came from. The constructor
 * sets both once, without null checks, and the getters only read them back.
 */
package events;

import androidx.recyclerview.widget.RecyclerView;
import com.rennonix.color.by.number.model.Category;

/**
 * A category was picked on the gallery strip.
 */
public class CategorySelectedEvent {

    private final Category category;
    private final RecyclerView recyclerView;

    public CategorySelectedEvent(Category category, RecyclerView recyclerView) {
        this.category = category;
        this.recyclerView = recyclerView;
    }

    public Category getCategory() {
        return category;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
