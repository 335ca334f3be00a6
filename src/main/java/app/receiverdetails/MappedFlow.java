/*
 * Implements b by wrapping the collector in a ReceiverDetailsFlowMapper built with the stored
 * ReceiverState, then handing that wrapper to the upstream's b. As a result, every value the
 * upstream emits passes through the mapper first. caseIndex 0 builds the mapper with mode 0, and
 * any other value builds it with mode 1. A suspension marker from upstream is returned unchanged;
 * otherwise the result becomes Unit.a.
 */
package app.receiverdetails;

import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import mapping.FlowWrapper;

public final class MappedFlow implements Yb.f_2 {

    public final Yb.f_2 upstream;
    public final ReceiverState receiverState;
    public final int caseIndex;

    public MappedFlow(FlowWrapper upstream, ReceiverState receiverState,int caseIndex) {
        this.caseIndex=caseIndex;
        this.upstream = upstream;
        this.receiverState=receiverState;
    }


    @Override
    public final Object b(Yb.g_2 collector, Continuation continuation) {
     switch (caseIndex){
         case 0: {
             ReceiverDetailsFlowMapper flow1 = new ReceiverDetailsFlowMapper(collector, receiverState, 0);

             Object a = upstream.b(flow1, continuation);
             if (a != CoroutineSingletons.COROUTINE_SUSPENDED) {
                 a = Unit.a;
             }
             return a;
         }
         default: {
             ReceiverDetailsFlowMapper flow1 = new ReceiverDetailsFlowMapper(collector, receiverState, 1);
             Object a=upstream.b(flow1, continuation);
             if (a != CoroutineSingletons.COROUTINE_SUSPENDED) {
                 a = Unit.a;
             }
             return a;
         }
     }

    }
}
