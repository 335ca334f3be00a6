/*
 * One binding class with two shapes, chosen by constructor. The kind 0 constructor fills the
 * header views and leaves every kind 1 field null; the kind 1 constructor fills the form views and
 * sets the header fields to null. The header goes through inflate, which merges the layout into a
 * parent, then bind, which checks each header view and throws naming the first absent one.
 * bindPersonalData looks its views up without checks.
 */
package app.work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.com.R;
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcreateparcel.presentation.customView.parcelCreationProgress.segmentedBar.SegmentedProgressBar;

/**
 * Binding shared by several layouts; kind tells which one was bound: 0 the create-parcel progress
 * header (merged into its CreationProgressView).
 */
public final class CreationProgressViewBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  /**
   * In kind 0 this is the parent passed to inflate or bind, not a view from the layout itself.
   */
  @NonNull
  public final View rootView;

  /**
   * The header fields are null in kind 1.
   */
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

  // Kind 1, the personal data section of the profile details screen (ScrollFormBinding.personalData):
  // first, last and middle name with cancel and save. firstNameField, lastNameField and emailField
  // are the same three name fields under the names the save step (SwitchLambda 7) reads them by.
  public InputFieldView mFirstName;

  /**
   * The kind 1 fields are not final and stay null in kind 0.
   */
  public InputFieldView mLastName;

  public InputFieldView mMiddleName;

  public InputFieldView firstNameField;

  public InputFieldView lastNameField;

  public InputFieldView emailField;

  public Button cancelButton;

  public Button submitButton;

  /**
   * Kind 1: the personal data section; rootView is the section.
   */
  public CreationProgressViewBinding(@NonNull View rootView, @NonNull InputFieldView mFirstName,
      @NonNull InputFieldView mLastName, @NonNull InputFieldView mMiddleName,
      @NonNull Button cancelButton, @NonNull Button submitButton) {
    this.kind = 1;
    this.rootView = rootView;
    this.ivBack = null;
    this.ivSupport = null;
    this.tvTitle = null;
    this.tvSubTitle = null;
    this.segProgressBar = null;
    this.mFirstName = mFirstName;
    this.mLastName = mLastName;
    this.mMiddleName = mMiddleName;
    this.firstNameField = mFirstName;
    this.lastNameField = mLastName;
    this.emailField = mMiddleName;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
  }

  /**
   * Binds kind 1 to the personal data section of scroll_form.
   */
  @NonNull
  public static CreationProgressViewBinding bindPersonalData(@NonNull View rootView) {
    // findViewById gives null for an id absent under rootView, and nothing here checks it, so an
    // absent view leaves its field null. @NonNull is not enforced at run time.
    InputFieldView mFirstName = rootView.findViewById(R.id.mFirstName);
    InputFieldView mLastName = rootView.findViewById(R.id.mLastName);
    InputFieldView mMiddleName = rootView.findViewById(R.id.mMiddleName);
    Button cancelButton = rootView.findViewById(R.id.cancelButton);
    Button submitButton = rootView.findViewById(R.id.submitButton);
    return new CreationProgressViewBinding(rootView, mFirstName, mLastName, mMiddleName,
        cancelButton, submitButton);
  }

  @NonNull
  public static CreationProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merged layout needs a parent to hold its views, so a null one is refused before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the views to it. They become the
    // parent's children, so bind(parent) finds them there.
    inflater.inflate(R.layout.view_creation_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static CreationProgressViewBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so the error names the first absent view. Example:
    // with ivBack and ivSupport found but tvTitle absent, id is left at R.id.tvTitle.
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
    // getResourceName gives the full package:type/entry name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // In kind 0 this is the parent the header was merged into.
    return rootView;
  }
}
