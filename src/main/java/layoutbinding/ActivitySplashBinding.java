/*
 * View binding for the splash layout, whose root is a FrameLayout. inflate builds the layout with
 * no parent and hands its root to bind, which casts it and wraps it. getRoot returns that same
 * view.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestauth.R;

/**
 * Binding for the splash screen: only the root, which the splash draws under the system bars.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ActivitySplashBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_splash, null, false));
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View root) {
    // The cast throws ClassCastException when the view passed in is not a FrameLayout.
    return new ActivitySplashBinding((FrameLayout) root);
  }
}
