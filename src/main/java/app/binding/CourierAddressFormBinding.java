/*
 * Looks up the courier address form's eleven views after the form has been merged into a host view
 * group, and keeps them under two sets of names. inflate attaches the merge layout's children
 * straight into the parent, and bind then searches that parent. The binding's root is therefore
 * the host, not a view of the layout. The constructor copies each view into its alias field once,
 * and nothing keeps the two names in step afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.com.R;
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;

/**
 * Binding of the courier address form (view_courier_delivery_details, a merge layout) that
 * CourierDeliveryDetailsView inflates into itself; the fields also carry the names the form's
 * handlers use.
 */
public final class CourierAddressFormBinding implements ViewBinding {
    /**
     * Final, unlike the view fields; it is the host group given to bind.
     */
    public final ViewGroup rootView;
    /**
     * These fields are not final: assigning one later leaves its alias on the old view, as with
     * cityInput and cityField.
     */
    public SelectableField countrySelect;
    public SelectableField provinceSelect;
    public InputFieldView provinceInput;
    public InputFieldView cityInput;
    public SelectableField addressSearchSelect;
    public InputFieldView streetInput;
    public InputFieldView buildingInput;
    public InputFieldView apartmentInput;
    public InputFieldView zipInput;
    public TextView zipWarningText;
    public Group zipWarningGroup;
    // The address search field, as the street search callbacks name it.
    public SelectableField addressField;
    // The form's fields as its validation handler (ui.deliverydetails.ValidationErrorHandler) names
    // them: the country select (provinceField), the state select and input (selectableField,
    // inputField) and the zip label (labelView).
    public InputFieldView cityField;
    public InputFieldView zipCodeField;
    public InputFieldView buildingField;
    public InputFieldView apartmentField;
    public InputFieldView streetField;
    public InputFieldView inputField;
    public SelectableField selectableField;
    public SelectableField provinceField;
    public TextView labelView;

    /**
     * The root is the view the form was merged into.
     */
    public CourierAddressFormBinding(ViewGroup root, SelectableField countrySelect,
            SelectableField provinceSelect, InputFieldView provinceInput, InputFieldView cityInput,
            SelectableField addressSearchSelect, InputFieldView streetInput, InputFieldView buildingInput,
            InputFieldView apartmentInput, InputFieldView zipInput, TextView zipWarningText,
            Group zipWarningGroup) {
        this.rootView = root;
        this.countrySelect = countrySelect;
        this.provinceSelect = provinceSelect;
        this.provinceInput = provinceInput;
        this.cityInput = cityInput;
        this.addressSearchSelect = addressSearchSelect;
        this.streetInput = streetInput;
        this.buildingInput = buildingInput;
        this.apartmentInput = apartmentInput;
        this.zipInput = zipInput;
        this.zipWarningText = zipWarningText;
        this.zipWarningGroup = zipWarningGroup;
        // Each alias takes the very object just stored, so at construction both names point to one
        // view.
        this.addressField = addressSearchSelect;
        this.cityField = cityInput;
        this.zipCodeField = zipInput;
        this.buildingField = buildingInput;
        this.apartmentField = apartmentInput;
        this.streetField = streetInput;
        this.inputField = provinceInput;
        this.selectableField = provinceSelect;
        this.provinceField = countrySelect;
        this.labelView = zipWarningText;
    }

    /**
     * Inflates the courier address form (a merge layout) into parent and binds variant 4.
     */
    public static CourierAddressFormBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches to parent when it is non-null, which a merge layout
        // requires; a null parent makes the inflater throw.
        inflater.inflate(R.layout.view_courier_delivery_details, parent);
        return bind(parent);
    }

    public static CourierAddressFormBinding bind(ViewGroup rootView) {
        // Index i here must match the cast applied to views[i] below; adding or moving an id
        // shifts every later index and its cast with it.
        int[] ids = {R.id.countrySelect, R.id.provinceSelect, R.id.provinceInput, R.id.cityInput,
                R.id.addressSearchSelect, R.id.streetInput, R.id.buildingInput, R.id.apartmentInput,
                R.id.zipInput, R.id.zipWarningText, R.id.zipWarningGroup};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first missing id in array order ends the search, and the views after it are not
            // looked up.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast assumes the layout's view type for that id; a different type throws
        // ClassCastException here rather than at first use.
        return new CourierAddressFormBinding(rootView, (SelectableField) views[0],
                (SelectableField) views[1], (InputFieldView) views[2], (InputFieldView) views[3],
                (SelectableField) views[4], (InputFieldView) views[5], (InputFieldView) views[6],
                (InputFieldView) views[7], (InputFieldView) views[8], (TextView) views[9],
                (Group) views[10]);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
