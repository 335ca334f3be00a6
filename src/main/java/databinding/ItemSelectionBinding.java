/*
 * Gives typed access to a picker row's flag and content text views under a LinearLayout root.
 * inflate builds the row and passes it to bind, which requires both views and throws naming the
 * first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.R;

/**
 * Binding for one row of the list picker: a flag and the item's content.
 */
public final class ItemSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvContent;

  private ItemSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFlag,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvFlag = tvFlag;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selection, parent, false);
    // parent must be non-null here; the inflate above did not attach the root, so this is the only
    // place it is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectionBinding bind(@NonNull View root) {
    int id;
    // Lookups run in order: if tv_flag is missing, tv_content is never searched and the message
    // names tv_flag.
    missingId: {
      id = R.id.tv_flag;
      TextView tvFlag = ViewBindings.findChildViewById(root, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(root, id);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the missing-view error if the row's root is not a
      // LinearLayout.
      return new ItemSelectionBinding((LinearLayout) root, tvFlag, tvContent);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
