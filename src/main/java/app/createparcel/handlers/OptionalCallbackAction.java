/*
 * Wraps a Function0 and, when invoked, calls it and returns Unit; the variant only decides whether
 * a null callback is checked first.
 */
package app.createparcel.handlers;

import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity;
import com.elmelix.meesthome.presentation.customView.prireTo.statusHistory.PrireToStatusHistoryView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionalCallbackAction implements Function0 {

    public final int variant;
    /**
     * May be null only for variants 3 and 4; in variants 0, 1, 2 and any other value, invoking
     * with a null callback throws NullPointerException.
     */
    public final Function0 callback;

    public OptionalCallbackAction(Function0 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    // Variants 3 and 4 tolerate a missing callback; the others call it directly.
    @Override
    public final Object invoke() {
        // The field is read once into a local so every branch works with the same reference.
        Function0 callback = this.callback;
        switch (variant) {
            case 0: {
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                int defaultCode = ChooseCountryActivity.DEFAULT_CODE;
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            // Covers variant 5 and any value outside 0 to 4, e.g. -1, and calls the callback
            // without a null check.
            default: {
                int defaultState = PrireToStatusHistoryView.DEFAULT_STATE;
                callback.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
