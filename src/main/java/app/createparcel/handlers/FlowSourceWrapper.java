/*
 * Wraps a Flow so that each collection passes its values through a TransformingCollector that
 * wraps the caller's collector and carries a variant index. Variants 0 to 28 are handed to
 * TransformingCollector as they are and any other value becomes 29, so one class serves thirty
 * differently configured wrappers. Collection runs in the caller's coroutine with the caller's
 * continuation, and the wrapped flow's result is turned into Unit unless it signals suspension.
 */
package app.createparcel.handlers;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowSourceWrapper implements Flow {

    /**
     * Chooses the TransformingCollector index; it is stored as given, so out-of-range values such
     * as 30 or -1 are only mapped to 29 when collect runs.
     */
    public final int variant;
    /**
     * The flow being wrapped; it is collected anew on every call to collect, so a cold source
     * restarts for each collector.
     */
    public final Flow downstream;

    /**
     * No argument is checked here; a null downstream only fails with NullPointerException once
     * collect is called.
     */
    public FlowSourceWrapper(Flow downstream, int variant) {
        this.variant = variant;
        this.downstream = downstream;
    }

    // Collects the wrapped source through a collector picked by the variant.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Every branch has the same shape and differs only in the index given to
        // TransformingCollector; the default branch currently yields 29, so a new variant needs
        // its own case placed before the default.
        switch (variant) {
            case 0: {
                // A fresh TransformingCollector is made per collect call, so separate collections
                // do not share collector state.
                TransformingCollector transformingCollector = new TransformingCollector(collector, 0);
                Flow flow = this.downstream;
                // The wrapped flow pushes into the TransformingCollector rather than the caller's
                // collector, so the caller only sees what that collector passes on.
                Object result = flow.collect(transformingCollector, continuation);
                // COROUTINE_SUSPENDED is returned as is so the calling coroutine suspends and
                // later resumes through the same continuation; any other return, including a
                // non-Unit value from the wrapped flow, is reported as Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 1);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 2: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 2);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 3: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 3);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 4: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 4);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 5: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 5);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 6: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 6);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 7: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 7);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 8: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 8);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 9: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 9);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 10: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 10);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 11: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 11);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 12: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 12);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 13: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 13);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 14: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 14);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 15: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 15);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 16: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 16);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 17: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 17);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 18: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 18);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 19: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 19);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 20: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 20);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 21: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 21);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 22: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 22);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 23: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 23);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 24: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 24);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 25: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 25);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 26: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 26);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 27: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 27);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 28: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, 28);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                // Reached by any variant above 28 or below 0; for example variant 35 builds the
                // collector with index 29, the same as variant 29 would.
                TransformingCollector transformingCollector = new TransformingCollector(collector, 29);
                Flow flow = this.downstream;
                Object result = flow.collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
