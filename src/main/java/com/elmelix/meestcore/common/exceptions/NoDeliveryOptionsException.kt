/*
 * Defines an exception carrying a nullable message and an optional, nullable
 * NoDeliveryOptionsErrorDto.
 */
package com.elmelix.meestcore.common.exceptions

import com.elmelix.meestcore.common.exceptions.model.NoDeliveryOptionsErrorDto

class NoDeliveryOptionsException (
    message: String?,
    val errorModel: NoDeliveryOptionsErrorDto?
) : Exception(message)
