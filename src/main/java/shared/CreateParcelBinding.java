package shared;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the empty parcel list: the links to the archive and to creating a parcel.
 */
public final class CreateParcelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvArchive;

  @NonNull
  public final TextView tvCreateParcel;

  public CreateParcelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvArchive,
      @NonNull TextView tvCreateParcel) {
    this.rootView = rootView;
    this.tvArchive = tvArchive;
    this.tvCreateParcel = tvCreateParcel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
