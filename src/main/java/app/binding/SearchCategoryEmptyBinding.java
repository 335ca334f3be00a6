/*
 * Wraps the LinearLayout root of a layout with no other bound views. bind() casts the given view,
 * which throws ClassCastException for any other type, and marks the instance as variant 1. getRoot
 * returns the same root for every variant.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class SearchCategoryEmptyBinding implements ViewBinding {

    public final int variant;
    public final LinearLayout rootView;

    public SearchCategoryEmptyBinding(LinearLayout root, int variant) {
        this.variant = variant;
        this.rootView = root;
    }

    public static SearchCategoryEmptyBinding bind(View view) {
        return new SearchCategoryEmptyBinding((LinearLayout) view, 1);
    }

    @Override
    public final View getRoot() {
        return switch (variant) {
            case 0 -> rootView;
            default -> rootView;
        };
    }

}
