/*
 * Binds the category search sheet's views. Unlike the other bindings, it looks up all five views
 * before checking any, then fails with one message that does not say which view was missing. Three
 * of them, the header and the two states, are kept as ViewBinding wrappers and reached through
 * getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.presentation.customView.searchView.SearchField;
import com.elmelix.meestcreateparcel.R;

/**
 * Binding of layout dialog_goods_category_search (GoodsCategorySearchDialog): the sheet's header,
 * the search field, the found categories and the empty/hint states shown when there are none.
 */
public final class GoodsCategorySearchBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewBinding includeHeader;

  @NonNull
  public final SearchField searchField;

  @NonNull
  public final RecyclerView rvCategory;

  /** Shown when a search found no category. */
  @NonNull
  public final ViewBinding emptyState;

  /** Shown before any search has run. */
  @NonNull
  public final ViewBinding hintState;

  private GoodsCategorySearchBinding(@NonNull LinearLayout rootView, @NonNull View header,
      @NonNull SearchField searchField, @NonNull RecyclerView rvCategory, @NonNull View emptyState,
      @NonNull View hintState) {
    this.rootView = rootView;
    // Each lambda is a ViewBinding whose getRoot returns the captured view.
    this.includeHeader = () -> header;
    this.searchField = searchField;
    this.rvCategory = rvCategory;
    this.emptyState = () -> emptyState;
    this.hintState = () -> hintState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsCategorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes produce no layout params.
    return bind(inflater.inflate(R.layout.dialog_goods_category_search, null, false));
  }

  @NonNull
  public static GoodsCategorySearchBinding bind(@NonNull View rootView) {
    View header = ViewBindings.findChildViewById(rootView, R.id.includeHeader);
    SearchField searchField = ViewBindings.findChildViewById(rootView, R.id.searchField);
    RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, R.id.rvCategory);
    View emptyState = ViewBindings.findChildViewById(rootView, R.id.emptyState);
    View hintState = ViewBindings.findChildViewById(rootView, R.id.hintState);
    // One combined check: a missing view is reported only by the layout name, so finding it means
    // checking each id by hand.
    if (header == null || searchField == null || rvCategory == null || emptyState == null
        || hintState == null) {
      throw new NullPointerException("Missing required view in layout dialog_goods_category_search");
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new GoodsCategorySearchBinding((LinearLayout) rootView, header, searchField, rvCategory,
        emptyState, hintState);
  }
}
