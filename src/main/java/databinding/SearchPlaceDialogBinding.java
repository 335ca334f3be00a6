/*
 * Binds the address search dialog. inflate creates the layout with no parent, and bind finds four
 * required children in order, throwing on the first missing one. The constructor then adds fields
 * under other names for the same progress bar and list. It also wraps the empty-result text and a
 * hint view as ViewBinding objects through lambdas, and looks up two more views directly, without
 * the required-view check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.R;
import com.elmelix.meestcore.presentation.customView.searchView.SearchField;

/**
 * Binding for the address search dialog: the search field, the found places, a progress bar and
 * the empty-result text.
 */
public final class SearchPlaceDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SearchField searchField;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvEmptyResult;

  // The same progress bar, list and empty-result text under the names SearchPlaceObserver uses,
  // the hint shown while no search has run, and the error text under the field.
  @NonNull
  public final ProgressBar pbAddressSearch;

  @NonNull
  public final RecyclerView rvAddressResult;

  @NonNull
  public final ViewBinding layoutEmptyResult;

  @NonNull
  public final ViewBinding layoutSearchHint;

  public final TextView tvErrorMessage;

  private SearchPlaceDialogBinding(@NonNull LinearLayout rootView, @NonNull SearchField searchField,
      @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvEmptyResult) {
    this.rootView = rootView;
    this.searchField = searchField;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.tvEmptyResult = tvEmptyResult;
    this.pbAddressSearch = progressBar;
    this.rvAddressResult = recyclerView;
    // ViewBinding has one abstract method, getRoot, so each lambda is a binding whose root is the
    // captured view; layoutEmptyResult.getRoot() returns tvEmptyResult itself.
    this.layoutEmptyResult = () -> tvEmptyResult;
    // hintView and tvErrorMessage come from a plain findViewById on the root, which returns null
    // when no such view is in the layout, and this constructor checks neither of them.
    View hintView = rootView.findViewById(R.id.hintState);
    // The lambda captures hintView as it was found here, so layoutSearchHint.getRoot() keeps
    // returning that same view for the life of the binding.
    this.layoutSearchHint = () -> hintView;
    this.tvErrorMessage = rootView.findViewById(R.id.tvErrorMessage);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPlaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.search_place_dialog, null, false));
  }

  @NonNull
  public static SearchPlaceDialogBinding bind(@NonNull View root) {
    // id tracks the lookup in progress. If recycler_view is missing, the message carries its
    // resource name, and progress_bar and tv_empty_result are not searched.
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_empty_result;
      TextView tvEmptyResult = ViewBindings.findChildViewById(root, id);
      if (tvEmptyResult == null) {
        break missingId;
      }

      return new SearchPlaceDialogBinding((LinearLayout) root, searchField, recyclerView,
          progressBar, tvEmptyResult);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
