/*
 * Click action of the parcel filter screen, with its behaviour fixed by the selector passed at
 * construction. Going back goes through the activity's back dispatcher, and resetting nulls
 * several of the view model's flows. Saving reads the current flow values and fills in defaults.
 * It then builds or updates the pudo filter kept on the parcel under creation for the chosen
 * client type. Finally it hands that filter to SaveParcelFiltersUseCase, whose result reaches a
 * FilterViewModelObserver.
 */
package filtercallbacks;

import app.filter.FilterViewModelObserver;

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity;
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity;
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType;
import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType;
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelFiltersUseCase;
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterActivity;
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

/**
 * One action per selector: 0 goes back, 1 resets the filter form, and any other value saves it.
 */
public final class FilterActivityClick implements Function0<Unit> {
    public final int selector;
    public final ParcelFilterActivity activity;

    /**
     * The activity comes first and the selector second; both stay fixed for the action's lifetime.
     */
    public FilterActivityClick(ParcelFilterActivity parcelFilterActivity, int i) {
        this.selector = i;
        this.activity = parcelFilterActivity;
    }

    @Override
    public final Unit invoke() {
        switch (this.selector) {
            case 0:
                // Routing through the dispatcher lets any registered back callbacks run before the
                // default finish.
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            case 1:
                ParcelFilterViewModel viewModel = this.activity.getViewModel();
                // Clears the pending result and nulls the length, width and working-hours values,
                // so a save right after uses their defaults.
                viewModel.resultEvent.setValue(null);
                viewModel.lengthFlow.setValue(null);
                viewModel.widthFlow.setValue(null);
                // dimensionsFlow is not touched, so the chosen client type survives a reset.
                viewModel.selectedWorkingHoursFlow.setValue(null);
                return Unit.INSTANCE;
            default:
                ParcelFilterViewModel viewModel2 = this.activity.getViewModel();
                // weightInputFlow is read as the ParcelCreationEntity under creation; its stored
                // pudo filters are the starting point.
                ParcelCreationEntity parcelCreationEntity = (ParcelCreationEntity) viewModel2.weightInputFlow.getValue();
                // Nothing is saved while weightInputFlow holds null.
                if (parcelCreationEntity != null) {
                    // Loading is shown only when a save will run, just before the use case is
                    // configured.
                    viewModel2.showLoading();
                    // lengthFlow holds the weight filter type and widthFlow the integer. Nulls
                    // fall back to EMPTY_FILTER, an empty list, 0 and SENDER.
                    WeightFilterType weightFilterType2 = (WeightFilterType) viewModel2.lengthFlow.getValue();
                    if (weightFilterType2 == null) {
                        weightFilterType2 = WeightFilterType.EMPTY_FILTER;
                    }
                    List list2 = (List) viewModel2.selectedWorkingHoursFlow.getValue();
                    if (list2 == null) {
                        list2 = EmptyList.INSTANCE;
                    }
                    Integer num = (Integer) viewModel2.widthFlow.getValue();
                    // A null in widthFlow becomes 0; the null check guards the unboxing.
                    int intValue = num != null ? num.intValue() : 0;
                    // dimensionsFlow is read as the ParcelClientType that picks the filter and is
                    // sent with it.
                    ParcelClientType parcelClientType = (ParcelClientType) viewModel2.dimensionsFlow.getValue();
                    if (parcelClientType == null) {
                        parcelClientType = ParcelClientType.SENDER;
                    }
                    ParcelClientType parcelClientType2 = parcelClientType;
                    // Only SENDER reads the sender filter; any other client type reads the
                    // receiver filter.
                    ParcelFilterEntity senderPudoFilter = parcelClientType2 == ParcelClientType.SENDER ? parcelCreationEntity.getSenderPudoFilter() : parcelCreationEntity.getReceiverPudoFilter();
                    ParcelFilterEntity parcelFilterEntity;
                    // An existing filter is updated through copy. A new one is built when there is
                    // none or copy returns null.
                    if (senderPudoFilter == null || (parcelFilterEntity = senderPudoFilter.copy(weightFilterType2, list2, intValue)) == null) {
                        // Example: lengthFlow null, widthFlow 3, working hours [h] and no stored
                        // filter give new ParcelFilterEntity(EMPTY_FILTER, [h], 3).
                        parcelFilterEntity = new ParcelFilterEntity(weightFilterType2, list2, intValue);
                    }
                    SaveParcelFiltersUseCase saveParcelFiltersUseCase = viewModel2.saveParcelFiltersUseCase;
                    // The use case takes its inputs as fields, so both must be set before execute.
                    saveParcelFiltersUseCase.clientType = parcelClientType2;
                    // An empty filter is saved as null rather than as an empty entity.
                    saveParcelFiltersUseCase.filter = !parcelFilterEntity.isEmptyFilter() ? parcelFilterEntity : null;
                    // The use case runs with a FilterViewModelObserver of kind 1 bound to this
                    // view model.
                    saveParcelFiltersUseCase.execute(new FilterViewModelObserver(viewModel2, 1));
                }
                return Unit.INSTANCE;
        }
    }
}
