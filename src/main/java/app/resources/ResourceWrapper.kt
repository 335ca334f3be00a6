/*
 * Holds a ResourceProvider and exposes it as a read-only property, adding no behaviour.
 */
package app.resources

import com.elmelix.meestcore.common.utils.ResourceProvider

class ResourceWrapper(
    val resourceProvider: ResourceProvider
)
