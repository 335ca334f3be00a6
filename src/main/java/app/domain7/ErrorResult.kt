/*
 * A ResultObject for failures, holding a message and an optional causing exception.
 */
package app.domain7

import com.elmelix.meestcore.data.network.ResultObject

class ErrorResult(
    val message: String,
    val exception: Exception? = null
) : ResultObject()
