/*
 * Serializes a receiver to JSON after replacing its dynamic fields with items, with the work run
 * by the base use case.
 */
package app.receiver.json

import com.google.gson.Gson
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.domain.model.receiver.ReceiverFieldsTransitionModel
import com.elmelix.meesthome.domain.model.receiver.ReceiverUI

class ReceiverJsonUseCase(private val gson: Gson) : BaseUseCase<String>() {

    var receiver: ReceiverUI? = null
    var items: List<ReceiverFieldsTransitionModel>? = null

    override suspend fun executeOnBackground(): String {
        // Both properties must be set before running; if either is null, checkNotNull throws
        // IllegalStateException.
        checkNotNull(receiver)
        checkNotNull(items)
        val result = receiver!!.copy(dynamicFieldsData = items!!)
        return gson.toJson(result)
    }
}
