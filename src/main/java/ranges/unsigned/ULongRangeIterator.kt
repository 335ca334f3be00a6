/*
 * Yields unsigned longs from first to end inclusive by step, and ends only on reaching end
 * exactly. If the step points away from end, it yields nothing.
 */
package ranges.unsigned

class ULongRangeIterator(first: ULong, private val end: ULong, private val step: Long) : Iterator<ULong> {
    private var hasMore = if (step > 0) first <= end else first >= end
    private var next: ULong = if (hasMore) first else end
    
    override fun hasNext(): Boolean = hasMore
    
    override fun next(): ULong {
        val value = next
        if (value == end) {
            if (!hasMore) throw kotlin.NoSuchElementException()
            hasMore = false
        } else {
            // A negative step wraps modulo 2^64, so 7 plus (−2).toULong() gives 5.
            next += step.toULong()
        }
        return value
    }
}
