/*
 * Binds the leave-feedback screen's four views under its LinearLayout root. inflate takes no
 * parent: it builds the layout detached and hands it to bind. bind looks up the back arrow, image,
 * title and fragment host in order, and throws naming the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for the leave-feedback screen: back button, header icon and title, and the host of
 * its steps.
 */
public final class LeaveFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FragmentContainerView container;

  private LeaveFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.imageView = imageView;
    this.textView = textView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams, so
    // whatever the root is later added to decides its size. Nothing is attached here.
    return bind(inflater.inflate(R.layout.activity_leave_feedback, null, false));
  }

  @NonNull
  public static LeaveFeedbackBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The fragment host is required like the other views; a view of another class under this id
      // fails the implicit cast with ClassCastException.
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      return new LeaveFeedbackBinding((LinearLayout) root, ivBack, imageView, textView, container);
    }
    // id holds the first id whose lookup returned null, for example R.id.textView when the title
    // is missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
