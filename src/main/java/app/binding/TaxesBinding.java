/*
 * Gives typed access to the taxes screen's back button, title and block container. inflate creates
 * the layout with no parent and passes its root to bind. bind finds the three children in order
 * and throws at the first missing one, naming its resource, so only a fully found set becomes a
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

/**
 * Binding for the taxes and non-compensated items screens: back, title and the container the
 * taxes blocks are added to.
 */
public final class TaxesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  private TaxesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView title, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no params at inflation. Its size
    // therefore comes from wherever the root is later added.
    return bind(inflater.inflate(R.layout.activity_taxes, null, false));
  }

  @NonNull
  public static TaxesBinding bind(@NonNull View root) {
    int id;
    // id is set before each lookup, so on break it names the missing view. For example, with title
    // absent, the exception names R.id.title's resource.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      return new TaxesBinding((LinearLayout) root, ivBack, title, container);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
