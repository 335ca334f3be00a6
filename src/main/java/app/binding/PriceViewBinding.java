/*
 * Binds the price layout, which is a merge layout with no root of its own. inflate adds its
 * children straight into parent, and the binding then searches parent for each view by id. getRoot
 * therefore returns the parent, not a view created from the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.elmelix.meestcreateparcel.R;

/** The views of layout view_parcel_price (a merge layout), by their ids. */
public final class PriceViewBinding implements ViewBinding {
    private final View root;
    public final View divider;
    public final Group grDeliveryTime;
    public final ImageView ivPriceDetails;
    public final RecyclerView rvPrices;
    public final TextView tvDeliveryTime;
    public final TextView tvDeliveryTimeTitle;
    public final TextView tvInfo;
    public final TextView tvTaxesInfo;
    public final TextView tvTotalPrice;
    public final TextView tvTotalTitle;

    /**
     * Each field is whatever findChildViewById returns for that id below root; the constructor
     * checks none of them.
     */
    private PriceViewBinding(View root) {
        this.root = root;
        this.divider = ViewBindings.findChildViewById(root, R.id.divider);
        this.grDeliveryTime = ViewBindings.findChildViewById(root, R.id.grDeliveryTime);
        this.ivPriceDetails = ViewBindings.findChildViewById(root, R.id.ivPriceDetails);
        this.rvPrices = ViewBindings.findChildViewById(root, R.id.rvPrices);
        this.tvDeliveryTime = ViewBindings.findChildViewById(root, R.id.tvDeliveryTime);
        this.tvDeliveryTimeTitle = ViewBindings.findChildViewById(root, R.id.tvDeliveryTimeTitle);
        this.tvInfo = ViewBindings.findChildViewById(root, R.id.tvInfo);
        this.tvTaxesInfo = ViewBindings.findChildViewById(root, R.id.tvTaxesInfo);
        this.tvTotalPrice = ViewBindings.findChildViewById(root, R.id.tvTotalPrice);
        this.tvTotalTitle = ViewBindings.findChildViewById(root, R.id.tvTotalTitle);
    }

    /** Inflates layout view_parcel_price into parent. */
    public static PriceViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With a non-null parent and no attach flag, inflate attaches the merged children to
        // parent, which a merge layout requires, so parent must not be null.
        inflater.inflate(R.layout.view_parcel_price, parent);
        // The parent is passed as the binding's root, so later lookups and getRoot both use it.
        return new PriceViewBinding(parent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
