package com.elmelix.meestcore.common.exceptions

/**
 * A 412 from a details step: the zip code does not match the state. key is the first error's
 * field name and messages its texts.
 */
class ZipStateInvalidException(
    message: String?,
    val key: String,
    val messages: List<String>
) : Exception(message)
