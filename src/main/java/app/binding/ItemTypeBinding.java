/*
 * Binds the item-type chooser. bind looks up the item cell and the document cell, each with its
 * radio button, plus the document warning. It fails with one NullPointerException if any is
 * missing and otherwise passes them to the private constructor. getRoot then returns the
 * LinearLayout root given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Binding of layout creation_progress_view (ItemTypeView): the item and document cells with their radio
 * buttons, and the warning shown for documents.
 */
public final class ItemTypeBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Cell holding rbItem; clDocumentCell and rbDocument form the matching pair for documents.
   */
  @NonNull
  public final ConstraintLayout clItemCell;

  @NonNull
  public final MaterialRadioButton rbItem;

  @NonNull
  public final ConstraintLayout clDocumentCell;

  @NonNull
  public final MaterialRadioButton rbDocument;

  @NonNull
  public final TextView tvDocumentWarning;

  private ItemTypeBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clItemCell,
      @NonNull MaterialRadioButton rbItem, @NonNull ConstraintLayout clDocumentCell,
      @NonNull MaterialRadioButton rbDocument, @NonNull TextView tvDocumentWarning) {
    this.rootView = rootView;
    this.clItemCell = clItemCell;
    this.rbItem = rbItem;
    this.clDocumentCell = clDocumentCell;
    this.rbDocument = rbDocument;
    this.tvDocumentWarning = tvDocumentWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeBinding bind(@NonNull View rootView) {
    // All five lookups run first and are checked together below, so no id is tracked and the error
    // cannot name the missing view.
    ConstraintLayout clItemCell = ViewBindings.findChildViewById(rootView, R.id.clItemCell);
    MaterialRadioButton rbItem = ViewBindings.findChildViewById(rootView, R.id.rbItem);
    ConstraintLayout clDocumentCell = ViewBindings.findChildViewById(rootView, R.id.clDocumentCell);
    MaterialRadioButton rbDocument = ViewBindings.findChildViewById(rootView, R.id.rbDocument);
    TextView tvDocumentWarning = ViewBindings.findChildViewById(rootView, R.id.tvDocumentWarning);
    if (clItemCell == null || rbItem == null || clDocumentCell == null || rbDocument == null
        || tvDocumentWarning == null) {
      // The message names the layout creation_progress_view for any of the five missing views.
      throw new NullPointerException("Missing required view in layout creation_progress_view");
    }
    // The cast requires a LinearLayout root; another type throws ClassCastException.
    return new ItemTypeBinding((LinearLayout) rootView, clItemCell, rbItem, clDocumentCell,
        rbDocument, tvDocumentWarning);
  }
}
