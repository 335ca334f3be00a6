/*
 * Holds the search layout's text input and clear button under a LinearLayout root. inflate builds
 * the layout detached, adds it to parent only when asked, and binds the layout's own root. bind
 * finds both views by id and throws with the id's resource name if either is absent.
 */
package db;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.R;

/**
 * Binding for the search input of SearchField: the text and its clear button.
 */
public final class SearchFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearSearch;

  private SearchFieldBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClearSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClearSearch = ivClearSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent, so bind and the
    // LinearLayout cast work on it.
    View root = inflater.inflate(R.layout.search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View root) {
    // If et_search is absent, the block breaks before iv_clear_search is looked up, so only the
    // first missing id is reported.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(root, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      ImageView ivClearSearch = ViewBindings.findChildViewById(root, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      // A layout with a root other than LinearLayout fails at this cast.
      return new SearchFieldBinding((LinearLayout) root, etSearch, ivClearSearch);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
