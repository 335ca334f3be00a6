/*
 * Parses the json string set by the caller into a ReceiverUI using Gson. Execution fails with
 * IllegalStateException while json is null.
 */
package app.parcel.usecase

import com.google.gson.Gson
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.receiver.ReceiverUI

class ReceiverUiUseCase(
    private val gson: Gson
) : BaseUseCase<Any?>() {
    var json: String? = null

    override suspend fun executeOnBackground(): Any {
        checkNotNull(json)
        return gson.fromJson(json!!, ReceiverUI::class.java)
    }
}
