/*
 * Turns one inflated document-summary row into typed references to its title and value views.
 * inflate builds the row from its layout without attaching it, adds it to the parent only if
 * asked, and hands it to bind. bind checks that both text views exist and that the root is a
 * LinearLayout before building the binding.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for one document row of a sender or receiver on the parcel details screen: title and value.
 */
public final class ItemDocumentsSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSummaryTitle;

  @NonNull
  public final TextView tvSummaryValue;

  private ItemDocumentsSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSummaryTitle, @NonNull TextView tvSummaryValue) {
    this.rootView = rootView;
    this.tvSummaryTitle = tvSummaryTitle;
    this.tvSummaryValue = tvSummaryValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentsSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the parent shape the root's layout params while attaching
    // happens below, so bind always receives the row itself; with attachToParent set, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_documents_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentsSummaryBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error names the first view that is missing.
    int id;
    missingId: {
      id = R.id.tvSummaryTitle;
      TextView tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tvSummaryValue;
      TextView tvSummaryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemDocumentsSummaryBinding((LinearLayout) rootView, tvSummaryTitle, tvSummaryValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
