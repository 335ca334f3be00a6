/*
 * Binds the phone verification screen. inflate builds the layout and calls bind, which looks up
 * six required views in order, binds the nested button bar through ButtonBarBinding.bind, and
 * throws naming the first missing id. The private constructor stores those views, exposes the one
 * code view under three names, wraps the resend text in a ResendLayout and looks up the error text
 * itself. The root field is private and reachable only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.com.R;
import com.elmelix.meestcreateparcel.presentation.customView.verificationCode.VerificationCodeView;

/**
 * Binding of phone_verification (the create-parcel phone check). codeInput is the code view
 * itself, under the name the verify step reads the code by.
 */
public final class PhoneVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView descriptionText;

  public final TextView phoneTextView;

  public final VerificationCodeView code;

  /**
   * The same VerificationCodeView instance as code and tsConfirmationCode.
   */
  public final VerificationCodeView codeInput;

  public final TextView timerText;

  public final TextView resendTextView;

  public final ButtonBarBinding buttonLayout;

  // The same views under the names the code field's text callback uses: the resend row's button,
  // the code input, and the error line under it (null when the layout has none).
  public final ResendLayout layoutResend;

  public final VerificationCodeView tsConfirmationCode;

  public final TextView tvError;

  /** The resend row: its button is the resend text. */
  public static final class ResendLayout {
    /**
     * The resend text view passed from the binding, held as a plain View.
     */
    public final View btn;

    ResendLayout(View btn) {
      this.btn = btn;
    }
  }

  private PhoneVerificationBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText,
      @NonNull TextView phoneTextView, @NonNull VerificationCodeView code,
      @NonNull TextView timerText, @NonNull TextView resendTextView,
      @NonNull ButtonBarBinding buttonLayout) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.phoneTextView = phoneTextView;
    this.code = code;
    this.codeInput = code;
    this.timerText = timerText;
    this.resendTextView = resendTextView;
    this.buttonLayout = buttonLayout;
    // A new ResendLayout is created per binding; its btn is the same instance as resendTextView.
    this.layoutResend = new ResendLayout(resendTextView);
    this.tsConfirmationCode = code;
    // Looked up with findViewById on the finished root rather than in bind, so its absence does
    // not fail the binding.
    this.tvError = rootView.findViewById(R.id.tvError);
  }

  @NonNull
  public static PhoneVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent still supplies layout params, then adds the root if
    // asked; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.phone_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneVerificationBinding bind(@NonNull View rootView) {
    // id follows each lookup in turn, so a failed check leaves the missing view's id for the
    // message. For example, with timerText absent, the exception names the resource name of
    // R.id.timerText.
    int id = R.id.descriptionText;
    TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
    if (descriptionText != null) {
      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView != null) {
        id = R.id.code;
        VerificationCodeView code = ViewBindings.findChildViewById(rootView, id);
        if (code != null) {
          id = R.id.timerText;
          TextView timerText = ViewBindings.findChildViewById(rootView, id);
          if (timerText != null) {
            id = R.id.resendTextView;
            TextView resendTextView = ViewBindings.findChildViewById(rootView, id);
            if (resendTextView != null) {
              id = R.id.buttonLayout;
              View buttonLayout = ViewBindings.findChildViewById(rootView, id);
              if (buttonLayout != null) {
                // The root must be a LinearLayout for this cast; the button bar child, found as a
                // plain View, is turned into a nested binding by ButtonBarBinding.bind.
                return new PhoneVerificationBinding((LinearLayout) rootView, descriptionText,
                    phoneTextView, code, timerText, resendTextView,
                    ButtonBarBinding.bind(buttonLayout));
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
