/*
 * Binds the children of a FrameLayout root, found by id, and stores each one twice: once in a
 * generic slot and once in a field named after its id. For example clData is the same object as
 * container, while btnCancel and btnSave appear only in their named fields. A second constructor
 * builds variant 1 from a ConstraintLayout and text views. getRoot returns rootView for variant 0
 * and container for any other variant.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;

public final class InsuranceViewBinding implements ViewBinding {

    /**
     * 0 for instances from bind() and the first constructor, 1 for the text-view constructor.
     */
    public final int variant;
    public final View rootView;
    public final ConstraintLayout container;
    public final View firstRow;
    public final InputFieldView inputField;
    public final View icon;
    public final View secondRow;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    /** Views of layout insurance_view (variant 0), by their ids. */
    public Button btnCancel;
    public Button btnSave;
    public ConstraintLayout clData;
    public LinearLayout clEditBlock;
    public ImageView ivEdit;
    public LinearLayout llEditButtons;
    public TextView tvInsuranceAmountTitle;
    public TextView tvInsuranceFee;
    public TextView tvInsuranceFeeDomestic;
    public TextView tvInsuranceText;
    public TextView tvNonCompensatedItems;

    /**
     * Positional: bind() passes the views with ids btnCancel, btnSave, clData, clEditBlock,
     * inputField, ivEdit, llEditButtons, tvInsuranceAmountTitle, tvInsuranceFee,
     * tvInsuranceFeeDomestic, tvInsuranceText and tvNonCompensatedItems in that order, so
     * topDivider, for example, receives tvInsuranceAmountTitle whatever the parameter names say.
     */
    public InsuranceViewBinding(
            FrameLayout topRow,
            Button btnTopUp,
            Button btnPickUpPoint,
            ConstraintLayout ivCurrencyIcon,
            LinearLayout ivCurrencyCode,
            InputFieldView tvCurrencyValue,
            ImageView chipRv,
            LinearLayout tvCurrencyName,
            TextView topDivider,
            TextView scaleReferenceBar,
            TextView etPassword,
            TextView btnGenerate,
            TextView bottomRow) {
        this.variant = 0;
        this.rootView = topRow;
        this.container = ivCurrencyIcon;
        this.firstRow = ivCurrencyCode;
        this.inputField = tvCurrencyValue;
        this.icon = chipRv;
        this.secondRow = tvCurrencyName;
        this.firstText = topDivider;
        this.secondText = scaleReferenceBar;
        this.thirdText = etPassword;
        this.fourthText = btnGenerate;
        this.fifthText = bottomRow;
        this.btnCancel = btnTopUp;
        this.btnSave = btnPickUpPoint;
        this.clData = ivCurrencyIcon;
        this.clEditBlock = ivCurrencyCode;
        this.ivEdit = chipRv;
        this.llEditButtons = tvCurrencyName;
        this.tvInsuranceAmountTitle = topDivider;
        this.tvInsuranceFee = scaleReferenceBar;
        this.tvInsuranceFeeDomestic = etPassword;
        this.tvInsuranceText = btnGenerate;
        this.tvNonCompensatedItems = bottomRow;
    }

    /**
     * rootView must be a FrameLayout or the cast throws ClassCastException; no lookup result is
     * checked, so an id absent from the layout leaves both of its fields null.
     */
    public static InsuranceViewBinding bind(View rootView) {
        return new InsuranceViewBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.btnCancel),
                ViewBindings.findChildViewById(rootView, R.id.btnSave),
                ViewBindings.findChildViewById(rootView, R.id.clData),
                ViewBindings.findChildViewById(rootView, R.id.clEditBlock),
                ViewBindings.findChildViewById(rootView, R.id.inputField),
                ViewBindings.findChildViewById(rootView, R.id.ivEdit),
                ViewBindings.findChildViewById(rootView, R.id.llEditButtons),
                ViewBindings.findChildViewById(rootView, R.id.tvInsuranceAmountTitle),
                ViewBindings.findChildViewById(rootView, R.id.tvInsuranceFee),
                ViewBindings.findChildViewById(rootView, R.id.tvInsuranceFeeDomestic),
                ViewBindings.findChildViewById(rootView, R.id.tvInsuranceText),
                ViewBindings.findChildViewById(rootView, R.id.tvNonCompensatedItems));
    }

    @Override
    public final View getRoot() {
        // For variant 1 the root is the ConstraintLayout passed as id; that constructor puts the
        // date view in rootView.
        return switch (variant) {
            case 0 -> (FrameLayout) rootView;
            default -> container;
        };
    }

    /**
     * Variant 1: title through amount fill the five text slots, status and comment the row slots,
     * and summary the icon slot. inputField is null, and the id-named fields stay null because
     * only the first constructor sets them.
     */
    public InsuranceViewBinding(
            ConstraintLayout id,
            TextView title,
            TextView desc,
            TextView code,
            TextView number,
            TextView amount,
            TextView date,
            TextView status,
            TextView comment,
            TextView footer,
            TextView summary) {
        this.variant = 1;
        this.container = id;
        this.firstText = title;
        this.secondText = desc;
        this.thirdText = code;
        this.fourthText = number;
        this.fifthText = amount;
        this.rootView = date;
        this.firstRow = status;
        this.secondRow = comment;
        this.inputField = null;
        this.icon = summary;
    }

}
