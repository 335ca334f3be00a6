package com.elmelix.meestcore.common.utils.recyclerViewUtils

import androidx.annotation.Keep

/**
 * Has no subclasses of its own here, so a when over it has no cases to cover.
 */
@Keep
sealed class SpacePolicy {
}

/**
 * The same space before every item.
 */
@Keep
class FixedSpacePolicy(val space: Int) : SpacePolicy()

/**
 * Space only between items: none before the first one.
 */
@Keep
class EdgeSpacePolicy(val space: Int) : SpacePolicy()
