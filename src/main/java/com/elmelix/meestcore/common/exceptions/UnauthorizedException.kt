/*
 * Defines an exception type with no message, distinguished only by its type.
 */
package com.elmelix.meestcore.common.exceptions

class UnauthorizedException : Exception()
