/*
 * Holds typed references to the views of one notification row. inflate creates the row view and
 * passes it to bind. bind looks up the unread mark, title, message and date by id, and builds the
 * binding only when all four are found. Otherwise it throws, naming the first id it could not
 * find.
 */
package Z8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for one row of the notifications inbox: the unread mark, title, message and date.
 */
public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View vUnread;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvDate;

  private ItemNotificationBinding(@NonNull LinearLayout rootView, @NonNull View vUnread,
      @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.vUnread = vUnread;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent supplies its layout params. Attaching separately keeps the
    // returned view as the row root that bind needs, because inflating with attach true returns
    // the parent instead.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    // Attaching needs a non-null parent. The parameter may be null only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View root) {
    // id always holds the id looked up last. When a lookup fails, the labeled block is left and
    // the exception message names exactly that view.
    int id;
    missingId: {
      id = R.id.vUnread;
      View vUnread = ViewBindings.findChildViewById(root, id);
      if (vUnread == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(root, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(root, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new ItemNotificationBinding((LinearLayout) root, vUnread, tvTitle, tvMessage, tvDate);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
