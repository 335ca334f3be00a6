/*
 * Lists the two kinds of support contact a caller can choose between.
 */
package com.elmelix.meestcore.domain.model.support

import androidx.annotation.Keep

@Keep
enum class SupportType {
    FEEDBACK,
    SUPPORT,
}
