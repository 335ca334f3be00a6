/*
 * Wraps the root of one profile section and exposes its child views as final fields, found once by
 * id in the constructor. bind neither inflates nor checks the tree, so it never throws for a
 * missing view. After the plain lookups, many fields are second names for views already found, so
 * several fields can point at one view and text set through one shows through the others. The
 * zenveLio and countryField fields try their own id first and fall back to a view found earlier.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.passwordTooltip.PassTooltip;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.elmelix.meestcore.presentation.customView.zenveLio.CustomZenveLio;
import com.elmelix.meestsettings.presentation.customViews.settingsRadioGroup.SettingsRadioGroup;
import com.elmelix.meestsettings.presentation.customViews.settingsSingleChoice.SingleChoiceView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elmelix.com.R;

/**
 * Binding of one section of the profile details screen (scroll_form). The sections share this
 * class; a field whose view the bound section does not hold is null.
 */
public final class AccountFormSectionBinding implements ViewBinding {
    /**
     * The view given to bind, returned unchanged by getRoot.
     */
    @NonNull
    public final View rootView;

    /**
     * From here to otpField, except countryField, each field holds its own findViewById result,
     * searched in rootView and everything below it.
     */
    public final InputFieldView mFirstName;
    public final InputFieldView mLastName;
    public final InputFieldView mMiddleName;
    /**
     * cancelButton and submitButton come from their own ids, separate from btnCancel and btnSave
     * below.
     */
    public final Button cancelButton;
    public final Button submitButton;
    /**
     * Source of zenveLio's fallback when the section lacks a zenveLio view.
     */
    public final CustomZenveLio mZenveLio;
    /**
     * mEmailView and email are separate lookups, so a section may fill either, both or neither.
     */
    public final InputFieldView mEmailView;
    public final SelectableField mLanguage;
    public final SelectableField mCurrency;
    public final SelectableField mMetrics;
    public final InputFieldView ifvOldPassword;
    public final InputFieldView ifvNewPassword;
    public final InputFieldView ifvRepeatPassword;
    public final PassTooltip passTooltipNew;
    public final PassTooltip passTooltipRepeat;
    public final TextView tvDeleteAccount;
    public final Button btnCancel;
    public final Button btnSave;
    public final InputFieldView email;
    public final SettingsRadioGroup radios;
    public final SingleChoiceView scvAddressSearch;
    public final ImageView ivInfo;
    /**
     * Also reached as countryField when the section has no countryField view.
     */
    public final SelectableField sfCountry;
    public final SelectableField sfProvinceState;
    public final InputFieldView ifvProvinceState;
    public final InputFieldView ifvCity;
    public final InputFieldView ifvPostCode;
    /**
     * ifvStreet is also reached as streetField and trackingNumber.
     */
    public final InputFieldView ifvStreet;
    public final InputFieldView ifvBuilding;
    public final InputFieldView ifvApartment;
    public final View container;
    /**
     * Its own lookup, with no fallback, unlike zenveLio.
     */
    public final CustomZenveLio picker;
    /**
     * May be the same object as mZenveLio; see the constructor.
     */
    public final CustomZenveLio zenveLio;
    public final TextView tvPhoneErrorMessage;
    public final InputFieldView phoneNumberInputEdit;
    public final FrameLayout otpContainer;
    public final InputFieldView otpTitle;
    public final InputFieldView otpCode;
    public final InputFieldView otpInput;
    public final InputFieldView otpTimer;
    public final Button otpButton;
    public final Button button;
    public final TextView sectionTitle;
    /**
     * Null only when the section has neither a countryField view nor an sfCountry view.
     */
    public final SelectableField countryField;
    public final SelectableField stateField;
    public final SelectableField provinceField;
    public final InputFieldView radioGroupTitle;
    public final SettingsRadioGroup radioGroup;
    /**
     * Looked up by id on their own rather than read out of radioGroup.
     */
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final InputFieldView firstName;
    public final InputFieldView lastName;
    public final InputFieldView inputField;
    public final InputFieldView otpField;

    // The sender address fields under the names the address save step (SwitchLambda 6) reads;
    // countryField is sfCountry there.
    public final InputFieldView streetField;
    public final InputFieldView buildingField;
    public final InputFieldView apartmentField;
    public final InputFieldView cityField;
    public final InputFieldView provinceStateInput;
    public final InputFieldView zipCodeField;

    // The security section's password fields and tooltips, and the sender address fields, under the
    // names the password and address callbacks use.
    public final InputFieldView password;
    public final InputFieldView repeatPassword;
    public final InputFieldView oldPassword;
    public final InputFieldView passwordField;
    public final InputFieldView confirmPasswordField;
    public final InputFieldView oldPasswordField;
    /**
     * ptvPassword holds passTooltipNew and ptvOldPassword holds passTooltipRepeat; neither has a
     * tooltip lookup of its own.
     */
    public final PassTooltip ptvPassword;
    public final PassTooltip ptvOldPassword;
    /**
     * Holds the sfProvinceState view, a SelectableField.
     */
    public final SelectableField progressBar;
    /**
     * These hold address views under other names: deliveryDate is ifvProvinceState, pickupDate
     * ifvBuilding, pickupTitle ifvApartment, weightLabel scvAddressSearch, deliveryTitle ifvCity,
     * courierName ifvPostCode and trackingNumber ifvStreet.
     */
    public final InputFieldView deliveryDate;
    public final InputFieldView pickupDate;
    public final InputFieldView pickupTitle;
    public final SingleChoiceView weightLabel;
    public final InputFieldView deliveryTitle;
    public final InputFieldView courierName;
    public final InputFieldView trackingNumber;

    /**
     * Private, so bind is the only way in; every lookup may return null and none is checked.
     */
    private AccountFormSectionBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.mFirstName = rootView.findViewById(R.id.mFirstName);
        this.mLastName = rootView.findViewById(R.id.mLastName);
        this.mMiddleName = rootView.findViewById(R.id.mMiddleName);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
        this.submitButton = rootView.findViewById(R.id.submitButton);
        this.mZenveLio = rootView.findViewById(R.id.mZenveLio);
        this.mEmailView = rootView.findViewById(R.id.mEmailView);
        this.mLanguage = rootView.findViewById(R.id.mLanguage);
        this.mCurrency = rootView.findViewById(R.id.mCurrency);
        this.mMetrics = rootView.findViewById(R.id.mMetrics);
        this.ifvOldPassword = rootView.findViewById(R.id.ifvOldPassword);
        this.ifvNewPassword = rootView.findViewById(R.id.ifvNewPassword);
        this.ifvRepeatPassword = rootView.findViewById(R.id.ifvRepeatPassword);
        this.passTooltipNew = rootView.findViewById(R.id.passTooltipNew);
        this.passTooltipRepeat = rootView.findViewById(R.id.passTooltipRepeat);
        this.tvDeleteAccount = rootView.findViewById(R.id.tvDeleteAccount);
        this.btnCancel = rootView.findViewById(R.id.btnCancel);
        this.btnSave = rootView.findViewById(R.id.btnSave);
        this.email = rootView.findViewById(R.id.email);
        this.radios = rootView.findViewById(R.id.radios);
        this.scvAddressSearch = rootView.findViewById(R.id.scvAddressSearch);
        this.ivInfo = rootView.findViewById(R.id.ivInfo);
        this.sfCountry = rootView.findViewById(R.id.sfCountry);
        this.sfProvinceState = rootView.findViewById(R.id.sfProvinceState);
        this.ifvProvinceState = rootView.findViewById(R.id.ifvProvinceState);
        this.ifvCity = rootView.findViewById(R.id.ifvCity);
        this.ifvPostCode = rootView.findViewById(R.id.ifvPostCode);
        this.ifvStreet = rootView.findViewById(R.id.ifvStreet);
        this.ifvBuilding = rootView.findViewById(R.id.ifvBuilding);
        this.ifvApartment = rootView.findViewById(R.id.ifvApartment);
        this.container = rootView.findViewById(R.id.container);
        this.picker = rootView.findViewById(R.id.picker);
        // The contact info section's picker is mZenveLio (its phone callback reads zenveLio).
        CustomZenveLio zenveLioView = rootView.findViewById(R.id.zenveLio);
        // Without a zenveLio view this reuses the mZenveLio found above, so both fields name one
        // view; with neither, both are null.
        this.zenveLio = zenveLioView != null ? zenveLioView : mZenveLio;
        this.tvPhoneErrorMessage = rootView.findViewById(R.id.tvPhoneErrorMessage);
        this.phoneNumberInputEdit = rootView.findViewById(R.id.phoneNumberInputEdit);
        this.otpContainer = rootView.findViewById(R.id.otpContainer);
        this.otpTitle = rootView.findViewById(R.id.otpTitle);
        this.otpCode = rootView.findViewById(R.id.otpCode);
        this.otpInput = rootView.findViewById(R.id.otpInput);
        this.otpTimer = rootView.findViewById(R.id.otpTimer);
        this.otpButton = rootView.findViewById(R.id.otpButton);
        this.button = rootView.findViewById(R.id.button);
        this.sectionTitle = rootView.findViewById(R.id.sectionTitle);
        this.stateField = rootView.findViewById(R.id.stateField);
        this.provinceField = rootView.findViewById(R.id.provinceField);
        this.radioGroupTitle = rootView.findViewById(R.id.radioGroupTitle);
        this.radioGroup = rootView.findViewById(R.id.radioGroup);
        this.firstRadio = rootView.findViewById(R.id.firstRadio);
        this.secondRadio = rootView.findViewById(R.id.secondRadio);
        this.thirdRadio = rootView.findViewById(R.id.thirdRadio);
        this.firstName = rootView.findViewById(R.id.firstName);
        this.lastName = rootView.findViewById(R.id.lastName);
        this.inputField = rootView.findViewById(R.id.inputField);
        this.otpField = rootView.findViewById(R.id.otpField);
        // Each alias copies a field assigned above and is null exactly when that field is; these
        // lines must stay below their sources, as Java does not compile a read of a blank final
        // field before it is assigned.
        this.streetField = ifvStreet;
        this.buildingField = ifvBuilding;
        this.apartmentField = ifvApartment;
        this.cityField = ifvCity;
        this.provinceStateInput = ifvProvinceState;
        this.zipCodeField = ifvPostCode;
        // password and passwordField both get ifvNewPassword, and the repeat and old pairs
        // likewise share one view each.
        this.password = ifvNewPassword;
        this.repeatPassword = ifvRepeatPassword;
        this.oldPassword = ifvOldPassword;
        this.passwordField = ifvNewPassword;
        this.confirmPasswordField = ifvRepeatPassword;
        this.oldPasswordField = ifvOldPassword;
        this.ptvPassword = passTooltipNew;
        this.ptvOldPassword = passTooltipRepeat;
        // The same views are shared once more: ifvStreet, for example, is reachable as ifvStreet,
        // streetField and trackingNumber, so text set through trackingNumber is what streetField
        // reads.
        this.progressBar = sfProvinceState;
        this.deliveryDate = ifvProvinceState;
        this.pickupDate = ifvBuilding;
        this.pickupTitle = ifvApartment;
        this.weightLabel = scvAddressSearch;
        this.deliveryTitle = ifvCity;
        this.courierName = ifvPostCode;
        this.trackingNumber = ifvStreet;
        // Looked up last because its fallback reads sfCountry, which is assigned earlier.
        SelectableField countryView = rootView.findViewById(R.id.countryField);
        this.countryField = countryView != null ? countryView : sfCountry;
    }

    /**
     * Builds a new binding with fresh lookups on every call; a root from another layout still
     * binds and simply yields null fields.
     */
    @NonNull
    public static AccountFormSectionBinding bind(@NonNull View rootView) {
        return new AccountFormSectionBinding(rootView);
    }

    /**
     * Returns the same root view that was given to bind.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
