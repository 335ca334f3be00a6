package formatting

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// At most decimalCount decimals, trailing zeros dropped: 1.5 gives "1.5", 2.0 gives "2".
fun Double.formatDouble(decimalCount: Int): String =
    BigDecimal(this).setScale(decimalCount, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

// Formats with a DecimalFormat pattern such as "#.##", always with a dot.
fun Double.formatDecimal(pattern: String): String =
    DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).format(this)
