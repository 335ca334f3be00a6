/*
 * Wraps a Flow so that collecting it runs the wrapped flow through a ParcelRoutFlowMapper built
 * from the caller's collector, the held ParcelRoutViewModel and a variant index. The caller's
 * collector is never handed to the wrapped flow directly; each value reaches it only through the
 * mapper. Variants 0 to 3 go to the mapper unchanged and every other value becomes 4. The wrapped
 * flow's own return value is replaced by Unit unless it signals suspension.
 */
package app.createparcel.handlers;

import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FirstStepFlowSource implements Flow {

    /**
     * Index handed to the mapper; values outside 0 to 3, such as 7 or -1, fall to the default
     * branch and become 4.
     */
    public final int variant;
    public final Flow downstream;
    /**
     * View model given to every mapper this flow creates, so all collections of this flow share
     * it.
     */
    public final ParcelRoutViewModel fragment;

    public FirstStepFlowSource(Flow downstream, ParcelRoutViewModel fragment, int variant) {
        this.variant = variant;
        this.downstream = downstream;
        this.fragment = fragment;
    }

    // Collects the wrapped source through a mapper bound to the view model.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (variant) {
            case 0: {
                ParcelRoutFlowMapper mapper = new ParcelRoutFlowMapper(collector, fragment, 0);
                Flow flow = this.downstream;
                // The caller's continuation is passed straight through, so the wrapped flow is
                // collected in the caller's coroutine and no new coroutine is started here.
                Object result = flow.collect(mapper, continuation);
                // COROUTINE_SUSPENDED must be passed back unchanged so the caller suspends too;
                // any other result means the wrapped flow finished and is reported as Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1: {
                ParcelRoutFlowMapper mapper = new ParcelRoutFlowMapper(collector, fragment, 1);
                Flow flow = this.downstream;
                Object result = flow.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 2: {
                ParcelRoutFlowMapper mapper = new ParcelRoutFlowMapper(collector, fragment, 2);
                Flow flow = this.downstream;
                Object result = flow.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 3: {
                ParcelRoutFlowMapper mapper = new ParcelRoutFlowMapper(collector, fragment, 3);
                Flow flow = this.downstream;
                Object result = flow.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                // Any variant not matched above, e.g. 4 or 10, builds the mapper with index 4.
                ParcelRoutFlowMapper mapper = new ParcelRoutFlowMapper(collector, fragment, 4);
                Flow flow = this.downstream;
                Object result = flow.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
