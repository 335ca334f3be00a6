/*
 * Turns each value of a flow into another value for a downstream collector, acting as the body of
 * a map-like operator. The constructor fixes kindPosition once, and each emit dispatches on it to
 * one of sixteen fixed conversions or a Pair fallback. It then forwards the result, or nothing at
 * all in the branches that filter. No state is kept between emits, so each value is handled on its
 * own.
 */
package mapping

import com.bumptech.glide.d_2
import com.elmelix.meestcore.data.local.model.country.AppMenuLinkEntity
import com.elmelix.meestcore.domain.model.country.AppMenuLinkType
import com.elmelix.meestcore.presentation.base.dialog.SelectionDialogErrorState
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceModel
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meesthome.domain.model.parcelAction.ParcelSortingType
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatus
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.QrBarCodeVisibilityUiModel
import searchhistory.ListItemWrapper

import datastore.DataStoreState
import datastore.ErrorState
import datastore.ExceptionState
import datastore.InvalidState
import datastore.ValueState

import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each value to another one and passes it on to [downstream];
 * [kindPosition] selects which mapping is applied.
 */
class MappingCollector<T, R>(
    @JvmField val downstream: FlowCollector<R>,
    @JvmField val kindPosition: Int
) : FlowCollector<T> {

    /**
     * Each branch casts the incoming value to the type it expects, and a value of another type
     * throws ClassCastException before anything is emitted. The cast to R is not checked at
     * runtime, because R is erased.
     */
    override suspend fun emit(value: T) {
        when (kindPosition) {
            0 -> {
                // Each wrapper is unwrapped in order, so the list keeps its size and an empty list
                // emits an empty list.
                downstream.emit((value as List<ListItemWrapper>).map { it.item } as R)
            }

            1 -> {
                // Drops null values
                if (value != null) {
                    downstream.emit(value as R)
                }
            }

            2 -> {
                // Only the boolean from d_2.F decides the state: true gives DEFAULT and false
                // gives ERROR, so every value emits exactly one state.
                val state = if (d_2.F((value as SearchPlaceModel).searchValue)) {
                    SelectionDialogErrorState.DEFAULT
                } else {
                    SelectionDialogErrorState.ERROR
                }
                downstream.emit(state as R)
            }

            3 -> {
                // Unwraps the stored value or rethrows the stored failure
                val state = value as DataStoreState
                // Failures are thrown out of emit, so they reach the collecting coroutine instead
                // of downstream.
                val data = when (state) {
                    is ErrorState -> throw state.error
                    is ExceptionState -> throw state.error
                    is ValueState -> state.value
                    is InvalidState -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
                downstream.emit(data as R)
            }

            4 -> {
                val type = value as SelectionType
                // Only COUNTRY and STATE give true, and every other selection type gives false.
                val isVisible = type == SelectionType.COUNTRY || type == SelectionType.STATE
                downstream.emit(isVisible as R)
            }

            5 -> {
                downstream.emit((value as ParcelSortingType).sortingIconId as R)
            }

            6 -> {
                val entity = value as ParcelFilterEntity?
                val filterDefined = entity != null && !entity.isEmptyFilter
                downstream.emit(filterDefined as R)
            }

            7 -> {
                // The comparison is case-sensitive, so a status code that differs from the draft
                // code only in letter case gives false.
                val isDraft = (value as PrireToDataUi).statusCode
                    .equals(ParcelStatus.Draft.apiCode, ignoreCase = false)
                downstream.emit(isDraft as R)
            }

            8 -> {
                val ui = value as PrireToDataUi
                downstream.emit(
                    QrBarCodeVisibilityUiModel(ui.showQrBarCodeBlock, ui.qrBarCodeClickable) as R
                )
            }

            9 -> {
                downstream.emit((value as PrireToDataUi).noLabel as R)
            }

            10 -> {
                // Every client type other than RECEIVER gives true.
                downstream.emit(((value as ParcelClientType) != ParcelClientType.RECEIVER) as R)
            }

            11 -> {
                val step = (value as NextNavigationUI).navigationStep
                // The four listed steps give false, and every other step gives true.
                val isVisible = step != NavigationStep.COUNTRY_AND_SIZE &&
                    step != NavigationStep.SIGNATURE &&
                    step != NavigationStep.AGENT &&
                    step != NavigationStep.PHONE_VERIFICATION
                downstream.emit(isVisible as R)
            }

            12 -> {
                // Uses the step type's compareTo, so COUNTRY_AND_SIZE itself gives false and only
                // steps ordered after it give true.
                val isAfterCountryAndSize =
                    (value as NextNavigationUI).navigationStep > NavigationStep.COUNTRY_AND_SIZE
                downstream.emit(isAfterCountryAndSize as R)
            }

            13 -> {
                val linkPrivacyPolicyUrlEntity = value as List<AppMenuLinkEntity>
                // Emits true when at least one link carries the privacy policy code, and an empty
                // list emits false.
                downstream.emit(linkPrivacyPolicyUrlEntity.any {
                    it.type == AppMenuLinkType.PRIVACY_POLICY.apiCode
                } as R)
            }

            14 -> {
                val linkPrivacyPolicyUrlEntity = value as List<AppMenuLinkEntity>
                // Same test as the privacy policy branch, matched against the terms and conditions
                // code instead.
                downstream.emit(linkPrivacyPolicyUrlEntity.any {
                    it.type == AppMenuLinkType.TERMS_AND_CONDITIONS.apiCode
                } as R)
            }

            15 -> {
                val conditionOfCarriageUrlEntity = value as List<AppMenuLinkEntity>
                // Same test again, with the condition of carriage code.
                downstream.emit(conditionOfCarriageUrlEntity.any {
                    it.type == AppMenuLinkType.CONDITION_OF_CARRIAGE.apiCode
                } as R)
            }

            else -> {
                // Passes on the second part of the pair unless it is null
                val second = (value as Pair<*, *>).second
                // Every kindPosition outside 0 to 15, negative ones included, ends up here. For
                // example, Pair(a, null) emits nothing, while Pair(a, b) emits b.
                if (second != null) {
                    downstream.emit(second as R)
                }
            }
        }
    }
}
