/*
 * Wraps an upstream flow so that collecting it collects a mapped flow built from the upstream and
 * the sender details view model. The mapper is chosen by mode: mapToDeliveryDetailsData for 0, and
 * mapToDeliveryDetailsDataFromStep for any other value.
 */
package app.createparcel.senderdetails;

import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SenderDetailsFlowCollector implements Flow {

    public final int mode;
    public final Flow upstream;
    public final SenderDetailsFragmentViewModel viewModel;

    public SenderDetailsFlowCollector(Flow flow, SenderDetailsFragmentViewModel senderDetailsViewModel, int mode) {
        this.mode = mode;
        this.upstream = flow;
        this.viewModel = senderDetailsViewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The mapped flow is built anew on every collect call, so each collector gets its own
        // mapping.
        switch (mode) {
            case 0:
                Flow deliveryDetailsFlowMapper = DeliveryDetailsFlowMapperKt.mapToDeliveryDetailsData(upstream, viewModel);
                Object result = deliveryDetailsFlowMapper.collect(flowCollector, continuation);
                // Follows the Kotlin coroutine convention: if the inner collect suspended, its
                // COROUTINE_SUSPENDED marker is passed up so the caller suspends too; otherwise
                // collection has finished and Unit is returned.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            default:
                Flow deliveryDetailsFlowMapper2 = DeliveryDetailsFlowMapperKt.mapToDeliveryDetailsDataFromStep(upstream, viewModel);
                Object result2 = deliveryDetailsFlowMapper2.collect(flowCollector, continuation);
                return result2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result2;
        }
    }
}
