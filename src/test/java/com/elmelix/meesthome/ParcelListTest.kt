package com.elmelix.meesthome

import com.elmelix.meesthome.domain.model.parcelAction.ParcelFilterType
import com.elmelix.meesthome.domain.model.parcelAction.ParcelSortingType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home list: the chosen filter and sorting reach the backend's shipment list. */
class ParcelListTest : HomeTestBase() {

    @Test
    fun aPageHoldsTheFilteredParcelsInTheChosenOrder() {
        val viewModel = graph.homeViewModel()
        viewModel.filterState.value = ParcelFilterType.FROM_ME
        viewModel.sortingState.value = ParcelSortingType.CREATED_AT_FROM_LATEST

        viewModel.loadParcels()

        // The seeded parcels: 1001 sent on 2 Apr, 1002 on 11 Mar, 1003 sent to the user, 1004 on 28 Apr.
        val page = viewModel.await(viewModel.parcelListTransition).list
        assertEquals(listOf(1004L, 1001L, 1002L), page.map { it.shipmentId })
        assertEquals(listOf("created", "in_delivery", "received"), page.map { it.statusCode })
    }
}
