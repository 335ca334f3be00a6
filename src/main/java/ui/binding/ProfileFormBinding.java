/*
 * Binds profile_form, a ConstraintLayout screen. inflate builds the layout, can add it to a
 * parent, and hands the root to bind. bind calls the fourteen-view constructor but fills only
 * termsCheckbox and countryChoice, then looks up the address views into mutable fields. Finally it
 * copies some of those references into alias fields. findViewById results are stored without null
 * checks, so a view absent from the tree leaves its field null instead of failing the bind.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.elmelix.meestsettings.presentation.customViews.settingsSingleChoice.SingleChoiceView;
import com.elmelix.com.R;

public final class ProfileFormBinding implements ViewBinding {
    /**
     * The final fields are set only through the constructor. Of these, bind passes just
     * termsCheckbox and countryChoice.
     */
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

    // The address form's views (profile_form), set by bind.
    public TextView tvTitle;
    public SingleChoiceView scvAddressSearch;
    public InputFieldView ifvAddressName;
    public SelectableField sfCountry;
    public InputFieldView ifvProvinceState;
    public SelectableField sfRegion;
    public InputFieldView ifvCity;
    public InputFieldView ifvZipCode;
    public InputFieldView ifvStreet;
    public InputFieldView ifvBuilding;
    public InputFieldView ifvApartment;
    public MaterialButton btnAddNewAddress;
    public TextView tvDeleteAddress;
    // The same views under the names the form's callbacks use.
    public CheckBox defaultCheckbox;
    public SelectableField countryField;
    public SelectableField sfProvinceState;
    public SingleChoiceView addressSearchField;

    /**
     * Positional: the seven InputFieldViews arrive in the order firstName, lastName, email, phone,
     * address, city, postalCode. Swapping two of them still compiles.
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

    @NonNull
    public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached lets the parent supply layout params. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.profile_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The person fields, the submit button and the error text are not in profile_form; they stay
     * null.
     */
    @NonNull
    public static ProfileFormBinding bind(@NonNull View rootView) {
        // The cast requires rootView to be a ConstraintLayout. The two findViewById results go in
        // without checks and may be null.
        ProfileFormBinding binding = new ProfileFormBinding((ConstraintLayout) rootView, null,
                rootView.findViewById(R.id.termsCheckbox), null, null, null, null, null, null, null,
                rootView.findViewById(R.id.countryChoice), null, null, null);
        // The constructor never touches these non-final fields, so bind has to assign them after
        // building the object.
        binding.tvTitle = rootView.findViewById(R.id.tvTitle);
        binding.scvAddressSearch = rootView.findViewById(R.id.scvAddressSearch);
        binding.ifvAddressName = rootView.findViewById(R.id.ifvAddressName);
        binding.sfCountry = rootView.findViewById(R.id.sfCountry);
        binding.ifvProvinceState = rootView.findViewById(R.id.ifvProvinceState);
        binding.sfRegion = rootView.findViewById(R.id.sfRegion);
        binding.ifvCity = rootView.findViewById(R.id.ifvCity);
        binding.ifvZipCode = rootView.findViewById(R.id.ifvZipCode);
        binding.ifvStreet = rootView.findViewById(R.id.ifvStreet);
        binding.ifvBuilding = rootView.findViewById(R.id.ifvBuilding);
        binding.ifvApartment = rootView.findViewById(R.id.ifvApartment);
        binding.btnAddNewAddress = rootView.findViewById(R.id.btnAddNewAddress);
        binding.tvDeleteAddress = rootView.findViewById(R.id.tvDeleteAddress);
        // The aliases are assigned after the lookups so that they copy the references found. They
        // are snapshots: reassigning sfCountry later does not change countryField.
        binding.defaultCheckbox = binding.termsCheckbox;
        binding.countryField = binding.sfCountry;
        // sfProvinceState refers to the view found under sfRegion, not to ifvProvinceState.
        binding.sfProvinceState = binding.sfRegion;
        binding.addressSearchField = binding.scvAddressSearch;
        return binding;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
