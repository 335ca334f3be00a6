package extensions

import android.os.Bundle
import androidx.core.os.bundleOf

// The arguments of a dialog or fragment, from key-value pairs.
fun buildBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
