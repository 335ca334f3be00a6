package app.map.cluster

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.elmelix.meestcore.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.ui.IconGenerator

/**
 * Produces the default marker icon, a PUDO drawable background rendered without text.
 */
class ClusterIconFactory(val context: Context) {

    fun createIcon(): BitmapDescriptor {
        // Each call makes a new generator and a new bitmap, so no state is carried between icons.
        val generator = IconGenerator(context)
        generator.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pudo))
        return BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(generator.makeIcon()))
    }
}
