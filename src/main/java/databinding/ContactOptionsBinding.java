/*
 * Holds the contact options views, a ConstraintLayout root and the edit and share LinearLayouts,
 * behind the androidx ViewBinding interface.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the contact options dialog (ContactOptionsBottomDialog looks its views up itself):
 * the edit and share rows.
 */
public final class ContactOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Unlike the other bindings, this constructor is public and checks nothing; the caller must pass
   * views already found in the same layout.
   */
  public ContactOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llShare) {
    this.rootView = rootView;
    this.llEdit = llEdit;
    this.llShare = llShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
