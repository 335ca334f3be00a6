/*
 * Gathers the profile screen's views into typed fields, so the screen code reads and updates them
 * without repeated id lookups. inflate builds the layout with parent used only for layout params,
 * attaches it when asked, and hands the root to bind. bind looks up every required child under the
 * root in one fixed order. It either builds the binding with all of them or throws, naming the
 * first id it could not find. The object only holds references, and every field points into the
 * one view tree rooted at rootView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meesthome.R;
import com.elmelix.meesthome.presentation.customView.BaseSettingsView;

/**
 * Binding for the profile tab (SettingsFragment): the user card, the settings rows and the version.
 */
public final class SettingsBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the root it is given to FrameLayout, so the layout
   * must keep a FrameLayout at the top.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Like every field here, it is searched for anywhere under the root. Moving a view to another
   * parent in the layout keeps the binding working as long as its id and type stay the same.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout llMainContent;

  /**
   * Declared as FrameLayout. The field type must match the view class in the layout, or the
   * assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout clUserAvatar;

  /**
   * Both an image and a text view are bound for the avatar, and bind requires both. The layout
   * must keep each one even if only one is visible at a time.
   */
  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvUserAvatar;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvAddPersonalData;

  @NonNull
  public final ImageView ivDots;

  @NonNull
  public final LinearLayout llContactInfo;

  @NonNull
  public final TextView tvVerificationMessage;

  @NonNull
  public final LinearLayout clShoppingContainer;

  /**
   * Each BaseSettingsView row is a separate required lookup. Adding a row means a new field,
   * constructor parameter, bind step and constructor argument, all in matching order.
   */
  @NonNull
  public final BaseSettingsView bsvAccountSettings;

  @NonNull
  public final BaseSettingsView bsvApplicationSettings;

  @NonNull
  public final BaseSettingsView bsvReceivers;

  @NonNull
  public final BaseSettingsView bsvTermsAndConditions;

  @NonNull
  public final BaseSettingsView bsvPrivacyPolicy;

  @NonNull
  public final BaseSettingsView bsvConditionsOfCarriage;

  @NonNull
  public final BaseSettingsView bsvContactSupport;

  @NonNull
  public final BaseSettingsView bsvLeaveFeedback;

  @NonNull
  public final BaseSettingsView bsvLogOut;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, which passes a view found under the root for every
   * argument.
   */
  private SettingsBinding(@NonNull FrameLayout rootView, @NonNull ScrollView scrollView, @NonNull LinearLayout llMainContent, @NonNull FrameLayout clUserAvatar, @NonNull ImageView ivUserAvatar, @NonNull TextView tvUserAvatar, @NonNull TextView tvUserName, @NonNull TextView tvUserPhone, @NonNull TextView tvUserEmail, @NonNull TextView tvAddPersonalData, @NonNull ImageView ivDots, @NonNull LinearLayout llContactInfo, @NonNull TextView tvVerificationMessage, @NonNull LinearLayout clShoppingContainer, @NonNull BaseSettingsView bsvAccountSettings, @NonNull BaseSettingsView bsvApplicationSettings, @NonNull BaseSettingsView bsvReceivers, @NonNull BaseSettingsView bsvTermsAndConditions, @NonNull BaseSettingsView bsvPrivacyPolicy, @NonNull BaseSettingsView bsvConditionsOfCarriage, @NonNull BaseSettingsView bsvContactSupport, @NonNull BaseSettingsView bsvLeaveFeedback, @NonNull BaseSettingsView bsvLogOut, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.llMainContent = llMainContent;
    this.clUserAvatar = clUserAvatar;
    this.ivUserAvatar = ivUserAvatar;
    this.tvUserAvatar = tvUserAvatar;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
    this.tvUserEmail = tvUserEmail;
    this.tvAddPersonalData = tvAddPersonalData;
    this.ivDots = ivDots;
    this.llContactInfo = llContactInfo;
    this.tvVerificationMessage = tvVerificationMessage;
    this.clShoppingContainer = clShoppingContainer;
    this.bsvAccountSettings = bsvAccountSettings;
    this.bsvApplicationSettings = bsvApplicationSettings;
    this.bsvReceivers = bsvReceivers;
    this.bsvTermsAndConditions = bsvTermsAndConditions;
    this.bsvPrivacyPolicy = bsvPrivacyPolicy;
    this.bsvConditionsOfCarriage = bsvConditionsOfCarriage;
    this.bsvContactSupport = bsvContactSupport;
    this.bsvLeaveFeedback = bsvLeaveFeedback;
    this.bsvLogOut = bsvLogOut;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching is requested, so parent only supplies
    // layout params. The addView below does the attaching, which lets bind run on the layout's own
    // root rather than on parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View root) {
    // Holds the id of the lookup in progress, so the code after the labelled block knows which
    // view was missing. Each failed check breaks out with id still set to that view.
    int id;
    missingId: {
      // Lookups run one after another. With scrollView present but llMainContent absent, the break
      // happens at the second step and the message names llMainContent.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.llMainContent;
      LinearLayout llMainContent = ViewBindings.findChildViewById(root, id);
      if (llMainContent == null) {
        break missingId;
      }
      id = R.id.clUserAvatar;
      FrameLayout clUserAvatar = ViewBindings.findChildViewById(root, id);
      if (clUserAvatar == null) {
        break missingId;
      }
      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(root, id);
      if (ivUserAvatar == null) {
        break missingId;
      }
      id = R.id.tvUserAvatar;
      TextView tvUserAvatar = ViewBindings.findChildViewById(root, id);
      if (tvUserAvatar == null) {
        break missingId;
      }
      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(root, id);
      if (tvUserName == null) {
        break missingId;
      }
      id = R.id.tvUserPhone;
      TextView tvUserPhone = ViewBindings.findChildViewById(root, id);
      if (tvUserPhone == null) {
        break missingId;
      }
      id = R.id.tvUserEmail;
      TextView tvUserEmail = ViewBindings.findChildViewById(root, id);
      if (tvUserEmail == null) {
        break missingId;
      }
      id = R.id.tvAddPersonalData;
      TextView tvAddPersonalData = ViewBindings.findChildViewById(root, id);
      if (tvAddPersonalData == null) {
        break missingId;
      }
      id = R.id.ivDots;
      ImageView ivDots = ViewBindings.findChildViewById(root, id);
      if (ivDots == null) {
        break missingId;
      }
      id = R.id.llContactInfo;
      LinearLayout llContactInfo = ViewBindings.findChildViewById(root, id);
      if (llContactInfo == null) {
        break missingId;
      }
      id = R.id.tvVerificationMessage;
      TextView tvVerificationMessage = ViewBindings.findChildViewById(root, id);
      if (tvVerificationMessage == null) {
        break missingId;
      }
      id = R.id.clShoppingContainer;
      LinearLayout clShoppingContainer = ViewBindings.findChildViewById(root, id);
      if (clShoppingContainer == null) {
        break missingId;
      }
      id = R.id.bsvAccountSettings;
      BaseSettingsView bsvAccountSettings = ViewBindings.findChildViewById(root, id);
      if (bsvAccountSettings == null) {
        break missingId;
      }
      id = R.id.bsvApplicationSettings;
      BaseSettingsView bsvApplicationSettings = ViewBindings.findChildViewById(root, id);
      if (bsvApplicationSettings == null) {
        break missingId;
      }
      id = R.id.bsvReceivers;
      BaseSettingsView bsvReceivers = ViewBindings.findChildViewById(root, id);
      if (bsvReceivers == null) {
        break missingId;
      }
      id = R.id.bsvTermsAndConditions;
      BaseSettingsView bsvTermsAndConditions = ViewBindings.findChildViewById(root, id);
      if (bsvTermsAndConditions == null) {
        break missingId;
      }
      id = R.id.bsvPrivacyPolicy;
      BaseSettingsView bsvPrivacyPolicy = ViewBindings.findChildViewById(root, id);
      if (bsvPrivacyPolicy == null) {
        break missingId;
      }
      id = R.id.bsvConditionsOfCarriage;
      BaseSettingsView bsvConditionsOfCarriage = ViewBindings.findChildViewById(root, id);
      if (bsvConditionsOfCarriage == null) {
        break missingId;
      }
      id = R.id.bsvContactSupport;
      BaseSettingsView bsvContactSupport = ViewBindings.findChildViewById(root, id);
      if (bsvContactSupport == null) {
        break missingId;
      }
      id = R.id.bsvLeaveFeedback;
      BaseSettingsView bsvLeaveFeedback = ViewBindings.findChildViewById(root, id);
      if (bsvLeaveFeedback == null) {
        break missingId;
      }
      id = R.id.bsvLogOut;
      BaseSettingsView bsvLogOut = ViewBindings.findChildViewById(root, id);
      if (bsvLogOut == null) {
        break missingId;
      }
      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(root, id);
      if (tvVersion == null) {
        break missingId;
      }
      // Reached only when all 23 lookups succeeded. The argument order must match the
      // constructor's parameter order, because many neighbouring arguments share a type and a swap
      // would still compile.
      return new SettingsBinding((FrameLayout) root, scrollView, llMainContent, clUserAvatar, ivUserAvatar, tvUserAvatar, tvUserName, tvUserPhone, tvUserEmail, tvAddPersonalData, ivDots, llContactInfo, tvVerificationMessage, clShoppingContainer, bsvAccountSettings, bsvApplicationSettings, bsvReceivers, bsvTermsAndConditions, bsvPrivacyPolicy, bsvConditionsOfCarriage, bsvContactSupport, bsvLeaveFeedback, bsvLogOut, tvVersion);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
