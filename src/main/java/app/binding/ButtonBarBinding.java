package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding shared by several small layouts; kind tells which one was bound and which fields are
 * set: 21 an icon and a name in a row, 22 the smart view pager with its clickable overlay.
 */
public final class ButtonBarBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final View rootView;

  public final ImageView iconView;

  public final TextView nameView;

  public final ViewPager2 viewPager;

  public final View viewPagerClickableArea;

  /**
   * Kind 21: a row holding an icon and its name.
   */
  public ButtonBarBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView iconView,
      @NonNull TextView nameView, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.viewPager = null;
    this.viewPagerClickableArea = null;
  }

  /**
   * Kind 22: the pager and the view laid over it that takes the touches.
   */
  public ButtonBarBinding(@NonNull View rootView, @NonNull ViewPager2 viewPager,
      @NonNull View viewPagerClickableArea, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.iconView = null;
    this.nameView = null;
    this.viewPager = viewPager;
    this.viewPagerClickableArea = viewPagerClickableArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
