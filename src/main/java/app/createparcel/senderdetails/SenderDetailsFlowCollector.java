package app.createparcel.senderdetails;

import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel;

import flow.suspend.ValueStream;
import flow.suspend.ValueStreamCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Sends the upstream flow through a DeliveryDetailsFlowMapper that forwards to the given
 * collector. Mode 0 uses mapper mode 0 and any other mode uses mapper mode 1.
 */
public final class SenderDetailsFlowCollector implements ValueStream {

    public final int mode;
    public final ValueStream upstream;
    public final SenderDetailsFragmentViewModel viewModel;

    public SenderDetailsFlowCollector(ValueStream flow, SenderDetailsFragmentViewModel senderDetailsViewModel, int mode) {
        this.mode = mode;
        this.upstream = flow;
        this.viewModel = senderDetailsViewModel;
    }

    @Override
    public final Object collect(ValueStreamCollector flowCollector, Continuation continuation) {
        switch (mode) {
            case 0:
                DeliveryDetailsFlowMapper deliveryDetailsFlowMapper = new DeliveryDetailsFlowMapper(flowCollector, viewModel, 0);
                Object result = upstream.collect(deliveryDetailsFlowMapper, continuation);
                // The suspended marker must be returned unchanged so that the caller suspends. Any
                // finished result is reported as Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            default:
                DeliveryDetailsFlowMapper deliveryDetailsFlowMapper2 = new DeliveryDetailsFlowMapper(flowCollector, viewModel, 1);
                Object result2 = upstream.collect(deliveryDetailsFlowMapper2, continuation);
                return result2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result2;
        }
    }
}
