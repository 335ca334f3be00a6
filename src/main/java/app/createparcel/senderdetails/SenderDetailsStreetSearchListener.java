/*
 * Zero-argument callback that asks the sender details view model to search streets using the
 * courier delivery details view's current full address. Mode 0 tags the search as
 * SearchStreetEntryType.COURIER and any other mode as HOME_ADDRESS. The view model is fetched from
 * the fragment on each call.
 */
package app.createparcel.senderdetails;

import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsView;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetEntryType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SenderDetailsStreetSearchListener implements Function0<Unit> {
    public final int mode;
    public final SenderDetailsFragment fragment;
    public final CourierDeliveryDetailsView view;

    public SenderDetailsStreetSearchListener(SenderDetailsFragment senderDetailsFragment, CourierDeliveryDetailsView courierDeliveryDetailsView, int mode) {
        this.mode = mode;
        this.fragment = senderDetailsFragment;
        this.view = courierDeliveryDetailsView;
    }

    @Override
    public final Unit invoke() {
        // The address is read when the callback runs, not when it is built, so it reflects the
        // view's text at that moment.
        switch (mode) {
            case 0:
                SenderDetailsFragmentViewModel viewModel = fragment.getViewModel();
                String fullAddress = view.getFullAddress();
                // Both branches return Unit, because Function0<Unit> must produce a value.
                viewModel.searchStreet(fullAddress, SearchStreetEntryType.COURIER);
                return Unit.INSTANCE;
            default:
                CourierDeliveryDetailsView courierDeliveryDetailsView = view;
                SenderDetailsFragmentViewModel viewModel2 = fragment.getViewModel();
                String fullAddress2 = courierDeliveryDetailsView.getFullAddress();
                viewModel2.searchStreet(fullAddress2, SearchStreetEntryType.HOME_ADDRESS);
                return Unit.INSTANCE;
        }
    }
}
