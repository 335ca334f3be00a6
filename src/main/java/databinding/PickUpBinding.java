/*
 * Gives typed access to the pick-up dialog's views. inflate creates the layout with no parent and
 * passes its root to bind. bind finds the six children in order, throws on the first one that is
 * missing, and passes them to the private constructor. Three getters return the title, request and
 * error texts under other names, so callers using either name reach the same views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.R;

/**
 * Binding for the courier pick-up slot dialog: title, request info, date and time lists, the
 * no-slots error and the choose button.
 */
public final class PickUpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRequest;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final RecyclerView rvTimeSlots;

  @NonNull
  public final TextView tvMessageError;

  @NonNull
  public final Button btnChoose;

  private PickUpBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvRequest, @NonNull RecyclerView rvDate, @NonNull RecyclerView rvTimeSlots,
      @NonNull TextView tvMessageError, @NonNull Button btnChoose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvRequest = tvRequest;
    this.rvDate = rvDate;
    this.rvTimeSlots = rvTimeSlots;
    this.tvMessageError = tvMessageError;
    this.btnChoose = btnChoose;
  }

  // The title, the request text and the no-slots message under the names PickUpDialogUiUpdater
  // reads them by.
  @NonNull
  public TextView getTvTitlePickUp() {
    // Returns the field's reference itself, so changes made through this getter or through tvTitle
    // act on the same view.
    return tvTitle;
  }

  @NonNull
  public TextView getTvDescriptionPickUp() {
    return tvRequest;
  }

  @NonNull
  public TextView getTvDpdTips() {
    return tvMessageError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickUpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the caller adds the root where it is needed.
    return bind(inflater.inflate(R.layout.pick_up, null, false));
  }

  @NonNull
  public static PickUpBinding bind(@NonNull View root) {
    // Holds the ID being looked up, so the error names the first view that is missing.
    int id;
    missingId: {
      // The lookups run in the order tv_title, tv_request, rv_date, rv_time_slots,
      // tv_message_error, btn_choose. If tv_request is missing, the message names it and the four
      // views after it are never searched.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_request;
      TextView tvRequest = ViewBindings.findChildViewById(root, id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.rv_date;
      RecyclerView rvDate = ViewBindings.findChildViewById(root, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.rv_time_slots;
      RecyclerView rvTimeSlots = ViewBindings.findChildViewById(root, id);
      if (rvTimeSlots == null) {
        break missingId;
      }

      id = R.id.tv_message_error;
      TextView tvMessageError = ViewBindings.findChildViewById(root, id);
      if (tvMessageError == null) {
        break missingId;
      }

      id = R.id.btn_choose;
      Button btnChoose = ViewBindings.findChildViewById(root, id);
      if (btnChoose == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type throws
      // ClassCastException.
      return new PickUpBinding((LinearLayout) root, tvTitle, tvRequest, rvDate, rvTimeSlots,
          tvMessageError, btnChoose);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
