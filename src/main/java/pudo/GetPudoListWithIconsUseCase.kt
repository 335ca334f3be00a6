/*
 * Attaches downloaded map icons to a list of pick-up points on the use case's background run.
 */
package pudo

import app.map.cluster.UrlBitmapLoader
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.domain.useCase.BaseUseCase

/**
 * Returns the given PUDO points with their map icons downloaded from each point's icon URL; a point
 * whose icon cannot be loaded keeps a null bitmap.
 */
class GetPudoListWithIconsUseCase(private val urlBitmapLoader: UrlBitmapLoader) : BaseUseCase<Any?>() {

    /**
     * Must be set before execution; while it is null, checkNotNull throws IllegalStateException.
     */
    var icons: List<PudoUI>? = null

    /**
     * Icons download one after another in list order. Each point is copied with its bitmap, and
     * the input list is left as it is.
     */
    override suspend fun executeOnBackground(): List<PudoUI> =
        checkNotNull(icons).map { it.copy(iconBitmap = urlBitmapLoader.downloadBitmap(it.iconUrl)) }
}
