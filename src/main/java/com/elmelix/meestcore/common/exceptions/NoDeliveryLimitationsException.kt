/*
 * Defines an exception carrying a nullable message plus a required NoDeliveryLimitationsErrorDto
 * error model.
 */
package com.elmelix.meestcore.common.exceptions

import com.elmelix.meestcore.common.exceptions.model.NoDeliveryLimitationsErrorDto

class NoDeliveryLimitationsException(
    message: String?,
    val errorModel: NoDeliveryLimitationsErrorDto
) : Exception(message)
