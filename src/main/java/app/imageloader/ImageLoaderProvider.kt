/*
 * Supplies, on each invoke, one of two image-loading caches for the application context taken from
 * the given binding. Type 0 builds a new memory cache whose strong part is sized from the device
 * memory class and is combined with a weak part. Any other type returns a single disk cache that
 * is built on the first call and reused on every later call. The disk-cache path holds a lock, so
 * concurrent first calls still create only one instance.
 */
package app.imageloader

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat
import app.binding.ButtonBarBinding

class ImageLoaderProvider(
    val context: ButtonBarBinding,
    val type: Int
) : () -> Any {

    override fun invoke(): Any =
         when (type) {
            0 -> {
                val appContext = context.applicationContext as Context
                val cacheBuilder = i1.a_2(appContext)
                // The builder's flags choose which weak and strong implementations are made, and
                // the strong part is always handed the weak one.
                val weakCache: i1.i = if (cacheBuilder.c) {
                    val realWeakCache = i1.g_2()
                    realWeakCache.a = LinkedHashMap()
                    realWeakCache
                } else {
                    O3.e_2()
                }
                val strongCache: i1.h_2 = if (cacheBuilder.b) {
                    val sizePercent = cacheBuilder.a
                    // Strong cache size is a fraction of the app's memory class (in megabytes).
                    val maxSize = if (sizePercent > 0.0) {
                        // This default of 256 is kept when the service lookup or the !! check
                        // throws, since the catch swallows every Exception.
                        var memoryClassMegabytes = 256
                        try {
                            val manager = ContextCompat.getSystemService(appContext, ActivityManager::class.java)!!
                            memoryClassMegabytes =
                                if ((appContext.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) manager.largeMemoryClass
                                else manager.memoryClass
                        } catch (e: Exception) {
                        }
                        // Example: a fraction of 0.25 with a 256 MB class gives 0.25 × 256 × 1024
                        // × 1024 = 67108864 bytes.
                        val bytesPerKilobyte = 1024.0
                        (sizePercent * memoryClassMegabytes * bytesPerKilobyte * bytesPerKilobyte).toInt()
                    } else {
                        0
                    }
                    // A fraction of 0 or below, or a product that truncates to 0, falls back to
                    // the same variant used when the strong cache is switched off.
                    if (maxSize > 0) fb.b_2(maxSize, weakCache) else Xa.a_2(weakCache, 16)
                } else {
                    Xa.a_2(weakCache, 16)
                }
                i1.c_2(strongCache, weakCache)
            }
             else -> {
                 val appContext = context.applicationContext as Context
                 // The disk cache is created once and shared through a lock-guarded holder.
                 synchronized(o1.j.a) {
                     var diskCache = o1.j.b
                     // Only the first caller inside the lock builds and stores the cache; later
                     // callers return the stored instance unchanged.
                     if (diskCache == null) {
                         val diskCacheBuilder = d1.a_2()
                         diskCacheBuilder.b = xc.l_2.a
                         diskCacheBuilder.c = 0.02
                         diskCacheBuilder.d = 10485760L
                         diskCacheBuilder.e = 262144000L
                         diskCacheBuilder.f = Vb.K_2.b
                         // The cache directory is derived from the application context, so every
                         // instance resolves to the same location.
                         val file = Nb.k_2.g(o1.e_2.d(appContext))
                         diskCacheBuilder.a = l3.z_2.f(file)
                         diskCache = diskCacheBuilder.a()
                         o1.j.b = diskCache
                     }
                     diskCache
                 }
             }

         }
}
