/*
 * Holds twelve untyped slots that carry either a layout's views or the parts of a shape spec, and
 * each constructor fixes which by setting variant. The view variants (0, 1 and 3) serve only
 * getRoot, which casts rootView according to variant. The no-argument variant fills every slot
 * with default styles, zero sizes and config sources so that build() can copy them into a
 * ShapeSpec. build() casts each slot to its shape type, so it depends on the slots holding those
 * types or null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;

import pudo.ChoosePudoBinding;

import shape.AlternateStyle;
import shape.ConfigSource;
import shape.DefaultStyle;
import shape.FixedSize;
import shape.ShapeSpec;
import shape.SizeSpec;

/**
 * View binding variants that also act as a builder for shape specs.
 */
public final class CourierDeliveryDetailsBinding implements ViewBinding {

    /**
     * Selects getRoot's cast: 0 gives View, 1 gives LinearLayout, and every other value (here 2 or
     * 3) gives ConstraintLayout.
     */
    public final int variant;
    public Object rootView;
    public Object secondStyle;
    public Object thirdStyle;
    public Object fourthStyle;
    public Object firstSize;
    public Object secondSize;
    public Object thirdSize;
    public Object fourthSize;
    public Object firstSource;
    public Object secondSource;
    public Object thirdSource;
    public Object fourthSource;

    /**
     * Variant 2 shape defaults: rootView and the next three slots each get their own DefaultStyle,
     * the size slots FixedSize(0.0F) and the source slots a fresh ConfigSource, so build() yields
     * a spec with no null field and no part object shared between fields.
     */
    public CourierDeliveryDetailsBinding() {
        this.variant = 2;
        this.rootView = new DefaultStyle();
        this.secondStyle = new DefaultStyle();
        this.thirdStyle = new DefaultStyle();
        this.fourthStyle = new DefaultStyle();
        this.firstSize = new FixedSize(0.0F);
        this.secondSize = new FixedSize(0.0F);
        this.thirdSize = new FixedSize(0.0F);
        this.fourthSize = new FixedSize(0.0F);
        this.firstSource = new ConfigSource();
        this.secondSource = new ConfigSource();
        this.thirdSource = new ConfigSource();
        this.fourthSource = new ConfigSource();
    }

    /**
     * Variant 3: views fill the slots in parameter order, except that tvDescription lands in
     * fourthSource and tvLandingTitle in fourthSize.
     */
    public CourierDeliveryDetailsBinding(ConstraintLayout root, ImageView barcode, ImageView close, ImageView ivQr,
            ImageView yourPreview, ImageView ivLogo, LinearLayout holder, TextView tvDescription,
            TextView tvLandingTitle, TextView tvNumberCode, TextView tvPreviewTitle, TextView tvYourPreviewTitle) {
        this.variant = 3;
        this.rootView = root;
        this.secondStyle = barcode;
        this.thirdStyle = close;
        this.fourthStyle = ivQr;
        this.firstSize = yourPreview;
        this.secondSize = ivLogo;
        this.thirdSize = holder;
        this.fourthSource = tvDescription;
        this.fourthSize = tvLandingTitle;
        this.firstSource = tvNumberCode;
        this.secondSource = tvPreviewTitle;
        this.thirdSource = tvYourPreviewTitle;
    }

    /**
     * Variant 1 with a LinearLayout root: cardCodes takes secondStyle and cardPaidDetails
     * thirdStyle, holder and groupCodes take the second and third size slots, and the five text
     * views fill fourthSource, fourthSize and then the first three sources.
     */
    public CourierDeliveryDetailsBinding(LinearLayout root, ConstraintLayout cardPaidDetails, ChoosePudoBinding choosePudoBinding, Group cardCodes, Group containerScan,
                                          ImageView ivCopyBar, ImageView ivCopyQr, LinearLayout holder, ChoosePudoBinding groupCodes, TextView tvCurrencyBar,
                                          TextView tvCurrencyQr, TextView tvBarcode, TextView tvQrCode, TextView tvBackTotal) {
        this.variant = 1;
        this.rootView = root;
        this.thirdStyle = cardPaidDetails;
        this.fourthStyle = choosePudoBinding;
        this.secondStyle = cardCodes;
        this.firstSize = containerScan;
        this.secondSize = holder;
        this.thirdSize = groupCodes;
        this.fourthSource = tvCurrencyBar;
        this.fourthSize = tvCurrencyQr;
        this.firstSource = tvBarcode;
        this.secondSource = tvQrCode;
        this.thirdSource = tvBackTotal;
    }

    /**
     * Variant 0: each argument takes the next slot in field order, from rootView through
     * fourthSource.
     */
    public CourierDeliveryDetailsBinding(View root, Group flTabs, InputFieldView inputCustomer, InputFieldView inputPrice,
                                          InputFieldView inputTariff, InputFieldView inputCustomerAddress, InputFieldView inputRecipement, InputFieldView inputCity,
                                          SelectableField ivChecked, SelectableField checkboxPlace, SelectableField ivCheckedPa, TextView errorCode) {
        this.variant = 0;
        this.rootView = root;
        this.secondStyle = flTabs;
        this.thirdStyle = inputCustomer;
        this.fourthStyle = inputPrice;
        this.firstSize = inputTariff;
        this.secondSize = inputCustomerAddress;
        this.thirdSize = inputRecipement;
        this.fourthSize = inputCity;
        this.firstSource = ivChecked;
        this.secondSource = checkboxPlace;
        this.thirdSource = ivCheckedPa;
        this.fourthSource = errorCode;
    }

    /**
     * Variant 2 with every slot null; build() then returns a ShapeSpec whose twelve copied fields
     * are all null, because casting null always succeeds.
     */
    public CourierDeliveryDetailsBinding(boolean empty) {
        this.variant = 2;
    }

    /**
     * Casts style to DefaultStyle or AlternateStyle when it is one of them; the getClass() calls
     * have no effect beyond that, and a value of any other type, or null, passes through
     * untouched.
     */
    public static void checkStyle(com.bumptech.glide.e_2 style) {
        if (style instanceof DefaultStyle) {
            DefaultStyle defaultStyle = (DefaultStyle) style;
            defaultStyle.getClass();
        } else if (style instanceof AlternateStyle) {
            AlternateStyle alternateStyle = (AlternateStyle) style;
            alternateStyle.getClass();
        }
    }

    /**
     * Copies slot by slot, rootView into firstStyle and the rest to the field of the same name.
     * Any slot that holds a view instead of an e_2, SizeSpec or ConfigSource makes its cast throw
     * ClassCastException, so only the shape variant or the all-null variant builds.
     */
    public ShapeSpec build() {
        ShapeSpec spec = new ShapeSpec(0);
        spec.firstStyle = (com.bumptech.glide.e_2) rootView;
        spec.secondStyle = (com.bumptech.glide.e_2) secondStyle;
        spec.thirdStyle = (com.bumptech.glide.e_2) thirdStyle;
        spec.fourthStyle = (com.bumptech.glide.e_2) fourthStyle;
        spec.firstSize = (SizeSpec) firstSize;
        spec.secondSize = (SizeSpec) secondSize;
        spec.thirdSize = (SizeSpec) thirdSize;
        spec.fourthSize = (SizeSpec) fourthSize;
        spec.firstSource = (ConfigSource) firstSource;
        spec.secondSource = (ConfigSource) secondSource;
        spec.thirdSource = (ConfigSource) thirdSource;
        spec.fourthSource = (ConfigSource) fourthSource;
        return spec;
    }

    @Override
    public View getRoot() {
        return switch (variant) {
            case 0 -> (View) rootView;
            case 1 -> (LinearLayout) rootView;
            default -> (ConstraintLayout) rootView;
        };
    }
}
