/*
 * Holds a root view and a text view. Its inflate passes the work to TaxesViewBinder with variant 0
 * and casts whatever invoke returns to this class.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView text;

  public ViewTextBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  /**
   * Merges the taxes link layout into parent, which must be the TaxesView (TaxesViewBinder, variant 0).
   */
  @NonNull
  public static ViewTextBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent, boolean attachToParent) {
    // The parent cast throws ClassCastException for any other ViewGroup. The result cast throws
    // the same way if invoke returns a different binding type.
    return (ViewTextBinding) new taxes.TaxesViewBinder(inflater.getContext(),
        (com.elmelix.meestcreateparcel.presentation.customView.taxes.TaxesView) parent, 0).invoke();
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
