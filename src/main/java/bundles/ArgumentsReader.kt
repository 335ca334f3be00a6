package bundles

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import java.io.Serializable

/** Reads dialog arguments with the typed Bundle calls of Android 13 and later. */
object ArgumentsReader {

    // The serializable value stored under "arg1".
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getArgSerializable(bundle: Bundle): Serializable? =
        bundle.getSerializable("arg1", Serializable::class.java)
}
