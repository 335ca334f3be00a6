/*
 * Assembles the consent sentence from six string resources and records where its three link
 * phrases sit, pairing each span with a URL from the stored auth country. The positions come only
 * from string lengths, so they stay correct only while finalText joins the parts in exactly this
 * order with single spaces.
 */
package app.telvidor

import app.contract.ApplicationProvider
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.model.checkbox.LinkTextPositionModel
import com.elmelix.meestcore.domain.model.checkbox.ParsedTextWithLinks
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class ParsedTermsTextUseCase(
    private val repository: CoreRepositoryImpl,
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground(): ParsedTextWithLinks {
        return repository.resourceProvider.run {
            val text1 = getString(2131886156)
            val text2 = getString(2131886181)
            val text3 = getString(2131886154)
            val text4 = getString(2131886167)
            val text5 = getString(2131886155)
            val text6 = getString(2131886191)

            context.applicationContext as? ApplicationProvider

            // The trailing space after text6 is not covered by any link span.
            val finalText = "$text1 $text2 $text3 $text4 $text5 $text6 "

            // text2, text4 and text6 are the link parts, each separated by a single space
            val termsStartLink = text1.length + 1
            // For example, if text1 has 10 characters and text2 has 5, the terms span runs from 11
            // to 16; if text3 then has 3 characters, the delivery span starts at 16 + 1 + 3 + 1 =
            // 21.
            val termsEndLink = text2.length + termsStartLink
            val deliveryRulesStartLink = termsEndLink + 1 + text3.length + 1
            val deliveryRulesEndLink = text4.length + deliveryRulesStartLink
            val privacyPolicyStartLink = deliveryRulesEndLink + 1 + text5.length + 1
            val privacyPolicyEndLink = text6.length + privacyPolicyStartLink

            // A missing auth country or link gives an empty URL for that span.
            val positionModels = listOf(
                LinkTextPositionModel(
                    start = termsStartLink,
                    end = termsEndLink,
                    url = repository.prefs.getAuthCountry()?.termsOfUseLink ?: ""

                ),
                LinkTextPositionModel(
                    start = deliveryRulesStartLink,
                    end = deliveryRulesEndLink,
                    url = repository.prefs.getAuthCountry()?.deliveryRulesLink ?: ""
                ),
                LinkTextPositionModel(
                    start = privacyPolicyStartLink,
                    end = privacyPolicyEndLink,
                    url = repository.prefs.getAuthCountry()?.privacyPolicyLink ?: ""
                )
            )
            ParsedTextWithLinks(text = finalText, linksWithPositionList = positionModels)
        }
    }
}
