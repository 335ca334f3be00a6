/*
 * Computes offset + value * multiplier as a long.
 */
package app.math;

import kotlin.jvm.functions.Function3;

public final class IndexedOffsetMapper implements Function3 {

    @Override
    public final Object invoke(Object value, Object offset, Object multiplier) {
        // A null value counts as 0; for example, value 5, offset 3 and multiplier 2 give 13.
        long longValue = value != null ? ((Long) value).longValue() : 0L;
        return Long.valueOf(((Integer) offset).intValue() + longValue * ((Integer) multiplier).intValue());
    }

}
