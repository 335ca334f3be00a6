/*
 * Supplies a second set of Koin definitions in the same index-dispatch form. invoke switches on
 * factoryIndex and builds one use case, validator or provider, pulling each dependency from the
 * scope through the private lookup helper at the end. ParcelRepository is the usual dependency.
 * ResourceProvider feeds the five size and weight validators and the URL check, CoreRepositoryImpl
 * feeds the branches at indices 10 and 12, and three branches build objects with no arguments. The
 * validators built here are the same types that ServiceDefinitions looks up at its index 9.
 */
package app.di.definitions

import repository.ParcelRepository
import app.parcel.usecase.CustomerModel
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ParcelClientNameNormalizer
import app.parcel.usecase.TelviDorUseCase
import app.parcel.usecase.UrlValidationUseCase
import app.usecase.feedback.ConfigProvider
import session.SessionProvider
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.AddPromoCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.AddReceiverDetailsToParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.AddSenderDetailsToParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ExpectRouteUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetInsuranceLimitsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetNonCompensatedItemsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetPickUpWindowsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetTaxesDataUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetUserMetricSystemFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.RemovePromoCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetDraftCreatedFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetParcelCreationFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SortCountryToUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryLimits.GetDeliveryLimitsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetPUDOListUseCase
import com.elmelix.meestcreateparcel.domain.usecase.support.GetSupportLinksByCountryUseCase
import core.repository.BoxSideValidator
import core.repository.ItemSideValidator
import core.repository.ParcelSideValidator
import core.repository.VolumetricWeightValidator
import core.repository.WeightValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import kotlin.reflect.KClass

// Koin single-definition factories, the one to run is chosen by index.
class UseCaseDefinitions(@JvmField val factoryIndex: Int) :
    Function2<Scope, ParametersHolder, Any> {
    /**
     * The branch depends only on factoryIndex. Every dependency is looked up again on each call
     * through Koin's get. Whether that lookup returns a shared or a fresh instance is decided by
     * how the dependency is declared in the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Indices 0 to 28 are explicit. Any other value, including negatives, builds
        // SortCountryToUseCase.
        return when (factoryIndex) {
            0 -> GetInsuranceLimitsUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            1 -> SetDraftCreatedFlagUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            2 -> AddReceiverDetailsToParcelUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // ParcelClientNameNormalizer takes no arguments, so this branch makes no lookup.
            3 -> ParcelClientNameNormalizer()
            4 -> GetTaxesDataUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            5 -> GetUserMetricSystemFlagUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            6 -> GetNonCompensatedItemsUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            7 -> CustomerModel(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            8 -> SetParcelCreationFlagUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // This GetPickUpWindowsUseCase is the imported one and takes ParcelRepository. Index
            // 10 builds a different class with the same simple name from the pickUpWindows
            // package, which is why that one is written with its full package.
            9 -> GetPickUpWindowsUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // Looks up CoreRepositoryImpl by its concrete class, so it resolves only if a
            // definition in the scope is registered under that class.
            10 -> com.elmelix.meestcreateparcel.domain.usecase.pickUpWindows.GetPickUpWindowsUseCase(
                scope.a(
                    null,
                    null,
                    CoreRepositoryImpl::class
                )
            )

            11 -> ExpectRouteUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // Uses the same CoreRepositoryImpl lookup as index 10. Whether the two branches
            // receive one repository instance depends on how that definition is declared in Koin.
            12 -> StorePickUpWindowsUseCase(
                scope.a(
                    null,
                    null,
                    CoreRepositoryImpl::class
                )
            )

            // ConfigProvider here and SessionProvider at index 14 are built with no arguments and
            // make no scope access.
            13 -> ConfigProvider()
            14 -> SessionProvider()
            15 -> GetDeliveryLimitsUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            16 -> AddSenderDetailsToParcelUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // Indices 17 to 21 each build a validator from ResourceProvider alone.
            // ServiceDefinitions index 9 resolves all five by class and passes them to
            // ValidateParcelRoutUseCase, so each of these types needs its own definition for that
            // branch to build.
            17 -> WeightValidator(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            18 -> ParcelSideValidator(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            19 -> ItemSideValidator(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            20 -> BoxSideValidator(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            21 -> VolumetricWeightValidator(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            22 -> TelviDorUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            23 -> ObserveParcelCreationUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            24 -> GetSupportLinksByCountryUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // Apart from the validators at 17 to 21, this is the only branch in this set that
            // takes ResourceProvider instead of ParcelRepository or nothing.
            25 -> UrlValidationUseCase(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            26 -> AddPromoCodeUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            27 -> GetPUDOListUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // Last explicit index. A new case numbered above 28 must be placed before else, which
            // would otherwise catch it.
            28 -> RemovePromoCodeUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            else -> SortCountryToUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )
        }
    }
}

/** Koin's lookup by class, with the qualifier and the parameters first, as these definitions call it. */
private fun <T> Scope.a(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<*>): T =
    get(clazz, qualifier, parameters)
