package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout with a plain View root and a single text.
 */
public final class ViewTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView text;

  public ViewTextBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
