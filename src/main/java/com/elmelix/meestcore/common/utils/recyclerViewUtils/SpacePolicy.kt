package com.elmelix.meestcore.common.utils.recyclerViewUtils

import androidx.annotation.Keep

/**
 * Has no subclasses of its own here, so a when over it has no cases to cover.
 */
@Keep
sealed class SpacePolicy {
}
