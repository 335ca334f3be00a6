/*
 * Binds the empty-search layout: a LinearLayout root, two ImageViews and a title and a subtitle
 * TextView. inflate inflates against the given parent without attaching, adds the root to the
 * parent only if asked, and passes it to bind. bind finds the four children in order and throws a
 * NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meesthome.R;

/**
 * Binding for the parcel search's empty / error block (layout_empty_search): category or error image, title and subtitle.
 */
public final class EmptySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearEmpty;

  @NonNull
  public final ImageView ivSearchCategory;

  @NonNull
  public final ImageView ivEmptySearch;

  @NonNull
  public final TextView tvTitleNoSearch;

  @NonNull
  public final TextView tvSubTitleNoSearch;

  private EmptySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearchCategory,
      @NonNull ImageView ivEmptySearch, @NonNull TextView tvTitleNoSearch, @NonNull TextView tvSubTitleNoSearch) {
    this.rootView = rootView;
    // linearEmpty is not looked up by id; it is the root itself, so hiding or showing linearEmpty
    // hides or shows the whole block, exactly as getRoot() would.
    this.linearEmpty = rootView;
    this.ivSearchCategory = ivSearchCategory;
    this.ivEmptySearch = ivEmptySearch;
    this.tvTitleNoSearch = tvTitleNoSearch;
    this.tvSubTitleNoSearch = tvSubTitleNoSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it without adding
    // the view yet; attachment, if any, happens once, just below.
    View root = inflater.inflate(R.layout.layout_empty_search, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptySearchBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.ivSearchCategory;
      ImageView ivSearchCategory = ViewBindings.findChildViewById(root, id);
      if (ivSearchCategory == null) {
        break missingId;
      }
      id = R.id.ivEmptySearch;
      ImageView ivEmptySearch = ViewBindings.findChildViewById(root, id);
      if (ivEmptySearch == null) {
        break missingId;
      }
      id = R.id.tvTitleNoSearch;
      TextView tvTitleNoSearch = ViewBindings.findChildViewById(root, id);
      if (tvTitleNoSearch == null) {
        break missingId;
      }
      id = R.id.tvSubTitleNoSearch;
      TextView tvSubTitleNoSearch = ViewBindings.findChildViewById(root, id);
      if (tvSubTitleNoSearch == null) {
        break missingId;
      }
      return new EmptySearchBinding((LinearLayout) root, ivSearchCategory, ivEmptySearch, tvTitleNoSearch, tvSubTitleNoSearch);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
