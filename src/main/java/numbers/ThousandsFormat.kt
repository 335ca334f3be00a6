package numbers

import java.util.Locale

// Groups thousands: 10000 gives "10,000".
fun Int.formatThousands(): String = String.format(Locale.US, "%,d", this)
