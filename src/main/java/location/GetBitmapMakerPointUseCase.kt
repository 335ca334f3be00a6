/*
 * The caller sets url before running the use case. In the background the bitmap is downloaded and
 * wrapped as a map BitmapDescriptor, and a null download falls back to the factory's icon.
 */
package location

import app.map.cluster.ClusterIconFactory
import app.map.cluster.UrlBitmapLoader
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * The map marker of a pick-up point: its icon loaded from url, or the default pudo icon when the
 * icon can't be loaded.
 */
class GetBitmapMakerPointUseCase(
    private val urlBitmapLoader: UrlBitmapLoader,
    private val clusterIconFactory: ClusterIconFactory
) : BaseUseCase<BitmapDescriptor>() {

    var url: String? = null

    /**
     * checkNotNull throws IllegalStateException when url was never set.
     */
    override suspend fun executeOnBackground(): BitmapDescriptor =
        urlBitmapLoader.downloadBitmap(checkNotNull(url))?.let { BitmapDescriptorFactory.fromBitmap(it) }
            ?: clusterIconFactory.createIcon()
}
