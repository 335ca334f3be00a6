/*
 * View binding for the contact support layout. inflate() builds the tree. bind() looks up the ten
 * required children in a fixed order and either returns a binding holding them all or throws a
 * NullPointerException that names the first id it could not find. The two LinearLayout blocks are
 * held as fields of their own, so a whole block's visibility can be set through one reference.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

/**
 * Binding for the contact support screen: back, the feedback text, the main support block (phone,
 * contact us, e-mail) and the messenger block (Viber, Telegram).
 */
public final class ActivityContactSupportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llFeedbackText;

  @NonNull
  public final TextView tvFeedbackMessage;

  @NonNull
  public final LinearLayout llSupportBlock;

  @NonNull
  public final TextView tvContactSupport;

  @NonNull
  public final TextView tvMessageSupport;

  @NonNull
  public final TextView tvEmailSupport;

  @NonNull
  public final LinearLayout llSocialSupportBlock;

  @NonNull
  public final TextView tvViberSupport;

  @NonNull
  public final TextView tvTelegramSupport;

  /**
   * Private: the binding is only built by bind() once every view has been found.
   */
  private ActivityContactSupportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull LinearLayout llFeedbackText,
      @NonNull TextView tvFeedbackMessage,
      @NonNull LinearLayout llSupportBlock,
      @NonNull TextView tvContactSupport,
      @NonNull TextView tvMessageSupport,
      @NonNull TextView tvEmailSupport,
      @NonNull LinearLayout llSocialSupportBlock,
      @NonNull TextView tvViberSupport,
      @NonNull TextView tvTelegramSupport) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llFeedbackText = llFeedbackText;
    this.tvFeedbackMessage = tvFeedbackMessage;
    this.llSupportBlock = llSupportBlock;
    this.tvContactSupport = tvContactSupport;
    this.tvMessageSupport = tvMessageSupport;
    this.tvEmailSupport = tvEmailSupport;
    this.llSocialSupportBlock = llSocialSupportBlock;
    this.tvViberSupport = tvViberSupport;
    this.tvTelegramSupport = tvTelegramSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams, and the caller attaches
    // the view itself.
    return bind(inflater.inflate(R.layout.activity_contact_support, null, false));
  }

  @NonNull
  public static ActivityContactSupportBinding bind(@NonNull View root) {
    int id;
    // Each break leaves this labelled block with id set to the lookup that failed; leaving it any
    // way other than the return means a view was missing.
    missingId: {
      id = R.id.ivBack;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llFeedbackText;
      LinearLayout llFeedbackText = ViewBindings.findChildViewById(root, id);
      if (llFeedbackText == null) {
        break missingId;
      }

      id = R.id.tvFeedbackMessage;
      TextView tvFeedbackMessage = ViewBindings.findChildViewById(root, id);
      if (tvFeedbackMessage == null) {
        break missingId;
      }

      id = R.id.llSupportBlock;
      LinearLayout llSupportBlock = ViewBindings.findChildViewById(root, id);
      if (llSupportBlock == null) {
        break missingId;
      }

      id = R.id.tvContactSupport;
      TextView tvContactSupport = ViewBindings.findChildViewById(root, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      id = R.id.tvMessageSupport;
      TextView tvMessageSupport = ViewBindings.findChildViewById(root, id);
      if (tvMessageSupport == null) {
        break missingId;
      }

      id = R.id.tvEmailSupport;
      TextView tvEmailSupport = ViewBindings.findChildViewById(root, id);
      if (tvEmailSupport == null) {
        break missingId;
      }

      id = R.id.llSocialSupportBlock;
      LinearLayout llSocialSupportBlock = ViewBindings.findChildViewById(root, id);
      if (llSocialSupportBlock == null) {
        break missingId;
      }

      // Example: if tvViberSupport and tvTelegramSupport are both absent, the lookups stop here
      // and the error names tvViberSupport only.
      id = R.id.tvViberSupport;
      TextView tvViberSupport = ViewBindings.findChildViewById(root, id);
      if (tvViberSupport == null) {
        break missingId;
      }

      id = R.id.tvTelegramSupport;
      TextView tvTelegramSupport = ViewBindings.findChildViewById(root, id);
      if (tvTelegramSupport == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new ActivityContactSupportBinding((LinearLayout) root, ivBack, llFeedbackText, tvFeedbackMessage, llSupportBlock, tvContactSupport, tvMessageSupport, tvEmailSupport, llSocialSupportBlock, tvViberSupport, tvTelegramSupport);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
