/*
 * Ten untyped slots serve two layouts (variants 0 and 1) or, in variant 2, the fields of a
 * TransportEvent builder. inflate() attaches layout view_parcel_price to the parent and binds its
 * children into variant 1, whose id-named fields point at the same views as the generic slots. As
 * a builder, callers fill the slots and add metadata through putAutoMetadata once autoMetadata
 * holds a Map. They then call build(), which checks the five required properties before
 * constructing the event.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meestcreateparcel.R;

import com.elmelix.meestcore.presentation.customView.searchView.SearchField;

import events.EncodedPayload;
import events.TransportEvent;

import java.util.Map;

/**
 * View binding variants that also act as a builder for transport events.
 */
public final class ParcelPriceViewBinding implements ViewBinding {

    /**
     * Only variant 0 gets a ConstraintLayout cast in getRoot; every other value returns
     * transportName as a plain View.
     */
    public final int variant;
    public Object transportName;
    public Object productId;
    public Object eventMillis;
    public Object encodedPayload;
    public Object autoMetadata;
    public Object code;
    public Object encoding;
    public Object payloadBytes;
    public Object uptimeMillis;
    public Object extraBytes;
    /** Views of layout view_parcel_price (variant 1), by their ids. */
    public View divider;
    public Group grDeliveryTime;
    public ImageView ivPriceDetails;
    public RecyclerView rvPrices;
    public TextView tvDeliveryTime;
    public TextView tvDeliveryTimeTitle;
    public TextView tvInfo;
    public TextView tvTaxesInfo;
    public TextView tvTotalPrice;
    public TextView tvTotalTitle;

    /**
     * Variant 0: root goes to transportName for getRoot. ivClear takes encodedPayload and ivClose
     * takes eventMillis, and the progress bar sits in uptimeMillis.
     */
    public ParcelPriceViewBinding(ConstraintLayout root, SearchField etQuestion, ImageView ivClear, ImageView ivClose,
            ProgressBar faqProgressBar, RecyclerView rvQuestions, TextView tvHelpTitle, TextView tvLastUpdate,
            TextView tvNoResults, TabPagerMediator tabsSection) {
        this.variant = 0;
        this.transportName = root;
        this.productId = etQuestion;
        this.encodedPayload = ivClear;
        this.eventMillis = ivClose;
        this.uptimeMillis = faqProgressBar;
        this.autoMetadata = rvQuestions;
        this.code = tvHelpTitle;
        this.encoding = tvLastUpdate;
        this.payloadBytes = tvNoResults;
        this.extraBytes = tabsSection;
    }

    /**
     * Positional: inflate() passes the parent first, then the views with ids divider,
     * grDeliveryTime, ivPriceDetails, rvPrices, tvDeliveryTime, tvDeliveryTimeTitle, tvInfo,
     * tvTaxesInfo, tvTotalPrice and tvTotalTitle, so deliveryTitle receives divider. The last
     * argument is kept only in tvTotalTitle.
     */
    public ParcelPriceViewBinding(View currencyShortName, View deliveryTitle, Group groupPostomatSize,
            ImageView ivPackageIcon, RecyclerView rvPostomatSize, TextView tvBasicSize, TextView tvCommonMoney,
            TextView tvEnvelopeSize, TextView tvPostomatSize, TextView tvParcelParams, TextView tvSizeHint) {
        this.variant = 1;
        this.transportName = currencyShortName;
        this.productId = deliveryTitle;
        this.eventMillis = groupPostomatSize;
        this.encodedPayload = ivPackageIcon;
        this.autoMetadata = rvPostomatSize;
        this.code = tvBasicSize;
        this.encoding = tvCommonMoney;
        this.payloadBytes = tvEnvelopeSize;
        this.uptimeMillis = tvPostomatSize;
        this.extraBytes = tvParcelParams;
        this.divider = deliveryTitle;
        this.grDeliveryTime = groupPostomatSize;
        this.ivPriceDetails = ivPackageIcon;
        this.rvPrices = rvPostomatSize;
        this.tvDeliveryTime = tvBasicSize;
        this.tvDeliveryTimeTitle = tvCommonMoney;
        this.tvInfo = tvEnvelopeSize;
        this.tvTaxesInfo = tvPostomatSize;
        this.tvTotalPrice = tvParcelParams;
        this.tvTotalTitle = tvSizeHint;
    }

    /** Inflates layout view_parcel_price (a merge layout) into parent. */
    public static ParcelPriceViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches the inflated children to parent, which is why the
        // lookups below search parent and why parent itself becomes the root.
        inflater.inflate(R.layout.view_parcel_price, parent);
        // No lookup is checked for null, so an id absent from the layout leaves its fields null.
        return new ParcelPriceViewBinding(parent,
                ViewBindings.findChildViewById(parent, R.id.divider),
                ViewBindings.findChildViewById(parent, R.id.grDeliveryTime),
                ViewBindings.findChildViewById(parent, R.id.ivPriceDetails),
                ViewBindings.findChildViewById(parent, R.id.rvPrices),
                ViewBindings.findChildViewById(parent, R.id.tvDeliveryTime),
                ViewBindings.findChildViewById(parent, R.id.tvDeliveryTimeTitle),
                ViewBindings.findChildViewById(parent, R.id.tvInfo),
                ViewBindings.findChildViewById(parent, R.id.tvTaxesInfo),
                ViewBindings.findChildViewById(parent, R.id.tvTotalPrice),
                ViewBindings.findChildViewById(parent, R.id.tvTotalTitle));
    }

    /**
     * Variant 2, the builder: every slot starts null.
     */
    public ParcelPriceViewBinding() {
        this.variant = 2;
    }

    /**
     * Throws IllegalStateException until autoMetadata holds a Map; a repeated key replaces the
     * earlier value, as Map.put does.
     */
    public void putAutoMetadata(String key, String value) {
        Map metadata = (Map) this.autoMetadata;
        if (metadata == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        metadata.put(key, value);
    }

    @Override
    public View getRoot() {
        return switch (variant) {
            case 0 -> (ConstraintLayout) this.transportName;
            default -> (View) this.transportName;
        };
    }

    /**
     * Required: transportName, encodedPayload, eventMillis, uptimeMillis and autoMetadata;
     * productId, code, encoding, payloadBytes and extraBytes may stay null. The first two checks
     * append with concat, so with only transportName and encodedPayload unset the message reads
     * "Missing required properties: transportName encodedPayload".
     */
    public TransportEvent build() {
        String missingProperties = "";
        if ((String) this.transportName == null) {
            missingProperties = " transportName";
        }
        if ((EncodedPayload) this.encodedPayload == null) {
            missingProperties = missingProperties.concat(" encodedPayload");
        }
        if ((Long) this.eventMillis == null) {
            missingProperties = com.google.android.recaptcha.internal.a_2.k(missingProperties, " eventMillis");
        }
        if ((Long) this.uptimeMillis == null) {
            missingProperties = com.google.android.recaptcha.internal.a_2.k(missingProperties, " uptimeMillis");
        }
        if ((Map) this.autoMetadata == null) {
            missingProperties = com.google.android.recaptcha.internal.a_2.k(missingProperties, " autoMetadata");
        }
        if (!missingProperties.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missingProperties));
        }
        // The casts need the builder's types: a String transportName, Long times, a Map and byte
        // arrays. Calling build() on a view variant therefore throws ClassCastException already at
        // the first required check.
        return new TransportEvent((String) this.transportName, (Integer) this.productId,
                (EncodedPayload) this.encodedPayload, (Long) this.eventMillis, (Long) this.uptimeMillis,
                (Map) this.autoMetadata, (Integer) this.code, (String) this.encoding, (byte[]) this.payloadBytes,
                (byte[]) this.extraBytes);
    }

}
