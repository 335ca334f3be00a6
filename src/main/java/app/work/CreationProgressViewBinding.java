package app.work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.com.R;
import com.elmelix.meestcreateparcel.presentation.customView.parcelCreationProgress.segmentedBar.SegmentedProgressBar;

/**
 * Binding shared by several layouts; kind tells which one was bound: 0 the create-parcel progress
 * header (merged into its CreationProgressView).
 */
public final class CreationProgressViewBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final View rootView;

  public final ImageView ivBack;

  public final ImageView ivSupport;

  public final TextView tvTitle;

  public final TextView tvSubTitle;

  public final SegmentedProgressBar segProgressBar;

  /**
   * Kind 0: the progress header; its root is the parent it was merged into.
   */
  public CreationProgressViewBinding(@NonNull View rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivSupport, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle,
      @NonNull SegmentedProgressBar segProgressBar) {
    this.kind = 0;
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSupport = ivSupport;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.segProgressBar = segProgressBar;
  }

  @NonNull
  public static CreationProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_creation_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static CreationProgressViewBinding bind(@NonNull View rootView) {
    int id = R.id.ivBack;
    ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
    if (ivBack != null) {
      id = R.id.ivSupport;
      ImageView ivSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivSupport != null) {
        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
          id = R.id.tvSubTitle;
          TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
          if (tvSubTitle != null) {
            id = R.id.segProgressBar;
            SegmentedProgressBar segProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (segProgressBar != null) {
              return new CreationProgressViewBinding(rootView, ivBack, ivSupport, tvTitle,
                  tvSubTitle, segProgressBar);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
