/*
 * Receives values from a flow and feeds each one into the view model's ValidateParcelRoutUseCase,
 * then runs that use case with a callback object bound to the same view model. The variant decides
 * which use-case field the value goes into: 0 takes a DestinationCountryUI and stores its country
 * code, while 1, 2 and 3 take a Double as width, height and length, and any other variant takes a
 * Double as weight. Every branch but 0 also copies the current delivery limits from the view model
 * before running, so validation sees limits and value together.
 */
package app.createparcel.handlers;

import com.elmelix.meestcreateparcel.domain.model.UserMeasureSystem;
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI;
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI;
import com.elmelix.meestcreateparcel.domain.usecase.ValidateParcelRoutUseCase;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FirstStepValueHandler implements FlowCollector {

    /**
     * Selects the branch in emit; anything outside 0 to 3 runs the weight branch.
     */
    public final int variant;
    public final ParcelRoutViewModel fragment;

    public FirstStepValueHandler(ParcelRoutViewModel fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    // Stores the emitted value in the validation use case and re-runs it.
    @Override
    public final Object emit(Object item, Continuation continuation) {
        switch (variant) {
            case 0: {
                // The item must be a DestinationCountryUI here and a Double in every other branch;
                // an item of another type makes the cast throw ClassCastException.
                DestinationCountryUI flowItem = (DestinationCountryUI) item;
                ParcelRoutViewModel viewModel = fragment;
                ValidateParcelRoutUseCase useCase = viewModel.getValidateParcelRoutUseCase();
                useCase.setRecipientPhone(flowItem.getCountryCode());
                // Setters run before execute so the validation uses the value just emitted; the
                // object passed to execute is built from the view model and a fixed index.
                useCase.execute(new FirstStepCallbacks(viewModel, 27));
                // Returns Unit straight away, so emit itself never suspends.
                return Unit.INSTANCE;
            }
            case 1: {
                Double flowItem = (Double) item;
                ParcelRoutViewModel viewModel = fragment;
                ValidateParcelRoutUseCase useCase = viewModel.getValidateParcelRoutUseCase();
                useCase.setWidthValue(flowItem);
                // getValue reads the limits flow's current value at emit time, so a later change
                // to the limits is only picked up on the next emission; a null value passes
                // through the cast unchanged.
                useCase.setDeliveryLimits((DeliveryLimitsUI) viewModel.getDeliveryLimitsFlow().getValue());
                useCase.execute(new FirstStepCallbacks(viewModel, 29));
                return Unit.INSTANCE;
            }
            case 2: {
                Double flowItem = (Double) item;
                ParcelRoutViewModel viewModel = fragment;
                ValidateParcelRoutUseCase useCase = viewModel.getValidateParcelRoutUseCase();
                useCase.setHeightValue(flowItem);
                useCase.setDeliveryLimits((DeliveryLimitsUI) viewModel.getDeliveryLimitsFlow().getValue());
                useCase.execute(new ParcelValidationHandler(viewModel, 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Double flowItem = (Double) item;
                ParcelRoutViewModel viewModel = fragment;
                ValidateParcelRoutUseCase useCase = viewModel.getValidateParcelRoutUseCase();
                useCase.setLengthValue(flowItem);
                useCase.setDeliveryLimits((DeliveryLimitsUI) viewModel.getDeliveryLimitsFlow().getValue());
                useCase.execute(new ParcelValidationHandler(viewModel, 3));
                return Unit.INSTANCE;
            }
            default: {
                Double flowItem = (Double) item;
                ParcelRoutViewModel viewModel = fragment;
                ValidateParcelRoutUseCase useCase = viewModel.getValidateParcelRoutUseCase();
                useCase.setWeightValue(flowItem);
                useCase.setDeliveryLimits((DeliveryLimitsUI) viewModel.getDeliveryLimitsFlow().getValue());
                UserMeasureSystem measureSystem = (UserMeasureSystem) viewModel.getUserMeasureSystemFlow().getValue();
                // When the measure system flow holds null, the first-run flag is set to false.
                useCase.setFirstRun(measureSystem != null ? measureSystem.isMetric() : false);
                useCase.execute(new ParcelValidationHandler(viewModel, 5));
                return Unit.INSTANCE;
            }
        }
    }
}
