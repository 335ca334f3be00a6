/*
 * Links each error type to the string code the API uses for it.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

@Keep
enum class BaseErrorTypes(val apiCode: String) {
    GOODS_DECLARED_VALUE(apiCode = "declared_value")
}
