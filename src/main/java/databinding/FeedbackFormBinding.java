/*
 * Binds the feedback form layout, whose root is a ScrollView, to its rating bar, two
 * SelectableFields, an InputFieldView, a TextView and a submit Button. bind finds the six children
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. The
 * constructor then stores each found view once under its layout name and again under one or two
 * extra field names. inflate uses the parent only for inflation and adds the root to it itself
 * when attachToParent is set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.fuzzproductions.ratingbar.RatingBar;

/**
 * Binding for the feedback form: rating, category, parcel, text, terms and the send button.
 */
public final class FeedbackFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final SelectableField categoryField;

  @NonNull
  public final SelectableField parcelNumberField;

  @NonNull
  public final InputFieldView inputField;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final Button btnSubmit;

  // the same views under the names the form's observer (app.feedback2.LeaveFeedbackObserver) uses
  @NonNull
  public final SelectableField sfChooseCategory;

  @NonNull
  public final SelectableField sfChooseParcel;

  @NonNull
  public final InputFieldView ifvFeedback;

  @NonNull
  public final TextView llRatingInfo;

  @NonNull
  public final Button sendFeedback;

  /** The category field, whose text the category dialog opens with. */
  @NonNull
  public final SelectableField categoryText;

  private FeedbackFormBinding(@NonNull ScrollView rootView, @NonNull RatingBar ratingBar, @NonNull SelectableField categoryField, @NonNull SelectableField parcelNumberField, @NonNull InputFieldView inputField, @NonNull TextView termsText, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.categoryField = categoryField;
    this.parcelNumberField = parcelNumberField;
    this.inputField = inputField;
    this.termsText = termsText;
    this.btnSubmit = btnSubmit;
    // These assignments share instances rather than copying them: sfChooseCategory and
    // categoryText are both categoryField, so text set through one is read back through the
    // others. A new alias must be assigned here, because the fields are final.
    this.sfChooseCategory = categoryField;
    this.sfChooseParcel = parcelNumberField;
    this.ifvFeedback = inputField;
    this.llRatingInfo = termsText;
    this.sendFeedback = btnSubmit;
    this.categoryText = categoryField;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback_form, parent, false);
    // attachToParent true needs a non-null parent. The root is added after inflation and before
    // bind, so a missing child still leaves the root attached when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFormBinding bind(@NonNull View root) {
    int id;
    missingId: {
      // Lookup order fixes which id is reported when several are missing: only the first absent
      // one, starting with ratingBar, reaches the message.
      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(root, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.categoryField;
      SelectableField categoryField = ViewBindings.findChildViewById(root, id);
      if (categoryField == null) {
        break missingId;
      }

      id = R.id.parcelNumberField;
      SelectableField parcelNumberField = ViewBindings.findChildViewById(root, id);
      if (parcelNumberField == null) {
        break missingId;
      }

      id = R.id.inputField;
      InputFieldView inputField = ViewBindings.findChildViewById(root, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(root, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(root, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type throws ClassCastException here rather
      // than the missing-view exception.
      return new FeedbackFormBinding((ScrollView) root, ratingBar, categoryField, parcelNumberField, inputField, termsText, btnSubmit);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
