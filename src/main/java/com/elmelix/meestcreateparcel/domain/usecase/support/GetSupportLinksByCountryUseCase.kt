/*
 * Builds the support-screen model from the country saved in preferences. It reads that country's
 * support links and checks which link types appear, giving one show flag per type plus two group
 * flags. It then takes one URL per type. Each call reads preferences afresh and keeps no state.
 * The repository passed in must be a CreateParcelRepositoryImpl.
 */
package com.elmelix.meestcreateparcel.domain.usecase.support

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.support.SupportType
import repository.ParcelRepository
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.model.SupportLinksUI

class GetSupportLinksByCountryUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground(): SupportLinksUI {
        // The cast throws ClassCastException for any other ParcelRepository implementation, since
        // prefs is reached only through the concrete class.
        val country = (repository as CreateParcelRepositoryImpl).prefs.getCountry()
        // With no saved country or no link list, every flag below is false and every URL is empty.
        val links = country?.supportLinks ?: emptyList()

        // The main block shows if any one of phone, email or contact-us exists; a country with
        // only an EMAIL link gets true here but false for the social block.
        val isPlAvailable = links.any {
            it.type == SupportType.PHONE.apiCode ||
                    it.type == SupportType.EMAIL.apiCode ||
                    it.type == SupportType.CONTACT_US.apiCode
        }

        val isHubAvailable = links.any {
            it.type == SupportType.VIBER.apiCode ||
                    it.type == SupportType.TELEGRAM.apiCode
        }

        val isPhoneAvailable: Boolean = links.any {
            it.type == SupportType.PHONE.apiCode
        }
        val isContactUsAvailable: Boolean = links.any {
            it.type == SupportType.CONTACT_US.apiCode
        }
        val isEmailAvailable: Boolean = links.any {
            it.type == SupportType.EMAIL.apiCode
        }

        val isViberAvailable: Boolean = links.any {
            it.type == SupportType.VIBER.apiCode
        }

        val isTelegramAvailable: Boolean = links.any {
            it.type == SupportType.TELEGRAM.apiCode
        }

        // Only the first link of each type is used, so later duplicates are ignored; a missing
        // type or null url gives an empty string.
        val phoneUrl = links.firstOrNull { it.type == SupportType.PHONE.apiCode }?.url.orEmpty()
        val emailUrl = links.firstOrNull { it.type == SupportType.EMAIL.apiCode }?.url.orEmpty()
        val contactUs = links.firstOrNull { it.type == SupportType.CONTACT_US.apiCode }?.url.orEmpty()
        val viberUrl = links.firstOrNull { it.type == SupportType.VIBER.apiCode }?.url.orEmpty()
        val telegramUrl = links.firstOrNull { it.type == SupportType.TELEGRAM.apiCode }?.url.orEmpty()


        return SupportLinksUI(
            shouldShowMainBlock = isPlAvailable,
            shouldShowSocialBlock = isHubAvailable,
            shouldShowPhone = isPhoneAvailable,
            shouldShowContact = isContactUsAvailable,
            shouldShowEmail = isEmailAvailable,
            shouldShowViber = isViberAvailable,
            shouldShowTelegram = isTelegramAvailable,
            phone = phoneUrl,
            contactLink = contactUs,
            email = emailUrl,
            viberLink = viberUrl,
            telegramLink = telegramUrl
        )
    }
}
