/*
 * Lists the administrative units of the stored country as selectable state names. When no country
 * is stored, or the country has no allowed values, the result is a single entry with an empty
 * label rather than an empty list.
 */
package account

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import repository.SettingsRepository

class GetStatesUseCase(
    private val repository: SettingsRepository
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground(): List<SelectableDataUi> {
        with((repository as UserRepositoryImpl).preference) {
            getCountry()?.run {
                return adminUnits?.allowedValues?.map { SelectableDataUi(it.stateName) } ?: listOf(
                    SelectableDataUi("")
                )
            }
        }
        return listOf(SelectableDataUi(""))
    }
}
