/*
 * Collects the views of the selectable field layout into one object, so callers use typed fields
 * instead of id lookups. inflate adds the layout's views straight into the given parent and then
 * runs bind on that parent, so the parent itself is the root. bind looks up each required child in
 * a fixed order and stops at the first one it cannot find. It then turns that id into a resource
 * name for the exception. The selectable block is exposed under three field names that all refer
 * to the same LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.R;

/**
 * Binding for SelectableField, merged into the field itself: title, the selectable block with its
 * flag, content, hint and icon, and the error text.
 */
public final class SelectableFieldBinding implements ViewBinding {
  /**
   * The view passed to bind. When inflate is used, this is the parent the layout was merged into,
   * not a view of the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout clSelectableBlock;

  @NonNull
  public final TextView tvEmojiFlag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvError;

  // The selectable block, as callers that style the error state name it.
  @NonNull
  public final LinearLayout container;

  // The selectable block again, as SwitchLambda 20 names it (focus background).
  @NonNull
  public final LinearLayout viewLl;

  private SelectableFieldBinding(@NonNull View rootView, @NonNull TextView tvTitle,
      @NonNull LinearLayout clSelectableBlock, @NonNull TextView tvEmojiFlag,
      @NonNull TextView tvContent, @NonNull TextView tvHint, @NonNull ImageView ivSelect,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.clSelectableBlock = clSelectableBlock;
    // container and viewLl hold the same object as clSelectableBlock, so styling through any of
    // the three changes the one block.
    this.container = clSelectableBlock;
    this.viewLl = clSelectableBlock;
    this.tvEmojiFlag = tvEmojiFlag;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.ivSelect = ivSelect;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static SelectableFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs. It returns the
    // parent, so bind runs on parent directly.
    inflater.inflate(R.layout.selectable_field, parent);
    return bind(parent);
  }

  @NonNull
  public static SelectableFieldBinding bind(@NonNull View root) {
    // id holds the id being looked up when the block breaks, so the exception names the first
    // missing view. For example, a missing tv_hint stops the lookups before iv_select and tv_error
    // are searched.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.cl_selectable_block;
      LinearLayout clSelectableBlock = ViewBindings.findChildViewById(root, id);
      if (clSelectableBlock == null) {
        break missingId;
      }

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

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(root, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(root, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(root, id);
      if (tvError == null) {
        break missingId;
      }

      return new SelectableFieldBinding(root, tvTitle, clSelectableBlock, tvEmojiFlag, tvContent,
          tvHint, ivSelect, tvError);
    }
    // getResourceName gives the id's package:type/name form, so the message shows a layout id
    // rather than a number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
