package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by several small layouts, told apart by kind; kind 2 is a content row
 * (a LinearLayoutCompat holding the rvContent list).
 */
public final class BoundaryHolder implements ViewBinding {
  public final int kind;

  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvContent;

  public BoundaryHolder(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView rvContent, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
