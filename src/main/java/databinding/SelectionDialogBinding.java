/*
 * Holds the dialog layout's root LinearLayout, its search field and its list, each looked up once
 * by bind. inflate inflates the layout without a parent and binds it, so the caller must attach
 * the root itself. rvContentList and etSearch refer to the same list and search field objects.
 * emptyLayout wraps the view with the empty_layout id as a ViewBinding whose root is that view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.R;
import com.elmelix.meestcore.presentation.customView.searchView.SearchField;

/**
 * Binding for the list picker dialog: a search field over the list of items.
 */
public final class SelectionDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SearchField searchField;

  @NonNull
  public final RecyclerView recyclerView;

  // The same list and search field under the names the dialog's handler uses, and the layout
  // shown instead of the list when a search finds nothing.
  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final SearchField etSearch;

  @NonNull
  public final ViewBinding emptyLayout;

  private SelectionDialogBinding(@NonNull LinearLayout rootView, @NonNull SearchField searchField,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchField = searchField;
    this.recyclerView = recyclerView;
    this.rvContentList = recyclerView;
    this.etSearch = searchField;
    // Looked up once, in the constructor. The lambda returns this captured reference, so a view
    // put in later under that id is not seen.
    View emptyView = rootView.findViewById(R.id.empty_layout);
    this.emptyLayout = () -> emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so no parent layout params are applied, and the caller adds the
    // root where it is shown.
    return bind(inflater.inflate(R.layout.selection_dialog, null, false));
  }

  @NonNull
  public static SelectionDialogBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.search_field;
      SearchField searchField = ViewBindings.findChildViewById(root, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, as getRoot's return type does. A layout with
      // another root type fails here with ClassCastException.
      return new SelectionDialogBinding((LinearLayout) root, searchField, recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
