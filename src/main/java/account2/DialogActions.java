/*
 * Adapts an ActionDialog into a no-argument Kotlin callback. Index 0 runs the dialog's
 * performAction, and any other index calls the dialog's onAction callback, but only when one is
 * set.
 */
package account2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActions implements Function0 {

	public final int caseIndex;
	public final ActionDialog dialog;

	public DialogActions(ActionDialog dialog, int caseIndex) {
		this.caseIndex = caseIndex;
		this.dialog = dialog;
	}

	@Override
	public final Object invoke() {
		// Both branches return Unit.INSTANCE, so callers never see a result from the dialog
		// itself.
		switch (this.caseIndex) {
			case 0:
				this.dialog.performAction();
				return Unit.INSTANCE;
			default:
				Function0 function0 = this.dialog.onAction;
				if (function0 != null) {
					function0.invoke();
				}
				return Unit.INSTANCE;
		}
	}

}
