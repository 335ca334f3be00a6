/*
 * Reads the stored country's menu links off the core repository's preferences as a background use
 * case.
 */
package core

import com.elmelix.meestcore.data.local.model.country.AppMenuLinkEntity
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase

/**
 * The menu links (terms, privacy policy, conditions of carriage) of the user's country, as stored
 * with the country; none while no country is stored.
 */
class CoreUseCase(
    private val repository: CoreRepositoryImpl
) : BaseUseCase<List<AppMenuLinkEntity>>() {

    /**
     * A missing country or a country with no links both give an empty list, never null.
     */
    override suspend fun executeOnBackground(): List<AppMenuLinkEntity> =
        repository.prefs.getCountry()?.appMenuLinks.orEmpty()
}
