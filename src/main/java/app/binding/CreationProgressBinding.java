package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcreateparcel.presentation.customView.parcelCreationProgress.CreationProgressView;

/**
 * Binding for a ConstraintLayout root with a creation progress view, a nested ButtonBarBinding and
 * a scroll view.
 */
public final class CreationProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CreationProgressView progressView;

  /**
   * A nested binding, not a view; its own getRoot gives the included layout's root.
   */
  @NonNull
  public final ButtonBarBinding contentBlock;

  @NonNull
  public final NestedScrollView scrollView;

  public CreationProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CreationProgressView progressView, @NonNull ButtonBarBinding contentBlock,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.contentBlock = contentBlock;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
