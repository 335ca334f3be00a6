/*
 * Holds typed references to the views of an already inflated bottom-sheet layout, so callers skip
 * repeated ID lookups. bind is the only way to build one. It finds each required child under the
 * given root in a fixed order, and it stops and throws at the first one that is missing. Otherwise
 * it hands all of them to the private constructor, which derives two more values from them: the
 * search field's input and a wrapper around the tabs row. Nothing is read again later, so every
 * field keeps the view found at bind time.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meesthome.R;
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationSearchField;

/**
 * Binding for the map tab's bottom sheet (layout location_pudo_sheet): title, near-me and filter
 * icons, the address search, the city, the tabs, the empty view, the progress and the points list.
 * rvPudo is the same list as recyclerView, etSearch the search field's text input.
 */
public final class LocationPudoSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivNearMe;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final LocationSearchField searchField;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TabsBinding tabs;

  @NonNull
  public final TextView vEmptyContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvPudo;

  private LocationPudoSheetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
      @NonNull ImageView ivNearMe, @NonNull ImageView ivFilter,
      @NonNull LocationSearchField searchField, @NonNull TextView tvCity,
      @NonNull LinearLayout tabs, @NonNull TextView vEmptyContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivNearMe = ivNearMe;
    this.ivFilter = ivFilter;
    this.searchField = searchField;
    // Taken once from searchField.getInput() here, so etSearch stays whatever that call returned
    // when the binding was made.
    this.etSearch = searchField.getInput();
    this.tvCity = tvCity;
    // The tabs row is found as a plain LinearLayout and wrapped, so callers reach it through
    // tabs.root or tabs.getRoot().
    this.tabs = new TabsBinding(tabs);
    this.vEmptyContainer = vEmptyContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    // rvPudo and recyclerView point to the same RecyclerView object, so an adapter or visibility
    // set through one shows up in the other.
    this.rvPudo = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPudoSheetBinding bind(@NonNull View rootView) {
    // id is set again before each lookup, so when a lookup fails and the block is left, id still
    // names that view. For example, if tvTitle and ivNearMe are found but ivFilter is not, the
    // message carries the resource name of ivFilter and the views after it are never searched.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.ivNearMe;
      ImageView ivNearMe = ViewBindings.findChildViewById(rootView, id);
      if (ivNearMe == null) {
        break missingId;
      }
      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }
      id = R.id.searchField;
      LocationSearchField searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }
      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }
      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      id = R.id.vEmptyContainer;
      TextView vEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyContainer == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here even when every child was found.
      return new LocationPudoSheetBinding((ConstraintLayout) rootView, tvTitle, ivNearMe, ivFilter,
          searchField, tvCity, tabs, vEmptyContainer, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The tabs row of the sheet.
   */
  public static final class TabsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    TabsBinding(@NonNull LinearLayout root) {
      this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  }
}
