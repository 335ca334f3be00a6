package app.receiver.json

import com.google.gson.Gson
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.domain.model.receiver.DeliveryOptionsItemUI
import com.elmelix.meesthome.domain.model.receiver.ReceiverUI

class ReceiverJsonUseCase(private val gson: Gson) : BaseUseCase<String>() {

    var receiver: ReceiverUI? = null
    var items: List<DeliveryOptionsItemUI.PointsOnMapItem>? = null

    override suspend fun executeOnBackground(): String {
        // Both fields must be assigned before execution, or IllegalStateException is thrown before
        // any JSON is built.
        checkNotNull(receiver)
        checkNotNull(items)
        val result = receiver!!.copy(pointsOnMap = items!!)
        return gson.toJson(result)
    }
}
