/*
 * Binds the seven text views of layout summary_row under a LinearLayout root. bind() looks up
 * every id and fails before construction if any one is absent, and the private constructor only
 * stores the views, so every field is non-null once bind() returns.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

/**
 * Binding of layout summary_row: one goods row of a parcel's content (MisaNorViewHolder).
 * footerView holds the goods name, actionView the quantity and titleView the declared value.
 */
public final class SummaryRowBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvImeiTitle;

  @NonNull
  public final TextView tvImeiValue;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvDescriptionValue;

  private SummaryRowBinding(@NonNull LinearLayout rootView, @NonNull TextView footerView,
      @NonNull TextView actionView, @NonNull TextView titleView, @NonNull TextView tvImeiTitle,
      @NonNull TextView tvImeiValue, @NonNull TextView tvDescriptionTitle,
      @NonNull TextView tvDescriptionValue) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.actionView = actionView;
    this.titleView = titleView;
    this.tvImeiTitle = tvImeiTitle;
    this.tvImeiValue = tvImeiValue;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvDescriptionValue = tvDescriptionValue;
  }

  /**
   * Covariant return: callers get the LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRowBinding bind(@NonNull View rootView) {
    TextView footerView = ViewBindings.findChildViewById(rootView, R.id.footerView);
    TextView actionView = ViewBindings.findChildViewById(rootView, R.id.actionView);
    TextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
    TextView tvImeiTitle = ViewBindings.findChildViewById(rootView, R.id.tvImeiTitle);
    TextView tvImeiValue = ViewBindings.findChildViewById(rootView, R.id.tvImeiValue);
    TextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, R.id.tvDescriptionTitle);
    TextView tvDescriptionValue = ViewBindings.findChildViewById(rootView, R.id.tvDescriptionValue);
    // Checking all seven views before construction means a layout missing any id throws a
    // NullPointerException naming summary_row instead of producing a partly null binding.
    if (footerView == null || actionView == null || titleView == null || tvImeiTitle == null
        || tvImeiValue == null || tvDescriptionTitle == null || tvDescriptionValue == null) {
      throw new NullPointerException("Missing required view in layout summary_row");
    }
    // rootView must be a LinearLayout; any other view type makes this cast throw
    // ClassCastException after the lookups have succeeded.
    return new SummaryRowBinding((LinearLayout) rootView, footerView, actionView, titleView,
        tvImeiTitle, tvImeiValue, tvDescriptionTitle, tvDescriptionValue);
  }
}
