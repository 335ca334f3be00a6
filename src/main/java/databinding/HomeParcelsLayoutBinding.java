/*
 * Keeps typed references to the home screen's views, found once when the layout is bound. inflate
 * creates the layout and passes it to bind, which looks up nine views in a fixed order. bind stops
 * at the first absent view and throws with its resource name, and builds the binding only when all
 * nine are present. The root is itself the pull-to-refresh layout, so it is exposed both as
 * rootView and as swipeRefresh.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;
import com.elmelix.meesthome.presentation.customView.smartViewPager.SmartViewPagerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the home screen: banners with their dots and the toolbar actions in the app bar,
 * the parcel list below, all inside the pull-to-refresh layout.
 */
public final class HomeParcelsLayoutBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  /**
   * Not looked up by id: the constructor assigns the root view to it, so anything done through
   * this field or rootView acts on the same view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TextView tvParcelTrack;

  @NonNull
  public final SmartViewPagerLayout pager;

  @NonNull
  public final TabLayout tlDots;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivFilterParcel;

  @NonNull
  public final ImageView ivParcelSorting;

  @NonNull
  public final RecyclerView rvParcelList;

  private HomeParcelsLayoutBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivSettings,
      @NonNull TextView tvParcelTrack, @NonNull SmartViewPagerLayout pager,
      @NonNull TabLayout tlDots, @NonNull ImageView ivImage, @NonNull ImageView ivFilterParcel,
      @NonNull ImageView ivParcelSorting, @NonNull RecyclerView rvParcelList) {
    this.rootView = rootView;
    this.swipeRefresh = rootView;
    this.appBarLayout = appBarLayout;
    this.ivSettings = ivSettings;
    this.tvParcelTrack = tvParcelTrack;
    this.pager = pager;
    this.tlDots = tlDots;
    this.ivImage = ivImage;
    this.ivFilterParcel = ivFilterParcel;
    this.ivParcelSorting = ivParcelSorting;
    this.rvParcelList = rvParcelList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeParcelsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false resolves the root's layout_ attributes against parent but
    // returns the inflated root. Attaching is done by hand below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_parcels_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeParcelsLayoutBinding bind(@NonNull View root) {
    int id;
    // id is reassigned before each lookup so that after a break it names the missing view. For
    // example, a layout without ivFilterParcel gets past the first six lookups and throws naming
    // ivFilterParcel; the last two are never tried.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(root, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tvParcelTrack;
      TextView tvParcelTrack = ViewBindings.findChildViewById(root, id);
      if (tvParcelTrack == null) {
        break missingId;
      }

      id = R.id.pager;
      // findChildViewById is generic, so the assignment casts the found view. A view with this id
      // that is not a SmartViewPagerLayout ends bind with ClassCastException instead of the
      // missing-view error.
      SmartViewPagerLayout pager = ViewBindings.findChildViewById(root, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tlDots;
      TabLayout tlDots = ViewBindings.findChildViewById(root, id);
      if (tlDots == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(root, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivFilterParcel;
      ImageView ivFilterParcel = ViewBindings.findChildViewById(root, id);
      if (ivFilterParcel == null) {
        break missingId;
      }

      id = R.id.ivParcelSorting;
      ImageView ivParcelSorting = ViewBindings.findChildViewById(root, id);
      if (ivParcelSorting == null) {
        break missingId;
      }

      id = R.id.rvParcelList;
      RecyclerView rvParcelList = ViewBindings.findChildViewById(root, id);
      if (rvParcelList == null) {
        break missingId;
      }

      // The root must be a SwipeRefreshLayout; any other root type makes this cast throw.
      return new HomeParcelsLayoutBinding((SwipeRefreshLayout) root, appBarLayout, ivSettings,
          tvParcelTrack, pager, tlDots, ivImage, ivFilterParcel, ivParcelSorting, rvParcelList);
    }
    // Reached only through a break; getResourceName turns the numeric id into a package:type/entry
    // string for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
