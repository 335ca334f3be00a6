/*
 * Binds one state block made of an icon, a title and a subtitle. It can inflate its own layout or
 * bind a root that is already in the view tree. ParcelSearchBinding uses bind for both its
 * no-search block and its empty block, so each block gets a separate SearchStateBinding over its
 * own views. bind looks the three children up in order and throws on the first one missing.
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
 * Binding for a state block of the parcel search screen (no search yet, nothing found): icon, title and subtitle.
 */
public final class SearchStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearchState;

  @NonNull
  public final TextView tvSearchStateTitle;

  @NonNull
  public final TextView tvSearchStateSubtitle;

  private SearchStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearchState, @NonNull TextView tvSearchStateTitle, @NonNull TextView tvSearchStateSubtitle) {
    this.rootView = rootView;
    this.ivSearchState = ivSearchState;
    this.tvSearchStateTitle = tvSearchStateTitle;
    this.tvSearchStateSubtitle = tvSearchStateSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that layout params come from the parent, then attached
    // by addView only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchStateBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.ivSearchState;
      ImageView ivSearchState = ViewBindings.findChildViewById(root, id);
      if (ivSearchState == null) {
        break missingId;
      }
      id = R.id.tvSearchStateTitle;
      TextView tvSearchStateTitle = ViewBindings.findChildViewById(root, id);
      if (tvSearchStateTitle == null) {
        break missingId;
      }
      id = R.id.tvSearchStateSubtitle;
      TextView tvSearchStateSubtitle = ViewBindings.findChildViewById(root, id);
      if (tvSearchStateSubtitle == null) {
        break missingId;
      }
      // The root is cast to LinearLayout without a check. Each lookup searches only below the root
      // it is given, so the views found always belong to this block.
      return new SearchStateBinding((LinearLayout) root, ivSearchState, tvSearchStateTitle, tvSearchStateSubtitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
