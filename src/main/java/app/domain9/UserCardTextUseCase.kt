/*
 * Turns a UserCardDataUi into multi-line text. The caller must assign userCardData before
 * execution. Each non-blank field is appended in a fixed order, one per line, and the download
 * link comes last with no trailing newline.
 */
package app.domain9

import com.elmelix.meesthome.domain.model.UserCardDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class UserCardTextUseCase(
    val repository: HomeRepository,
) : BaseUseCase<String>() {

    var userCardData: UserCardDataUi? = null

    override suspend fun executeOnBackground(): String {
        // An unset userCardData makes execution fail with IllegalStateException.
        val value = userCardData ?: error("Required value was null.")
        return buildString {
            // Blankness is tested after trimming, so a name of only spaces is skipped. For
            // example, fullName "Ann" and phone "+1 555" with the rest empty give "Ann\n+1 555\n".
            if (value.fullName.trim().isNotEmpty()) {
                append(value.fullName + "\n")
            }
            if (value.phone.trim().isNotEmpty()) {
                append(value.phone + "\n")
            }
            if (value.zipCode.trim().isNotEmpty()) {
                append(value.zipCode + "\n")
            }
            if (value.address.trim().isNotEmpty()) {
                append(value.address + "\n")
            }
            if (value.note.trim().isNotEmpty()) {
                append(value.note + "\n")
            }
            if (value.appDownloadLink.trim().isNotEmpty()) {
                append(value.appDownloadLink)
            }
        }
    }
}
