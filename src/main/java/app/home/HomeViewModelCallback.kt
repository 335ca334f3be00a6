/*
 * Runs one home view model callback, picked by kind. Some kinds configure a ResultBuilder by
 * registering further instances of this class under other kinds, so kinds chain: kind 13, for
 * example, registers 18 for a successful File and 19 for the error. The remaining kinds take a
 * finished result and push it into the view model's state or error handling. Several of them call
 * hideLoading before posting. Every branch casts p1 without a check, so a payload that does not
 * match its kind throws ClassCastException.
 */
package app.home

import com.elmelix.meesthome.domain.model.parcelAction.ParcelFilterType
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.ParcelFlowObserver
import kotlinx.coroutines.flow.Flow
import usecase.ResultBuilder
import java.io.File

// Each kind is a separate success/error callback of the home view model.
class HomeViewModelCallback(
    private val viewModel: HomeViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Registers only a success handler, and kind 5 then posts the list. Failures get no
            // handler here.
            0 -> (p1 as ResultBuilder<*>).onSuccess(HomeViewModelCallback(viewModel, 5))

            1 -> (p1 as ResultBuilder<*>).onError(HomeViewModelCallback(viewModel, 7))

            2 -> {
                // Kinds 2, 5 and 6 handle a list the same way, by posting it unchanged to
                // sortingList.
                val resultList = p1 as List<*>
                viewModel.sortingList.postValue(resultList)
            }

            3 -> {
                val data = p1 as PrireToDataUi
                viewModel.hideLoading()
                viewModel.openDetailsEvent.postValue(data)
            }

            // Error kinds 4, 7, 9, 11, 15, 19, 23, 25 and 28 only forward the exception to
            // handleError. Kind 14 does that and also clears the selection.
            4 -> viewModel.handleError(p1 as Exception)

            5 -> {
                val resultList = p1 as List<*>
                viewModel.sortingList.postValue(resultList)
            }

            6 -> {
                val resultList = p1 as List<*>
                viewModel.sortingList.postValue(resultList)
            }

            7 -> viewModel.handleError(p1 as Exception)

            8 -> (p1 as ResultBuilder<*>).onSuccess(HomeViewModelCallback(viewModel, 2))

            9 -> viewModel.handleError(p1 as Exception)

            10 -> {
                val banners = p1 as List<*>
                viewModel.showBannerEvent.postValue(banners)
                // Indicators are enabled only for more than one banner: 2 banners gives true,
                // while 1 or 0 gives false.
                viewModel.bannerIndicators.postValue(banners.size > 1)
            }

            11 -> viewModel.handleError(p1 as Exception)

            12 -> (p1 as ResultBuilder<*>).onError(HomeViewModelCallback(viewModel, 15))

            13 -> {
                val builder = p1 as ResultBuilder<*>
                builder.onSuccess(HomeViewModelCallback(viewModel, 18))
                builder.onError(HomeViewModelCallback(viewModel, 19))
            }

            14 -> {
                viewModel.handleError(p1 as Exception)
                // After reporting the error, the selected parcel is reset to null so no stale
                // selection remains.
                viewModel.selectedParcelState.value = null
            }

            15 -> viewModel.handleError(p1 as Exception)

            16 -> {
                val builder = p1 as ResultBuilder<*>
                builder.onSuccess(HomeViewModelCallback(viewModel, 26))
                builder.onError(HomeViewModelCallback(viewModel, 28))
            }

            17 -> (p1 as ResultBuilder<*>).onSuccess(HomeViewModelCallback(viewModel, 6))

            18 -> {
                val file = p1 as File
                viewModel.hideLoading()
                viewModel.openInvoiceEvent.postValue(file)
            }

            19 -> viewModel.handleError(p1 as Exception)

            20 -> {
                val builder = p1 as ResultBuilder<*>
                builder.onSuccess(HomeViewModelCallback(viewModel, 24))
                builder.onError(HomeViewModelCallback(viewModel, 25))
            }

            21 -> {
                val builder = p1 as ResultBuilder<*>
                builder.onSuccess(HomeViewModelCallback(viewModel, 22))
                builder.onError(HomeViewModelCallback(viewModel, 23))
            }

            22 -> {
                val parcel = p1 as ParcelUIModel
                viewModel.hideLoading()
                viewModel.parcelRemoved.postValue(parcel)

                viewModel.postResult(
                    status = true,
                    dialogTitle = 2131886121
                )
            }

            23 -> viewModel.handleError(p1 as Exception)

            24 -> {
                val parcel = p1 as ParcelUIModel
                viewModel.hideLoading()
                val parcelChangeListener =
                    if (!parcel.isFavourite && viewModel.filterState.value === ParcelFilterType.FAVOURITES) viewModel.parcelRemoved
                    else viewModel.parcelUpdated
                parcelChangeListener.postValue(parcel)

                // The result posted depends on the new flag. Favouriting posts status true with a
                // title, and unfavouriting posts status false with a message.
                if (parcel.isFavourite) {
                    viewModel.postResult(
                        status = true,
                        dialogTitle = 2131886129
                    )
                } else {
                    viewModel.postResult(
                        status = false,
                        dialogMessage = 2131886131
                    )
                }
            }

            25 -> viewModel.handleError(p1 as Exception)

            26 -> {
                val data = p1 as String
                viewModel.hideLoading()
                viewModel.openShareEvent.postValue(data)
            }

            // Kind 27 hands the flow to ParcelFlowObserver mode 1. Any kind not listed hands it to
            // mode 0.
            27 -> (p1 as ResultBuilder<Flow<Any?>>).onSuccess(ParcelFlowObserver(viewModel, 1))

            28 -> viewModel.handleError(p1 as Exception)

            else -> (p1 as ResultBuilder<Flow<Any?>>).onSuccess(ParcelFlowObserver(viewModel, 0))
        }
    }
}
