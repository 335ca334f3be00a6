/*
 * Binds the tutorial error-state views found under a FrameLayout root: the error layout and its
 * two buttons. There is only bind, so the caller must have inflated or included the layout
 * already. bind finds each view by id in order and throws, naming the first one it cannot find.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for the tutorial's error state: its retry and close buttons.
 */
public final class TutorialButtonsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutErrorState;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final Button btnClose;

  private TutorialButtonsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutErrorState, @NonNull Button btnTryAgain,
      @NonNull Button btnClose) {
    this.rootView = rootView;
    this.layoutErrorState = layoutErrorState;
    this.btnTryAgain = btnTryAgain;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout, because the cast at the end assumes it. Lookups search all of
   * its descendants.
   */
  @NonNull
  public static TutorialButtonsBinding bind(@NonNull View root) {
    int id;
    missingId: {
      // layoutErrorState is checked first, so a root missing both it and the buttons reports
      // layoutErrorState.
      id = R.id.layoutErrorState;
      LinearLayout layoutErrorState = ViewBindings.findChildViewById(root, id);
      if (layoutErrorState == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(root, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(root, id);
      if (btnClose == null) {
        break missingId;
      }

      return new TutorialButtonsBinding((FrameLayout) root, layoutErrorState, btnTryAgain,
          btnClose);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
