/*
 * Maps the parcel search screen's layout to typed fields. inflate creates the layout, and bind
 * walks the required children in order, stopping with an exception at the first one missing. Three
 * of the children are blocks that bind hands to their own bindings: SearchStateBinding twice and
 * EmptySearchBinding once. A missing view inside one of those blocks therefore fails in the nested
 * bind. The constructor then stores the list, the search input and the progress bar again under a
 * second set of names that point to the same objects.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meesthome.R;


/**
 * Binding for the parcel search screen (BrasaDex): the search bar, the result list, the progress and the no-search / empty blocks.
 */
public final class ParcelSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etSearchParcel;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivSupport;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvSearchCategories;

  @NonNull
  public final SearchStateBinding layoutNoSearch;

  // the same views under the names the screen's callbacks use
  @NonNull
  public final RecyclerView rvParcelList;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final SearchStateBinding layoutEmpty;

  @NonNull
  public final EmptySearchBinding linearEmptySearch;

  private ParcelSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull EditText etSearchParcel, @NonNull ImageView ivClearSearch, @NonNull ImageView ivSupport, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvSearchCategories, @NonNull SearchStateBinding layoutNoSearch, @NonNull SearchStateBinding layoutEmpty, @NonNull EmptySearchBinding linearEmptySearch) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.etSearchParcel = etSearchParcel;
    this.ivClearSearch = ivClearSearch;
    this.ivSupport = ivSupport;
    this.pbLoading = pbLoading;
    this.rvSearchCategories = rvSearchCategories;
    this.layoutNoSearch = layoutNoSearch;
    // These three aliases are plain copies of the references above, so rvParcelList, etSearch and
    // searchProgress always point to the same views as rvSearchCategories, etSearchParcel and
    // pbLoading.
    this.rvParcelList = rvSearchCategories;
    this.etSearch = etSearchParcel;
    this.searchProgress = pbLoading;
    this.layoutEmpty = layoutEmpty;
    this.linearEmptySearch = linearEmptySearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attaching, so the root's layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParcelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parcel_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelSearchBinding bind(@NonNull View root) {
    // When the block is left early, id still holds the ID just looked up. For example, if
    // rvSearchCategories is absent, the message carries its resource name and the three included
    // blocks are never looked up.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.etSearchParcel;
      EditText etSearchParcel = ViewBindings.findChildViewById(root, id);
      if (etSearchParcel == null) {
        break missingId;
      }
      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(root, id);
      if (ivClearSearch == null) {
        break missingId;
      }
      id = R.id.ivSupport;
      ImageView ivSupport = ViewBindings.findChildViewById(root, id);
      if (ivSupport == null) {
        break missingId;
      }
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(root, id);
      if (pbLoading == null) {
        break missingId;
      }
      id = R.id.rvSearchCategories;
      RecyclerView rvSearchCategories = ViewBindings.findChildViewById(root, id);
      if (rvSearchCategories == null) {
        break missingId;
      }
      id = R.id.layoutNoSearch;
      View layoutNoSearchView = ViewBindings.findChildViewById(root, id);
      if (layoutNoSearchView == null) {
        break missingId;
      }
      // This block is bound as soon as it is found, before layoutEmpty is searched. A block with a
      // missing icon or text therefore throws from SearchStateBinding.bind with that inner view's
      // ID, not from this method.
      SearchStateBinding layoutNoSearch = SearchStateBinding.bind(layoutNoSearchView);
      id = R.id.layoutEmpty;
      View layoutEmptyView = ViewBindings.findChildViewById(root, id);
      if (layoutEmptyView == null) {
        break missingId;
      }
      // The two state blocks are found under different IDs, and each one is bound to its own
      // SearchStateBinding object.
      SearchStateBinding layoutEmpty = SearchStateBinding.bind(layoutEmptyView);
      id = R.id.linearEmptySearch;
      View linearEmptySearchView = ViewBindings.findChildViewById(root, id);
      if (linearEmptySearchView == null) {
        break missingId;
      }
      EmptySearchBinding linearEmptySearch = EmptySearchBinding.bind(linearEmptySearchView);
      // The root is cast to LinearLayout without a check.
      return new ParcelSearchBinding((LinearLayout) root, ivBack, etSearchParcel, ivClearSearch, ivSupport, pbLoading, rvSearchCategories, layoutNoSearch, layoutEmpty, linearEmptySearch);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
