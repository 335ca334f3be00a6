/*
 * Defines an exception type that carries only an optional, nullable message.
 */
package com.elmelix.meestcore.common.exceptions

class InvalidDateSlotException(
    message: String?
) : Exception(message)
