/*
 * Holds a bound tab row's root view and its TabLayout, plus an int kind that tells which layout
 * was bound. The public constructor fills all three fields, and getRoot returns the root as
 * ViewBinding requires.
 */
package layoutbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the middle-mile tab row (layout tab_layout) that TabLayoutView inflates into itself.
 */
public final class TabLayoutBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final View rootView;

  @NonNull
  public final TabLayout tabLayout;

  public TabLayoutBinding(int kind, @NonNull View rootView, @NonNull TabLayout tabLayout) {
    this.kind = kind;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
