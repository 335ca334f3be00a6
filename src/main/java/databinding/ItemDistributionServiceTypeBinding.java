/*
 * Holds the three child views of one selectable list row, plus its LinearLayout root. inflate
 * creates the row from its layout, and bind looks up the flag text, the content text and the check
 * image in that order. It throws with the resource name of the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.R;

/**
 * Binding for one row of SelectableAdapter: the item's flag, its content and the check mark of the
 * selected row.
 */
public final class ItemDistributionServiceTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvEmojiFlag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivSelect;

  private ItemDistributionServiceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmojiFlag, @NonNull TextView tvContent, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.tvEmojiFlag = tvEmojiFlag;
    this.tvContent = tvContent;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDistributionServiceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent without attaching, so its layout_ sizes come from parent
    // while the row itself is returned. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_distribution_service_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDistributionServiceTypeBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.tv_emoji_flag;
      TextView tvEmojiFlag = ViewBindings.findChildViewById(root, id);
      if (tvEmojiFlag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(root, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(root, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The cast requires the row layout's top element to be a LinearLayout; anything else throws
      // ClassCastException.
      return new ItemDistributionServiceTypeBinding((LinearLayout) root, tvEmojiFlag, tvContent,
          ivSelect);
    }
    // Only reached by a break, when id still holds the first id whose lookup returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
