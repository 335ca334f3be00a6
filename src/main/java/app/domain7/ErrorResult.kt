package app.domain7

import com.elmelix.meestcore.data.network.ResultObject

/**
 * Carries a display message and the optional cause for failed network results.
 */
class ErrorResult(
    val errorMessage: String,
    val exception: Exception?
) : ResultObject()
