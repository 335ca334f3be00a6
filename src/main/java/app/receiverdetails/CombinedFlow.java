/*
 * Implements b for the array held in flows, using caseIndex to choose one of five pairs of helper
 * classes. Indexes 0 to 3 pick the receiver details, account settings details, new address and
 * first courier delivery pairs, and any other index picks the second courier delivery pair. Each
 * branch creates fresh helpers and passes them to g_2.a along with the collector, the continuation
 * and the flows array. The same array is also handed to the first helper's constructor. The
 * coroutine suspension marker is passed back unchanged, and any other result is reported as
 * Unit.a.
 */
package app.receiverdetails;

import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsViewModel$special$$inlined$combine$1$2;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsViewModel$special$$inlined$combine$1$3;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsViewModel$special$$inlined$combine$2$2;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsViewModel$special$$inlined$combine$2$3;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel$special$$inlined$combine$1$2;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel$special$$inlined$combine$1$3;
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel$3$invokeSuspend$$inlined$combine$1$2;
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel$3$invokeSuspend$$inlined$combine$1$3;
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressViewModel$1$invokeSuspend$$inlined$combine$1$2;
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressViewModel$1$invokeSuspend$$inlined$combine$1$3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CombinedFlow implements Yb.f_2 {

    /**
     * Stores the caller's array reference without copying it, so each later call to b works on
     * that same array object.
     */
    public CombinedFlow(Yb.f_2[] flows, int caseIndex) {
        this.caseIndex = caseIndex;
        this.flows=flows;
    }

    /**
     * Only 0, 1, 2 and 3 have their own branch. Every other value, including negatives and
     * anything above 3, falls to the default branch.
     */
    public final int caseIndex;
    public final Yb.f_2[] flows;

    @Override
    public final Object b(Yb.g_2 collector, Continuation continuation) {
      switch (this.caseIndex) {
          case 0: {
            ReceiverDetailsViewModel$special$$inlined$combine$1$2 invokeSuspend =
                new ReceiverDetailsViewModel$special$$inlined$combine$1$2(flows);
            // g_2.a receives five arguments: the collector, the continuation, a helper built from
            // the flows array, a second helper built with 3 and null, and the flows array itself.
            Object a = kotlinx.coroutines.flow.internal.g_2.a(
                collector,
                continuation,
                invokeSuspend,
                new ReceiverDetailsViewModel$special$$inlined$combine$1$3(3, null),
                flows);
            // Returning COROUTINE_SUSPENDED as is lets the caller suspend, while a completed call
            // reports Unit.a whatever value came back.
            if (a != CoroutineSingletons.COROUTINE_SUSPENDED) {
              a = Unit.a;
            }
            return a;
          }
          case 1: {
            AccountSettingsDetailsViewModel$3$invokeSuspend$$inlined$combine$1$2 invokeSuspend1 =
                new AccountSettingsDetailsViewModel$3$invokeSuspend$$inlined$combine$1$2(flows);
            Object a = kotlinx.coroutines.flow.internal.g_2.a(
                collector,
                continuation,
                invokeSuspend1,
                new AccountSettingsDetailsViewModel$3$invokeSuspend$$inlined$combine$1$3(
                    3, null),
                flows);
            if (a != CoroutineSingletons.COROUTINE_SUSPENDED) {
              a = Unit.a;
            }
            return a;
          }
          case 2: {
            AddNewAddressViewModel$1$invokeSuspend$$inlined$combine$1$2 invokeSuspend2 =
                new AddNewAddressViewModel$1$invokeSuspend$$inlined$combine$1$2(flows);
            Object a = kotlinx.coroutines.flow.internal.g_2.a(
                collector,
                continuation,
                invokeSuspend2,
                new AddNewAddressViewModel$1$invokeSuspend$$inlined$combine$1$3(3, null),
                flows);
            if (a != CoroutineSingletons.COROUTINE_SUSPENDED) {
              a = Unit.a;
            }
            return a;
          }
          case 3: {
            CourierDeliveryDetailsViewModel$special$$inlined$combine$1$2 invokeSuspend3 =
                new CourierDeliveryDetailsViewModel$special$$inlined$combine$1$2(flows);
            Object a = kotlinx.coroutines.flow.internal.g_2.a(
                collector,
                continuation,
                invokeSuspend3,
                new CourierDeliveryDetailsViewModel$special$$inlined$combine$1$3(3, null),
                flows);
            if (a != CoroutineSingletons.COROUTINE_SUSPENDED) {
              a = Unit.a;
            }
            return a;
          }
          // Reached for caseIndex 4 and for values such as 9 or -1, which all use the second
          // courier delivery pair.
          default: {
            CourierDeliveryDetailsViewModel$special$$inlined$combine$2$2 invokeSuspend4 =
                new CourierDeliveryDetailsViewModel$special$$inlined$combine$2$2(flows);
            Object a = kotlinx.coroutines.flow.internal.g_2.a(
                collector,
                continuation,
                invokeSuspend4,
                new CourierDeliveryDetailsViewModel$special$$inlined$combine$2$3(3, null),
                flows);
            if (a != CoroutineSingletons.COROUTINE_SUSPENDED) {
              a = Unit.a;
            }
            return a;
          }
      }
    }
}
