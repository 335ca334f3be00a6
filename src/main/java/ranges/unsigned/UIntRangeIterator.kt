/*
 * Yields unsigned ints from first to end inclusive by step. The walk stops only when it lands
 * exactly on end.
 */
package ranges.unsigned

class UIntRangeIterator(first: UInt, private val end: UInt, private val step: Int) : Iterator<UInt> {
    private var hasMore = if (step > 0) first <= end else first >= end
    private var next: UInt = if (hasMore) first else end
    
    override fun hasNext(): Boolean = hasMore
    
    override fun next(): UInt {
        val value = next
        if (value == end) {
            if (!hasMore) throw kotlin.NoSuchElementException()
            hasMore = false
        } else {
            // A negative step wraps, so adding it subtracts: 7 plus (−2).toUInt(), which is
            // 4294967294, gives 5.
            next += step.toUInt()
        }
        return value
    }
}
