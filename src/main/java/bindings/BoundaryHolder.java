/*
 * Holds the views of two small layouts in one binding type, with kind telling which layout it
 * wraps. Each constructor fills the fields of its own layout and sets the other view to null, and
 * getRoot returns whichever root it was given.
 */
package bindings;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by several small layouts, told apart by kind: 1 the dashboard's continue button
 * (the button is the root), 2 a content row (a LinearLayoutCompat holding the rvContent list).
 */
public final class BoundaryHolder implements ViewBinding {
  public final int kind;

  @NonNull
  public final View rootView;

  public final RecyclerView rvContent;

  public final Button btnContinue;

  /**
   * Content-row form: btnContinue stays null, so readers check kind or rvContent before using
   * either view.
   */
  public BoundaryHolder(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView rvContent, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.btnContinue = null;
  }

  public BoundaryHolder(@NonNull Button rootView, @NonNull Button btnContinue, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.rvContent = null;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
