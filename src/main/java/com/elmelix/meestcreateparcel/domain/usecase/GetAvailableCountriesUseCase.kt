/*
 * Fetches country data and returns a new CountriesDataUi with the selected country moved to the
 * front of the list. It also derives the code of the last pinned sender country from
 * senderPinnedCount, using the reordered list.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.country.CountriesDataUi
import repository.ParcelRepository

class GetAvailableCountriesUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<CountriesDataUi>() {

    override suspend fun executeOnBackground(): CountriesDataUi {
        return when (val response = (repository as CreateParcelRepositoryImpl).getCountriesData()) {
            is ErrorResult -> throw extractException(response)
            else -> {
                val data = (response as SuccessResult).data as CountriesDataUi
                // toMutableList works on a new list, so the fetched list keeps its order; matching
                // ignores case, and when nothing matches the order stays as fetched.
                data.countryList.toMutableList().also { list ->
                    // Move the selected country to the top of the list
                    list.find { it.countryCode.equals(data.selectedCountryCode, ignoreCase = true) }?.let { selected ->
                        list.remove(selected)
                        list.add(0, selected)
                    }
                }.let {
                    // The third argument is the code at index senderPinnedCount - 1, e.g. a count
                    // of 3 with five countries gives the third entry's code; it is empty when the
                    // count is zero or less, or exceeds the list size.
                    CountriesDataUi(
                        data.selectedCountryCode,
                        it,
                        if (data.senderPinnedCount > 0 && it.size >= data.senderPinnedCount) it[data.senderPinnedCount - 1].countryCode else "",
                        data.senderPinnedCount
                    )
                }
            }
        }
    }
}
