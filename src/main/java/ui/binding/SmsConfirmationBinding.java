/*
 * View binding for sms_confirmation, whose root is a ScrollView. bind requires seven views in a
 * fixed order and throws a NullPointerException naming the first missing one. The constructor
 * stores them, looks up the optional error line itself, and fills alias fields that share the same
 * view objects. inflate builds the layout, can add it to a parent, and delegates to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.presentation.customView.sms.SmsConfirmationView;
import com.elmelix.meestsettings.R;

public final class SmsConfirmationBinding implements ViewBinding {
    public final Button confirmButton;
    public final Button loginEmailButton;
    public final ScrollView rootView;
    public final SmsConfirmationView smsInput;
    public final TextView smsResendHelperText;
    public final TextView smsTimeLeftHelperText;
    public final TextView smsTitle;
    public final TextView titleText;
    // The code input under the name the verify step reads the code by.
    public final SmsConfirmationView codeField;
    // The line under the code input for a refused code (null when the layout has none).
    public final TextView errorText;
    // The same views under the names the code field's text callback uses.
    public final TextView btnResend;
    public final SmsConfirmationView tsConfirmationCode;
    public final TextView tvError;

    /**
     * Positional: the four TextViews are the resend helper, the time-left helper, the sms title
     * and the title text, which is the order bind passes them in.
     */
    public SmsConfirmationBinding(ScrollView scrollView, Button button, Button button2, SmsConfirmationView smsConfirmationView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = scrollView;
        this.confirmButton = button;
        this.loginEmailButton = button2;
        this.smsInput = smsConfirmationView;
        this.smsResendHelperText = textView;
        this.smsTimeLeftHelperText = textView2;
        this.smsTitle = textView3;
        this.titleText = textView4;
        this.codeField = smsConfirmationView;
        // The constructor looks this up itself, not bind, and does not check for null. Direct
        // constructor calls get it the same way.
        this.errorText = scrollView.findViewById(R.id.errorText);
        // btnResend is the resend helper TextView, not a Button.
        this.btnResend = textView;
        this.tsConfirmationCode = smsConfirmationView;
        // This must stay after the errorText assignment, because Java rejects reading a blank
        // final field before it has been assigned.
        this.tvError = errorText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SmsConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached lets the parent supply layout params. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.sms_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmsConfirmationBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.loginEmailButton;
            Button loginEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (loginEmailButton == null) {
                break missingId;
            }
            id = R.id.smsInput;
            SmsConfirmationView smsInput = ViewBindings.findChildViewById(rootView, id);
            if (smsInput == null) {
                break missingId;
            }
            id = R.id.smsResendHelperText;
            TextView smsResendHelperText = ViewBindings.findChildViewById(rootView, id);
            if (smsResendHelperText == null) {
                break missingId;
            }
            id = R.id.smsTimeLeftHelperText;
            TextView smsTimeLeftHelperText = ViewBindings.findChildViewById(rootView, id);
            if (smsTimeLeftHelperText == null) {
                break missingId;
            }
            id = R.id.smsTitle;
            TextView smsTitle = ViewBindings.findChildViewById(rootView, id);
            if (smsTitle == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // The cast requires rootView to be a ScrollView, or it throws ClassCastException.
            return new SmsConfirmationBinding((ScrollView) rootView, confirmButton, loginEmailButton, smsInput, smsResendHelperText, smsTimeLeftHelperText, smsTitle, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
