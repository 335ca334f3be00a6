package ui.binding;

import app.binding.LocationContentBinding;
import app.work.CreationProgressViewBinding;

import U0.a_2;

import android.view.View;
import android.widget.ScrollView;

/**
 * Three fields share CreationProgressViewBinding, so the compiler cannot catch a swapped argument.
 */
public final class ScrollFormBinding implements a_2 {
    public final CreationProgressViewBinding headerForm;
    public final ScrollView rootView;
    public final LocationContentBinding rvTabs;
    public final ParcelDeliveryBinding sender;
    public final CreationProgressViewBinding tabs;
    public final CreationProgressViewBinding warehouse;

    /**
     * Constructor order is rvTabs, headerForm, tabs, sender, warehouse. headerForm, tabs and
     * warehouse share one type and are told apart only by position.
     */
    public ScrollFormBinding(ScrollView scrollView, LocationContentBinding locationContentBinding, CreationProgressViewBinding creationProgressViewBinding, CreationProgressViewBinding creationProgressViewBinding2, ParcelDeliveryBinding parcelDeliveryBinding, CreationProgressViewBinding creationProgressViewBinding3) {
        this.rootView = scrollView;
        this.rvTabs = locationContentBinding;
        this.headerForm = creationProgressViewBinding;
        this.tabs = creationProgressViewBinding2;
        this.sender = parcelDeliveryBinding;
        this.warehouse = creationProgressViewBinding3;
    }

    @Override
    public final View d() {
        return rootView;
    }
}
