/*
 * One binding class serves two layouts, and variant records which constructor built it: 0 for the
 * form with a ConstraintLayout root, 1 for the card with a FrameLayout root. Fields are typed as
 * View or ViewGroup so that either layout's views fit, which leaves casting to the callers. Only
 * the card layout has a binder here: bind checks each required child by raw resource id in a fixed
 * order and builds a variant-1 binding. The first missing child throws a NullPointerException
 * naming its resource. getRoot casts the shared root back to the type its variant guarantees.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.elmelix.meesthome.presentation.customView.parcelDeliveryStatus.ParcelDeliveryStatusProgressBar;
import com.elmelix.meestsettings.presentation.customViews.settingsSingleChoice.SingleChoiceView;

public final class ParcelDeliveryBinding implements ViewBinding {
    // 0 for the form layout (ConstraintLayout root), 1 for the delivery card layout (FrameLayout root).
    public final int variant;
    /**
     * Each constructor stores a root matching its variant, so the casts in getRoot always succeed.
     */
    public final ViewGroup rootView;
    public final Button button;
    /**
     * In variant 1 this is the root FrameLayout again. In variant 0 it is the second Button.
     */
    public final View container;
    public final ImageView image;
    /**
     * This field and the seven below hold TextViews in variant 1. In variant 0 they hold the six
     * input fields followed by the single-choice view and the first selectable field.
     */
    public final View pickupTitle;
    public final View pickupDate;
    public final View deliveryTitle;
    public final View deliveryDate;
    public final View trackingNumber;
    public final View courierName;
    public final View priceLabel;
    public final View weightLabel;
    /**
     * Variant 1 stores the ParcelDeliveryStatusProgressBar here; variant 0 stores the second
     * SelectableField.
     */
    public final ViewGroup progressBar;

    /**
     * Card constructor, which sets variant 1. The eight TextViews are positional and share a type,
     * so swapping two of them still compiles and silently mislabels the fields.
     */
    public ParcelDeliveryBinding(FrameLayout frameLayout, Button button, FrameLayout frameLayout2, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, ParcelDeliveryStatusProgressBar parcelDeliveryStatusProgressBar) {
        this.variant = 1;
        this.rootView = frameLayout;
        this.button = button;
        this.container = frameLayout2;
        this.image = imageView;
        this.pickupTitle = textView;
        this.pickupDate = textView2;
        this.deliveryTitle = textView3;
        this.deliveryDate = textView4;
        this.trackingNumber = textView5;
        this.courierName = textView6;
        this.priceLabel = textView7;
        this.weightLabel = textView8;
        this.progressBar = parcelDeliveryStatusProgressBar;
    }

    @Override
    public final View getRoot() {
        // Both branches return the same object; the casts change only its static type.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (FrameLayout) rootView;
        }
    }

    /**
     * Binds an already inflated card view, which must be a FrameLayout. i is updated before every
     * lookup, so the final throw names the first child that was missing.
     */
    public static ParcelDeliveryBinding bind(View view) {
        int i = 2131296449;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131296449);
        if (button != null) {
            // The cast happens only after the button is found. A root with no button therefore
            // reports the missing id rather than a ClassCastException.
            FrameLayout frameLayout = (FrameLayout) view;
            i = 2131296656;
            // Only its presence is checked; the Guideline itself is not kept.
            if (((Guideline) ViewBindings.findChildViewById(view, 2131296656)) != null) {
                i = 2131296783;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296783);
                if (imageView != null) {
                    i = 2131297289;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297289);
                    if (textView != null) {
                        i = 2131297297;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297297);
                        if (textView2 != null) {
                            i = 2131297346;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131297346);
                            if (textView3 != null) {
                                i = 2131297360;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131297360);
                                if (textView4 != null) {
                                    i = 2131297414;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131297414);
                                    if (textView5 != null) {
                                        i = 2131297416;
                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, 2131297416);
                                        if (textView6 != null) {
                                            i = 2131297467;
                                            // Another required child whose reference is discarded.
                                            // If it is absent, the bind still fails.
                                            if (((TextView) ViewBindings.findChildViewById(view, 2131297467)) != null) {
                                                i = 2131297468;
                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, 2131297468);
                                                if (textView7 != null) {
                                                    i = 2131297499;
                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, 2131297499);
                                                    if (textView8 != null) {
                                                        i = 2131297554;
                                                        ParcelDeliveryStatusProgressBar parcelDeliveryStatusProgressBar = (ParcelDeliveryStatusProgressBar) ViewBindings.findChildViewById(view, 2131297554);
                                                        if (parcelDeliveryStatusProgressBar != null) {
                                                            // The same frameLayout is passed twice, as root and
                                                            // as container.
                                                            return new ParcelDeliveryBinding(frameLayout, button, frameLayout, imageView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, parcelDeliveryStatusProgressBar);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, with i holding that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Form constructor, which sets variant 0. Its parameters list imageView after the six input
     * fields, but it is stored in image, the field declared before them.
     */
    public ParcelDeliveryBinding(ConstraintLayout constraintLayout, Button button, Button button2, InputFieldView inputFieldView, InputFieldView inputFieldView2, InputFieldView inputFieldView3, InputFieldView inputFieldView4, InputFieldView inputFieldView5, InputFieldView inputFieldView6, ImageView imageView, SingleChoiceView singleChoiceView, SelectableField selectableField, SelectableField selectableField2) {
        this.variant = 0;
        this.rootView = constraintLayout;
        this.button = button;
        this.container = button2;
        this.pickupTitle = inputFieldView;
        this.pickupDate = inputFieldView2;
        this.deliveryTitle = inputFieldView3;
        this.deliveryDate = inputFieldView4;
        this.trackingNumber = inputFieldView5;
        this.courierName = inputFieldView6;
        this.image = imageView;
        this.priceLabel = singleChoiceView;
        this.weightLabel = selectableField;
        this.progressBar = selectableField2;
    }

    /** The parcel number text of the card (weightLabel holds the track number there). */
    public TextView getParcelIdText() {
        // An unchecked cast. Bindings built by bind always meet it, because weightLabel is then
        // the eighth TextView given to the card constructor.
        return (TextView) weightLabel;
    }
}
