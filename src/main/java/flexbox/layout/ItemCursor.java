package flexbox.layout;

import java.util.List;

public final class ItemCursor {

    /**
     * The items for which the cursor operates.
     */
    public List items;
    public int position;

    /**
     * Returns {@code true} when there is next item, {@code false} otherwise.
     */
    public boolean hasNext() {
        // Throws NullPointerException if items is unset; position equal to size means exhausted.
        return position < items.size();
    }
}
