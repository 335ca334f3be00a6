/*
 * Handles a choice made in a selection dialog, chosen by caseId. Case 0 passes the chosen content
 * to the province/state setter of one courier block. Any other id reports the choice to a
 * receiver-info field view and updates its value. source and target are untyped and each branch
 * casts them, so a pair that does not match caseId throws ClassCastException.
 */
package app.createparcel.senderdetails

import app.binding.PrireToBinding
import android.animation.LayoutTransition
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcreateparcel.presentation.customView.dynamicField.DynamicFieldReceiverInfoView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetEntryType

class SelectionCallback(private val caseId: Int,private val source: Any,private val target:Any): (SelectionType, SelectableDataUi) -> Unit {
    override fun invoke(type: SelectionType, model: SelectableDataUi) {
        when(caseId) {
            0 -> {
                // Case 0 expects a SearchStreetEntryType and a PrireToBinding; any type
                // other than COURIER writes to the second courier block.
                val searchStreetEntryType = source as SearchStreetEntryType
                val binding = target as PrireToBinding
                val courier =
                    if (searchStreetEntryType == SearchStreetEntryType.COURIER) {
                        binding.courierDetails
                    } else {
                        binding.secondCourierDetails
                    }
                courier.applyProvinceState(model.content)
            }
            else -> {
                (source as DynamicFieldReceiverInfoView).apply {
                    val selectable = target as DynamicField.Selectable
                    // The listener is told first, with an empty string when contentExtra is null;
                    // the view's own field value is updated afterwards with the same fallback.
                    onSelectedFieldClick?.invoke(selectable.id, model.contentExtra ?: "", model.content)
                    // A LayoutTransition is attached only on the first selection; setting active
                    // keeps later calls from replacing it.
                    if (!active) {
                        layoutTransition = LayoutTransition()
                        active = true
                    }
                    updateFieldValue(
                        selectable.id,
                        model.content,
                        model.contentExtra ?: ""
                    )
                }
            }
        }
    }
}
