package app.createparcel.handlers;

import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel;

import Yb.f_2;
import Yb.g_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Flow wrapper that collects the wrapped flow through a ParcelRoutFlowMapper holding both the
 * downstream collector and the route view model, so each emitted item can be mapped with view
 * model state.
 */
public final class FirstStepFlowSource implements f_2 {

    public final int variant;
    public final f_2 downstream;
    public final ParcelRoutViewModel fragment;

    public FirstStepFlowSource(f_2 downstream, ParcelRoutViewModel fragment, int variant) {
        this.variant = variant;
        this.downstream = downstream;
        this.fragment = fragment;
    }

    // Collects the wrapped source through a mapper bound to the view model.
    @Override
    public final Object b(g_2 collector, Continuation continuation) {
        // Variants 0 to 3 pass through unchanged; every other value maps to 4.
        switch (variant) {
            case 0: {
                ParcelRoutFlowMapper mapper = new ParcelRoutFlowMapper(collector, fragment, 0);
                f_2 flow = this.downstream;
                // The mapper receives the caller's continuation directly, so cancelling the
                // collecting coroutine stops the wrapped flow too.
                Object result = flow.b(mapper, continuation);
                // Suspension is passed back untouched; a finished collection is reported as Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1: {
                ParcelRoutFlowMapper mapper = new ParcelRoutFlowMapper(collector, fragment, 1);
                f_2 flow = this.downstream;
                Object result = flow.b(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 2: {
                ParcelRoutFlowMapper mapper = new ParcelRoutFlowMapper(collector, fragment, 2);
                f_2 flow = this.downstream;
                Object result = flow.b(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 3: {
                ParcelRoutFlowMapper mapper = new ParcelRoutFlowMapper(collector, fragment, 3);
                f_2 flow = this.downstream;
                Object result = flow.b(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                ParcelRoutFlowMapper mapper = new ParcelRoutFlowMapper(collector, fragment, 4);
                f_2 flow = this.downstream;
                Object result = flow.b(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
