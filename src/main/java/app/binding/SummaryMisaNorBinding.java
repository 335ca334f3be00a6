/*
 * Holds the root and the goods list of the merged summary layout. Unlike the inflated bindings, it
 * has no inflate or bind: the caller builds it with both views already found, and getRoot returns
 * that root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout view_summary_misa_nor, merged into SummaryMisaNorView: the view itself and its
 * list of goods rows.
 */
public final class SummaryMisaNorBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView rvMisaNor;

  public SummaryMisaNorBinding(@NonNull View rootView, @NonNull RecyclerView rvMisaNor) {
    this.rootView = rootView;
    this.rvMisaNor = rvMisaNor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
