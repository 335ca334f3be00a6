/*
 * Inflates the create-parcel activity layout and binds its progress view, its scroll view and a
 * nested content block wrapped by ButtonBarBinding. inflate only inflates the layout, detached,
 * and delegates to bind. bind finds the children in the order progress view, content block, scroll
 * view, and stops at the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.com.R;

import com.elmelix.meestcreateparcel.presentation.customView.parcelCreationProgress.CreationProgressView;

public final class CreationProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CreationProgressView progressView;

  /**
   * Holds a nested binding, not a view. bind builds it from the contentBlock child before it looks
   * up the scroll view.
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

  @NonNull
  public static CreationProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is returned unattached, and the caller must attach it.
    View root = inflater.inflate(R.layout.activity_create_parcel, null, false);
    return bind(root);
  }

  @NonNull
  public static CreationProgressBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a failed branch it holds the id of the view
    // that was not found.
    int id = R.id.progressView;
    CreationProgressView progressView = ViewBindings.findChildViewById(rootView, id);
    if (progressView != null) {
      id = R.id.contentBlock;
      View contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock != null) {
        ButtonBarBinding binding_contentBlock = ButtonBarBinding.bind(contentBlock);
        id = R.id.scrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView != null) {
          return new CreationProgressBinding((ConstraintLayout) rootView, progressView,
              binding_contentBlock, scrollView);
        }
      }
    }
    // Every failed check falls through to here. For example, a missing scrollView produces the
    // message with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
