/*
 * Builds a parcel message by placing a language code between two string resources and appending
 * the parcel number; parcelNumber must be assigned before execution.
 */
package app.domain8

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.R
import com.elmelix.meesthome.data.repository.HomeRepository
import java.util.Locale

class BuildLocalizedMessageUseCase constructor(
    private val repository: HomeRepository,
    private val resourceProvider: ResourceProvider
) : BaseUseCase<Any?>() {

    /**
     * Required input; checkNotNull throws IllegalStateException if execution starts while it is
     * still null.
     */
    var parcelNumber: String? = null

    override suspend fun executeOnBackground(): Any {
        checkNotNull(parcelNumber)
        val user = repository.preferenceStore.getUser()
        // Unsupported or missing languages fall back to English
        var lang = "en"
        if (user?.lang != null) {
            lang = user.lang!!.lowercase(Locale.ROOT)
            if (!SUPPORTED_LANGUAGES.contains(lang)) lang = "en"
        }
        // For example, a stored lang of "PL" yields part1 + "pl" + part2 + number, while "de" puts
        // "en" in that slot.
        return resourceProvider.getString(R.string.parcel_msg_part1) +
            lang +
            resourceProvider.getString(R.string.parcel_msg_part2) +
            parcelNumber
    }

    companion object {
        private val SUPPORTED_LANGUAGES: Set<String> = setOf("en", "pl", "uk", "ru")
    }
}
