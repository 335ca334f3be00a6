/*
 * Looks up and holds the views of the point list sheet inside the pudo chooser. bind is the only
 * way to build one, since the constructor is private. It is called with the sheet's root, finds
 * the eight children in order and throws at the first one missing. The empty-state view is kept
 * behind a ViewBinding, so callers reach it through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

/**
 * Binding for choose_pudo_sheet (ChoosePudoBinding.parcelPrice): the chooser's list sheet.
 */
public final class ChoosePudoSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final ImageView ivNearMe;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final TextView tvFiltersCount;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stored as a TextView; the layout's view with this id must be one, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final TextView vEmptyContainer;

  /** Shown when a search found no point. */
  @NonNull
  public final ViewBinding emptyState;

  @NonNull
  public final RecyclerView rvPudo;

  private ChoosePudoSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCity,
      @NonNull ImageView ivNearMe, @NonNull ImageView ivFilter, @NonNull TextView tvFiltersCount,
      @NonNull ProgressBar progressBar, @NonNull TextView vEmptyContainer, @NonNull View emptyState,
      @NonNull RecyclerView rvPudo) {
    this.rootView = rootView;
    this.tvCity = tvCity;
    this.ivNearMe = ivNearMe;
    this.ivFilter = ivFilter;
    this.tvFiltersCount = tvFiltersCount;
    this.progressBar = progressBar;
    this.vEmptyContainer = vEmptyContainer;
    // ViewBinding has the single method getRoot, so this lambda is a binding whose root is the
    // captured view; the wrapper holds nothing else.
    this.emptyState = () -> emptyState;
    this.rvPudo = rvPudo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePudoSheetBinding bind(@NonNull View rootView) {
    // id is updated ahead of each lookup, so the throw below names the view that was missing.
    int id = R.id.tvCity;
    missingId: {
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) break missingId;
      id = R.id.ivNearMe;
      ImageView ivNearMe = ViewBindings.findChildViewById(rootView, id);
      if (ivNearMe == null) break missingId;
      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) break missingId;
      id = R.id.tvFiltersCount;
      TextView tvFiltersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltersCount == null) break missingId;
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.vEmptyContainer;
      TextView vEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyContainer == null) break missingId;
      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) break missingId;
      id = R.id.rvPudo;
      RecyclerView rvPudo = ViewBindings.findChildViewById(rootView, id);
      if (rvPudo == null) break missingId;
      // The root must be a LinearLayout for the cast; ChoosePudoBinding passes in the included
      // view's root.
      return new ChoosePudoSheetBinding((LinearLayout) rootView, tvCity, ivNearMe, ivFilter,
          tvFiltersCount, progressBar, vEmptyContainer, emptyState, rvPudo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
