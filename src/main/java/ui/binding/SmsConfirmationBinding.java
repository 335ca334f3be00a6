package ui.binding;

import U0.a_2;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmelix.meestcore.presentation.customView.sms.SmsConfirmationView;

/**
 * Two buttons and four text views share types, so the constructor order decides which view goes to
 * which field.
 */
public final class SmsConfirmationBinding implements a_2 {
    public final Button confirmButton;
    public final Button loginEmailButton;
    public final ScrollView rootView;
    public final SmsConfirmationView smsInput;
    public final TextView smsResendHelperText;
    public final TextView smsTimeLeftHelperText;
    public final TextView smsTitle;
    public final TextView titleText;

    /**
     * The text views map in order to resend helper, time-left helper, sms title and title.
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
    }

    @Override
    public final View d() {
        return rootView;
    }
}
