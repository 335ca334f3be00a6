/*
 * Sets filter and sorting states on HomeViewModel, loads the parcels, and awaits the page emitted
 * on parcelListTransition, checking the ids it holds and their status codes.
 */
package com.elmelix.meesthome

import app.home.HomeViewModel
import com.elmelix.meesthome.domain.model.parcelAction.ParcelFilterType
import com.elmelix.meesthome.domain.model.parcelAction.ParcelSortingType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.await

/** The home list: the chosen filter and sorting reach the backend's shipment list. */
class ParcelListTest : AppTest() {

    @Test
    fun aPageHoldsTheFilteredParcelsInTheChosenOrder() {
        signIn()
        val viewModel = get<HomeViewModel>()
        viewModel.filterState.value = ParcelFilterType.FROM_ME
        // The states are set before loadParcels so the request carries them.
        viewModel.sortingState.value = ParcelSortingType.CREATED_AT_FROM_LATEST

        viewModel.loadParcels()

        // The seeded parcels: 1001 sent on 2 Apr, 1002 on 11 Mar, 1003 sent to the user, 1004 on 28 Apr, 1005 on 30 Apr.
        val page = viewModel.await(viewModel.parcelListTransition).list
        // FROM_ME drops 1003, which was sent to the user, and latest-first orders the rest: 1005,
        // 1004, 1001, 1002.
        assertEquals(listOf(1005L, 1004L, 1001L, 1002L), page.map { it.shipmentId })
        // The status codes line up with the ids above, one for one.
        assertEquals(listOf("created", "created", "in_delivery", "received"), page.map { it.statusCode })
    }
}
