/*
 * Extension setters that turn plain callbacks into the listener properties of the insurance, taxes
 * and item type views.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import com.elmelix.meestcreateparcel.domain.model.goods.ItemType
import com.elmelix.meestcreateparcel.presentation.customView.insurance.InsuranceRadioGroupView
import com.elmelix.meestcreateparcel.presentation.customView.misaNorItemTypeView.ItemTypeView
import com.elmelix.meestcreateparcel.presentation.customView.taxes.TaxesView

// The listener setters the parcel content screen calls on its views.

fun InsuranceRadioGroupView.setOnBaseInsuranceSelectedCallback(callback: () -> Any?) {
    // The callback may return anything; the wrapper drops its result and returns Unit so that it
    // fits the property.
    onBaseInsuranceSelectedCallback = { callback(); Unit }
}

fun InsuranceRadioGroupView.setOnFullInsuranceSelectedCallback(callback: () -> Any?) {
    onFullInsuranceSelectedCallback = { callback(); Unit }
}

fun InsuranceRadioGroupView.setOnNonCompensatedItemsListener(callback: () -> Any?) {
    onNonCompensatedItemsListener = { callback(); Unit }
}

internal fun TaxesView.setOnTaxesClickListener(callback: () -> Any?) {
    // Unlike the insurance setters, this one passes the callback's result on rather than replacing
    // it with Unit.
    onTaxesClickListener = { callback() }
}

fun ItemTypeView.setOnTypeSelectedListener(listener: (ItemType) -> Unit) {
    onTypeSelectedListener = listener
}
