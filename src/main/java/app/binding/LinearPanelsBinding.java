/*
 * Holds a LinearLayout root with an icon, three nested LinearLayouts and six text views. The class
 * has no inflate or bind, so callers pass all of these to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearPanelsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  /**
   * The parameters linear, linear2 and linear3 are stored as panel, firstPanel and secondPanel, in
   * that order. The text views keep their own names. Nothing is checked here, so callers must pass
   * non-null views as the annotations require.
   */
  public LinearPanelsBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout linear, @NonNull LinearLayout linear2, @NonNull LinearLayout linear3,
      @NonNull TextView captionView, @NonNull TextView footerView, @NonNull TextView hintView,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.icon = icon;
    this.panel = linear;
    this.firstPanel = linear2;
    this.secondPanel = linear3;
    this.captionView = captionView;
    this.footerView = footerView;
    this.hintView = hintView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
