/*
 * Builds one object for a Koin scope for each factory index: an instance of the class serves as a
 * definition lambda, and invoke maps its factoryIndex to a constructor call. Each dependency is
 * taken from the scope through the private lookup helper at the bottom. That helper passes the
 * KClass, a null qualifier and null parameters to Koin's get, so the result type is inferred from
 * where the value is used. Most branches take a single ParcelRepository or ResourceProvider. Some
 * take two dependencies, one takes six validators, one takes none, and one builds ParcelApi from
 * Retrofit.
 */
package app.di.definitions

import app.map.cluster.ClusterIconFactory
import app.map.cluster.UrlBitmapLoader
import app.domain3.LocalPrefsStore
import app.insurance2.ParcelCache
import app.insurance2.SessionCache
import repository.ParcelRepository
import app.parcel.usecase.AccountModel
import location.GetBitmapMakerPointUseCase as ContentModel
import app.parcel.usecase.DeliveryDetailsValidationUseCase
import app.parcel.usecase.DynamicFieldsUseCase
import app.parcel.usecase.InsuranceDataUseCase
import app.parcel.usecase.ObserveParcelErrorUseCase
import app.parcel.usecase.ObserveParcelLoadingUseCase
import app.parcel.usecase.ParcelStatesUseCase
import app.parcel.usecase.ReceiverDetailsValidationUseCase
import app.parcel.usecase.SenderDetailsValidationUseCase
import app.usecase.goods.GoodsFieldValidationUseCase
import app.usecase.goods.GoodsValidationUseCase
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcreateparcel.domain.usecase.GetDomesticInsuranceLimitsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveNewParcelZipUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelFiltersUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelPudoUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelUpdateUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveShouldAutocompleteZipFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ValidateParcelRoutUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ValidateRalreTixUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.GetDeliveryOptionUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.GetDeliveryOptionsHintsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.ValidateMisaNorUseCase
import com.elmelix.meestcreateparcel.domain.usecase.insurance.PostInsuranceModeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetNearestAgentPudoUseCase
import com.elmelix.meestcreateparcel.domain.usecase.serverDriven.SaveParcelCreationStepDataUseCase
import contactsupport.ContactSupportTracker
import api.ParcelApi
import core.repository.BoxSideValidator
import core.repository.ItemSideValidator
import core.repository.ParcelSideValidator
import core.repository.VolumetricWeightValidator
import core.repository.WeightValidator
import analytics.CompositeAnalyticsHandler
import validation.FormValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import kotlin.reflect.KClass

// Koin single-definition factories, the one to run is chosen by index.
class ServiceDefinitions(@JvmField val factoryIndex: Int) :
    Function2<Scope, ParametersHolder, Any> {
    /**
     * Koin calls this with the scope to resolve from and the call's parameters. The branch is
     * fixed by the factoryIndex given at construction, so one instance always yields the same kind
     * of object. Constructor arguments are evaluated left to right. In a two-dependency branch the
     * first lookup runs first, and if Koin's get throws for a missing definition, the second
     * lookup is never attempted.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Indices 0 through 28 each have their own branch. Any other value, such as 29 or -1,
        // falls to else and builds GetDeliveryOptionUseCase, so an out-of-range index yields an
        // object rather than an error.
        return when (factoryIndex) {
            // ContentModel is the import alias for GetBitmapMakerPointUseCase. It is given a
            // UrlBitmapLoader and a ClusterIconFactory, resolved in that order.
            0 -> ContentModel(
                scope.a(
                    null,
                    null,
                    UrlBitmapLoader::class
                ),
                scope.a(
                    null,
                    null,
                    ClusterIconFactory::class
                )
            )

            1 -> SaveParcelCreationStepDataUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            2 -> GetNearestAgentPudoUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            3 -> SaveNewParcelZipUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            4 -> SaveParcelFiltersUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            5 -> DynamicFieldsUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            6 -> SaveParcelPudoUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            7 -> ObserveParcelLoadingUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // Unlike the ParcelRepository branches around it, InsuranceDataUseCase is built from
            // ResourceProvider alone.
            8 -> InsuranceDataUseCase(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            // Needs five validator types plus ResourceProvider. The five are the same types that
            // UseCaseDefinitions constructs at indices 17 to 21, each from a ResourceProvider.
            // Every lookup must find a definition in this scope, or the whole construction fails
            // at the first missing one.
            9 -> {
                // Dependencies are resolved in this order, then passed in constructor order.
                val weightValidator: WeightValidator = scope.a(
                    null,
                    null,
                    WeightValidator::class
                )
                // BoxSideValidator is looked up second but passed third, after
                // ParcelSideValidator. Changing the lookup order would change only which missing
                // definition is reported first, not which argument goes where.
                val boxSideValidator: BoxSideValidator = scope.a(
                    null,
                    null,
                    BoxSideValidator::class
                )
                val parcelSideValidator: ParcelSideValidator = scope.a(
                    null,
                    null,
                    ParcelSideValidator::class
                )
                val itemSideValidator: ItemSideValidator = scope.a(
                    null,
                    null,
                    ItemSideValidator::class
                )
                val volumetricWeightValidator: VolumetricWeightValidator = scope.a(
                    null,
                    null,
                    VolumetricWeightValidator::class
                )
                val resourceProvider: ResourceProvider = scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
                // Arguments are positional: weight, parcel side, box side, item side, volumetric
                // weight, then ResourceProvider. Each must line up with the constructor's
                // parameter order.
                ValidateParcelRoutUseCase(
                    weightValidator,
                    parcelSideValidator,
                    boxSideValidator,
                    itemSideValidator,
                    volumetricWeightValidator,
                    resourceProvider
                )
            }

            // Sender validation here and receiver validation at index 12 are built from the same
            // two dependencies, ResourceProvider then FormValidator.
            10 -> SenderDetailsValidationUseCase(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                ),
                scope.a(
                    null,
                    null,
                    FormValidator::class
                )
            )

            11 -> AccountModel(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            12 -> ReceiverDetailsValidationUseCase(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                ),
                scope.a(
                    null,
                    null,
                    FormValidator::class
                )
            )

            13 -> GoodsFieldValidationUseCase(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            // GoodsValidationUseCase is one of this class's own products, built at index 25 from a
            // ResourceProvider. This branch therefore depends on that definition as well as on
            // ResourceProvider directly.
            14 -> ValidateMisaNorUseCase(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                ),
                scope.a(
                    null,
                    null,
                    GoodsValidationUseCase::class
                )
            )

            15 -> ValidateRalreTixUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            16 -> DeliveryDetailsValidationUseCase(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            17 -> SaveParcelUpdateUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            18 -> ParcelStatesUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // Like the other ParcelRepository branches, the target type is inferred from the
            // constructor parameter, while the KClass argument selects which definition Koin
            // returns.
            19 -> GetDomesticInsuranceLimitsUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            20 -> ObserveParcelErrorUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // ParcelApi is created from the Retrofit instance taken from scope, as the parcel
            // module creates it.
            21 -> scope.a<Retrofit>(
                    null,
                    null,
                    Retrofit::class
                ).create(ParcelApi::class.java)

            22 -> GetDeliveryOptionsHintsUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            // ContactSupportTracker is the only branch here that needs LocalPrefsStore and
            // CompositeAnalyticsHandler, which are resolved in that order.
            23 -> ContactSupportTracker(
                scope.a(
                    null,
                    null,
                    LocalPrefsStore::class
                ),
                scope.a(
                    null,
                    null,
                    CompositeAnalyticsHandler::class
                )
            )

            24 -> SaveShouldAutocompleteZipFlagUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            25 -> GoodsValidationUseCase(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            26 -> ParcelCache(
                scope.a(
                    null,
                    null,
                    ResourceProvider::class
                )
            )

            // SessionCache takes no constructor arguments, so this branch never touches the scope
            // and cannot fail on a lookup.
            27 -> SessionCache()
            // Index 28 is the last explicit case. Any new factory needs its own case placed before
            // else, because any larger index already lands there.
            28 -> PostInsuranceModeUseCase(
                scope.a(
                    null,
                    null,
                    ParcelRepository::class
                )
            )

            else -> GetDeliveryOptionUseCase(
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
