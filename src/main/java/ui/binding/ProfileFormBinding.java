package ui.binding;

import U0.a_2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.elmelix.meestsettings.presentation.customViews.settingsSingleChoice.SingleChoiceView;

/**
 * This is a form binding whose root is a ConstraintLayout. Seven fields are InputFieldView and two
 * are SelectableField, so only position maps each argument to its field.
 */
public final class ProfileFormBinding implements a_2 {
    public final InputFieldView addressField;
    public final SelectableField birthCountryField;
    public final InputFieldView cityField;
    public final SingleChoiceView countryChoice;
    public final InputFieldView emailField;
    public final TextView errorText;
    public final InputFieldView firstNameField;
    public final SelectableField genderField;
    public final InputFieldView lastNameField;
    public final InputFieldView phoneField;
    public final InputFieldView postalCodeField;
    public final ConstraintLayout rootView;
    public final MaterialButton submitButton;
    public final CheckBox termsCheckbox;

    /**
     * The seven InputFieldView arguments go, in order, to first name, last name, email, phone,
     * address, city and postal code. The first SelectableField is birth country and the second is
     * gender. Reordering the call site without matching this list wires the views to the wrong
     * fields, and the compiler cannot catch it.
     */
    public ProfileFormBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, CheckBox checkBox, InputFieldView inputFieldView, InputFieldView inputFieldView2, InputFieldView inputFieldView3, InputFieldView inputFieldView4, InputFieldView inputFieldView5, InputFieldView inputFieldView6, InputFieldView inputFieldView7, SingleChoiceView singleChoiceView, SelectableField selectableField, SelectableField selectableField2, TextView textView) {
        this.rootView = constraintLayout;
        this.submitButton = materialButton;
        this.termsCheckbox = checkBox;
        this.firstNameField = inputFieldView;
        this.lastNameField = inputFieldView2;
        this.emailField = inputFieldView3;
        this.phoneField = inputFieldView4;
        this.addressField = inputFieldView5;
        this.cityField = inputFieldView6;
        this.postalCodeField = inputFieldView7;
        this.countryChoice = singleChoiceView;
        this.birthCountryField = selectableField;
        this.genderField = selectableField2;
        this.errorText = textView;
    }

    @Override
    public final View d() {
        return rootView;
    }
}
