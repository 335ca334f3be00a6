/*
 * Turns an address picked from Google Places autocomplete into a request for the view model's
 * address autocomplete use case. It takes the AddressComponents argument, or ignores a null one,
 * and combines it with the stored address text and with the state input type and state list read
 * from the view model's state name flow. It sets the result as the use case's transition model and
 * then runs the use case. The two modes build the same model and differ only in the
 * SenderDetailsCallbacks mode passed to execute, 2 or 5.
 */
package app.createparcel.senderdetails;

import address.autocomplete.AddressAutocompleteUseCase;

import com.google.android.libraries.places.api.model.AddressComponents;
import com.elmelix.meestcore.domain.model.googleAutocomplete.AddressAutocompleteTransitionModel;
import com.elmelix.meestcore.domain.model.googleAutocomplete.StateTransitionModel;
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType;
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity;
import com.elmelix.meestcreateparcel.data.local.model.StateDataEntity;
import com.elmelix.meestcreateparcel.data.local.model.StateUI;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * Used as a Kotlin one-argument lambda; the argument is cast to AddressComponents, so a non-null
 * argument of any other type fails with ClassCastException.
 */
public final class AddressSelectCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 takes the first case, and every other value takes the
     * default branch.
     */
    public final int mode;
    public final SenderDetailsFragmentViewModel viewModel;
    /**
     * Passed unchanged as the first value of the transition model.
     */
    public final String addressText;

    public AddressSelectCallback(SenderDetailsFragmentViewModel senderDetailsViewModel, String addressText, int mode) {
        this.mode = mode;
        this.viewModel = senderDetailsViewModel;
        this.addressText = addressText;
    }

    @Override
    public final Object invoke(Object argument) {
        String apiCode;
        List arrayList;
        int selectedMode = mode;
        AddressComponents addressModel = (AddressComponents) argument;
        switch (selectedMode) {
            case 0:
                if (addressModel != null) {
                    SenderDetailsFragmentViewModel viewModel = this.viewModel;
                    AddressAutocompleteUseCase addressAutocompleteUseCase = viewModel.getGetAutocompleteAddressModelUseCase();
                    ParcelCreationEntity value = viewModel.getStateNameFlow().getValue();
                    StateDataEntity stateDataEntity = value != null ? value.getStateDataEntity() : null;
                    // Falls back to the INPUT_SELECT api code when the flow holds no value, the
                    // value has no StateDataEntity, or its input type is null; otherwise the
                    // assignment inside the condition keeps the value found.
                    if (stateDataEntity == null || (apiCode = stateDataEntity.getStateFromInputType()) == null) {
                        apiCode = ViewRulesType.INPUT_SELECT.getApiCode();
                    }
                    // The flow value is read a second time here and null-checked on its own.
                    ParcelCreationEntity value2 = viewModel.getStateNameFlow().getValue();
                    StateDataEntity stateDataEntity2 = value2 != null ? value2.getStateDataEntity() : null;
                    List<StateUI> statesFromList = stateDataEntity2 != null ? stateDataEntity2.getStatesFromList() : null;
                    if (statesFromList != null) {
                        Iterable iterable = statesFromList;
                        // collectionSizeOrDefault returns the size of a Collection, so the list is
                        // sized to the state count; the 10 applies only to an Iterable that is not
                        // a Collection.
                        arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        Iterator it = iterable.iterator();
                        while (it.hasNext()) {
                            StateUI stateUI = (StateUI) it.next();
                            // Each StateUI becomes a StateTransitionModel of its name and codes,
                            // in list order; for example, three states give a three-element list.
                            arrayList.add(new StateTransitionModel(stateUI.getStateName(), stateUI.getStateCodes()));
                        }
                    } else {
                        // When there is no state list, the model gets Kotlin's shared empty list
                        // instead of null.
                        arrayList = EmptyList.INSTANCE;
                    }
                    addressAutocompleteUseCase.setTransitionModel(new AddressAutocompleteTransitionModel.SenderReceiverTransitionModel(this.addressText, addressModel, apiCode, arrayList));
                    // setTransitionModel is called first so the model is set before the run; mode
                    // 2 here, against 5 in the default branch, is the only difference between the
                    // branches.
                    addressAutocompleteUseCase.execute(new SenderDetailsCallbacks(viewModel, 2));
                }
                // Unit is returned whether or not an address arrived, because Function1 must
                // return a value.
                return Unit.INSTANCE;
            default:
                if (addressModel != null) {
                    SenderDetailsFragmentViewModel viewModel2 = this.viewModel;
                    AddressAutocompleteUseCase addressAutocompleteUseCase2 = viewModel2.getGetAutocompleteAddressModelUseCase();
                    ParcelCreationEntity value3 = viewModel2.getStateNameFlow().getValue();
                    StateDataEntity stateDataEntity3 = value3 != null ? value3.getStateDataEntity() : null;
                    if (stateDataEntity3 == null || (apiCode = stateDataEntity3.getStateFromInputType()) == null) {
                        apiCode = ViewRulesType.INPUT_SELECT.getApiCode();
                    }
                    ParcelCreationEntity value4 = viewModel2.getStateNameFlow().getValue();
                    StateDataEntity stateDataEntity4 = value4 != null ? value4.getStateDataEntity() : null;
                    List<StateUI> statesFromList2 = stateDataEntity4 != null ? stateDataEntity4.getStatesFromList() : null;
                    if (statesFromList2 != null) {
                        Iterable iterable2 = statesFromList2;
                        arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                        Iterator it2 = iterable2.iterator();
                        while (it2.hasNext()) {
                            StateUI stateUI2 = (StateUI) it2.next();
                            arrayList.add(new StateTransitionModel(stateUI2.getStateName(), stateUI2.getStateCodes()));
                        }
                    } else {
                        arrayList = EmptyList.INSTANCE;
                    }
                    addressAutocompleteUseCase2.setTransitionModel(new AddressAutocompleteTransitionModel.SenderReceiverTransitionModel(this.addressText, addressModel, apiCode, arrayList));
                    // Same steps as mode 0, ending with SenderDetailsCallbacks mode 5.
                    addressAutocompleteUseCase2.execute(new SenderDetailsCallbacks(viewModel2, 5));
                }
                return Unit.INSTANCE;
        }
    }
}
