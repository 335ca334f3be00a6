/*
 * Groups one tutorial page's views under a ScrollView root. It has no inflate or bind, and its
 * constructor is public, so the caller finds each view and passes it in.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcore.presentation.customView.checkbox.BaseCheckboxView;

/**
 * Binding for one tutorial page (TutorialFragment looks its views up itself).
 */
public final class TutorialBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final BaseCheckboxView checkbox;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvSubtitle comes before tvTitle and both are TextView, so swapping the two arguments compiles
   * but puts each text in the other's place.
   */
  public TutorialBinding(@NonNull ScrollView rootView, @NonNull Button btnGetStarted,
      @NonNull BaseCheckboxView checkbox, @NonNull ImageView ivImage,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.checkbox = checkbox;
    this.ivImage = ivImage;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
